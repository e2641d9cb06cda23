// Stand-in for the IDE host's API: hears a process's output and its end.
package com.intellij.execution.process;

public interface ProcessListener {
  default void onTextAvailable(ProcessEvent event) {
  }

  default void processTerminated(ProcessEvent event) {
  }
}
