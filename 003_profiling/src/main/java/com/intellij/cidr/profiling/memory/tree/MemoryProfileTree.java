/*
 * Builds the Swing tree that displays a memory profile. It installs the given data model, a
 * renderer that lets each node draw itself, the standard tree actions and speed search over node
 * text. It also attaches an expansion handler that records expanded user objects, and the root's
 * user object is seeded as visible.
 */
package com.intellij.cidr.profiling.memory.tree;

import com.intellij.cidr.profiling.memory.MemoryProfileTreeDataModel;
import com.intellij.cidr.profiling.memory.ui.MemoryProfileExpansionHandler;
import com.intellij.ui.SmartExpander;
import com.intellij.ui.TreeSpeedSearch;
import com.intellij.ui.treeStructure.Tree;
import com.intellij.util.ui.tree.TreeUtil;

import org.jetbrains.annotations.NotNull;

public class MemoryProfileTree extends Tree {

    @NotNull
    private final MemoryProfileExpansionHandler myExpansionHandler;

    public MemoryProfileTree(@NotNull MemoryProfileTreeDataModel treeDataModel) {
        super();

        // The handler is created first because the will-expand listener registration and root
        // seeding below both use it.
        myExpansionHandler = new MemoryProfileExpansionHandler(this);

        setModel(treeDataModel);
        setRootVisible(false);
        // The root is hidden, so handles are shown so that top-level children can still be
        // expanded.
        setShowsRootHandles(true);
        setCellRenderer(new MemoryProfileTreeCellRenderer());

        TreeUtil.installActions(this);
        TreeSpeedSearch.installOn(this, false, object -> object.getLastPathComponent().toString());
        addTreeWillExpandListener(myExpansionHandler);

        SmartExpander.installOn(this);
        // Assumes the model root is a MemoryProfileTreeNode; any other root type throws
        // ClassCastException here.
        myExpansionHandler.addVisibleElement(((MemoryProfileTreeNode) treeDataModel.getRoot()).getUserObject());
    }

    public @NotNull MemoryProfileExpansionHandler getExpansionHandler() {
        return myExpansionHandler;
    }
}
