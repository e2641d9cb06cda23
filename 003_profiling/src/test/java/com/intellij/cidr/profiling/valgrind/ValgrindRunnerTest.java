/*
 * Runs a compiled program through the runner registered for the Valgrind executor and checks what
 * its tab holds. run builds a native run configuration, looks up the runner for the executor id,
 * executes it, and returns the first content descriptor or null. valgrindTab takes the panel from
 * the run's layout, errors dumps each error of the panel's data model on the Swing thread, and
 * assertMemcheckErrors checks the two errors the test program causes. The tests cover a local run,
 * a missing valgrind executable and a run on a remote host.
 */
package com.intellij.cidr.profiling.valgrind;

import com.intellij.cidr.profiling.memory.MemoryProfileUtil;
import com.intellij.cidr.profiling.memory.error.MemoryProfileError;
import com.intellij.cidr.profiling.memory.ui.MemoryProfileOutputPanel;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.runners.ProgramRunner;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.execution.ui.RunContentManager;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.impl.ProjectImpl;
import com.jetbrains.cidr.execution.CidrRunConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.AbstractButton;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ValgrindRunnerTest {
  @TempDir
  Path dir;

  /** Runs the program through the runner registered for the Valgrind executor; the run's content, or null. */
  private RunContentDescriptor run(Path program) throws Exception {
    // A fresh project per run, so getAllDescriptors holds only this run's content.
    Project project = new ProjectImpl("test", dir.toString());
    // Configuration named "memcheck" for the program, with no arguments and the temp directory as
    // working directory.
    CidrRunConfiguration configuration = new CidrRunConfiguration("memcheck", program.toString(), List.of(), dir.toFile());
    ProgramRunner runner = ProgramRunner.getRunner(ValgrindExecutor.EXECUTOR_ID, configuration);
    runner.execute(new ExecutionEnvironment(ValgrindExecutor.getExecutorInstance(), configuration, project));
    List<RunContentDescriptor> descriptors = RunContentManager.getInstance(project).getAllDescriptors();
    // Null when the runner showed nothing, which the missing-valgrind test expects.
    return descriptors.isEmpty() ? null : descriptors.get(0);
  }

  private static MemoryProfileOutputPanel valgrindTab(RunContentDescriptor descriptor) {
    // The Valgrind panel is the second content of the run's layout; the cast fails if another
    // component sits there.
    return (MemoryProfileOutputPanel)descriptor.getRunnerLayoutUi().getContents()[1].getComponent();
  }

  /** Each error of the tab's tree: its kind, then its dump with frames as (file:line). */
  private static List<String> errors(MemoryProfileOutputPanel panel) {
    List<String> errors = new ArrayList<>();
    ApplicationManager.getApplication().invokeAndWait(() -> {
      // Each error becomes one line, with indent 0 and "|" between dump lines, e.g. "InvalidRead:
      // Invalid read of size 4|at … main (memcheck.c:8)|…".
      for (MemoryProfileError error : panel.getTreeDataModel().getErrors()) errors.add(error.getKind() + ": " + MemoryProfileUtil.dump(error, 0, "|"));
    });
    return errors;
  }

  private static void assertMemcheckErrors(List<String> errors) {
    // Exactly the invalid read and the leak; the list is printed on failure.
    assertEquals(2, errors.size(), errors.toString());
    assertTrue(errors.get(0).startsWith("InvalidRead: Invalid read of size 4|at ") && errors.get(0).contains("main (memcheck.c:8)|"), errors.get(0));
    assertTrue(errors.get(0).contains("main (memcheck.c:7)|"), "freed at line 7: " + errors.get(0));
    assertTrue(errors.get(1).startsWith("Leak_DefinitelyLost: 32 bytes") && errors.get(1).contains("main (memcheck.c:9)|"), errors.get(1));
  }

  @Test
  void runShowsTheProgramsErrorsInTheTreeAndExportsItsXml() throws Exception {
    RunContentDescriptor descriptor = run(ValgrindTestData.buildProgram(dir));
    // The local run's errors are expected in the tree once the process has ended, with no polling.
    descriptor.getProcessHandler().waitFor();
    MemoryProfileOutputPanel panel = valgrindTab(descriptor);
    assertMemcheckErrors(errors(panel));
    // The run's output files were read and closed: no descriptor of this process is left on one.
    List<String> open = new ArrayList<>();
    // On Linux, /proc/self/fd holds one symbolic link per descriptor this JVM has open.
    try (var fds = Files.list(Path.of("/proc/self/fd"))) {
      for (Path fd : fds.toList()) {
        try {
          open.add(Files.readSymbolicLink(fd).toString());
        }
        catch (NoSuchFileException e) {
          // closed by another thread since the listing
        }
      }
    }
    // Valgrind's output files are named valgrind.<digits>.xml; a link to one means it was left
    // open.
    assertFalse(open.stream().anyMatch(target -> target.matches(".*/valgrind\\.\\d+\\.xml.*")), open.toString());
    // Export is enabled once the tree holds errors.
    assertTrue(ValgrindErrorTreeTest.find(panel, AbstractButton.class, "Export").isEnabled());
    // The export's file chooser will return this path.
    FileChooser.setNextPick(dir.resolve("exported.xml").toFile());
    ValgrindErrorTreeTest.click(panel, "Export");
    String exported = Files.readString(dir.resolve("exported.xml"));
    // The exported file is XML with one kind element per error.
    assertTrue(exported.contains("<kind>InvalidRead</kind>") && exported.contains("<kind>Leak_DefinitelyLost</kind>"), exported);
  }

  @Test
  void missingValgrindIsNotifiedAndNothingRuns() throws Exception {
    ValgrindSettings settings = ValgrindSettings.getInstance();
    // Saved so the finally block can restore the shared settings for other tests.
    String valgrindPath = settings.getValgrindPath();
    // A path in the empty temp directory, so no executable exists there.
    settings.setValgrindPath(dir.resolve("valgrind").toString());
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // The notification is printed to standard output, so stdout is captured; autoflush makes each
    // print reach the buffer.
    System.setOut(new PrintStream(printed, true));
    try {
      // The program is never built, since nothing should start when valgrind is missing.
      assertNull(run(dir.resolve("memcheck")));
    }
    finally {
      System.setOut(out);
      settings.setValgrindPath(valgrindPath);
    }
    // The message names the configured path and offers the Edit Settings action.
    assertTrue(printed.toString().contains("notification [Valgrind] ERROR: Valgrind: Valgrind executable not found: " + dir.resolve("valgrind") + " [Edit Settings]"),
               printed.toString());
  }

  @Test
  void onARemoteHostTheOutputIsReadAfterTheRun() throws Exception {
    // Switched on only for this test and reset in finally, so the other tests run locally.
    TestHost.remote = true;
    try {
      RunContentDescriptor descriptor = run(ValgrindTestData.buildProgram(dir));
      descriptor.getProcessHandler().waitFor();
      List<String> errors = errors(valgrindTab(descriptor));
      // On a remote host the output is read after the process ends. Errors are polled up to 100
      // times, 100 ms apart (about 10 s), until both have arrived.
      for (int i = 0; i < 100 && errors.size() < 2; i++) {
        Thread.sleep(100);
        errors = errors(valgrindTab(descriptor));
      }
      assertMemcheckErrors(errors);
    }
    finally {
      TestHost.remote = false;
    }
  }
}
