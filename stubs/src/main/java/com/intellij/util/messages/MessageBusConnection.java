// Stand-in for the IDE host's API: a set of subscriptions to a message bus, ended by disposing it.
package com.intellij.util.messages;

import com.intellij.openapi.Disposable;

public final class MessageBusConnection implements Disposable {
  private final MessageBus myBus;

  MessageBusConnection(MessageBus bus) {
    myBus = bus;
  }

  public <L> void subscribe(Topic<L> topic, L handler) {
    myBus.mySubscriptions.add(new MessageBus.Subscription(topic, handler, this));
  }

  @Override
  public void dispose() {
    myBus.mySubscriptions.removeIf(subscription -> subscription.connection() == this);
  }
}
