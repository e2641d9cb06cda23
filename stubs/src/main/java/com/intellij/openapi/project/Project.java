// Stand-in for the IDE host's API: an open project.
package com.intellij.openapi.project;

import com.intellij.openapi.Disposable;

public interface Project extends Disposable {
  String getName();

  String getBasePath();

  <T> T getService(Class<T> serviceClass);

  boolean isDisposed();
}
