// Stand-in for the IDE host's API: what a tree view lets the host's exclude action do with its nodes.
package com.intellij.ide.actions.exclusion;

import com.intellij.openapi.actionSystem.DataKey;

public interface ExclusionHandler<T> {
  DataKey<ExclusionHandler<?>> EXCLUSION_HANDLER = DataKey.create("tree.exclusion.handler");

  boolean isNodeExclusionAvailable(T node);

  boolean isNodeExcluded(T node);

  void excludeNode(T node);

  void includeNode(T node);

  boolean isActionEnabled(boolean isExcludeAction);

  void onDone(boolean isExcludeAction);
}
