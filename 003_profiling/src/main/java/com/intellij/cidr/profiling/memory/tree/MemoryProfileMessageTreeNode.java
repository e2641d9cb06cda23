/*
 * A plain message node whose label is the given text; canBeExcluded returns false, so it reports
 * that it cannot be excluded from the tree.
 */
package com.intellij.cidr.profiling.memory.tree;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public class MemoryProfileMessageTreeNode extends MemoryProfileTreeNode {

  @Nls
  @NotNull
  private final String myMessage;

  public MemoryProfileMessageTreeNode(@Nls @NotNull String message) {
    super();

    myMessage = message;
  }

  @Override
  public boolean canBeExcluded() {
    return false;
  }

  @Override
  public @Nls @NotNull String toString() {
    return myMessage;
  }
}
