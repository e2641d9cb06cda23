// Stand-in for the IDE host's API: insets.
package com.intellij.util.ui;

import java.awt.Insets;

public final class JBInsets {
  private JBInsets() {
  }

  public static Insets emptyInsets() {
    return new Insets(0, 0, 0, 0);
  }
}
