// Stand-in for the IDE host's API: a component that puts its data into the data context.
package com.intellij.openapi.actionSystem;

public interface UiDataProvider {
  void uiDataSnapshot(DataSink sink);
}
