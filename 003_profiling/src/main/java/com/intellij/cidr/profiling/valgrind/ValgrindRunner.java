/*
 * Runs a configuration under valgrind and parses its XML output into the Valgrind tab's error
 * tree. doExecute checks the environment and the valgrind path, makes a temporary output
 * directory, prefixes the program's command line with valgrind and its options, and builds the
 * model, panel and console. Each output file gets its own composite consumer from
 * consumerSupplier, which parses into the shared model and keeps the file's text for export.
 * Locally a file watcher asks for consumers as files appear; otherwise readOutputFiles reads the
 * directory inside the finishing step, which is handed to processOutputFromRemote. When the
 * process ends, parsing is completed, the panel update is queued on the UI thread and the
 * directory is deleted.
 */
package com.intellij.cidr.profiling.valgrind;

import com.intellij.cidr.profiling.CidrProfilingBundle;
import com.intellij.cidr.profiling.memory.MemoryProfileCompositeConsumer;
import com.intellij.cidr.profiling.memory.MemoryProfileConsoleViewWrapper;
import com.intellij.cidr.profiling.memory.MemoryProfileEnvironment;
import com.intellij.cidr.profiling.memory.MemoryProfileEnvironmentProvider;
import com.intellij.cidr.profiling.memory.MemoryProfileFileReader;
import com.intellij.cidr.profiling.memory.MemoryProfileFileWatcher;
import com.intellij.cidr.profiling.memory.MemoryProfileStringAccumulator;
import com.intellij.cidr.profiling.memory.MemoryProfileTreeDataModel;
import com.intellij.cidr.profiling.memory.MemoryProfileUtil;
import com.intellij.cidr.profiling.memory.ui.MemoryProfileOutputPanel;
import com.intellij.cidr.profiling.valgrind.actions.EditValgrindSettingsAction;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.process.OSProcessHandler;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.runners.GenericProgramRunner;
import com.intellij.execution.runners.RunContentBuilder;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.cidr.execution.CidrCommandLineState;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Runs a configuration under Valgrind Memcheck: the program starts under valgrind, which writes
 * its XML into a new temporary directory; each file there is parsed into the Valgrind tab's tree
 * while the program runs (on a remote host, after it ends).
 */
public final class ValgrindRunner extends GenericProgramRunner {
  private static final Logger LOG = Logger.getInstance(ValgrindRunner.class);

  @Override
  public @NotNull String getRunnerId() {
    return ValgrindUtil.RUNNER_ID;
  }

  @Override
  public boolean canRun(@NotNull String executorId, @NotNull RunProfile profile) {
    // Any one disabler returning true is enough to veto the run, even when the executor and
    // configuration match.
    return ValgrindExecutor.EXECUTOR_ID.equals(executorId) &&
           profile instanceof RunConfigurationBase configuration &&
           ValgrindExecutionContext.isApplicableFor(configuration) &&
           !ContainerUtil.exists(ValgrindDisabler.EP_NAME.getExtensionList(), it -> it.disableValgrindFor(profile));
  }

