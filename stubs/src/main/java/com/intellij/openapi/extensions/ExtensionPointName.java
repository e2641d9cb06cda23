// Stand-in for the IDE host's API: the extensions registered for a named extension point.
package com.intellij.openapi.extensions;

import com.intellij.ide.plugins.PluginHost;

import java.util.List;

public final class ExtensionPointName<T> {
  private final String myName;

  public ExtensionPointName(String name) {
    myName = name;
  }

  public static <T> ExtensionPointName<T> create(String name) {
    return new ExtensionPointName<>(name);
  }

  public String getName() {
    return myName;
  }

  public List<T> getExtensionList() {
    return PluginHost.extensions(myName);
  }
}
