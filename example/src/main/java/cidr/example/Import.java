/*
 * The import command drives the registered Valgrind import action as a user would, picking the
 * given file. It works the way ValgrindImportActionTest.importFile does: it polls the project's
 * Valgrind scope until no child job is left. Then, on the Swing thread, it prints each tab's name
 * and its tree's rows through Valgrind.printRows, or "no tab".
 */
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
import kotlinx.coroutines.Job;

import java.nio.file.Path;

/**
 * {@code import FILE.xml}: the user starts the Valgrind import action and picks the file; once the
 * import has finished, prints the tabs shown and their trees' rows as rendered.
 */
final class Import {
  private Import() {
  }

  static void run(Path xml) throws Exception {
    // The project is rooted at the process's working directory.
    Project project = new ProjectImpl("example", System.getProperty("user.dir"));
    FileChooser.setNextPick(xml.toFile());
    AnAction action = ActionManager.getInstance().getAction("Valgrind.Import");
    // The host performs actions on the Swing thread.
    ApplicationManager.getApplication().invokeAndWait(() -> action.actionPerformed(AnActionEvent.createEvent(action, id -> CommonDataKeys.PROJECT.getName().equals(id) ? project : null, "MainMenu")));
    Job work = project.getService(ValgrindScopeService.class).getScope().getCoroutineContext().get(Job.Key);
    while (work.getChildren().iterator().hasNext()) Thread.sleep(50);
    // Running on the Swing thread, queued after the import's UI updates, so the new tab is already
    // registered.
    ApplicationManager.getApplication().invokeAndWait(() -> {
      var descriptors = RunContentManager.getInstance(project).getAllDescriptors();
      // No descriptor means the import showed nothing, e.g. for a file that does not exist.
      if (descriptors.isEmpty()) System.out.println("no tab");
      for (RunContentDescriptor descriptor : descriptors) {
        System.out.println("Tab: " + descriptor.getDisplayName());
        Valgrind.printRows(((MemoryProfileOutputPanel)descriptor.getComponent()).getTree());
      }
    });
  }
}
