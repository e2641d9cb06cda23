// Stand-in for the IDE host's API: a tree model listener that ignores what is not overridden.
package com.intellij.util.ui.tree;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

public abstract class TreeModelAdapter implements TreeModelListener {
  @Override
  public void treeNodesChanged(TreeModelEvent event) {
  }

  @Override
  public void treeNodesInserted(TreeModelEvent event) {
  }

  @Override
  public void treeNodesRemoved(TreeModelEvent event) {
  }

  @Override
  public void treeStructureChanged(TreeModelEvent event) {
  }
}
