// Stand-in for the IDE host's API: typing in a tree selects the next row whose text starts with
// what was typed (a pause of a second starts over).
package com.intellij.ui;

import javax.swing.JTree;
import javax.swing.tree.TreePath;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.function.Function;

public final class TreeSpeedSearch {
  private TreeSpeedSearch() {
  }

  /**
   * This stub ignores canExpand, whereas the platform can also find rows under collapsed nodes.
   */
  public static void installOn(JTree tree, boolean canExpand, Function<? super TreePath, String> toString) {
    tree.addKeyListener(new KeyAdapter() {
      private final StringBuilder myPrefix = new StringBuilder();
      private long myLastTyped;

      @Override
      public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        if (Character.isISOControl(c) || e.isControlDown() || e.isAltDown()) return;
        if (e.getWhen() - myLastTyped > 1000) myPrefix.setLength(0);
        myLastTyped = e.getWhen();
        myPrefix.append(c);
        String prefix = myPrefix.toString().toLowerCase();
        int start = Math.max(tree.getLeadSelectionRow(), 0);
        for (int i = 0; i < tree.getRowCount(); i++) {
          TreePath path = tree.getPathForRow((start + i) % tree.getRowCount());
          if (toString.apply(path).toLowerCase().startsWith(prefix)) {
            tree.setSelectionPath(path);
            tree.scrollPathToVisible(path);
            e.consume();
            return;
          }
        }
      }
    });
  }
}
