// Stand-in for the IDE host's API: a thread of the native program being debugged.
package com.jetbrains.cidr.execution.debugger.backend;

public final class LLThread {
  private final long myId;
  private final boolean myFrozen;

  public LLThread(long id, boolean frozen) {
    myId = id;
    myFrozen = frozen;
  }

  public long getId() {
    return myId;
  }

  public boolean isFrozen() {
    return myFrozen;
  }
}
