// Stand-in for the IDE host's API: a list that shows a text of its own while it is empty.
package com.intellij.ui.components;

import javax.swing.JList;
import javax.swing.ListModel;
import java.awt.Color;
import java.awt.Graphics;

public class JBList<E> extends JList<E> {
  /**
   * This stub has no empty text until one is set, unlike the platform's default "Nothing to show".
   */
  private final StatusText myEmptyText = new StatusText();

  public JBList(ListModel<E> model) {
    super(model);
  }

  public StatusText getEmptyText() {
    return myEmptyText;
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (getModel().getSize() == 0 && myEmptyText.getText() != null) {
      g.setColor(Color.GRAY);
      g.drawString(myEmptyText.getText(), 6, g.getFontMetrics().getAscent() + 4);
    }
  }

  public class StatusText {
    private String myText;

    public String getText() {
      return myText;
    }

    public void setText(String text) {
      myText = text;
      repaint();
    }
  }
}
