/*
 * Base class for memory profile tree nodes. Rendering writes the node's text, or an error-styled
 * placeholder when the text is empty. Each piece is followed by a space. When a subclass enables
 * showTotalWarnings, a gray count of distinct errors found beneath the node follows. Subclasses
 * must supply toString and may override the icon, navigation target and exclusion defaults.
 */
package com.intellij.cidr.profiling.memory.tree;

import com.intellij.cidr.profiling.CidrProfilingBundle;
import com.intellij.cidr.profiling.memory.error.MemoryProfileError;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.pom.Navigatable;
import com.intellij.ui.ColoredTextContainer;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.util.ui.tree.TreeUtil;

import java.util.HashSet;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class MemoryProfileTreeNode extends DefaultMutableTreeNode {

  protected MemoryProfileTreeNode() {
  }

  protected MemoryProfileTreeNode(@NotNull Object userObject) {
    super(userObject);
  }

  /**
   * Final so that the order is fixed: the node text comes first, then the optional warnings count.
   */
  public final void customizeCellRenderer(@NotNull ColoredTextContainer renderer) {
    render(renderer);

    if (showTotalWarnings()) {
      appendTotalWarningsText(renderer);
    }
  }

  protected void render(@NotNull ColoredTextContainer renderer) {
    String text = this.toString();
    // Null or empty text falls back to the localized empty-node message in error style instead of
    // a blank row.
    if (StringUtil.isEmpty(text)) {
      appendEmptyText(renderer);
    }
    else {
      renderer.append(text, SimpleTextAttributes.REGULAR_ATTRIBUTES);
      appendSeparator(renderer);
    }
  }


  protected boolean showTotalWarnings() {
    return false;
  }

  private void appendTotalWarningsText(@NotNull ColoredTextContainer renderer) {
    int warnings = calculateTotalWarnings();
    renderer.append(CidrProfilingBundle.message("memory.profile.warnings.count", warnings),
            SimpleTextAttributes.GRAY_ATTRIBUTES);
    appendSeparator(renderer);
  }

  protected static void appendEmptyText(@NotNull ColoredTextContainer renderer) {
    renderer.append(CidrProfilingBundle.message("memory.profile.node.empty"),
            SimpleTextAttributes.ERROR_ATTRIBUTES);
    appendSeparator(renderer);
  }

  protected static void appendSeparator(@NotNull ColoredTextContainer renderer) {
    renderer.append(" ", SimpleTextAttributes.REGULAR_ATTRIBUTES);
  }

  public @Nullable Icon getIcon() {
    return null;
  }

  public @Nullable Navigatable getNavigatable() {
    return null;
  }

  /**
   * By default every node may be excluded; the exclusion handler consults this before offering the
   * action.
   */
  public boolean canBeExcluded() {
    return true;
  }

  @Override
  abstract public @Nls @NotNull String toString();

  /**
   * Walks this node's whole subtree, because the visitor always returns true, and collects errors
   * from caption nodes into a set. Equal errors therefore count once. For example, three caption
   * nodes that carry two equal errors and one other give 2.
   */
  private int calculateTotalWarnings() {
    Set<MemoryProfileError> warnings = new HashSet<>();

    TreeUtil.traverse(this, it -> {
      if (it instanceof MemoryProfileErrorCaptionTreeNode node) {
        warnings.add(node.getError());
      }
      return true;
    });

    return warnings.size();
  }
}
