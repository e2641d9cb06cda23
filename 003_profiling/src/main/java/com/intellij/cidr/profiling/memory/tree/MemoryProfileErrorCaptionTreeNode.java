/*
 * A tree node that captions one profiler error: the error goes to the superclass constructor and
 * is also kept here so getError can return it, while the caption string becomes the node's label.
 */
package com.intellij.cidr.profiling.memory.tree;

import com.intellij.cidr.profiling.memory.error.MemoryProfileError;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public class MemoryProfileErrorCaptionTreeNode extends MemoryProfileTreeNode {

  @Nls
  @NotNull
  private final String myCaption;

  @NotNull
  private final MemoryProfileError myError;

  public MemoryProfileErrorCaptionTreeNode(@Nls @NotNull String caption, @NotNull MemoryProfileError error) {
    super(error);

    myCaption = caption;
    myError = error;
  }

  public @NotNull MemoryProfileError getError() {
    return myError;
  }

  @Override
  protected boolean showTotalWarnings() {
    return true;
  }

  @Override
  public @Nls @NotNull String toString() {
    return myCaption;
  }
}
