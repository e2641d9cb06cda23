/*
 * Handles the exclude action for the memory profile tree. Nodes marked through excludeNode gather
 * in a set. When an exclude round finishes, every selected node is removed from the model. The
 * model then keeps only errors still referenced by caption nodes, the marked set is cleared and
 * the tree is repainted. Including nodes back only logs a warning.
 */
package com.intellij.cidr.profiling.memory.ui;

import com.intellij.cidr.profiling.memory.MemoryProfileTreeDataModel;
import com.intellij.cidr.profiling.memory.MemoryProfileUtil;
import com.intellij.cidr.profiling.memory.error.MemoryProfileError;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileErrorCaptionTreeNode;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileTree;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileTreeNode;
import com.intellij.ide.actions.exclusion.ExclusionHandler;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.util.ui.tree.IndexTreePathState;
import com.intellij.util.ui.tree.TreeUtil;

import java.util.HashSet;
import java.util.Set;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.jetbrains.annotations.NotNull;

public class MemoryProfileExclusionHandler implements ExclusionHandler<MemoryProfileTreeNode> {

    private static final Logger LOG = Logger.getInstance(MemoryProfileExclusionHandler.class);

    private Set<MemoryProfileTreeNode> myNodesToExclude = new HashSet<>();
    private final @NotNull MemoryProfileTree myTree;
    private final @NotNull MemoryProfileTreeDataModel myDataModel;

    public MemoryProfileExclusionHandler(@NotNull MemoryProfileTree tree) {
        this.myTree = tree;
        // The tree's model must already be a MemoryProfileTreeDataModel when this handler is
        // built, or the cast fails.
        this.myDataModel = (MemoryProfileTreeDataModel) tree.getModel();
    }

    @Override
    public boolean isNodeExclusionAvailable(@NotNull MemoryProfileTreeNode node) {
        // A node already marked in this round is not offered for exclusion again.
        return node.canBeExcluded() && !myNodesToExclude.contains(node);
    }

    @Override
    public boolean isNodeExcluded(@NotNull MemoryProfileTreeNode node) {
        return myNodesToExclude.contains(node);
    }

    @Override
    public void excludeNode(@NotNull MemoryProfileTreeNode node) {
        myNodesToExclude.add(node);
    }

    @Override
    public void includeNode(@NotNull MemoryProfileTreeNode node) {
        LOG.warn("includeNode() is not supported by MemoryProfileExclusionHandler");
    }

    @Override
    public boolean isActionEnabled(boolean isExcludeAction) {
        // Reports only the exclude action as enabled; the include action is always reported
        // disabled.
        return isExcludeAction;
    }

    @Override
    public void onDone(boolean isExcludeAction) {
        if (!isExcludeAction)
            return;

        // Removal is driven by the tree's current selection, not by the marked set.
        TreePath[] paths = myTree.getSelectionPaths();
        if (paths != null) {
            for (TreePath path : paths) {
                // The selection is captured by index before the node disappears, so
                // restoreSelection can select a neighbouring row afterwards.
                IndexTreePathState selectionState = new IndexTreePathState(path);
                MemoryProfileUtil.removeNode(
                        (MemoryProfileTreeNode) path.getLastPathComponent(), myDataModel);
                selectionState.restoreSelection(myTree);
            }
        }

        // After removals, errors whose caption nodes are all gone are dropped from the model
        // through retainAll.
        Set<MemoryProfileError> errorsToRetain = new HashSet<>();

        TreeUtil.traverse((TreeNode) myDataModel.getRoot(), (node) -> {
            if (node instanceof MemoryProfileErrorCaptionTreeNode) {
                errorsToRetain.add(((MemoryProfileErrorCaptionTreeNode) node).getError());
            }
            return true;
        });

        myDataModel.retainAll(errorsToRetain);

        // Resets the marks so the next exclude round starts empty.
        myNodesToExclude.clear();

        myTree.revalidate();
        myTree.repaint();
    }
}
