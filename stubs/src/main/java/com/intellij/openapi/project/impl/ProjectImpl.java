// Stand-in for the IDE host: a project opened on a base directory, with its own services.
package com.intellij.openapi.project.impl;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.ServiceContainer;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;

public class ProjectImpl implements Project {
  private final String myName;
  private final String myBasePath;
  private final ServiceContainer myServices = new ServiceContainer("projectService", this, this);

  public ProjectImpl(String name, String basePath) {
    myName = name;
    myBasePath = basePath;
    Disposer.register(ApplicationManager.getApplication(), this);
  }

  @Override
  public String getName() {
    return myName;
  }

  @Override
  public String getBasePath() {
    return myBasePath;
  }

  @Override
  public <T> T getService(Class<T> serviceClass) {
    return myServices.getService(serviceClass);
  }

  @Override
  public boolean isDisposed() {
    return Disposer.isDisposed(this);
  }

  /**
   * This does nothing in this stub, unlike the IDE's project, which releases its own components
   * when it is disposed.
   */
  @Override
  public void dispose() {
  }
}