  @Override
  protected @Nullable RunContentDescriptor doExecute(@NotNull RunProfileState state, @NotNull ExecutionEnvironment env)
    throws ExecutionException {
    Project project = env.getProject();
    RunConfigurationBase configuration = (RunConfigurationBase)env.getRunProfile();
    MemoryProfileEnvironment environment = MemoryProfileEnvironmentProvider.getEnvironment(project);
    // Returning null starts nothing and shows no run content.
    if (environment == null || !ValgrindExecutionContext.isEnabledFor(configuration, environment, env.getRunnerSettings())) {
      return null;
    }
    String valgrindPath = ValgrindSettings.getInstance().getValgrindPath();
    // The path is checked in the profiling environment, which may be a remote host; if it is
    // missing, an error with an action to edit the settings is shown and nothing runs.
    if (!environment.isPathExist(valgrindPath)) {
      showNotification(CidrProfilingBundle.message("valgrind.runner.not.found", valgrindPath), NotificationType.ERROR,
                       new EditValgrindSettingsAction(), project);
      return null;
    }
    // A sanitizer build only triggers a warning; the run still goes ahead.
    if (ValgrindExecutionContext.compiledWithSanitizerSwitch(configuration)) {
      showNotification(CidrProfilingBundle.message("valgrind.runner.sanitizer"), NotificationType.WARNING, null, project);
    }

    Path outputDirectory;
    try {
      // If the directory cannot be made, the run fails before any process starts.
      outputDirectory = environment.createTempDirectory("valgrind", "");
    }
    catch (IOException e) {
      throw new ExecutionException("Cannot create a directory for the Valgrind output", e);
    }
    // %p is valgrind's process id, so each traced process writes a file of its own.
    String xmlFile = environment.toEnvPath(outputDirectory.resolve("valgrind.%p.xml").toString());
    // The state must be a CidrCommandLineState; its command line supplies both the program to wrap
    // and the working directory.
    CidrCommandLineState commandLineState = (CidrCommandLineState)state;
    GeneralCommandLine programCommandLine = commandLineState.getCommandLine();
    // The result is valgrind, then its own options naming the XML file, then the whole program
    // command, for example [valgrind, --tool=memcheck, --xml=yes, --xml-file=…/valgrind.%p.xml, …,
    // /path/app, arg].
    List<String> command = new ArrayList<>();
    command.add(valgrindPath);
    command.addAll(new ValgrindCommandLineParametersBuilder().build(xmlFile));
    command.addAll(programCommandLine.getCommandLineList());

    // One model for the whole run; every file's parser adds its errors to it.
    MemoryProfileTreeDataModel model = new MemoryProfileTreeDataModel(ValgrindUtil.PROFILER_NAME, project);
    MemoryProfileOutputPanel panel =
      new MemoryProfileOutputPanel(model, new EditValgrindSettingsAction(), ValgrindUtil.TREE_POPUP_ID, project);
    ConsoleView console = new MemoryProfileConsoleViewWrapper(ValgrindUtil.PROFILER_NAME, commandLineState.createConsole(env.getExecutor()),
                                                              panel, project, env.getExecutor().getToolWindowIcon());
    // The tree shows as busy until finish queues setTreeDataReady.
    MemoryProfileUtil.setTreeBusy(panel.getTree(), CidrProfilingBundle.message("valgrind.runner.busy"));

    // Each output file gets a parser of its own into the one model, and its text kept for export.
    List<MemoryProfileCompositeConsumer> consumers = new CopyOnWriteArrayList<>();
    // Copy-on-write lists, so iterating them in finish never meets a modification made while it
    // runs; a consumer and its output are added together, so the lists stay paired by index.
    List<MemoryProfileStringAccumulator> outputs = new CopyOnWriteArrayList<>();
    ValgrindScopeService scopeService = project.getService(ValgrindScopeService.class);
    // Each call builds an accumulator and a parser whose handler feeds the shared model with the
    // project's current scope, joins the two, and records both for finish.
    Supplier<MemoryProfileCompositeConsumer> consumerSupplier = () -> {
      MemoryProfileStringAccumulator output = new MemoryProfileStringAccumulator();
      ValgrindOutputConsumer parser = new ValgrindOutputConsumer(new ValgrindHandler(model, environment), scopeService.getScope(), null);
      MemoryProfileCompositeConsumer consumer = new MemoryProfileCompositeConsumer(parser, output);
      consumers.add(consumer);
      outputs.add(output);
      return consumer;
    };
    // Registered under the project, so closing the project also stops the watcher; finish disposes
    // it earlier.
    Disposable watching = Disposer.newDisposable("Valgrind output watcher");
    Disposer.register(project, watching);
    // On a remote host no watcher is made; the files are read in finish instead.
    MemoryProfileFileWatcher watcher = environment.isRemote() ? null :
      new MemoryProfileFileWatcher(LocalFileSystem.getInstance().findFileByPath(outputDirectory.toString()), consumerSupplier,
                                   ValgrindUtil.PROFILER_NAME, project, watching);

    // Started once the watcher is there, so it sees the files the program's run creates.
    ProcessHandler processHandler =
      new OSProcessHandler(new GeneralCommandLine(command).withWorkDirectory(programCommandLine.getWorkDirectory()));
    console.attachToProcess(processHandler);
    processHandler.addProcessListener(new ProcessListener() {
      @Override
      public void processTerminated(@NotNull ProcessEvent event) {
        // The order matters: every file must have its consumer (the watcher stopped or the files
        // read) before the consumers are disposed, and disposal must finish before their texts are
        // joined.
        Runnable finish = () -> {
          if (watcher != null) {
            watcher.stop();
          }
          else {
            readOutputFiles(outputDirectory, consumerSupplier);
          }
          Disposer.dispose(watching);
          // Disposing a parser waits until it has parsed all it was given.
          consumers.forEach(Disposer::dispose);
          // The export text is each file's text joined in the order its consumer was made.
          String exportContent = String.join("", ContainerUtil.map(outputs, Object::toString));
          // Queued after the errors the parsers hand to the model on the UI thread.
          ApplicationManager.getApplication().invokeLater(() -> {
            panel.setExportContent(exportContent);
            MemoryProfileUtil.setTreeDataReady(panel.getTree());
            // The count is the number of errors in the model when this runnable runs on the UI
            // thread.
            showNotification(CidrProfilingBundle.message("valgrind.runner.errors.found", model.getErrors().size()),
                             NotificationType.INFORMATION, null, project);
          });
          // Deletion happens only after every file has been read and parsed; the queued UI step
          // uses only the joined text and the model, not the files.
          MemoryProfileUtil.deleteDirectorySilently(outputDirectory, LOG);
        };
        // Locally finish runs right here in the termination callback; on a remote host it is
        // passed to processOutputFromRemote.
        if (watcher != null) {
          finish.run();
        }
        else {
          MemoryProfileUtil.processOutputFromRemote(ValgrindUtil.PROFILER_NAME, finish, project);
        }
      }
    });
    return new RunContentBuilder(console, processHandler, env).showRunContent();
  }

  /** Reads each file of the directory to its end, through a consumer of its own. */
  private static void readOutputFiles(@NotNull Path outputDirectory, @NotNull Supplier<MemoryProfileCompositeConsumer> consumerSupplier) {
    // An IOException from any step ends the loop, leaving later files unread, and is only logged.
    try {
      for (Path file : MemoryProfileUtil.getFiles(outputDirectory)) {
        MemoryProfileFileReader reader = new MemoryProfileFileReader(file, consumerSupplier.get(), ValgrindUtil.PROFILER_NAME);
        // The file is already complete when this runs, so the reader is stopped as soon as it is
        // made and then closed.
        reader.stop();
        reader.close();
      }
    }
    catch (IOException e) {
      LOG.warn("Cannot read the Valgrind output: " + e.getMessage());
    }
  }

  private static void showNotification(@NotNull String message, @NotNull NotificationType type, @Nullable AnAction action, @NotNull Project project) {
    // Every message goes out under the Valgrind notification group and profiler name.
    MemoryProfileUtil.showNotification(ValgrindUtil.getNotificationGroup(), ValgrindUtil.PROFILER_NAME, message, type, action, project);
  }
}
