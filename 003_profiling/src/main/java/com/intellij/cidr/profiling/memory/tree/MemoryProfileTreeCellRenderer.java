/*
 * Lets each tree node draw its own text into the renderer, then applies that node's icon.
 */
package com.intellij.cidr.profiling.memory.tree;

import com.intellij.ui.ColoredTreeCellRenderer;

import javax.swing.JTree;

import org.jetbrains.annotations.NotNull;

public class MemoryProfileTreeCellRenderer extends ColoredTreeCellRenderer {
    @Override
    public void customizeCellRenderer(@NotNull JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        // Every row value must be a MemoryProfileTreeNode; any other value fails this cast.
        MemoryProfileTreeNode node = (MemoryProfileTreeNode) value;
        node.customizeCellRenderer(this);
        setIcon(node.getIcon());
    }
}
