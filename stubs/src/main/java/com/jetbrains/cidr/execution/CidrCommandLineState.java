// Stand-in for the IDE host's API: the state of a native executable's run: its command line and
// the console that shows its output.
package com.jetbrains.cidr.execution;

import com.intellij.execution.Executor;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.impl.ConsoleViewImpl;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.ui.ConsoleView;

import java.util.ArrayList;
import java.util.List;

public class CidrCommandLineState implements RunProfileState {
  private final CidrRunConfiguration myConfiguration;
  private final ExecutionEnvironment myEnvironment;

  public CidrCommandLineState(CidrRunConfiguration configuration, ExecutionEnvironment environment) {
    myConfiguration = configuration;
    myEnvironment = environment;
  }

  /** The program, then its arguments, run in the configuration's directory. */
  public GeneralCommandLine getCommandLine() {
    List<String> command = new ArrayList<>();
    command.add(myConfiguration.getProgram());
    command.addAll(myConfiguration.getArguments());
    return new GeneralCommandLine(command).withWorkDirectory(myConfiguration.getWorkingDirectory());
  }

  public ConsoleView createConsole(Executor executor) {
    return new ConsoleViewImpl(myEnvironment.getProject(), true);
  }
}
