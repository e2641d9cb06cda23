// Stand-in for the IDE host's API: the one application; its first request loads the plug-ins.
package com.intellij.openapi.application;

import com.intellij.ide.plugins.PluginHost;
import com.intellij.openapi.util.Disposer;

public final class ApplicationManager {
  private static Application ourApplication;

  private ApplicationManager() {
  }

  public static synchronized Application getApplication() {
    // The first call creates the application here, whereas the IDE's returns null before the
    // application has started.
    if (ourApplication == null) {
      PluginHost.load();
      ourApplication = new Application();
    }
    return ourApplication;
  }

  /** Ends the application, which stores its settings; the next request starts a fresh one that reads them. */
  public static synchronized void restart() {
    if (ourApplication != null) Disposer.dispose(ourApplication);
    ourApplication = null;
  }
}
