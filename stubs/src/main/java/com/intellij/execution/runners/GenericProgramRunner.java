// Stand-in for the IDE host's API: a runner that makes the run's content from the profile's state;
// the content is shown, then the process's listeners start hearing it.
package com.intellij.execution.runners;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.execution.ui.RunContentManager;

public abstract class GenericProgramRunner implements ProgramRunner {
  @Override
  public void execute(ExecutionEnvironment environment) throws ExecutionException {
    RunContentDescriptor descriptor = doExecute(environment.getState(), environment);
    if (descriptor == null) return;
    RunContentManager.getInstance(environment.getProject()).showRunContent(environment.getExecutor(), descriptor);
    descriptor.getProcessHandler().startNotify();
  }

  /** The run's content, or null if nothing is run. */
  protected abstract RunContentDescriptor doExecute(RunProfileState state, ExecutionEnvironment environment) throws ExecutionException;
}
