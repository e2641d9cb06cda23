// Stand-in for the IDE host's API: lays a run's console out as tabs (a console that wraps another
// builds its own tabs) and makes the run's content of them.
package com.intellij.execution.runners;

import com.intellij.execution.console.ConsoleViewWrapperBase;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.ui.ExecutionConsole;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.execution.ui.layout.impl.RunnerLayoutUiImpl;

public final class RunContentBuilder {
  private final ExecutionConsole myConsole;
  private final ProcessHandler myProcessHandler;
  private final ExecutionEnvironment myEnvironment;

  public RunContentBuilder(ExecutionConsole console, ProcessHandler processHandler, ExecutionEnvironment environment) {
    myConsole = console;
    myProcessHandler = processHandler;
    myEnvironment = environment;
  }

  public RunContentDescriptor showRunContent() {
    RunnerLayoutUiImpl ui = new RunnerLayoutUiImpl();
    if (myConsole instanceof ConsoleViewWrapperBase wrapper) {
      wrapper.buildUi(ui);
    }
    else {
      ui.addContent(ui.createContent("ConsoleContent", myConsole.getComponent(), "Console", null, myConsole.getComponent()));
    }
    RunContentDescriptor descriptor = new RunContentDescriptor(myConsole, myProcessHandler, ui.getComponent(), myEnvironment.getRunProfile().getName());
    descriptor.setRunnerLayoutUi(ui);
    return descriptor;
  }
}
