/*
 * The debug command starts a CidrDebugProcess stopped in the threads read from the given file. On
 * the UI thread it finds the Parallel Stacks tab and selects it. It prints every tab with its
 * state, then each ParallelThreadsView group's threads and rows. When a display is present, the
 * session's UI is also shown in a window.
 */
package cidr.example;

import com.intellij.execution.ui.RunnerLayoutUi;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.content.Content;
import com.intellij.xdebugger.impl.parallelStacks.threads.view.ParallelThreadsView;
import com.jetbrains.cidr.execution.debugger.CidrDebugProcess;
import com.jetbrains.cidr.execution.debugger.backend.DebuggerDriver;

import javax.swing.JFrame;
import java.awt.GraphicsEnvironment;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * {@code debug THREADS_FILE}: starts a native debug session stopped in the file's threads, selects
 * the Parallel Stacks tab and prints the session's tabs and the view's rows.
 */
final class Debug {
  private Debug() {
  }

  static void run(Path threadsFile) throws Exception {
    CidrDebugProcess process = CidrDebugProcess.start(DebuggerDriver.read(threadsFile));
    // Runs after the configurators' work deferred to the UI thread.
    ApplicationManager.getApplication().invokeAndWait(() -> {
      RunnerLayoutUi ui = process.getSession().getUI();
      List<String> tabs = new ArrayList<>();
      Content parallelStacks = null;
      // If several tabs carry the name, the last one found is used.
      for (Content content : ui.getContents()) {
        if (content.getDisplayName().equals("Parallel Stacks")) parallelStacks = content;
      }
      if (parallelStacks == null) {
        System.out.println("no Parallel Stacks tab");
        return;
      }
      // Selected before the tabs are listed, so its entry shows "selected".
      ui.selectAndFocus(parallelStacks, true, true);
      for (Content content : ui.getContents()) {
        List<String> state = new ArrayList<>();
        if (content.isSelected()) state.add("selected");
        if (!content.isCloseable()) state.add("not closeable");
        // E.g. "Parallel Stacks [selected, not closeable]"; a tab with neither state gets its name
        // alone.
        tabs.add(content.getDisplayName() + (state.isEmpty() ? "" : " [" + String.join(", ", state) + "]"));
      }
      System.out.println("Tabs: " + String.join(" | ", tabs));
      for (ParallelThreadsView.Group group : ((ParallelThreadsView)parallelStacks.getComponent()).getGroups()) {
        System.out.println("Threads " + group.threads());
        for (ParallelThreadsView.Row row : group.rows()) {
          // The full row is appended only when the view supplies one.
          System.out.println("  " + row.text() + (row.fullRow() == null ? "" : "    (full row: " + row.fullRow() + ")"));
        }
      }
      // Creating a JFrame without a display throws, so the window is skipped when headless.
      if (!GraphicsEnvironment.isHeadless()) {
        JFrame frame = new JFrame("Debug");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.add(ui.getComponent());
        frame.pack();
        frame.setVisible(true);
      }
    });
  }
}
