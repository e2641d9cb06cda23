// Stand-in for the IDE host's API: the console part of a run's content.
package com.intellij.execution.ui;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;

public interface ExecutionConsole extends Disposable {
  JComponent getComponent();
}
