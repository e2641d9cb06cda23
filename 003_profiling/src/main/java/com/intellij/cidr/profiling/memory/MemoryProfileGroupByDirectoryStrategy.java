/*
 * Places each memory profile error under a chain of nodes built from the directory of its
 * innermost navigable stack frame: one node per path segment from the root down, then a file node,
 * then a node for the error kind. Every step goes through tryInsertNode, so errors sharing a path
 * reuse the same nodes. An error with no such frame skips the directory and file nodes and hangs
 * under the root or its kind node.
 */
package com.intellij.cidr.profiling.memory;

import com.intellij.cidr.profiling.memory.error.MemoryProfileError;
import com.intellij.cidr.profiling.memory.error.MemoryProfileFrame;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileDirectoryTreeNode;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileErrorKindTreeNode;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileFileTreeNode;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileRootTreeNode;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileTreeNode;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.io.FileUtilRt;
import com.intellij.openapi.util.text.StringUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MemoryProfileGroupByDirectoryStrategy extends MemoryProfileGroupingStrategy {

  public MemoryProfileGroupByDirectoryStrategy(@NotNull MemoryProfileTreeDataModel dataModel) {
    super(dataModel);
  }

  @Override
  public MemoryProfileTreeNode customizeInsertion(@NotNull MemoryProfileError error) {
    MemoryProfileTreeNode parentNode = (MemoryProfileRootTreeNode) myDataModel.getRoot();
    MemoryProfileFrame innermostFrame = MemoryProfileUtil.getInnermostNavigatableStackFrame(error);
    String directory = innermostFrame != null ? innermostFrame.getDirectory() : null;
    String file = innermostFrame != null ? innermostFrame.getFile() : null;
    if (directory != null) {
      // Backslashes become slashes before splitting, so "C:\src\app" yields the segments "C:",
      // "src" and "app" on any platform.
      List<String> pathParts = FileUtilRt.splitPath(FileUtil.toSystemIndependentName(directory), '/');
      for(String part : pathParts) {
        // Empty segments are skipped so that doubled or leading separators add no unnamed node.
        if(StringUtil.isNotEmpty(part)) {
          parentNode = tryInsertNode(new MemoryProfileDirectoryTreeNode(part), parentNode);
        }
      }
      // The file node holds the full directory plus the file name, which may be null when the
      // frame has no file.
      parentNode = tryInsertNode(new MemoryProfileFileTreeNode(directory, file, myDataModel.getProject()), parentNode);
    }
    @NlsSafe String errorKind = error.getKind();
    if (StringUtil.isNotEmpty(errorKind)) {
      parentNode = tryInsertNode(new MemoryProfileErrorKindTreeNode(errorKind), parentNode);
    }
    // insertToTree hangs the error's caption node under this node.
    return parentNode;
  }
}
