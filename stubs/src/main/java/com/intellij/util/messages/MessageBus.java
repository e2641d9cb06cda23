// Stand-in for the IDE host's API: delivers messages of a topic to every listener subscribed to it.
package com.intellij.util.messages;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageBus {
  record Subscription(Topic<?> topic, Object listener, MessageBusConnection connection) {
  }

  final List<Subscription> mySubscriptions = new CopyOnWriteArrayList<>();

  public MessageBusConnection connect(Disposable parentDisposable) {
    MessageBusConnection connection = new MessageBusConnection(this);
    Disposer.register(parentDisposable, connection);
    return connection;
  }

  /** A listener whose calls go at once, on this thread, to every subscribed listener. */
  public <L> L syncPublisher(Topic<L> topic) {
    Class<L> listenerClass = topic.getListenerClass();
    return listenerClass.cast(Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass}, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) return method.getName().equals("equals") ? proxy == args[0] : method.invoke(topic, args);
      for (Subscription subscription : mySubscriptions) {
        if (subscription.topic() != topic) continue;
        try {
          method.invoke(subscription.listener(), args);
        }
        catch (InvocationTargetException e) {
          throw e.getCause();
        }
      }
      return null;
    }));
  }
}
