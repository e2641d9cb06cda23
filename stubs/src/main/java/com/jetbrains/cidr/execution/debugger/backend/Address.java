// Stand-in for the IDE host's API: a program address, shown in hex.
package com.jetbrains.cidr.execution.debugger.backend;

public record Address(long unsignedValue) {
  @Override
  public String toString() {
    return "0x" + Long.toHexString(unsignedValue);
  }
}
