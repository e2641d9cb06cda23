// Stand-in for the IDE host's API: the handle of a started process; its listeners hear its output
// and its end once startNotify() is called.
package com.intellij.execution.process;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public abstract class ProcessHandler {
  private final List<ProcessListener> myListeners = new CopyOnWriteArrayList<>();
  private final CountDownLatch myTerminated = new CountDownLatch(1);

  public void addProcessListener(ProcessListener listener) {
    myListeners.add(listener);
  }

  public abstract void startNotify();

  protected void notifyTextAvailable(String text) {
    for (ProcessListener listener : myListeners) listener.onTextAvailable(new ProcessEvent(this, text, 0));
  }

  protected void notifyProcessTerminated(int exitCode) {
    try {
      for (ProcessListener listener : myListeners) listener.processTerminated(new ProcessEvent(this, null, exitCode));
    }
    finally {
      myTerminated.countDown();
    }
  }

  /** Waits until the end of the process has been told to every listener. */
  public void waitFor() throws InterruptedException {
    myTerminated.await();
  }
}
