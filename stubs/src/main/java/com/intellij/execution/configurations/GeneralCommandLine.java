// Stand-in for the IDE host's API: a command line (the program, then its arguments) and the
// directory it runs in.
package com.intellij.execution.configurations;

import com.intellij.execution.ExecutionException;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class GeneralCommandLine {
  private final List<String> myCommand;
  private File myWorkDirectory;

  public GeneralCommandLine(List<String> command) {
    myCommand = List.copyOf(command);
  }

  public List<String> getCommandLineList() {
    return myCommand;
  }

  public File getWorkDirectory() {
    return myWorkDirectory;
  }

  public GeneralCommandLine withWorkDirectory(File workDirectory) {
    myWorkDirectory = workDirectory;
    return this;
  }

  public Process createProcess() throws ExecutionException {
    try {
      return new ProcessBuilder(myCommand).directory(myWorkDirectory).start();
    }
    catch (IOException e) {
      throw new ExecutionException("Cannot start " + myCommand.get(0) + ": " + e.getMessage(), e);
    }
  }
}
