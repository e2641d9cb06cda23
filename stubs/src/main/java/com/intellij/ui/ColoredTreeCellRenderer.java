// Stand-in for the IDE host's API: a tree cell renderer that subclasses fill with styled
// fragments; a plain JLabel showing their text (styled as the first fragment).
package com.intellij.ui;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;
import java.awt.Component;
import java.awt.Font;

public abstract class ColoredTreeCellRenderer extends JLabel implements TreeCellRenderer, ColoredTextContainer {
  private final StringBuilder myText = new StringBuilder();
  private SimpleTextAttributes myFirstAttributes;

  public abstract void customizeCellRenderer(JTree tree, Object value, boolean selected, boolean expanded,
                                             boolean leaf, int row, boolean hasFocus);

  @Override
  public void append(String fragment, SimpleTextAttributes attributes) {
    if (myFirstAttributes == null) myFirstAttributes = attributes;
    myText.append(fragment);
  }

  @Override
  public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                      boolean leaf, int row, boolean hasFocus) {
    myText.setLength(0);
    myFirstAttributes = null;
    setIcon(null);
    customizeCellRenderer(tree, value, selected, expanded, leaf, row, hasFocus);
    setText(myText.toString());
    setFont(tree.getFont().deriveFont(myFirstAttributes == null ? Font.PLAIN : myFirstAttributes.getFontStyle()));
    setOpaque(selected);
    setBackground(UIManager.getColor("Tree.selectionBackground"));
    setForeground(selected || myFirstAttributes == null || myFirstAttributes.getFgColor() == null
                  ? UIManager.getColor(selected ? "Tree.selectionForeground" : "Tree.textForeground")
                  : myFirstAttributes.getFgColor());
    return this;
  }
}
