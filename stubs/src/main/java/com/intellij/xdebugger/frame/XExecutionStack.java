// Stand-in for the IDE host's API: a thread's stack, whose frames the debugger computes on request.
package com.intellij.xdebugger.frame;

import java.util.List;

public abstract class XExecutionStack {
  /** Hands the frames from {@code firstFrameIndex} on, innermost first, to the container. */
  public abstract void computeStackFrames(int firstFrameIndex, XStackFrameContainer container);

  public interface XStackFrameContainer {
    void addStackFrames(List<? extends XStackFrame> stackFrames, boolean last);

    void errorOccurred(String errorMessage);
  }
}
