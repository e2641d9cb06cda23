/*
 * Collects each consumed string into a single growing buffer, in arrival order; toString returns
 * everything appended so far.
 */
package com.intellij.cidr.profiling.memory;

import com.intellij.util.Consumer;

public class MemoryProfileStringAccumulator implements Consumer<String> {
  private final StringBuilder myBuilder = new StringBuilder();

  @Override 
  public void consume(String s) {
    myBuilder.append(s);
  }

  @Override
  public String toString() {
    return myBuilder.toString();
  }
}
