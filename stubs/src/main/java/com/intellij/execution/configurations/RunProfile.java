// Stand-in for the IDE host's API: something that can be run.
package com.intellij.execution.configurations;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.runners.ExecutionEnvironment;

public interface RunProfile {
  String getName();

  RunProfileState getState(Executor executor, ExecutionEnvironment environment) throws ExecutionException;
}
