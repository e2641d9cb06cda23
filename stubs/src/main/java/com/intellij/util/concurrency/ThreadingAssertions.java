// Stand-in for the IDE host's API: checks the calling thread.
package com.intellij.util.concurrency;

import javax.swing.SwingUtilities;

public final class ThreadingAssertions {
  private ThreadingAssertions() {
  }

  public static void assertEventDispatchThread() {
    if (!SwingUtilities.isEventDispatchThread()) {
      throw new IllegalStateException("Must be called on the event dispatch thread, not " + Thread.currentThread().getName());
    }
  }
}
