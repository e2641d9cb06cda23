// Stand-in for the IDE host's API: tree helpers (traversal, sorted insert, binary search,
// expand/collapse).
package com.intellij.util.ui.tree;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import java.util.Comparator;
import java.util.List;

public final class TreeUtil {
  private TreeUtil() {
  }

  @FunctionalInterface
  public interface Traverse {
    /** False stops the traversal. */
    boolean accept(Object node);
  }

  /** Visits the node and everything under it, parents before children; false if stopped. */
  public static boolean traverse(TreeNode node, Traverse traverse) {
    if (!traverse.accept(node)) return false;
    for (int i = 0; i < node.getChildCount(); i++) {
      if (!traverse(node.getChildAt(i), traverse)) return false;
    }
    return true;
  }

  /**
   * Binary search of the parent's children, which must be sorted by the comparator: the index of a
   * child equal to the key, or (-(insertion point) - 1).
   */
  @SuppressWarnings("unchecked")
  public static <T extends TreeNode> int indexedBinarySearch(TreeNode parent, T key, Comparator<? super T> comparator) {
    int low = 0;
    int high = parent.getChildCount() - 1;
    while (low <= high) {
      int mid = (low + high) >>> 1;
      int cmp = comparator.compare((T)parent.getChildAt(mid), key);
      if (cmp < 0) low = mid + 1;
      else if (cmp > 0) high = mid - 1;
      else return mid;
    }
    return -(low + 1);
  }

  /** Inserts the child in sorted place, unless an equal child is there; the index, or -1. */
  public static <T extends MutableTreeNode> int insertNode(T child, MutableTreeNode parent, DefaultTreeModel model,
                                                           Comparator<? super T> comparator) {
    return insertNode(child, parent, model, false, comparator);
  }

  /** Inserts the child in sorted place; with allowDuplication, after the equal children already there. */
  @SuppressWarnings("unchecked")
  public static <T extends MutableTreeNode> int insertNode(T child, MutableTreeNode parent, DefaultTreeModel model,
                                                           boolean allowDuplication, Comparator<? super T> comparator) {
    int index = indexedBinarySearch(parent, child, comparator);
    if (index >= 0) {
      if (!allowDuplication) return -1;
      while (index < parent.getChildCount() && comparator.compare((T)parent.getChildAt(index), child) == 0) index++;
    }
    else {
      index = -index - 1;
    }
    model.insertNodeInto(child, parent, index);
    return index;
  }

  /** Appends the children, without model events. */
  public static void addChildrenTo(MutableTreeNode parent, List<? extends MutableTreeNode> children) {
    for (MutableTreeNode child : children) parent.insert(child, parent.getChildCount());
  }

  /** The tree's keyboard actions: the stand-in's JTree has its own key bindings, so none are added. */
  public static void installActions(JTree tree) {
  }

  public static void expandAll(JTree tree) {
    for (int row = 0; row < tree.getRowCount(); row++) tree.expandRow(row);
  }

  public static void collapseAll(JTree tree) {
    for (int row = tree.getRowCount() - 1; row >= 0; row--) tree.collapseRow(row);
  }
}
