// Stand-in for the IDE host's API: a notification; showing it prints one line.
package com.intellij.notification;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;

public class Notification {
  private final String myGroupId;
  private final String myTitle;
  private final String myContent;
  private final NotificationType myType;
  private final List<AnAction> myActions = new ArrayList<>();

  public Notification(String groupId, String title, String content, NotificationType type) {
    myGroupId = groupId;
    myTitle = title;
    myContent = content;
    myType = type;
  }

  public Notification addAction(AnAction action) {
    myActions.add(action);
    return this;
  }

  /** A printed notification has nothing left to hide. */
  public void expire() {
  }

  public void notify(Project project) {
    StringBuilder line = new StringBuilder("notification [" + myGroupId + "] " + myType + ": " + myTitle + ": " + myContent);
    for (AnAction action : myActions) line.append(" [").append(action.getTemplatePresentation().getText()).append("]");
    System.out.println(line);
  }
}
