/*
 * Base for the strategies that build the memory profile error tree. insertToTree asks the subclass
 * for a group node, then adds a caption node for the error beneath it, followed by message and
 * stack frame nodes. Group and caption nodes are inserted in sorted position through the data
 * model; messages and frames are appended in report order.
 */
package com.intellij.cidr.profiling.memory;

import com.intellij.cidr.profiling.memory.error.MemoryProfileError;
import com.intellij.cidr.profiling.memory.error.MemoryProfileProblemDescription;
import com.intellij.cidr.profiling.memory.error.MemoryProfileStack;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileErrorCaptionTreeNode;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileMessageTreeNode;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileStackFrameTreeNode;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileTreeNode;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.tree.TreeUtil;

import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public abstract class MemoryProfileGroupingStrategy {
  /**
   * Sorting is by toString; the binary search in tryInsertNode finds a match only if every sibling
   * was inserted with this same comparator.
   */
  public static final Comparator<MemoryProfileTreeNode> COMPARATOR = Comparator.comparing(MemoryProfileTreeNode::toString);
  protected final @NotNull MemoryProfileTreeDataModel myDataModel;

  public MemoryProfileGroupingStrategy(@NotNull MemoryProfileTreeDataModel dataModel) {
    myDataModel = dataModel;
  }

  public final void insertToTree(@NotNull MemoryProfileError error) {
    final MemoryProfileTreeNode parentNode = customizeInsertion(error);
    appendError(error, parentNode);
  }

  public abstract MemoryProfileTreeNode customizeInsertion(@NotNull MemoryProfileError error);

  /**
   * With a caption, it becomes the title and every description follows as message plus stack.
   * Without one, the first description's text is the title and its stack sits directly under it,
   * and descriptions from index 1 onward follow. If there is no caption and no descriptions,
   * nothing is added.
   */
  protected void appendError(@NotNull MemoryProfileError error, @NotNull MemoryProfileTreeNode parentNode) {
    @NlsSafe String errorCaption = error.getCaption();
    if (StringUtil.isNotEmpty(errorCaption)) {
      parentNode = appendErrorTitle(parentNode, errorCaption, error);
      for (MemoryProfileProblemDescription problemDescription : error.getProblemDescriptions()) {
        appendProblemDescription(parentNode, problemDescription);
      }
    }
    else {
      if (!error.getProblemDescriptions().isEmpty()) {
        parentNode = appendErrorTitle(parentNode, error.getProblemDescriptions().get(0).getText(), error);
        appendStack(parentNode, error.getProblemDescriptions().get(0).getStack());
        for (int index = 1; index < error.getProblemDescriptions().size(); index++) {
          appendProblemDescription(parentNode, error.getProblemDescriptions().get(index));
        }
      }
    }
  }

  protected MemoryProfileTreeNode tryInsertNode(@NotNull MemoryProfileTreeNode nodeToInsert, @NotNull MemoryProfileTreeNode parentNode) {
    // A non-negative index means a child with the same string already exists and is reused instead
    // of adding a duplicate.
    int index = TreeUtil.indexedBinarySearch(parentNode, nodeToInsert, COMPARATOR);
    if(index >= 0) {
      return (MemoryProfileTreeNode) parentNode.getChildAt(index);
    }
    else {
      // Inserting through the data model keeps the children sorted for later searches and reports
      // the change to the model.
      TreeUtil.insertNode(nodeToInsert, parentNode, myDataModel, COMPARATOR);
      return nodeToInsert;
    }
  }

  private void appendProblemDescription(@NotNull MemoryProfileTreeNode parentNode, @NotNull MemoryProfileProblemDescription description) {
    @NlsSafe String descriptionText = description.getText();
    if (StringUtil.isNotEmpty(descriptionText)) {
      final MemoryProfileTreeNode messageTreeNode = new MemoryProfileMessageTreeNode(descriptionText);
      // Appended at the end rather than sorted, so messages keep the order the profiler reported
      // them in.
      parentNode.insert(messageTreeNode, parentNode.getChildCount());
    }

    // The stack is appended even when the description text is empty.
    appendStack(parentNode, description.getStack());
  }

  private void appendStack(@NotNull MemoryProfileTreeNode parentNode, @NotNull MemoryProfileStack stack) {
    List<MemoryProfileStackFrameTreeNode> stackFrameTreeNodes =
      ContainerUtil.map(stack.getFrames(), frame -> new MemoryProfileStackFrameTreeNode(frame, myDataModel.getProject()));
    TreeUtil.addChildrenTo(parentNode, stackFrameTreeNodes);
  }

  private MemoryProfileTreeNode appendErrorTitle(@NotNull MemoryProfileTreeNode parentNode, @Nls @NotNull String errorTitle, @NotNull MemoryProfileError error) {
    // Caption nodes are always new, so two errors with the same title get separate nodes under the
    // same parent.
    MemoryProfileTreeNode errorTreeNode = new MemoryProfileErrorCaptionTreeNode(errorTitle, error);
    TreeUtil.insertNode(errorTreeNode, parentNode, myDataModel, true, COMPARATOR);
    return errorTreeNode;
  }
}
