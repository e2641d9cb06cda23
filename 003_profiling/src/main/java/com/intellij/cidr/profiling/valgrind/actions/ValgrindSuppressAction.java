/*
 * Appends a Valgrind suppression for the error selected in the memory-profile tree to a file the
 * user picks, then removes that error from the view. update hides the action unless the data
 * context holds a tree model and the selection is an error caption node. actionPerformed repeats
 * that check, asks for one existing file and appends the text built by getSuppression. Only if the
 * write succeeds does it remove the error from the model and its node from the tree.
 */
package com.intellij.cidr.profiling.valgrind.actions;

import com.intellij.cidr.profiling.CidrProfilingBundle;
import com.intellij.cidr.profiling.memory.MemoryProfileDataKeys;
import com.intellij.cidr.profiling.memory.MemoryProfileTreeDataModel;
import com.intellij.cidr.profiling.memory.MemoryProfileUtil;
import com.intellij.cidr.profiling.memory.error.MemoryProfileError;
import com.intellij.cidr.profiling.memory.error.MemoryProfileFrame;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileErrorCaptionTreeNode;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileTreeNode;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;

import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Generates a Valgrind suppression for the selected error
 * and appends it to the file chosen by the user.
 */
public class ValgrindSuppressAction extends AnAction {
  private static final Logger LOG = Logger.getInstance(ValgrindSuppressAction.class);

  @Override
  public void update(@NotNull AnActionEvent e) {
    DataContext dataContext = e.getDataContext();
    MemoryProfileTreeDataModel treeDataModel = MemoryProfileDataKeys.TREE_MODEL.getData(dataContext);
    MemoryProfileTreeNode selectedNode = MemoryProfileDataKeys.SELECTED_NODE.getData(dataContext);

    MemoryProfileError errorToSuppress =
      selectedNode instanceof MemoryProfileErrorCaptionTreeNode ? ((MemoryProfileErrorCaptionTreeNode)selectedNode).getError() : null;

    // Hides the action for any other selection, such as a frame node, or when no tree model is in
    // the context.
    if (treeDataModel == null || errorToSuppress == null) {
      e.getPresentation().setEnabledAndVisible(false);
    }
  }

  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    // update runs on the event dispatch thread, where it reads the tree's selection and model.
    return ActionUpdateThread.EDT;
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    MemoryProfileTreeNode selectedNode = e.getData(MemoryProfileDataKeys.SELECTED_NODE);
    MemoryProfileTreeDataModel treeDataModel = e.getData(MemoryProfileDataKeys.TREE_MODEL);

    MemoryProfileError errorToSuppress =
      selectedNode instanceof MemoryProfileErrorCaptionTreeNode ? ((MemoryProfileErrorCaptionTreeNode)selectedNode).getError() : null;

    // The context can differ from the one update saw, so the check is repeated here, and nothing
    // is written if it fails.
    if (treeDataModel == null || errorToSuppress == null) {
      LOG.warn("Failed to apply ValgrindSuppressAction, because either MemoryProfileTreeDataModel or MemoryProfileError is null");
      return;
    }

    // A single-file descriptor, so the callback reads only files.get(0).
    FileChooserDescriptor fileChooserDescriptor = FileChooserDescriptorFactory.createSingleFileDescriptor();
    fileChooserDescriptor.setTitle(CidrProfilingBundle.message("valgrind.suppress.action.title"));
    fileChooserDescriptor.setDescription(CidrProfilingBundle.message("valgrind.suppress.action.description"));

    FileChooser.chooseFiles(fileChooserDescriptor, null, null, files -> {
      String suppressionFilePath = files.get(0).getPath();
      // The file must already exist; a missing path is logged and leaves the tree unchanged.
      if (!FileUtil.exists(suppressionFilePath)) {
        LOG.warn("Failed to append suppression, because file does not exist");
        return;
      }

      try {
        // The append comes first: if it throws, the error stays in both the model and the tree, so
        // nothing leaves the view without being recorded.
        FileUtil.appendToFile(new File(suppressionFilePath), getSuppression(errorToSuppress));
        treeDataModel.remove(errorToSuppress);
        MemoryProfileUtil.removeNode(selectedNode, treeDataModel);
      }
      catch (IOException exc) {
        LOG.warn("Failed to append suppression: " + exc);
      }
    });
  }

  /**
   * The suppression is named after the innermost navigatable frame: its function if non-empty,
   * else its binary, else "Suppression" when there is no such frame. For example, a frame whose
   * function is "parse" turns the placeholder into "parse".
   */
  private static @NotNull String getSuppression(@NotNull MemoryProfileError error) {
    String suppression = error.getSuppression();
    MemoryProfileFrame innermostStackFrame = MemoryProfileUtil.getInnermostNavigatableStackFrame(error);
    @NlsSafe String suppressionName =
      innermostStackFrame == null
      ? "Suppression"
      : StringUtil.isNotEmpty(innermostStackFrame.getFunction())
        ? innermostStackFrame.getFunction()
        : innermostStackFrame.getBinary();

    // trim strips whitespace around Valgrind's text. The leading newline keeps the block off the
    // file's last line and the trailing one ends it, so successive appends stay separate.
    return "\n" + suppression.replace("<insert_a_suppression_name_here>", suppressionName).trim() + "\n";
  }
}
