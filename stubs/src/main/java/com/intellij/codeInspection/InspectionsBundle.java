// Stand-in for the IDE host's API: the inspection view's messages (messages/InspectionsBundle.properties).
package com.intellij.codeInspection;

import com.intellij.DynamicBundle;

import java.util.function.Supplier;

public final class InspectionsBundle {
  private static final DynamicBundle INSTANCE = new DynamicBundle(InspectionsBundle.class, "messages.InspectionsBundle");

  private InspectionsBundle() {
  }

  public static String message(String key, Object... params) {
    return INSTANCE.getMessage(key, params);
  }

  public static Supplier<String> messagePointer(String key, Object... params) {
    return INSTANCE.getLazyMessage(key, params);
  }
}
