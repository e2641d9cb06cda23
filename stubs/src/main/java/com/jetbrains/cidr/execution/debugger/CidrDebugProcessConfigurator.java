// Stand-in for the IDE host's API: a plug-in's hook into each native debug process it starts.
package com.jetbrains.cidr.execution.debugger;

import com.intellij.openapi.extensions.ExtensionPointName;

public interface CidrDebugProcessConfigurator {
  ExtensionPointName<CidrDebugProcessConfigurator> EP_NAME = ExtensionPointName.create("cidr.debugger.debugProcessConfigurator");

  /** Before the session exists. */
  void configure(CidrDebugProcess process);

  /** Once the session and its tabs exist. */
  void configureAfterSessionCreated(CidrDebugProcess process);
}
