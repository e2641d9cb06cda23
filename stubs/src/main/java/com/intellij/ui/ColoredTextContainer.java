// Stand-in for the IDE host's API: something that takes text in styled fragments.
package com.intellij.ui;

import javax.swing.Icon;

public interface ColoredTextContainer {
  void append(String fragment, SimpleTextAttributes attributes);

  default void append(ColoredText text) {
    for (ColoredText.Fragment fragment : text.fragments()) append(fragment.text(), fragment.attributes());
  }

  default void setIcon(Icon icon) {
  }
}
