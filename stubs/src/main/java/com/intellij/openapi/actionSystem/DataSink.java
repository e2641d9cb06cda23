// Stand-in for the IDE host's API: what a UI component hands to its data context.
package com.intellij.openapi.actionSystem;

import java.util.function.Supplier;

public interface DataSink {
  <T> void set(DataKey<T> key, T data);

  <T> void lazy(DataKey<T> key, Supplier<? extends T> data);
}
