// Stand-in for the IDE host's API: opens what the data context points at.
package com.intellij.util;

import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.pom.Navigatable;

public final class OpenSourceUtil {
  private OpenSourceUtil() {
  }

  public static void openSourcesFrom(DataContext context, boolean requestFocus) {
    // This stub opens only the single navigatable, while the platform opens every one in the
    // context's array.
    Navigatable navigatable = CommonDataKeys.NAVIGATABLE.getData(context);
    if (navigatable != null && navigatable.canNavigateToSource()) navigatable.navigate(requestFocus);
  }
}
