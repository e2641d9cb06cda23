/*
 * The root node of a profile tree, labelled with the profiler name; unlike the other node kinds
 * here, it passes the project to the superclass constructor, and it reports that it cannot be
 * excluded.
 */
package com.intellij.cidr.profiling.memory.tree;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.ui.ColoredTextContainer;
import com.intellij.ui.SimpleTextAttributes;

import org.jetbrains.annotations.NotNull;

public class MemoryProfileRootTreeNode extends MemoryProfileTreeNode {

  @NotNull
  private final String myProfilerName;

  public MemoryProfileRootTreeNode(@NotNull String profilerName, @NotNull Project project) {
    super(project);

    myProfilerName = profilerName;
  }

  @Override
  protected void render(@NotNull ColoredTextContainer renderer) {
    // Draws only the name in regular text, followed by a separator.
    renderer.append(toString(), SimpleTextAttributes.REGULAR_ATTRIBUTES);
    appendSeparator(renderer);
  }

  @Override
  protected boolean showTotalWarnings() {
    return true;
  }

  @Override
  public boolean canBeExcluded() {
    return false;
  }

  @Override
  public @NotNull @NlsSafe String toString() {
    return myProfilerName;
  }
}
