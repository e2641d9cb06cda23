// Stand-in for the IDE host's API: the text a component shows while it is empty.
package com.intellij.util.ui;

public class StatusText {
  private String myText = getDefaultEmptyText();

  public static String getDefaultEmptyText() {
    return "Nothing to show";
  }

  public String getText() {
    return myText;
  }

  public StatusText setText(String text) {
    myText = text;
    return this;
  }
}
