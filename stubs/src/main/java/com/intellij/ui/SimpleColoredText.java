// Stand-in for the IDE host's API: collects the text of styled fragments; toString() gives it.
package com.intellij.ui;

import java.util.ArrayList;
import java.util.List;

public class SimpleColoredText implements ColoredTextContainer {
  private final List<String> myTexts = new ArrayList<>();

  @Override
  public void append(String fragment, SimpleTextAttributes attributes) {
    // This stub drops the attributes, while the platform class keeps them for each fragment.
    myTexts.add(fragment);
  }

  @Override
  public String toString() {
    return String.join("", myTexts);
  }
}
