// Stand-in for the IDE host's API: a frame of the native debugger.
package com.jetbrains.cidr.execution.debugger;

import com.intellij.xdebugger.frame.XStackFrame;
import com.jetbrains.cidr.execution.debugger.backend.LLFrame;

public class CidrStackFrame extends XStackFrame {
  private final LLFrame myFrame;

  public CidrStackFrame(LLFrame frame) {
    myFrame = frame;
  }

  public LLFrame getFrame() {
    return myFrame;
  }
}
