/*
 * Builds a Swing panel that shows a memory profile tree and, beside it, a source preview for the
 * selected stack frame, with the two sides held in a one-pixel splitter that starts evenly
 * divided. Selection changes in the tree swap the preview and, when auto-scroll is on, open the
 * selected source. Preview panels are cached per frame and disposed together when this panel is
 * disposed, which the constructor ties to the project's lifetime. The panel also feeds the tree,
 * model, exclusion handler and selected node to actions through its data snapshot, and refreshes
 * its toolbars when export content arrives.
 */
package com.intellij.cidr.profiling.memory.ui;

import com.intellij.cidr.profiling.memory.MemoryProfileDataKeys;
import com.intellij.cidr.profiling.memory.MemoryProfileTreeDataModel;
import com.intellij.cidr.profiling.memory.actions.MemoryProfileExportAction;
import com.intellij.cidr.profiling.memory.actions.MemoryProfileGroupByDirectoryAction;
import com.intellij.cidr.profiling.memory.error.MemoryProfileFrame;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileStackFrameTreeNode;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileTree;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileTreeNode;
import com.intellij.ide.CommonActionsManager;
import com.intellij.ide.DataManager;
import com.intellij.ide.DefaultTreeExpander;
import com.intellij.ide.TreeExpander;
import com.intellij.ide.actions.exclusion.ExclusionHandler;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionPlaces;
import com.intellij.openapi.actionSystem.ActionToolbar;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.UiDataProvider;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Splitter;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.OnePixelSplitter;
import com.intellij.ui.PopupHandler;
import com.intellij.ui.ScrollPaneFactory;
import com.intellij.util.EditSourceOnDoubleClickHandler;
import com.intellij.util.EditSourceOnEnterKeyHandler;
import com.intellij.util.OpenSourceUtil;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.tree.TreePath;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class MemoryProfileOutputPanel extends JPanel implements UiDataProvider, Disposable {

  @NotNull private final MemoryProfileTreeDataModel myTreeDataModel;
  @NotNull private final AnAction myEditSettingsAction;
  @NotNull private final String myTreePopupId;
  @NotNull private final Project myProject;

  @NotNull private final MemoryProfileTree myTree;
  @NotNull private final MemoryProfileNoPreviewPanel myNoPreviewPanel;
  @NotNull private final Splitter mySplitter;

  @NotNull private final MemoryProfileOccurenceNavigator myOccurenceNavigator;
  @NotNull private final MemoryProfileAutoScrollToSourceHandler myAutoScrollToSourceHandler;
  @NotNull private final MemoryProfileExclusionHandler myExclusionHandler;

  @NotNull private final MemoryProfileExportAction myExportAction;
  /**
   * Holds every toolbar built by createToolbar so updateActionsImmediately can refresh them all;
   * it stays empty in unit-test mode because no toolbars are built there.
   */
  @NotNull private final List<ActionToolbar> myToolbars = new ArrayList<>();

  /**
   * One preview per frame, matched by the frame's equals and hashCode; entries are never removed,
   * so revisiting a frame reuses its panel, and all of them are disposed only in dispose.
   */
  @NotNull private final Map<MemoryProfileFrame, MemoryProfileStackFramePreviewPanel> myPreviewCache = new HashMap<>();

  public MemoryProfileOutputPanel(@NotNull MemoryProfileTreeDataModel treeDataModel, @NotNull AnAction editSettingsAction,
                                  @NonNls @NotNull String treePopupId, @NotNull Project project) {
    super();

    myTreeDataModel = treeDataModel;
    myEditSettingsAction = editSettingsAction;
    myTreePopupId = treePopupId;
    myProject = project;

    myTree = new MemoryProfileTree(myTreeDataModel);
    myNoPreviewPanel = new MemoryProfileNoPreviewPanel();
    mySplitter = new OnePixelSplitter(false, .5f);
    mySplitter.setFirstComponent(ScrollPaneFactory.createScrollPane(myTree, 1));
    // Lets the divider move past the children's minimum sizes instead of stopping where a child
    // refuses to shrink.
    mySplitter.setHonorComponentsMinimumSize(false);
    mySplitter.setSecondComponent(myNoPreviewPanel);

    myOccurenceNavigator = new MemoryProfileOccurenceNavigator(myTree);
    myAutoScrollToSourceHandler = new MemoryProfileAutoScrollToSourceHandler();
    myExclusionHandler = new MemoryProfileExclusionHandler(myTree);

    // The export action starts with no content; setExportContent supplies it later.
    myExportAction = new MemoryProfileExportAction(null);

    setLayout(new BorderLayout());
    add(mySplitter, BorderLayout.CENTER);

    // In unit-test mode there are no toolbars and no selection listener, so the preview only
    // reflects the selection at construction time.
    if (!ApplicationManager.getApplication().isUnitTestMode()) {
      addActionToolbars();
      configureTreeListeners();
    }

    // Sets the right side once at startup, which shows the no-preview panel unless a single
    // stack-frame node is already selected.
    updatePreviewPanel();

    // Tying this panel to the project makes dispose run when the project is disposed, releasing
    // the cached previews.
    Disposer.register(project, this);
  }

  private void configureTreeListeners() {
    myTree.getSelectionModel().addTreeSelectionListener(e -> {
      updatePreviewPanel();

      if (myAutoScrollToSourceHandler.isAutoScrollMode()) {
        // The context is taken from this panel so the navigatable comes from uiDataSnapshot,
        // meaning only a single selected node with a navigatable opens anything.
        final DataContext context = DataManager.getInstance().getDataContext(this);
        OpenSourceUtil.openSourcesFrom(context, false);
      }
    });

    EditSourceOnDoubleClickHandler.install(myTree);
    EditSourceOnEnterKeyHandler.install(myTree);

    // The popup menu group is whatever id the caller passed in, so its contents are defined
    // outside this panel.
    PopupHandler.installPopupMenu(myTree, myTreePopupId, ActionPlaces.CODE_INSPECTION);
  }

  /**
   * Chooses the right side of the splitter: a single selected stack-frame node gets its frame's
   * preview, built and cached on first use, while no selection, several selected nodes, or a
   * non-frame node fall back to the shared no-preview panel.
   */
  private void updatePreviewPanel() {
    MemoryProfileTreeNode selectedNode = getSelectedNode();
    if (selectedNode instanceof MemoryProfileStackFrameTreeNode) {
      MemoryProfileFrame frameToPreview = ((MemoryProfileStackFrameTreeNode)selectedNode).getFrame();

      MemoryProfileStackFramePreviewPanel cachedPreview = myPreviewCache.get(frameToPreview);
      if (cachedPreview != null) {
        mySplitter.setSecondComponent(cachedPreview);
      }
      else {
        MemoryProfileStackFramePreviewPanel previewPanel = new MemoryProfileStackFramePreviewPanel(frameToPreview, myProject);
        myPreviewCache.put(frameToPreview, previewPanel);
        mySplitter.setSecondComponent(previewPanel);
      }
    }
    else {
      mySplitter.setSecondComponent(myNoPreviewPanel);
    }
  }

  /**
   * Both toolbars sit in one panel placed on the west edge, to the left of the splitter, with the
   * left group above the right one in their vertical layout.
   */
  private void addActionToolbars() {
    JPanel actionPanel = new JPanel(new BorderLayout());
    actionPanel.add(createLeftActionsToolbar(), BorderLayout.WEST);
    actionPanel.add(createRightActionsToolbar(), BorderLayout.EAST);
    add(actionPanel, BorderLayout.WEST);
  }

  private JComponent createLeftActionsToolbar() {
    final CommonActionsManager actionsManager = CommonActionsManager.getInstance();

    final DefaultActionGroup actionGroup = new DefaultActionGroup();
    final TreeExpander treeExpander = new DefaultTreeExpander(myTree);
    actionGroup.add(actionsManager.createExpandAllAction(treeExpander, myTree));
    actionGroup.add(actionsManager.createCollapseAllAction(treeExpander, myTree));
    actionGroup.add(actionsManager.createPrevOccurenceAction(myOccurenceNavigator));
    actionGroup.add(actionsManager.createNextOccurenceAction(myOccurenceNavigator));
    return createToolbar(actionGroup);
  }

  private JComponent createRightActionsToolbar() {
    final DefaultActionGroup actionGroup = new DefaultActionGroup();
    actionGroup.add(new MemoryProfileGroupByDirectoryAction(myTree, myTreeDataModel));
    actionGroup.add(myAutoScrollToSourceHandler.createToggleAction());
    actionGroup.add(myExportAction);
    actionGroup.add(myEditSettingsAction);
    return createToolbar(actionGroup);
  }

  /**
   * The first four keys are set on every snapshot, so SELECTED_NODE may be null; NAVIGATABLE is
   * added only for a single selection and is computed lazily, only when an action asks for it.
   */
  @Override
  public void uiDataSnapshot(@NotNull DataSink sink) {
    MemoryProfileTreeNode selectedNode = getSelectedNode();
    sink.set(ExclusionHandler.EXCLUSION_HANDLER, myExclusionHandler);
    sink.set(MemoryProfileDataKeys.TREE, myTree);
    sink.set(MemoryProfileDataKeys.TREE_MODEL, myTreeDataModel);
    sink.set(MemoryProfileDataKeys.SELECTED_NODE, selectedNode);
    if (selectedNode == null) {
      return;
    }
    sink.lazy(CommonDataKeys.NAVIGATABLE, () -> selectedNode.getNavigatable());
  }

  @Override
  public void dispose() {
    // Disposes each cached preview but leaves the map filled, so the panel should not be used
    // after this.
    myPreviewCache.values().forEach(Disposer::dispose);
  }

  /**
   * Returns a node only when exactly one row is selected: with two rows selected the count is 2
   * and the result is null even though a selection path exists; the cast assumes every tree node
   * is a MemoryProfileTreeNode.
   */
  private MemoryProfileTreeNode getSelectedNode() {
    int selectionCount = myTree.getSelectionModel().getSelectionCount();
    if (selectionCount != 1) {
      return null;
    }

    TreePath selectionPath = myTree.getSelectionModel().getSelectionPath();
    return selectionPath != null ? (MemoryProfileTreeNode)selectionPath.getLastPathComponent() : null;
  }

  /**
   * Builds a vertical toolbar (the false argument) whose actions get their data context from the
   * tree, and records it so it can be refreshed later.
   */
  private JComponent createToolbar(DefaultActionGroup actionGroup) {
    ActionToolbar toolbar = ActionManager.getInstance()
      .createActionToolbar(ActionPlaces.CODE_INSPECTION, actionGroup, false);
    toolbar.setTargetComponent(myTree);
    myToolbars.add(toolbar);
    return toolbar.getComponent();
  }

  @NotNull
  public MemoryProfileTree getTree() {
    return myTree;
  }

  @NotNull
  public MemoryProfileTreeDataModel getTreeDataModel() {
    return myTreeDataModel;
  }

  /**
   * Hands the text to the export action, then forces every toolbar to re-evaluate so the export
   * button's state reflects the new content without waiting for the next periodic update.
   */
  public void setExportContent(@NotNull String exportContent) {
    myExportAction.setContentToExport(exportContent);
    updateActionsImmediately();
  }

  private void updateActionsImmediately() {
    myToolbars.forEach(ActionToolbar::updateActionsImmediately);
  }
}
