// Stand-in for the IDE host's API: a frame as the Parallel Stacks view shows and compares it.
// By default a row is the frame's own presentation, and frames are equal when the frames are.
package com.intellij.xdebugger.impl.parallelStacks.threads;

import com.intellij.ui.ColoredTextContainer;
import com.intellij.xdebugger.frame.XExecutionStack;
import com.intellij.xdebugger.frame.XStackFrame;
import com.intellij.xdebugger.impl.parallelStacks.base.view.FullRowContentProvider;
import org.jetbrains.annotations.Nullable;

public class FrameInfo {
  private final XStackFrame myFrame;

  public FrameInfo(XStackFrame frame, XExecutionStack stack, long threadId, boolean isTopFrame) {
    myFrame = frame;
  }

  /** Renders the row into the container; where it is cropped to fit, returns the full row. */
  public @Nullable FullRowContentProvider customizePresentation(ColoredTextContainer container, int maxCharsNonCropped) {
    myFrame.customizePresentation(container);
    return null;
  }

  @Override
  public boolean equals(Object o) {
    return o != null && o.getClass() == getClass() && myFrame.equals(((FrameInfo)o).myFrame);
  }

  @Override
  public int hashCode() {
    return myFrame.hashCode();
  }
}
