/*
 * Defines an extension point through which a plugin supplies the environment used for memory
 * profiling.
 */
package com.intellij.cidr.profiling.memory;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.util.containers.ContainerUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class MemoryProfileEnvironmentProvider {

  public static final ExtensionPointName<MemoryProfileEnvironmentProvider> EP_NAME =
    ExtensionPointName.create("cidr.profiler.memory.environmentProvider");

  /**
   * Only the first registered provider is asked, and the result of getFirstItem is used without a
   * null check. The environment returned may still be null when that provider has none for the
   * project.
   */
  @Nullable
  public static MemoryProfileEnvironment getEnvironment(@NotNull Project project) {
    //noinspection DataFlowIssue
    return ContainerUtil.getFirstItem(EP_NAME.getExtensionList()).doGetEnvironment(project);
  }

  public abstract @Nullable MemoryProfileEnvironment doGetEnvironment(@NotNull Project project);
}
