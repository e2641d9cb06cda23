// Stand-in for the IDE host's API: a native debug process, started as the host starts one. The
// session stops at once in the debugger's threads.
package com.jetbrains.cidr.execution.debugger;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.frame.XSuspendContext;
import com.jetbrains.cidr.execution.debugger.backend.DebuggerDriver;

import java.util.List;

public class CidrDebugProcess {
  private final Disposable myUiDisposable = Disposer.newDisposable("debug process UI");
  private XDebugSession mySession;

  /** Each registered configurator's configure, then the session, then configureAfterSessionCreated. */
  public static CidrDebugProcess start(DebuggerDriver driver) {
    List<CidrDebugProcessConfigurator> configurators = CidrDebugProcessConfigurator.EP_NAME.getExtensionList();
    CidrDebugProcess process = new CidrDebugProcess();
    for (CidrDebugProcessConfigurator configurator : configurators) configurator.configure(process);
    process.mySession = new XDebugSession(new XSuspendContext(
      driver.getThreads().stream().map(thread -> new CidrExecutionStack(driver, thread)).toList()));
    for (CidrDebugProcessConfigurator configurator : configurators) configurator.configureAfterSessionCreated(process);
    return process;
  }

  public XDebugSession getSession() {
    return mySession;
  }

  public Disposable getUiDisposable() {
    return myUiDisposable;
  }
}
