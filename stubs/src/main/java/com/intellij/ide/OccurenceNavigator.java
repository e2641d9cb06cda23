// Stand-in for the IDE host's API: steps through occurrences (next/previous) and opens each.
package com.intellij.ide;

public interface OccurenceNavigator {
  boolean hasNextOccurence();

  boolean hasPreviousOccurence();

  /** Moves to the next occurrence and opens it; false if there is none. */
  boolean goNextOccurence();

  /**
   * In IntelliJ, both go methods return an OccurenceInfo.
   */
  boolean goPreviousOccurence();

  String getNextOccurenceActionName();

  String getPreviousOccurenceActionName();
}
