// Stand-in for the IDE host: a console showing a process's output in a text area; it also prints
// the output, and the exit code at the end, to standard output.
package com.intellij.execution.impl;

import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.openapi.project.Project;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class ConsoleViewImpl implements ConsoleView {
  private final JTextArea myText = new JTextArea();
  private final JScrollPane myComponent = new JScrollPane(myText);

  public ConsoleViewImpl(Project project, boolean viewer) {
    myText.setEditable(!viewer);
  }

  @Override
  public void attachToProcess(ProcessHandler processHandler) {
    processHandler.addProcessListener(new ProcessListener() {
      @Override
      public void onTextAvailable(ProcessEvent event) {
        print(event.getText());
      }

      @Override
      public void processTerminated(ProcessEvent event) {
        print("\nProcess finished with exit code " + event.getExitCode() + "\n");
      }
    });
  }

  private synchronized void print(String text) {
    System.out.print(text);
    System.out.flush();
    SwingUtilities.invokeLater(() -> myText.append(text));
  }

  @Override
  public JComponent getComponent() {
    return myComponent;
  }

  @Override
  public void dispose() {
  }
}
