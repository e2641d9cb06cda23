// Stand-in for the IDE host's API: a native thread's stack. Requests to the debugger are batched
// unless batching is turned off; the stand-in asks the debugger at once either way.
package com.jetbrains.cidr.execution.debugger;

import com.intellij.xdebugger.frame.XExecutionStack;
import com.jetbrains.cidr.execution.debugger.backend.DebuggerDriver;
import com.jetbrains.cidr.execution.debugger.backend.LLFrame;
import com.jetbrains.cidr.execution.debugger.backend.LLThread;

import java.util.List;

public class CidrExecutionStack extends XExecutionStack {
  private final DebuggerDriver myDriver;
  private final LLThread myThread;
  private boolean myRequestsBatching = true;

  public CidrExecutionStack(DebuggerDriver driver, LLThread thread) {
    myDriver = driver;
    myThread = thread;
  }

  public LLThread getThread() {
    return myThread;
  }

  public boolean getRequestsBatching() {
    return myRequestsBatching;
  }

  public void setRequestsBatching(boolean requestsBatching) {
    myRequestsBatching = requestsBatching;
  }

  @Override
  public void computeStackFrames(int firstFrameIndex, XStackFrameContainer container) {
    List<LLFrame> frames = myDriver.getFrames(myThread);
    container.addStackFrames(frames.subList(Math.min(firstFrameIndex, frames.size()), frames.size()).stream().map(CidrStackFrame::new).toList(), true);
  }
}
