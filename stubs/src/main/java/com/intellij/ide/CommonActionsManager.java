// Stand-in for the IDE host's API: the shared expand/collapse-all and next/previous occurrence actions.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

import javax.swing.JComponent;
import java.util.function.BooleanSupplier;

public final class CommonActionsManager {
  private static final CommonActionsManager ourInstance = new CommonActionsManager();

  public static CommonActionsManager getInstance() {
    return ourInstance;
  }

  /**
   * The component argument is ignored here; in the IDE it is the component on which the action's
   * keyboard shortcut is registered.
   */
  public AnAction createExpandAllAction(TreeExpander expander, JComponent component) {
    return action("Expand All", expander::canExpand, expander::expandAll);
  }

  public AnAction createCollapseAllAction(TreeExpander expander, JComponent component) {
    return action("Collapse All", expander::canCollapse, expander::collapseAll);
  }

  public AnAction createPrevOccurenceAction(OccurenceNavigator navigator) {
    return action(navigator.getPreviousOccurenceActionName(), navigator::hasPreviousOccurence, navigator::goPreviousOccurence);
  }

  public AnAction createNextOccurenceAction(OccurenceNavigator navigator) {
    return action(navigator.getNextOccurenceActionName(), navigator::hasNextOccurence, navigator::goNextOccurence);
  }

  private static AnAction action(String text, BooleanSupplier enabled, Runnable perform) {
    return new AnAction(text, text, null) {
      @Override
      public void update(AnActionEvent e) {
        e.getPresentation().setEnabled(enabled.getAsBoolean());
      }

      @Override
      public void actionPerformed(AnActionEvent e) {
        perform.run();
      }
    };
  }
}
