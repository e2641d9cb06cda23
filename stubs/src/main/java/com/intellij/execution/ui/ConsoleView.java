// Stand-in for the IDE host's API: a console that shows a process's output.
package com.intellij.execution.ui;

import com.intellij.execution.process.ProcessHandler;

public interface ConsoleView extends ExecutionConsole {
  void attachToProcess(ProcessHandler processHandler);
}
