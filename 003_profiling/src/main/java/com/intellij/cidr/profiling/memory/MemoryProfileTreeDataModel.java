/*
 * Tree model for memory-profile errors. It keeps the errors in a set that drops duplicates and
 * preserves insertion order, and delegates node placement to a swappable grouping strategy.
 * Changing the strategy clears the root and reinserts every stored error under the new strategy.
 * Adding a new error inserts only that error.
 */
package com.intellij.cidr.profiling.memory;

import com.intellij.cidr.profiling.memory.error.MemoryProfileError;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileRootTreeNode;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import org.jetbrains.annotations.NotNull;

public class MemoryProfileTreeDataModel extends DefaultTreeModel {
  @NotNull 
  private final Project myProject;
  @NotNull 
  private final Set<MemoryProfileError> myErrors = new LinkedHashSet<>();
  @NotNull 
  private MemoryProfileGroupingStrategy myGroupingStrategy;

  public MemoryProfileTreeDataModel(@NotNull String profilerName, @NotNull Project project) {
    super(new MemoryProfileRootTreeNode(profilerName, project));
    
    // This runs before myProject is assigned. With no errors yet, the regroup only clears the
    // fresh root and fires a structure change.
    setDefaultGroupingStrategy();
    myProject = project;
  }

  @NotNull 
  public Project getProject() {
    return myProject;
  }

  @NotNull
  public MemoryProfileGroupingStrategy getGroupingStrategy() {
    return myGroupingStrategy;
  }

  public void setGroupingStrategy(@NotNull MemoryProfileGroupingStrategy groupingStrategy) {
    myGroupingStrategy = groupingStrategy;
    reGroup();
  }

  public void setDefaultGroupingStrategy() {
    setGroupingStrategy(new MemoryProfileGroupByKindStrategy(this));
  }

  @NotNull
  public List<MemoryProfileError> getErrors() {
    // Copies the set into a new list, so callers get a snapshot in insertion order that later
    // additions do not affect.
    return Collections.unmodifiableList(new ArrayList<>(myErrors));
  }

  public boolean hasErrors() {
    return !myErrors.isEmpty();
  }

  /**
   * Only the error set changes here; nodes already in the tree stay until the next regroup
   * rebuilds the tree from the set.
   */
  public boolean retainAll(@NotNull Collection<MemoryProfileError> errors) {
    return myErrors.retainAll(errors);
  }

  public boolean remove(@NotNull MemoryProfileError error) {
    return myErrors.remove(error);
  }

  public void addError(@NotNull MemoryProfileError error) {
    // The set's add returns false for an error already present, so a duplicate is never inserted
    // into the tree twice.
    if (myErrors.add(error)) {
      myGroupingStrategy.insertToTree(error);
    }

    // Fires a full root refresh when the set holds exactly one error, for example right after the
    // first error arrives. When the second error is added, the size is 2 and no event is fired
    // here.
    if (myErrors.size() == 1) {
      nodeStructureChanged((TreeNode)getRoot());
    }
  }

  private void reGroup() {
    MemoryProfileRootTreeNode rootNode = (MemoryProfileRootTreeNode)getRoot();
    // Clears the old grouping nodes first, so reinsertion starts from an empty root and no error
    // appears under two groupings.
    rootNode.removeAllChildren();

    for (MemoryProfileError error : myErrors) {
      myGroupingStrategy.insertToTree(error);
    }

    nodeStructureChanged(rootNode);
  }
}
