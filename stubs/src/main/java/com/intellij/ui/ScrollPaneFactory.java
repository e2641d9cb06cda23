// Stand-in for the IDE host's API: makes scroll panes.
package com.intellij.ui;

import javax.swing.JScrollPane;
import java.awt.Component;

public final class ScrollPaneFactory {
  private ScrollPaneFactory() {
  }

  /** The borders (sides to draw) are left to the look and feel. */
  public static JScrollPane createScrollPane(Component view, int borders) {
    return new JScrollPane(view);
  }
}
