/*
 * Drives next and previous occurrence navigation over the memory profile tree. Each node's
 * Navigatable serves as the target, and the action names are borrowed from the inspections bundle.
 */
package com.intellij.cidr.profiling.memory.ui;

import com.intellij.cidr.profiling.memory.tree.MemoryProfileTree;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileTreeNode;
import com.intellij.codeInspection.InspectionsBundle;
import com.intellij.ide.OccurenceNavigatorSupport;
import com.intellij.pom.Navigatable;

import javax.swing.tree.DefaultMutableTreeNode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MemoryProfileOccurenceNavigator extends OccurenceNavigatorSupport {

  public MemoryProfileOccurenceNavigator(@NotNull MemoryProfileTree tree) {
    super(tree);
  }

  @Override
  protected @Nullable Navigatable createDescriptorForNode(@NotNull DefaultMutableTreeNode node) {
    // Nodes that are not MemoryProfileTreeNode instances, and nodes that keep the default null
    // navigatable, give no navigation target.
    return node instanceof MemoryProfileTreeNode ? ((MemoryProfileTreeNode) node).getNavigatable() : null;
  }

  @Override
  public @NotNull String getNextOccurenceActionName() {
    // Reuses the inspection tool's "go next" label, and the inspection "go previous" label below,
    // for these actions.
    return InspectionsBundle.message("inspection.action.go.next");
  }

  @Override
  public @NotNull String getPreviousOccurenceActionName() {
    return InspectionsBundle.message("inspection.action.go.prev");
  }
}
