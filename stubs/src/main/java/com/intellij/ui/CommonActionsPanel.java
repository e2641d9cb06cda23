// Stand-in for the IDE host's API: the buttons of a decorated list, by name.
package com.intellij.ui;

public final class CommonActionsPanel {
  private CommonActionsPanel() {
  }

  public enum Buttons {
    ADD("Add"), REMOVE("Remove");

    private final String myText;

    Buttons(String text) {
      myText = text;
    }

    public String getText() {
      return myText;
    }
  }
}
