// Stand-in for the IDE host's API: one update or invocation of an action, with its data context.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

public class AnActionEvent {
  private final DataContext myDataContext;
  private final Presentation myPresentation;
  private final String myPlace;

  public AnActionEvent(DataContext dataContext, Presentation presentation, String place) {
    myDataContext = dataContext;
    myPresentation = presentation;
    myPlace = place;
  }

  /** An event for the action at a place, with a fresh copy of its template presentation. */
  public static AnActionEvent createEvent(AnAction action, DataContext dataContext, String place) {
    return new AnActionEvent(dataContext, action.getTemplatePresentation().copy(), place);
  }

  public DataContext getDataContext() {
    return myDataContext;
  }

  public Presentation getPresentation() {
    return myPresentation;
  }

  public Project getProject() {
    return getData(CommonDataKeys.PROJECT);
  }

  public <T> T getData(DataKey<T> key) {
    return key.getData(myDataContext);
  }
}
