/*
 * Declares the data keys under which the memory profile tree, its selected node and its data model
 * are published to actions through the data context.
 */
package com.intellij.cidr.profiling.memory;

import com.intellij.cidr.profiling.memory.tree.MemoryProfileTree;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileTreeNode;
import com.intellij.openapi.actionSystem.DataKey;

public final class MemoryProfileDataKeys {
  public static final DataKey<MemoryProfileTree> TREE = DataKey.create("memory.profile.tree");
  public static final DataKey<MemoryProfileTreeNode> SELECTED_NODE = DataKey.create("memory.profile.tree.node");
  public static final DataKey<MemoryProfileTreeDataModel> TREE_MODEL = DataKey.create("memory.profile.tree.model");
}
