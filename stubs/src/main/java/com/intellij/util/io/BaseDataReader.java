// Stand-in for the IDE host's API: reads on a pooled thread until stopped (sleeping a little when
// nothing came), then reads to the end once more after stop().
package com.intellij.util.io;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public abstract class BaseDataReader {
  private static final Logger LOG = Logger.getInstance(BaseDataReader.class);

  public static final class SleepingPolicy {
    /**
     * Only the non-blocking policy exists here; the IDE also has a blocking one.
     */
    public static final SleepingPolicy NON_BLOCKING = new SleepingPolicy(5);

    private final int mySleepMillis;

    private SleepingPolicy(int sleepMillis) {
      mySleepMillis = sleepMillis;
    }
  }

  private final SleepingPolicy mySleepingPolicy;
  private final Object mySleepMonitor = new Object();
  private volatile boolean myStopSignal;
  private Future<?> myFinishedFuture;

  protected BaseDataReader(SleepingPolicy sleepingPolicy) {
    mySleepingPolicy = sleepingPolicy;
  }

  /**
   * The name only appears in the logged warning here, while the IDE also names the reading thread
   * after it.
   */
  protected void start(String presentableName) {
    myFinishedFuture = executeOnPooledThread(() -> {
      try {
        while (!myStopSignal) {
          if (!readAvailableNonBlocking()) {
            synchronized (mySleepMonitor) {
              if (!myStopSignal) mySleepMonitor.wait(mySleepingPolicy.mySleepMillis);
            }
          }
        }
        readAvailableNonBlocking();
      }
      catch (IOException e) {
        LOG.warn(presentableName + ": read failed", e);
      }
      catch (InterruptedException ignored) {
      }
    });
  }

  /** Reads what is available now; true if anything was read. */
  protected abstract boolean readAvailableNonBlocking() throws IOException;

  protected Future<?> executeOnPooledThread(Runnable runnable) {
    return ApplicationManager.getApplication().executeOnPooledThread(runnable);
  }

  public void stop() {
    myStopSignal = true;
    synchronized (mySleepMonitor) {
      mySleepMonitor.notifyAll();
    }
  }

  public void waitFor() throws InterruptedException {
    try {
      myFinishedFuture.get();
    }
    catch (ExecutionException e) {
      LOG.warn("Reader failed", e.getCause());
    }
  }
}
