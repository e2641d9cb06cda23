// Stand-in for the IDE host's API: the progress of the task running on this thread.
package com.intellij.openapi.progress;

public final class ProgressManager {
  private static final ThreadLocal<ProgressIndicator> ourIndicator = new ThreadLocal<>();

  private ProgressManager() {
  }

  /** Runs the work with the indicator as this thread's progress. */
  static void runWith(ProgressIndicator indicator, Runnable work) {
    ProgressIndicator previous = ourIndicator.get();
    ourIndicator.set(indicator);
    try {
      work.run();
    }
    finally {
      ourIndicator.set(previous);
    }
  }

  public static void checkCanceled() {
    ProgressIndicator indicator = ourIndicator.get();
    if (indicator != null && indicator.isCanceled()) throw new ProcessCanceledException();
  }
}
