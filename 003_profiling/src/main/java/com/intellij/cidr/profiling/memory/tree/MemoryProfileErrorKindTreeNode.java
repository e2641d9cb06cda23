/*
 * A label-only tree node naming a kind of error; its text is the given string, and
 * showTotalWarnings is overridden to return true.
 */
package com.intellij.cidr.profiling.memory.tree;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public class MemoryProfileErrorKindTreeNode extends MemoryProfileTreeNode {

  @Nls
  @NotNull
  private final String myErrorKind;

  public MemoryProfileErrorKindTreeNode(@Nls @NotNull String errorKind) {
    super();

    myErrorKind = errorKind;
  }

  @Override
  protected boolean showTotalWarnings() {
    return true;
  }

  @Override
  public @Nls @NotNull String toString() {
    return myErrorKind;
  }
}
