// Stand-in for the IDE host's API: a notification group a descriptor registers (<notificationGroup id=...>).
package com.intellij.notification;

public final class NotificationGroup {
  private final String myDisplayId;

  NotificationGroup(String displayId) {
    myDisplayId = displayId;
  }

  public String getDisplayId() {
    return myDisplayId;
  }

  public Notification createNotification(String title, String content, NotificationType type) {
    return new Notification(myDisplayId, title, content, type);
  }
}
