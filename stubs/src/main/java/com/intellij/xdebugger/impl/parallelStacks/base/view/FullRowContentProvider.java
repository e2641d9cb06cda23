// Stand-in for the IDE host's API: the whole text of a row shown cropped, fragment by fragment.
package com.intellij.xdebugger.impl.parallelStacks.base.view;

import com.intellij.ui.SimpleTextAttributes;
import kotlin.Pair;

import java.util.List;

@FunctionalInterface
public interface FullRowContentProvider {
  List<Pair<String, SimpleTextAttributes>> getFullRowContent();
}
