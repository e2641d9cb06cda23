// Stand-in for the IDE host's API: a group with a list of actions; null stands for a separator.
package com.intellij.openapi.actionSystem;

import java.util.ArrayList;
import java.util.List;

public class DefaultActionGroup extends ActionGroup {
  private final List<AnAction> myActions = new ArrayList<>();

  public void add(AnAction action) {
    myActions.add(action);
  }

  public void addSeparator() {
    // A separator is stored as null here, whereas the IDE adds a separator action to the list.
    myActions.add(null);
  }

  @Override
  public AnAction[] getChildren(AnActionEvent e) {
    return myActions.toArray(new AnAction[0]);
  }
}
