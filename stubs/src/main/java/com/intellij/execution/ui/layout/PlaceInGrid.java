// Stand-in for the IDE host's API: where in a runner layout a content goes.
package com.intellij.execution.ui.layout;

public enum PlaceInGrid { left, center, right, bottom }
