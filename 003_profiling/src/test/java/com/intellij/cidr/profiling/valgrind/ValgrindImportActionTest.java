/*
 * Tests the Valgrind import action from the user's side. importFile fires the registered
 * "Valgrind.Import" action with the file chooser's next pick preset. It then waits until the
 * project's Valgrind coroutine scope has no child jobs, drains the Swing queue, and returns the
 * run content descriptors. rows turns every visible tree row into the text its renderer draws,
 * indented by depth and stripped of hex addresses, so assertions compare what is displayed.
 * ValgrindTreeActionsTest reuses both helpers.
 */
package com.intellij.cidr.profiling.valgrind;

import com.intellij.cidr.profiling.memory.ui.MemoryProfileOutputPanel;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.execution.ui.RunContentManager;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.impl.ProjectImpl;
import com.intellij.util.ui.tree.TreeUtil;
import kotlinx.coroutines.Job;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.JLabel;
import javax.swing.JTree;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ValgrindImportActionTest {
  @TempDir
  Path dir;

  /** The user starts the registered import action and picks the file; returns the tabs shown once the import finished. */
  static List<RunContentDescriptor> importFile(Path xml, Path dir) throws InterruptedException {
    // A new project per call, rooted at the temp directory, so the content manager starts with no
    // descriptors.
    Project project = new ProjectImpl("test", dir.toString());
    FileChooser.setNextPick(xml.toFile());
    AnAction action = ActionManager.getInstance().getAction("Valgrind.Import");
    // The host performs actions on the Swing thread.
    ApplicationManager.getApplication().invokeAndWait(() -> action.actionPerformed(AnActionEvent.createEvent(action, id -> CommonDataKeys.PROJECT.getName().equals(id) ? project : null, "MainMenu")));
    // The import's work runs as children of this scope's job, so the job's children show whether
    // it is still running.
    Job work = project.getService(ValgrindScopeService.class).getScope().getCoroutineContext().get(Job.Key);
    while (work.getChildren().iterator().hasNext()) Thread.sleep(20);
    // An empty task queued after the import's own UI updates returns only once those have run, so
    // the descriptors read next include the new tab.
    ApplicationManager.getApplication().invokeAndWait(() -> { });
    return RunContentManager.getInstance(project).getAllDescriptors();
  }

  /** The rows as the tree's renderer draws them, indented by depth, without addresses. */
  static List<String> rows(JTree tree) {
    List<String> rows = new ArrayList<>();
    ApplicationManager.getApplication().invokeAndWait(() -> {
      // getRowCount counts only visible rows, so callers expand the tree first to see every node.
      for (int row = 0; row < tree.getRowCount(); row++) {
        Object node = tree.getPathForRow(row).getLastPathComponent();
        // The renderer is asked for an unselected, expanded, non-leaf, unfocused row; the cast
        // requires its component to be a JLabel.
        String text = ((JLabel)tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, true, false, row, false)).getText();
        // Path count 2 (hidden root plus a kind node) gives no indent; a frame row with path count
        // 5 gets three two-space steps. The regex drops an address and its space, so "0x4005A3
        // main memcheck.c:8" becomes "main memcheck.c:8".
        rows.add("  ".repeat(tree.getPathForRow(row).getPathCount() - 2) + text.replaceAll("0x[0-9A-Fa-f]+ ", "").trim());
      }
    });
    return rows;
  }

  @Test
  void importShowsEveryErrorGroupedByKind() throws Exception {
    Path xml = ValgrindTestData.runValgrind(ValgrindTestData.buildProgram(dir), dir);
    List<RunContentDescriptor> tabs = importFile(xml, dir);
    assertEquals(1, tabs.size());
    assertEquals("Valgrind", tabs.get(0).getDisplayName());
    JTree tree = ((MemoryProfileOutputPanel)tabs.get(0).getComponent()).getTree();
    // Without expanding, rows would list only the two kind rows.
    ApplicationManager.getApplication().invokeAndWait(() -> TreeUtil.expandAll(tree));
    // Rows nest as kind, file, error message with its count, then the error's frames and auxiliary
    // lines in the order valgrind reported them.
    assertEquals(List.of("InvalidRead 1 warning",
                         "  memcheck.c 1 warning",
                         "    Invalid read of size 4 1 warning",
                         "      main memcheck.c:8",
                         "      Address is 0 bytes inside a block of size 16 free'd",
                         "      free",
                         "      main memcheck.c:7",
                         "      Block was alloc'd at",
                         "      malloc",
                         "      main memcheck.c:5",
                         "Leak_DefinitelyLost 1 warning",
                         "  memcheck.c 1 warning",
                         "    32 bytes in 1 blocks are definitely lost in loss record 1 of 1 1 warning",
                         "      malloc",
                         "      main memcheck.c:9"), rows(tree));
  }

  @Test
  void aPathThatDoesNotExistShowsNoTab() throws Exception {
    // Importing a path that does not exist leaves the content manager with no descriptor.
    assertEquals(List.of(), importFile(dir.resolve("missing.xml"), dir));
  }
}
