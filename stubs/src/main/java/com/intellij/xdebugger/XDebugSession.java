// Stand-in for the IDE host's API: a paused debug session, with its tabs (the host's own first) and
// the threads it stopped in.
package com.intellij.xdebugger;

import com.intellij.execution.ui.RunnerLayoutUi;
import com.intellij.execution.ui.layout.impl.RunnerLayoutUiImpl;
import com.intellij.xdebugger.frame.XSuspendContext;
import org.jetbrains.annotations.Nullable;

import javax.swing.JPanel;

public class XDebugSession {
  private final RunnerLayoutUiImpl myUi = new RunnerLayoutUiImpl();
  private final XSuspendContext mySuspendContext;

  public XDebugSession(XSuspendContext suspendContext) {
    mySuspendContext = suspendContext;
    for (String tab : new String[]{"Debugger", "Console"}) {
      myUi.addContent(myUi.createContent(tab, new JPanel(), tab, null, null));
    }
  }

  public @Nullable RunnerLayoutUi getUI() {
    return myUi;
  }

  public @Nullable XSuspendContext getSuspendContext() {
    return mySuspendContext;
  }
}
