/*
 * Passes each text to two consumers in turn and disposes both when it is itself disposed.
 */
package com.intellij.cidr.profiling.memory;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.util.Consumer;

import org.jetbrains.annotations.NotNull;

public class MemoryProfileCompositeConsumer implements Consumer<String>, Disposable {

  @NotNull private final Consumer<String> myConsumerA;
  @NotNull private final Consumer<String> myConsumerB;

  public MemoryProfileCompositeConsumer(@NotNull Consumer<String> consumerA, @NotNull Consumer<String> consumerB) {
    myConsumerA = consumerA;
    myConsumerB = consumerB;
  }

  @Override
  public void consume(String text) {
    // The order is fixed, so A sees each text before B. If A throws, B never receives that text.
    myConsumerA.consume(text);
    myConsumerB.consume(text);
  }

  @Override
  public void dispose() {
    // Only consumers that implement Disposable are disposed; any others are left untouched.
    if (myConsumerA instanceof Disposable) Disposer.dispose((Disposable)myConsumerA);
    if (myConsumerB instanceof Disposable) Disposer.dispose((Disposable)myConsumerB);
  }
}
