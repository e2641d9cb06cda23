// Stand-in for the IDE host: its exclude action, for the selected nodes of the tree the context
// was made for, through the view's exclusion handler.
package com.intellij.ide.actions.exclusion;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;

import javax.swing.JTree;
import javax.swing.tree.TreePath;
import java.util.ArrayList;
import java.util.List;

public final class ExcludeAction extends AnAction {
  public ExcludeAction() {
    super("Exclude", "Exclude the selected nodes from the view", null);
  }

  @SuppressWarnings("unchecked")
  private static List<Object> available(AnActionEvent e) {
    List<Object> result = new ArrayList<>();
    ExclusionHandler<Object> handler = (ExclusionHandler<Object>)e.getData(ExclusionHandler.EXCLUSION_HANDLER);
    if (handler == null || !handler.isActionEnabled(true) ||
        !(e.getData(CommonDataKeys.CONTEXT_COMPONENT) instanceof JTree tree) || tree.getSelectionPaths() == null) {
      return result;
    }
    for (TreePath path : tree.getSelectionPaths()) {
      if (handler.isNodeExclusionAvailable(path.getLastPathComponent())) result.add(path.getLastPathComponent());
    }
    return result;
  }

  @Override
  public void update(AnActionEvent e) {
    e.getPresentation().setEnabledAndVisible(!available(e).isEmpty());
  }

  @Override
  @SuppressWarnings("unchecked")
  public void actionPerformed(AnActionEvent e) {
    List<Object> nodes = available(e);
    if (nodes.isEmpty()) return;
    ExclusionHandler<Object> handler = (ExclusionHandler<Object>)e.getData(ExclusionHandler.EXCLUSION_HANDLER);
    nodes.forEach(handler::excludeNode);
    handler.onDone(true);
  }
}
