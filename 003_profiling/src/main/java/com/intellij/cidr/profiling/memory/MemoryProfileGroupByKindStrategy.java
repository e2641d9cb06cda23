/*
 * Groups memory profile errors by kind first and by source file second, using the innermost
 * navigable stack frame, so an error of kind "Leak" in /src/a.c lands under root, then "Leak",
 * then one file node. There are no per-segment directory nodes here; the file node carries the
 * whole directory.
 */
package com.intellij.cidr.profiling.memory;

import com.intellij.cidr.profiling.memory.error.MemoryProfileError;
import com.intellij.cidr.profiling.memory.error.MemoryProfileFrame;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileErrorKindTreeNode;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileFileTreeNode;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileRootTreeNode;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileTreeNode;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;

import org.jetbrains.annotations.NotNull;

public class MemoryProfileGroupByKindStrategy extends MemoryProfileGroupingStrategy {
  public MemoryProfileGroupByKindStrategy(@NotNull MemoryProfileTreeDataModel dataModel) {
    super(dataModel);
  }

  @Override
  public MemoryProfileTreeNode customizeInsertion(@NotNull MemoryProfileError error) {
    MemoryProfileTreeNode parentNode = (MemoryProfileRootTreeNode) myDataModel.getRoot();
    MemoryProfileFrame innermostFrame = MemoryProfileUtil.getInnermostNavigatableStackFrame(error);
    String directory = innermostFrame != null ? innermostFrame.getDirectory() : null;
    String file = innermostFrame != null ? innermostFrame.getFile() : null;
    @NlsSafe String errorKind = error.getKind();
    // An empty or null kind adds no level, leaving the file node directly under the root.
    if (StringUtil.isNotEmpty(errorKind)) {
      parentNode = tryInsertNode(new MemoryProfileErrorKindTreeNode(errorKind), parentNode);
    }
    // With no navigable frame the error attaches to the kind node, or to the root when the kind is
    // empty as well.
    if (directory != null) {
      parentNode = tryInsertNode(new MemoryProfileFileTreeNode(directory, file, myDataModel.getProject()), parentNode);
    }
    return parentNode;
  }
}
