// Stand-in for the IDE host's API: data keys every context may carry.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;
import com.intellij.pom.Navigatable;

import java.awt.Component;

public final class CommonDataKeys {
  public static final DataKey<Project> PROJECT = DataKey.create("project");
  public static final DataKey<Navigatable> NAVIGATABLE = DataKey.create("Navigatable");
  /** The component a context was made for. */
  public static final DataKey<Component> CONTEXT_COMPONENT = DataKey.create("contextComponent");

  private CommonDataKeys() {
  }
}
