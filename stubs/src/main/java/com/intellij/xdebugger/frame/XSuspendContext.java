// Stand-in for the IDE host's API: the threads of a paused debug session.
package com.intellij.xdebugger.frame;

import java.util.List;

public class XSuspendContext {
  private final List<? extends XExecutionStack> myStacks;

  public XSuspendContext(List<? extends XExecutionStack> stacks) {
    myStacks = stacks;
  }

  public XExecutionStack[] getExecutionStacks() {
    return myStacks.toArray(new XExecutionStack[0]);
  }
}
