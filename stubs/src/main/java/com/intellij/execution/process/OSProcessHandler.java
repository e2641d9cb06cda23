// Stand-in for the IDE host's API: a process of this machine, started at once; after startNotify()
// its standard output and error are read on pooled threads, and its end is told once both are read.
package com.intellij.execution.process;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Future;

public class OSProcessHandler extends ProcessHandler {
  private final Process myProcess;

  public OSProcessHandler(GeneralCommandLine commandLine) throws ExecutionException {
    myProcess = commandLine.createProcess();
  }

  @Override
  public void startNotify() {
    Application application = ApplicationManager.getApplication();
    Future<?> output = application.executeOnPooledThread(() -> read(myProcess.getInputStream()));
    Future<?> errors = application.executeOnPooledThread(() -> read(myProcess.getErrorStream()));
    application.executeOnPooledThread(() -> {
      int exitCode = myProcess.waitFor();
      output.get();
      errors.get();
      notifyProcessTerminated(exitCode);
      return null;
    });
  }

  private void read(InputStream stream) {
    try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
      char[] buffer = new char[8192];
      for (int count; (count = reader.read(buffer)) >= 0; ) {
        if (count > 0) notifyTextAvailable(new String(buffer, 0, count));
      }
    }
    catch (java.io.IOException ignored) {
      // the stream closed with the process
    }
  }
}
