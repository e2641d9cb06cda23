// Stand-in for the IDE host's API: a console that shows a process's output.
package com.intellij.execution.ui;

public interface ConsoleView extends ExecutionConsole {
}
