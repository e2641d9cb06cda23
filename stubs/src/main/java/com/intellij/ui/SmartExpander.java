// Stand-in for the IDE host's API: collapsing a node collapses everything under it too.
package com.intellij.ui;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

public final class SmartExpander {
  private SmartExpander() {
  }

  public static void installOn(JTree tree) {
    tree.addTreeExpansionListener(new TreeExpansionListener() {
      @Override
      public void treeExpanded(TreeExpansionEvent event) {
      }

      @Override
      public void treeCollapsed(TreeExpansionEvent event) {
        TreePath path = event.getPath();
        for (int row = tree.getRowCount() - 1; row >= 0; row--) {
          TreePath rowPath = tree.getPathForRow(row);
          if (path.isDescendant(rowPath) && !path.equals(rowPath)) tree.collapsePath(rowPath);
        }
      }
    });
  }
}
