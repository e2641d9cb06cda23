// Stand-in for the IDE host's API: the one application; its first request loads the plug-ins.
package com.intellij.openapi.application;

import com.intellij.ide.plugins.PluginHost;

public final class ApplicationManager {
  private static Application ourApplication;

  private ApplicationManager() {
  }

  public static synchronized Application getApplication() {
    if (ourApplication == null) {
      PluginHost.load();
      ourApplication = new Application();
    }
    return ourApplication;
  }
}
