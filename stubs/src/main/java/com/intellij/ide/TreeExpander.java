// Stand-in for the IDE host's API: expands and collapses a tree for the expand/collapse-all actions.
package com.intellij.ide;

public interface TreeExpander {
  void expandAll();

  boolean canExpand();

  void collapseAll();

  boolean canCollapse();
}
