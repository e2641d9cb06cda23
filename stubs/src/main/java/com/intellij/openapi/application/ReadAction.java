// Stand-in for the IDE host's API: runs a computation under the read lock (the stand-in has no
// write actions, so it simply runs it).
package com.intellij.openapi.application;

import java.util.function.Supplier;

public final class ReadAction {
  private ReadAction() {
  }

  public static <T> T compute(Supplier<T> computation) {
    return computation.get();
  }
}
