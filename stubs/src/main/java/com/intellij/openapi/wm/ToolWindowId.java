// Stand-in for the IDE host's API: ids of the standard tool windows.
package com.intellij.openapi.wm;

public final class ToolWindowId {
  public static final String RUN = "Run";

  private ToolWindowId() {
  }
}
