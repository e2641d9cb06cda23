// Stand-in for the IDE host's API: a console that wraps another and may add tabs of its own to
// the run's layout; by itself it adds the wrapped console's tab.
package com.intellij.execution.console;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.execution.ui.RunnerLayoutUi;
import com.intellij.openapi.util.Disposer;

import javax.swing.JComponent;

public class ConsoleViewWrapperBase implements ConsoleView {
  private final ConsoleView myDelegate;

  public ConsoleViewWrapperBase(ConsoleView delegate) {
    myDelegate = delegate;
  }

  public ConsoleView getDelegate() {
    return myDelegate;
  }

  public void buildUi(RunnerLayoutUi layoutUi) {
    layoutUi.addContent(layoutUi.createContent("ConsoleContent", myDelegate.getComponent(), "Console", null, myDelegate.getComponent()));
  }

  @Override
  public void attachToProcess(ProcessHandler processHandler) {
    myDelegate.attachToProcess(processHandler);
  }

  @Override
  public JComponent getComponent() {
    return myDelegate.getComponent();
  }

  @Override
  public void dispose() {
    Disposer.dispose(myDelegate);
  }
}
