// Stand-in for the IDE host's API: something that takes text in styled fragments.
package com.intellij.ui;

import javax.swing.Icon;

public interface ColoredTextContainer {
  void append(String fragment, SimpleTextAttributes attributes);

  default void setIcon(Icon icon) {
  }
}
