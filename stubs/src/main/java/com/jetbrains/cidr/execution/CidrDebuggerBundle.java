// Stand-in for the IDE host's API: the native debugger's messages (messages/CidrDebuggerBundle.properties).
package com.jetbrains.cidr.execution;

import com.intellij.DynamicBundle;

public final class CidrDebuggerBundle {
  private static final DynamicBundle BUNDLE = new DynamicBundle(CidrDebuggerBundle.class, "messages.CidrDebuggerBundle");

  private CidrDebuggerBundle() {
  }

  public static String message(String key, Object... params) {
    return BUNDLE.getMessage(key, params);
  }
}
