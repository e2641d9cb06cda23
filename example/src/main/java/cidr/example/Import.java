package cidr.example;

import com.intellij.cidr.profiling.memory.ui.MemoryProfileOutputPanel;
import com.intellij.cidr.profiling.valgrind.ValgrindScopeService;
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

import javax.swing.JLabel;
import javax.swing.JTree;
import java.io.File;
import java.nio.file.Path;

/**
 * {@code import FILE.xml}: the user starts the Valgrind import action and picks the file; once the
 * import has finished, prints the tabs shown and their trees' rows as rendered.
 */
final class Import {
  private Import() {
  }

  static void run(Path xml) throws Exception {
    Project project = new ProjectImpl("example", System.getProperty("user.dir"));
    FileChooser.setNextPick(xml.toFile());
    AnAction action = ActionManager.getInstance().getAction("Valgrind.Import");
    // The host performs actions on the Swing thread.
    ApplicationManager.getApplication().invokeAndWait(() -> action.actionPerformed(AnActionEvent.createEvent(action, id -> CommonDataKeys.PROJECT.getName().equals(id) ? project : null, "MainMenu")));
    Job work = project.getService(ValgrindScopeService.class).getScope().getCoroutineContext().get(Job.Key);
    while (work.getChildren().iterator().hasNext()) Thread.sleep(50);
    ApplicationManager.getApplication().invokeAndWait(() -> {
      var descriptors = RunContentManager.getInstance(project).getAllDescriptors();
      if (descriptors.isEmpty()) System.out.println("no tab");
      for (RunContentDescriptor descriptor : descriptors) {
        System.out.println("Tab: " + descriptor.getDisplayName());
        JTree tree = ((MemoryProfileOutputPanel)descriptor.getComponent()).getTree();
        TreeUtil.expandAll(tree);
        for (int row = 0; row < tree.getRowCount(); row++) {
          Object node = tree.getPathForRow(row).getLastPathComponent();
          JLabel label = (JLabel)tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, true, false, row, false);
          System.out.println("  ".repeat(tree.getPathForRow(row).getPathCount() - 1) + label.getText());
        }
      }
    });
  }
}
