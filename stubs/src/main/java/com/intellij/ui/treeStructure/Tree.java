// Stand-in for the IDE host's API: a JTree that can show that it is busy, and a text when empty.
package com.intellij.ui.treeStructure;

import com.intellij.util.ui.StatusText;

import javax.swing.JTree;
import java.awt.Graphics;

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
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (getRowCount() == 0) g.drawString(myBusy ? "Loading..." : myEmptyText.getText(), 10, 20);
  }
}
