/*
 * Runs one program under the Valgrind executor from the command line and prints what the run
 * shows. It builds a project rooted at the working directory and a run configuration for the
 * program, lets ProgramRunner.getRunner pick a runner for the executor, and starts it with
 * execute. Once the process handler reports the end, it reads the first content held by the
 * project's RunContentManager on the UI thread. It prints every tab's name, and for each memory
 * profile panel it prints the panel's tree rows through printRows.
 */
package cidr.example;

import com.intellij.cidr.profiling.memory.ui.MemoryProfileOutputPanel;
import com.intellij.cidr.profiling.valgrind.ValgrindExecutor;
import com.intellij.execution.Executor;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.runners.ProgramRunner;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.execution.ui.RunContentManager;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.impl.ProjectImpl;
import com.intellij.ui.content.Content;
import com.jetbrains.cidr.execution.CidrRunConfiguration;

import javax.swing.JLabel;
import javax.swing.JTree;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * {@code valgrind PROGRAM [ARGS]}: runs the program with Valgrind Memcheck through the registered
 * runner, then prints the run's tabs and the Valgrind tree's rows as rendered.
 */
final class Valgrind {
  private Valgrind() {
  }

  static void run(String program, List<String> arguments) throws Exception {
    String directory = System.getProperty("user.dir");
    Project project = new ProjectImpl("example", directory);
    // A relative program is resolved against the working directory: "a.out" run from /tmp becomes
    // /tmp/a.out, and the configuration is named "a.out".
    Path path = Path.of(program).toAbsolutePath();
    CidrRunConfiguration configuration = new CidrRunConfiguration(path.getFileName().toString(), path.toString(), arguments, new File(directory));
    Executor executor = ValgrindExecutor.getExecutorInstance();
    System.out.println(executor.getStartActionText(configuration.getName()));
    ProgramRunner runner = ProgramRunner.getRunner(executor.getId(), configuration);
    // Null when no registered runner accepts this executor and configuration, and then nothing is
    // started.
    if (runner == null) {
      System.out.println("no runner for " + configuration.getName());
      return;
    }
    runner.execute(new ExecutionEnvironment(executor, configuration, project));
    List<RunContentDescriptor> descriptors = RunContentManager.getInstance(project).getAllDescriptors();
    if (descriptors.isEmpty()) {
      System.out.println("not run");
      return;
    }
    // The project was created just above, so the only content it records is this run's.
    RunContentDescriptor descriptor = descriptors.get(0);
    descriptor.getProcessHandler().waitFor();
    // Runs after what the runner queued for the UI thread at the end of the run.
    ApplicationManager.getApplication().invokeAndWait(() -> {
      List<String> tabs = new ArrayList<>();
      for (Content content : descriptor.getRunnerLayoutUi().getContents()) {
        tabs.add(content.getDisplayName());
        // Only memory profile panels get their rows printed; every other tab appears just by name
        // in the Tabs line.
        if (content.getComponent() instanceof MemoryProfileOutputPanel panel) printRows(panel.getTree());
      }
      System.out.println("Tabs: " + String.join(" | ", tabs));
    });
  }

  /** Every row of the tree, all expanded, as its cell renderer shows it, indented by depth. */
  static void printRows(JTree tree) {
    // Expanding a row inserts its children right below it and raises getRowCount, so the same loop
    // reaches them and the whole tree ends up expanded.
    for (int row = 0; row < tree.getRowCount(); row++) tree.expandRow(row);
    for (int row = 0; row < tree.getRowCount(); row++) {
      Object node = tree.getPathForRow(row).getLastPathComponent();
      // The cast needs the tree's renderer to hand back a JLabel; any other component type throws
      // ClassCastException here.
      JLabel label = (JLabel)tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, tree.isExpanded(row),
                                                                                 tree.getModel().isLeaf(node), row, false);
      // Depth 0 is a top-level row: with the root shown, the root's path has one element; with it
      // hidden, a top row's path has two. A grandchild under a hidden root has three elements, so
      // its depth is 1 and it gets four spaces of indent.
      int depth = tree.getPathForRow(row).getPathCount() - (tree.isRootVisible() ? 1 : 2);
      System.out.println("  ".repeat(depth + 1) + label.getText().stripTrailing());
    }
  }
}
