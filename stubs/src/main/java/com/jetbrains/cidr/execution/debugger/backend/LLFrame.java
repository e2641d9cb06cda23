// Stand-in for the IDE host's API: a native frame as the debugger reports it; without symbols it
// has only its program counter.
package com.jetbrains.cidr.execution.debugger.backend;

import org.jetbrains.annotations.Nullable;

public final class LLFrame {
  private final Address myProgramCounter;
  private final @Nullable String myFunction;
  private final boolean myInlined;

  public LLFrame(Address programCounter, @Nullable String function, boolean inlined) {
    myProgramCounter = programCounter;
    myFunction = function;
    myInlined = inlined;
  }

  public boolean hasSymbolInfo() {
    return myFunction != null;
  }

  /** The function's name, or "" without symbols. */
  public String getFunction() {
    return myFunction == null ? "" : myFunction;
  }

  public Address getProgramCounter() {
    return myProgramCounter;
  }

  public boolean getInlined() {
    return myInlined;
  }
}
