/*
 * Remembers which user objects are expanded so that expansion can be rebuilt over the model's
 * current nodes. The will-expand event adds a node's user object and the will-collapse event
 * removes it. Because the set is keyed by user objects, nodes recreated for equal objects are
 * still recognized. restoreExpansion walks the model on the event dispatch thread and reopens
 * those nodes.
 */
package com.intellij.cidr.profiling.memory.ui;

import com.intellij.cidr.profiling.memory.tree.MemoryProfileRootTreeNode;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileTree;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileTreeNode;
import com.intellij.util.concurrency.ThreadingAssertions;
import com.intellij.util.ui.tree.TreeUtil;

import java.util.HashSet;
import java.util.Set;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.jetbrains.annotations.NotNull;

public class MemoryProfileExpansionHandler implements TreeWillExpandListener {

    /**
     * Holds user objects compared by equals and hashCode; null user objects are never added.
     */
    private @NotNull Set<Object> myVisibleElements;
    private final @NotNull MemoryProfileTree myTree;

    public MemoryProfileExpansionHandler(@NotNull MemoryProfileTree tree) {
        this.myTree = tree;
        this.myVisibleElements = new HashSet<>();
    }

    public void addVisibleElement(@NotNull Object visibleElement) {
        myVisibleElements.add(visibleElement);
    }

    @Override
    public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {

        // Assumes every expanding node is a MemoryProfileTreeNode.
        MemoryProfileTreeNode expandedNode = (MemoryProfileTreeNode) event.getPath().getLastPathComponent();
        Object expandedElement = expandedNode.getUserObject();
        if (expandedElement != null) {
            myVisibleElements.add(expandedElement);
        }
    }

    @Override
    public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {

        MemoryProfileTreeNode collapsedNode = (MemoryProfileTreeNode) event.getPath().getLastPathComponent();
        Object collapsedElement = collapsedNode.getUserObject();
        if (collapsedElement != null) {
            myVisibleElements.remove(collapsedElement);
        }
    }

    public void restoreExpansion() {
        // Must run on the event dispatch thread because it changes the tree's expansion state.
        ThreadingAssertions.assertEventDispatchThread();

        TreeNode rootNode = (MemoryProfileTreeNode) myTree.getModel().getRoot();
        TreeUtil.traverse(rootNode, obj -> {
            if (obj instanceof MemoryProfileTreeNode node) {
                // The hidden root is skipped, but traversal still continues into its children.
                if (obj instanceof MemoryProfileRootTreeNode) {
                    return true;
                }

                Object userObject = node.getUserObject();
                if (userObject != null && myVisibleElements.contains(node.getUserObject())) {
                    // JTree.expandPath also expands the node's ancestors; it has no effect on a
                    // leaf.
                    myTree.expandPath(new TreePath(node.getPath()));
                    return true;
                } else {
                    // A node that is not recorded is still expanded when any direct child is
                    // currently expanded in the tree.
                    for (int i = 0; i < node.getChildCount(); i++) {
                        TreeNode childNode = node.getChildAt(i);
                        if (childNode instanceof MemoryProfileTreeNode loadedChild) {
                            if (myTree.isExpanded(new TreePath(loadedChild.getPath()))) {
                                myTree.expandPath(new TreePath(node.getPath()));
                                break;
                            }
                        }
                    }
                }
            }
            // Returning true keeps the traversal going through every subtree.
            return true;
        });

    }
}
