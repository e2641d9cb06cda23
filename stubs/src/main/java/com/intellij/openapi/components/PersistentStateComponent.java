// Stand-in for the IDE host's API: a component whose state the host keeps between starts.
package com.intellij.openapi.components;

public interface PersistentStateComponent<T> {
  T getState();

  void loadState(T state);
}
