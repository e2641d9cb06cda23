/*
 * A toggle that switches the tree data model between a directory grouping strategy and the default
 * grouping. The selected state is not stored in the action; it is read from the type of the
 * model's current strategy, so it also reflects strategy changes made elsewhere. After each switch
 * the tree's expansion handler restores the expansion.
 */
package com.intellij.cidr.profiling.memory.actions;

import com.intellij.cidr.profiling.memory.MemoryProfileGroupByDirectoryStrategy;
import com.intellij.cidr.profiling.memory.MemoryProfileTreeDataModel;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileTree;
import com.intellij.codeInspection.InspectionsBundle;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.ToggleAction;

import org.jetbrains.annotations.NotNull;

/**
 * Action, that marks {@link MemoryProfileTree} to be grouped by directory.
 */
public class MemoryProfileGroupByDirectoryAction
  extends ToggleAction {

  @NotNull private final MemoryProfileTree myTree;
  @NotNull private final MemoryProfileTreeDataModel myTreeDataModel;

  public MemoryProfileGroupByDirectoryAction(@NotNull MemoryProfileTree tree,
                                             @NotNull MemoryProfileTreeDataModel treeDataModel) {
    super(InspectionsBundle.message("inspection.action.group.by.directory"),
          InspectionsBundle.message("inspection.action.group.by.directory"),
          AllIcons.Actions.GroupByPackage);
    myTree = tree;
    myTreeDataModel = treeDataModel;
  }

  @Override
  public boolean isSelected(@NotNull AnActionEvent e) {
    // Because instanceof is used, subclasses of the directory strategy also show as selected.
    return myTreeDataModel.getGroupingStrategy() instanceof MemoryProfileGroupByDirectoryStrategy;
  }

  @Override
  public void setSelected(@NotNull AnActionEvent e, boolean state) {
    if (state) {
      // A new strategy bound to this model is created on every switch-on, not reused.
      MemoryProfileGroupByDirectoryStrategy groupingStrategy = new MemoryProfileGroupByDirectoryStrategy(myTreeDataModel);
      myTreeDataModel.setGroupingStrategy(groupingStrategy);
    }
    else {
      myTreeDataModel.setDefaultGroupingStrategy();
    }
    // This runs in both branches, after the model's strategy has been replaced.
    myTree.getExpansionHandler().restoreExpansion();
  }

  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    // isSelected, which reads the model's strategy, is called on a background thread.
    return ActionUpdateThread.BGT;
  }
}
