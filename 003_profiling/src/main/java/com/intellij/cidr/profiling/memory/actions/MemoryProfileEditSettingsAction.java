/*
 * An abstract "Edit settings" action that opens the Settings dialog at a configurable class chosen
 * by a subclass. The subclass also decides availability; update only hides the action when it is
 * unavailable.
 */
package com.intellij.cidr.profiling.memory.actions;

import com.intellij.codeInspection.InspectionsBundle;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.options.ShowSettingsUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Action, that opens the settings of {@link #getConfigurableClass()} on "Edit settings" action click.
 */
public abstract class MemoryProfileEditSettingsAction
  extends AnAction {

  public MemoryProfileEditSettingsAction() {
    super(InspectionsBundle.messagePointer("inspection.action.edit.settings"),
          InspectionsBundle.messagePointer("inspection.action.edit.settings"),
          AllIcons.General.Settings);
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    // Presentation is only ever switched off here, never back on, so an available action keeps the
    // presentation the framework gives it.
    if (!isAvailable()) {
      e.getPresentation().setEnabledAndVisible(false);
    }
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    // The project may be null and is passed on to the dialog without a check.
    ShowSettingsUtil.getInstance().showSettingsDialog(e.getProject(), getConfigurableClass());
  }

  protected abstract boolean isAvailable();

  /**
   * A raw Class is returned and handed straight to showSettingsDialog.
   */
  protected abstract Class getConfigurableClass();

  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.BGT;
  }
}
