// Stand-in for the IDE host's API: the application, with its services, its Swing thread and a pool.
package com.intellij.openapi.application;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.components.ServiceContainer;
import com.intellij.util.messages.MessageBus;

import javax.swing.SwingUtilities;
import java.util.concurrent.*;

public final class Application implements Disposable {
  private final ServiceContainer myServices = new ServiceContainer("applicationService", this, null);
  private final ExecutorService myPool = Executors.newCachedThreadPool(runnable -> {
    Thread thread = new Thread(runnable, "ApplicationImpl pooled thread");
    thread.setDaemon(true);
    return thread;
  });

  private final MessageBus myMessageBus = new MessageBus();

  public MessageBus getMessageBus() {
    return myMessageBus;
  }

  public <T> T getService(Class<T> serviceClass) {
    return myServices.getService(serviceClass);
  }

  public void invokeLater(Runnable runnable) {
    SwingUtilities.invokeLater(runnable);
  }

  public void invokeAndWait(Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) {
      runnable.run();
      return;
    }
    try {
      SwingUtilities.invokeAndWait(runnable);
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public boolean isDispatchThread() {
    return SwingUtilities.isEventDispatchThread();
  }

  public Future<?> executeOnPooledThread(Runnable runnable) {
    return myPool.submit(runnable);
  }

  public <T> Future<T> executeOnPooledThread(Callable<T> callable) {
    return myPool.submit(callable);
  }

  public ExecutorService getPool() {
    return myPool;
  }

  /** The host runs tests and the example alike, so this is false unless a test sets the property. */
  public boolean isUnitTestMode() {
    return Boolean.getBoolean("idea.is.unit.test");
  }

  /** Stores the kept state of the application's services (the settings dialog calls it after OK). */
  public void saveSettings() {
    myServices.saveSettings();
  }

  @Override
  public void dispose() {
    saveSettings();
    myPool.shutdownNow();
  }
}
