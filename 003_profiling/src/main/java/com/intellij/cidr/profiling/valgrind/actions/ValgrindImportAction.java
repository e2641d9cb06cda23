/*
 * Imports a saved Valgrind output file into the memory-profile tree by replaying it through the
 * same handler and consumer pair that parses profiler output. The class gives the inherited import
 * action its profiler name, popup id, executor and settings action, and that action supplies the
 * environment, data model and coroutine scope to tryParse. tryParse feeds each line of the file to
 * a ValgrindOutputConsumer, which passes what it parses to a ValgrindHandler that fills the data
 * model. It returns true only when the whole file was read without an IOException.
 */
package com.intellij.cidr.profiling.valgrind.actions;

import com.intellij.cidr.profiling.memory.MemoryProfileEnvironment;
import com.intellij.cidr.profiling.memory.MemoryProfileTreeDataModel;
import com.intellij.cidr.profiling.memory.actions.MemoryProfileImportAction;
import com.intellij.cidr.profiling.valgrind.ValgrindExecutor;
import com.intellij.cidr.profiling.valgrind.ValgrindHandler;
import com.intellij.cidr.profiling.valgrind.ValgrindOutputConsumer;
import com.intellij.cidr.profiling.valgrind.ValgrindUtil;
import com.intellij.execution.Executor;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.NlsSafe;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

public class ValgrindImportAction extends MemoryProfileImportAction {
  private static final Logger LOG = Logger.getInstance(ValgrindImportAction.class);

  @Override
  protected @NlsSafe @NotNull String getProfilerName() {
    return ValgrindUtil.PROFILER_NAME;
  }

  @Override
  protected @NotNull AnAction getEditSettingsAction() {
    return new EditValgrindSettingsAction();
  }

  @Override
  protected @NotNull String getTreePopupId() {
    return ValgrindUtil.TREE_POPUP_ID;
  }

  @Override
  protected @NotNull Executor getExecutor() {
    return ValgrindExecutor.getExecutorInstance();
  }

  @Override
  protected boolean tryParse(@NotNull AnActionEvent e,
                             @NotNull MemoryProfileEnvironment environment,
                             @NotNull String filePath,
                             @NotNull CoroutineScope scope,
                             @NotNull MemoryProfileTreeDataModel dataModel) {

    // The handler writes into the caller's data model, so results appear in the same tree the
    // import action shows.
    ValgrindHandler handler = new ValgrindHandler(dataModel, environment);
    ValgrindOutputConsumer consumer = new ValgrindOutputConsumer(handler, scope, null);
    BufferedReader bufferedReader = null;

    try {
      bufferedReader = new BufferedReader(new FileReader(filePath));
      for (String line = bufferedReader.readLine();
           line != null;
           line = bufferedReader.readLine()) {
        // Checked before every line so a cancelled import stops partway through the file; the
        // cancellation exception is not an IOException, so it propagates after the finally block
        // has run.
        ProgressManager.checkCanceled();
        // The line goes on with its line end, as a run's reader hands it on, so multi-line text
        // such as a suppression keeps its lines.
        consumer.consume(line + "\n");
      }

      return true;
    }
    catch (IOException exc) {
      LOG.warn(getLogMessage("exception: " + exc.toString()));
    }
    finally {
      // The consumer is disposed on success, on a read error and on cancellation, and before the
      // reader is closed.
      Disposer.dispose(consumer);

      if (bufferedReader != null) {
        ValgrindUtil.tryClose(bufferedReader);
      }
    }
    // Reached only when reading failed with an IOException, after the failure was logged.
    return false;
  }
}
