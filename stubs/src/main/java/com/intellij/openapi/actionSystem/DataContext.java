// Stand-in for the IDE host's API: data for actions, looked up by key name.
package com.intellij.openapi.actionSystem;

public interface DataContext {
  Object getData(String dataId);
}
