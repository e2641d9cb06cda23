// Stand-in for the IDE host's API: colours of the look and feel.
package com.intellij.ui;

import java.awt.Color;

public final class JBColor {
  public static final Color GRAY = Color.GRAY;

  private JBColor() {
  }
}
