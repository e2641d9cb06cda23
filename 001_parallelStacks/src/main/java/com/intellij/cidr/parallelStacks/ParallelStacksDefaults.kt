package com.intellij.cidr.parallelStacks

import java.awt.Color
import javax.swing.UIManager

/**
 * The Parallel Stacks tab opens as a full tab, not minimized.
 */
fun IsParallelStackMinimizedByDefault(): Boolean = false

/**
 * The colour of ordinary text (function names with symbols), taken from the look and feel.
 */
internal val COMMON_TEXT_COLOR: Color = UIManager.getColor("Label.foreground") ?: Color.BLACK
