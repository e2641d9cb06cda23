// Stand-in for the IDE host's API: what a run shows: its console, process, component and name, and
// the tabs (layout) the component shows, if any.
package com.intellij.execution.ui;

import com.intellij.execution.process.ProcessHandler;

import javax.swing.JComponent;

public class RunContentDescriptor {
  private final ExecutionConsole myExecutionConsole;
  private final ProcessHandler myProcessHandler;
  private final JComponent myComponent;
  private final String myDisplayName;
  private RunnerLayoutUi myRunnerLayoutUi;

  public RunContentDescriptor(ExecutionConsole executionConsole, ProcessHandler processHandler, JComponent component, String displayName) {
    myExecutionConsole = executionConsole;
    myProcessHandler = processHandler;
    myComponent = component;
    myDisplayName = displayName;
  }

  public JComponent getComponent() {
    return myComponent;
  }

  public ProcessHandler getProcessHandler() {
    return myProcessHandler;
  }

  public RunnerLayoutUi getRunnerLayoutUi() {
    return myRunnerLayoutUi;
  }

  public void setRunnerLayoutUi(RunnerLayoutUi runnerLayoutUi) {
    myRunnerLayoutUi = runnerLayoutUi;
  }

  public String getDisplayName() {
    return myDisplayName;
  }
}
