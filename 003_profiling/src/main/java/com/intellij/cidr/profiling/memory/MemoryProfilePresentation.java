/*
 * Defines an extension point for how memory-profile results are shown, with static helpers that
 * forward each request to the first registered implementation. Subclasses provide the file icon
 * and the styled text for a stack-trace function name.
 */
package com.intellij.cidr.profiling.memory;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.ui.ColoredText;
import com.intellij.util.containers.ContainerUtil;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class MemoryProfilePresentation {
  public static final ExtensionPointName<MemoryProfilePresentation> EP_NAME
    = ExtensionPointName.create("cidr.profiler.memory.presentation");

  /**
   * The order of the extension list decides which implementation answers. Every other registered
   * implementation is ignored by these helpers.
   */
  public static Icon getIcon(@Nullable VirtualFile file, @NotNull String fileName, @Nullable Project project) {
    return ContainerUtil.getFirstItem(EP_NAME.getExtensionList()).doGetIcon(file, fileName, project);
  }

  public static ColoredText getStackTraceColoredText(@NotNull String function) {
    return ContainerUtil.getFirstItem(EP_NAME.getExtensionList()).doGetStackTraceColoredText(function);
  }

  public abstract Icon doGetIcon(@Nullable VirtualFile file, @NotNull String fileName, @Nullable Project project);

  public abstract ColoredText doGetStackTraceColoredText(@NotNull String function);
}
