/*
 * Wraps a console view so that a run tab shows a non-closeable tab holding the memory profile
 * output panel next to the console. buildUi adds the console only if the layout does not already
 * hold the delegate's component. It then adds the profiler tab and makes it bounce when the tree
 * model already has errors or later gains nodes. The tree listener lives as long as that tab's
 * content, and the wrapper itself is disposed with the project.
 */
package com.intellij.cidr.profiling.memory;

import com.intellij.cidr.profiling.memory.ui.MemoryProfileOutputPanel;
import com.intellij.execution.console.ConsoleViewWrapperBase;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.execution.ui.RunnerLayoutUi;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.ui.content.Content;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.tree.TreeModelAdapter;

import javax.swing.Icon;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import org.jetbrains.annotations.NotNull;

public class MemoryProfileConsoleViewWrapper extends ConsoleViewWrapperBase {
  @NotNull @NlsSafe private final String myProfilerName;
  @NotNull private final MemoryProfileOutputPanel myOutputPanel;
  @NotNull private final MemoryProfileTreeDataModel myTreeDataModel;
  @NotNull private final Icon myProfilerIcon;

  public MemoryProfileConsoleViewWrapper(@NotNull @NlsSafe String profilerName, @NotNull ConsoleView delegate,
                                         @NotNull MemoryProfileOutputPanel outputPanel, @NotNull Project project,
                                         @NotNull Icon profilerIcon) {
    super(delegate);
    myProfilerName = profilerName;
    myOutputPanel = outputPanel;
    myTreeDataModel = outputPanel.getTreeDataModel();
    myProfilerIcon = profilerIcon;
    // Registering with the project means the wrapper is disposed no later than the project.
    Disposer.register(project, this);
  }

  @Override
  public void buildUi(RunnerLayoutUi layoutUi) {
    Content[] contents = layoutUi.getContents();
    // Prevents a second console tab when buildUi runs on a layout whose contents already include
    // the delegate's component.
    if (!ContainerUtil.exists(contents, content -> content.getComponent().equals(getDelegate().getComponent()))) {
      super.buildUi(layoutUi);
    }

    // The content id is the profiler name with "Content" appended, for example "HeapContent".
    Content content = layoutUi.createContent(myProfilerName + "Content", myOutputPanel, myProfilerName, myProfilerIcon, null);
    content.setCloseable(false);
    layoutUi.addContent(content);

    // The starting bounce state reflects errors that are already in the model when the tab is
    // built.
    layoutUi.setBouncing(content, myTreeDataModel.hasErrors());
    TreeModelListener listener = new TreeModelAdapter() {
      @Override
      public void treeNodesInserted(TreeModelEvent event) {
        // The listener is removed only when the tab is disposed, so it can fire after the layout is
        // gone. The check avoids touching disposed UI.
        if (!layoutUi.isDisposed() && content.isValid()) {
          // Every node insertion triggers bouncing, whether or not the inserted node is an error.
          layoutUi.setBouncing(content, true);
        }
      }
    };
    myTreeDataModel.addTreeModelListener(listener);
    // Removing the listener when the content is disposed keeps the model from holding on to a dead
    // tab.
    Disposer.register(content, () -> myTreeDataModel.removeTreeModelListener(listener));
  }
}
