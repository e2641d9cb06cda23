// Stand-in for the IDE host's API: occurrences are the tree nodes, in row order of the whole tree,
// for which the subclass makes a navigatable; going to one selects and opens it.
package com.intellij.ide;

import com.intellij.pom.Navigatable;
import com.intellij.util.ui.tree.TreeUtil;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import java.util.ArrayList;
import java.util.List;

public abstract class OccurenceNavigatorSupport implements OccurenceNavigator {
  private final JTree myTree;

  protected OccurenceNavigatorSupport(JTree tree) {
    myTree = tree;
  }

  protected abstract Navigatable createDescriptorForNode(DefaultMutableTreeNode node);

  private List<DefaultMutableTreeNode> occurrences() {
    List<DefaultMutableTreeNode> result = new ArrayList<>();
    TreeUtil.traverse((TreeNode)myTree.getModel().getRoot(), node -> {
      if (node instanceof DefaultMutableTreeNode mutable && createDescriptorForNode(mutable) != null) result.add(mutable);
      return true;
    });
    return result;
  }

  /** The index of the occurrence to go to, or -1. */
  private int target(boolean next) {
    List<DefaultMutableTreeNode> occurrences = occurrences();
    TreePath selection = myTree.getSelectionPath();
    if (selection == null) return occurrences.isEmpty() ? -1 : next ? 0 : occurrences.size() - 1;
    List<Object> order = new ArrayList<>();
    TreeUtil.traverse((TreeNode)myTree.getModel().getRoot(), order::add);
    int selected = order.indexOf(selection.getLastPathComponent());
    for (int i = next ? 0 : occurrences.size() - 1; next ? i < occurrences.size() : i >= 0; i += next ? 1 : -1) {
      int position = order.indexOf(occurrences.get(i));
      if (next ? position > selected : position < selected) return i;
    }
    return -1;
  }

  private boolean go(boolean next) {
    int index = target(next);
    if (index < 0) return false;
    DefaultMutableTreeNode node = occurrences().get(index);
    TreePath path = new TreePath(node.getPath());
    myTree.setSelectionPath(path);
    myTree.scrollPathToVisible(path);
    createDescriptorForNode(node).navigate(false);
    return true;
  }

  @Override
  public boolean hasNextOccurence() {
    return target(true) >= 0;
  }

  @Override
  public boolean hasPreviousOccurence() {
    return target(false) >= 0;
  }

  /**
   * Returns a boolean here, while the IDE's goNextOccurence returns an OccurenceInfo, or null when
   * there is no occurrence.
   */
  @Override
  public boolean goNextOccurence() {
    return go(true);
  }

  @Override
  public boolean goPreviousOccurence() {
    return go(false);
  }
}
