/*
 * A tree node for one directory path segment, labelled with that segment and shown with the
 * platform package icon; it passes nothing to the superclass constructor and holds no profile data
 * of its own.
 */
package com.intellij.cidr.profiling.memory.tree;

import com.intellij.openapi.util.NlsSafe;
import com.intellij.ui.IconManager;
import com.intellij.ui.PlatformIcons;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MemoryProfileDirectoryTreeNode extends MemoryProfileTreeNode {

  @NotNull
  private final String myDirectoryPart;

  public MemoryProfileDirectoryTreeNode(@NotNull String directoryPart) {
    super();

    myDirectoryPart = directoryPart;
  }

  @Override
  protected boolean showTotalWarnings() {
    return true;
  }

  @Override
  public @Nullable Icon getIcon() {
    // The icon is looked up through IconManager on every call rather than kept in a field.
    return IconManager.getInstance().getPlatformIcon(PlatformIcons.Package);
  }

  @Override
  public @NotNull @NlsSafe String toString() {
    return myDirectoryPart;
  }
}
