/*
 * Shared constants for the Valgrind profiler, the lookup of its notification group, and a close
 * helper that reports failure instead of throwing.
 */
package com.intellij.cidr.profiling.valgrind;

import com.intellij.notification.NotificationGroup;
import com.intellij.notification.NotificationGroupManager;
import com.intellij.openapi.util.NlsSafe;

import java.io.Closeable;
import java.io.IOException;

import org.jetbrains.annotations.Nullable;

public final class ValgrindUtil {
  public static final @NlsSafe String PROFILER_NAME = "Valgrind";
  public static final String TREE_POPUP_ID = "ValgrindToolWindow.TreePopup";
  public static final String RUNNER_ID = "ValgrindRunner";

  private ValgrindUtil() {
  }

  public static NotificationGroup getNotificationGroup() {
    // PROFILER_NAME doubles as the notification group id.
    return NotificationGroupManager.getInstance().getNotificationGroup(PROFILER_NAME);
  }

  /**
   * Returns true for null or a successful close, and false when close throws IOException. The
   * exception is dropped, and callers such as ValgrindOutputConsumer log the false result
   * themselves.
   */
  public static boolean tryClose(@Nullable Closeable closeable) {
    if (closeable == null) {
      return true;
    }

    try {
      closeable.close();
    }
    catch (IOException e) {
      return false;
    }

    return true;
  }
}
