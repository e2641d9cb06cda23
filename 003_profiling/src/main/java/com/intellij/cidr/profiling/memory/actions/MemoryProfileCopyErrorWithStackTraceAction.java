/*
 * Copies a text dump of the error that MemoryProfileUtil.findNearestErrorInTheParent returns for
 * the selected memory profile tree node to the system clipboard. Both update and actionPerformed
 * read the selected node from the event's data context and look up the error on their own, so the
 * action is shown only when an error exists, and the click handler checks again before copying.
 */
package com.intellij.cidr.profiling.memory.actions;

import com.intellij.cidr.profiling.CidrProfilingBundle;
import com.intellij.cidr.profiling.memory.MemoryProfileDataKeys;
import com.intellij.cidr.profiling.memory.MemoryProfileUtil;
import com.intellij.cidr.profiling.memory.error.MemoryProfileError;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileTreeNode;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.project.DumbAwareAction;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

import org.jetbrains.annotations.NotNull;

/**
 * Action, that copies the nearest error of the selected memory profile tree node with its stack trace to clipboard.
 */
public class MemoryProfileCopyErrorWithStackTraceAction
  extends DumbAwareAction {

  public MemoryProfileCopyErrorWithStackTraceAction() {
    // The title comes from the profiling bundle, there is no description, and the icon is the
    // standard copy icon.
    super(CidrProfilingBundle.message("copy.error.with.stack.trace.to.clipboard.action.title"),
          null,
          AllIcons.Actions.Copy);
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    DataContext context = e.getDataContext();
    MemoryProfileError error = null;

    // The node may be absent from the context; in that case the error stays null and the click
    // does nothing.
    MemoryProfileTreeNode selectedNode = MemoryProfileDataKeys.SELECTED_NODE.getData(context);
    if (selectedNode != null) {
      error = MemoryProfileUtil.findNearestErrorInTheParent(selectedNode);
    }
    if (error == null) {
      return;
    }

    String textData = MemoryProfileUtil.dump(error, 2);
    copyToClipboard(textData);
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    DataContext context = e.getDataContext();
    MemoryProfileTreeNode selectedNode = MemoryProfileDataKeys.SELECTED_NODE.getData(context);
    // The lookup from actionPerformed is repeated here, because update is called separately and
    // the selection can change between update and a click.
    MemoryProfileError error = selectedNode != null ? MemoryProfileUtil.findNearestErrorInTheParent(selectedNode) : null;
    e.getPresentation().setEnabledAndVisible(selectedNode != null && error != null);
  }

  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    // With BGT, update and its data context lookups run on a background thread rather than the
    // event dispatch thread.
    return ActionUpdateThread.BGT;
  }

  private static void copyToClipboard(@NotNull String text) {
    StringSelection selection = new StringSelection(text);
    Toolkit toolkit = Toolkit.getDefaultToolkit();

    Clipboard clipboard = toolkit.getSystemClipboard();
    // A null owner means this action gets no notice when another application replaces the
    // clipboard contents.
    clipboard.setContents(selection, null);
  }
}
