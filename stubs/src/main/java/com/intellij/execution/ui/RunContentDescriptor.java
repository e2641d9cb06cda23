// Stand-in for the IDE host's API: what a run shows: its console, process, component and name.
package com.intellij.execution.ui;

import com.intellij.execution.process.ProcessHandler;

import javax.swing.JComponent;

public class RunContentDescriptor {
  private final ExecutionConsole myExecutionConsole;
  private final ProcessHandler myProcessHandler;
  private final JComponent myComponent;
  private final String myDisplayName;

  public RunContentDescriptor(ExecutionConsole executionConsole, ProcessHandler processHandler, JComponent component, String displayName) {
    myExecutionConsole = executionConsole;
    myProcessHandler = processHandler;
    myComponent = component;
    myDisplayName = displayName;
  }

  public JComponent getComponent() {
    return myComponent;
  }

  public String getDisplayName() {
    return myDisplayName;
  }
}
