// Stand-in for the IDE host's API: one start of a run profile: the executor, the profile and the
// project.
package com.intellij.execution.runners;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.openapi.project.Project;

public final class ExecutionEnvironment {
  private final Executor myExecutor;
  private final RunProfile myRunProfile;
  private final Project myProject;

  public ExecutionEnvironment(Executor executor, RunProfile runProfile, Project project) {
    myExecutor = executor;
    myRunProfile = runProfile;
    myProject = project;
  }

  public Executor getExecutor() {
    return myExecutor;
  }

  public RunProfile getRunProfile() {
    return myRunProfile;
  }

  public Project getProject() {
    return myProject;
  }

  /** The stand-in keeps no per-runner settings of configurations. */
  public RunnerSettings getRunnerSettings() {
    return null;
  }

  public RunProfileState getState() throws ExecutionException {
    return myRunProfile.getState(myExecutor, this);
  }
}
