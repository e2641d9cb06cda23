// Stand-in for the IDE host's API: the "autoscroll to source" switch of a view; the view keeps
// the state and opens the source of its selection when it is on.
package com.intellij.ui;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.ToggleAction;

public abstract class AutoScrollToSourceHandler {
  protected abstract boolean isAutoScrollMode();

  protected abstract void setAutoScrollMode(boolean state);

  public ToggleAction createToggleAction() {
    return new ToggleAction("Autoscroll to Source", "Open the source of the selected node", null) {
      @Override
      public boolean isSelected(AnActionEvent e) {
        return isAutoScrollMode();
      }

      @Override
      public void setSelected(AnActionEvent e, boolean state) {
        setAutoScrollMode(state);
      }
    };
  }
}
