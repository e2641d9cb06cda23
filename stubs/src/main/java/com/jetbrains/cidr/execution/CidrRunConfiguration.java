// Stand-in for the IDE host's API: the run configuration of a native executable: the program, its
// arguments and the directory it runs in.
package com.jetbrains.cidr.execution;

import com.intellij.execution.Executor;
import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.execution.runners.ExecutionEnvironment;

import java.io.File;
import java.util.List;

public class CidrRunConfiguration extends RunConfigurationBase {
  private final String myName;
  private final String myProgram;
  private final List<String> myArguments;
  private final File myWorkingDirectory;

  public CidrRunConfiguration(String name, String program, List<String> arguments, File workingDirectory) {
    myName = name;
    myProgram = program;
    myArguments = List.copyOf(arguments);
    myWorkingDirectory = workingDirectory;
  }

  @Override
  public String getName() {
    return myName;
  }

  public String getProgram() {
    return myProgram;
  }

  @Override
  public CidrCommandLineState getState(Executor executor, ExecutionEnvironment environment) {
    return new CidrCommandLineState(this, environment);
  }

  List<String> getArguments() {
    return myArguments;
  }

  File getWorkingDirectory() {
    return myWorkingDirectory;
  }
}
