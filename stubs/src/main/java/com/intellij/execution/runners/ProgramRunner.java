// Stand-in for the IDE host's API: starts run profiles for an executor; runners are registered
// with <programRunner implementation=.../> under com.intellij.
package com.intellij.execution.runners;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.openapi.extensions.ExtensionPointName;

public interface ProgramRunner {
  ExtensionPointName<ProgramRunner> PROGRAM_RUNNER_EP = ExtensionPointName.create("com.intellij.programRunner");

  String getRunnerId();

  boolean canRun(String executorId, RunProfile profile);

  void execute(ExecutionEnvironment environment) throws ExecutionException;

  /** The first registered runner that can run the profile for the executor, or null. */
  static ProgramRunner getRunner(String executorId, RunProfile profile) {
    for (ProgramRunner runner : PROGRAM_RUNNER_EP.getExtensionList()) {
      if (runner.canRun(executorId, profile)) return runner;
    }
    return null;
  }
}
