// Stand-in for the IDE host's API: a JTree that can show that it is busy, and a text when empty, and
// that selects the row under a popup-trigger press unless that row is selected already.
package com.intellij.ui.treeStructure;

import com.intellij.util.ui.StatusText;

import javax.swing.JTree;
import javax.swing.tree.TreePath;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class Tree extends JTree {
  private final StatusText myEmptyText = new StatusText();
  private boolean myBusy;

  public Tree() {
    super((javax.swing.tree.TreeModel)null);
  }

  public StatusText getEmptyText() {
    return myEmptyText;
  }

  public void setPaintBusy(boolean busy) {
    myBusy = busy;
    repaint();
  }

  @Override
  protected void processMouseEvent(MouseEvent e) {
    TreePath path = e.isPopupTrigger() ? getPathForLocation(e.getX(), e.getY()) : null;
    if (path != null && !isPathSelected(path)) setSelectionPath(path);
    super.processMouseEvent(e);
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    // While busy, this stub draws text, whereas the platform paints a spinning icon.
    if (getRowCount() == 0) g.drawString(myBusy ? "Loading..." : myEmptyText.getText(), 10, 20);
  }
}
