// Stand-in for the IDE host's API: remembers a selected path with the index of each node in its
// parent, so that once a node on it is removed, the node now in its place (or else the one before
// it, or else the parent) can be selected.
package com.intellij.util.ui.tree;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public final class IndexTreePathState {
  private final TreePath myPath;
  private final int[] myIndices;

  public IndexTreePathState(TreePath path) {
    myPath = path;
    myIndices = new int[path.getPathCount() - 1];
    for (int i = 1; i < path.getPathCount(); i++) {
      myIndices[i - 1] = ((TreeNode)path.getPathComponent(i - 1)).getIndex((TreeNode)path.getPathComponent(i));
    }
  }

  public void restoreSelection(JTree tree) {
    TreeModel model = tree.getModel();
    TreePath path = new TreePath(model.getRoot());
    for (int level = 0; level < myIndices.length; level++) {
      Object parent = path.getLastPathComponent();
      Object node = myPath.getPathComponent(level + 1);
      if (model.getIndexOfChild(parent, node) >= 0) {
        path = path.pathByAddingChild(node);
        continue;
      }
      int count = model.getChildCount(parent);
      if (count > 0) path = path.pathByAddingChild(model.getChild(parent, Math.min(myIndices[level], count - 1)));
      break;
    }
    if (path.getPathCount() == 1 && !tree.isRootVisible()) tree.clearSelection();
    else tree.setSelectionPath(path);
  }
}
