// Stand-in for the IDE host's API: the data context of a component, gathered from it and its
// parents that provide data (the innermost provider wins a key).
package com.intellij.ide;

import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.actionSystem.UiDataProvider;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class DataManager {
  private static final DataManager ourInstance = new DataManager();

  public static DataManager getInstance() {
    return ourInstance;
  }

  public DataContext getDataContext(Component component) {
    Map<String, Supplier<?>> data = new HashMap<>();
    DataSink sink = new DataSink() {
      @Override
      public <T> void set(DataKey<T> key, T value) {
        if (value != null) data.putIfAbsent(key.getName(), () -> value);
      }

      @Override
      public <T> void lazy(DataKey<T> key, Supplier<? extends T> value) {
        data.putIfAbsent(key.getName(), value);
      }
    };
    sink.set(CommonDataKeys.CONTEXT_COMPONENT, component);
    for (Component c = component; c != null; c = c.getParent()) {
      if (c instanceof UiDataProvider provider) provider.uiDataSnapshot(sink);
    }
    return dataId -> data.containsKey(dataId) ? data.get(dataId).get() : null;
  }
}
