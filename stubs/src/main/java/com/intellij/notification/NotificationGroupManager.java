// Stand-in for the IDE host's API: the notification groups registered by the plug-in descriptors.
package com.intellij.notification;

import com.intellij.ide.plugins.PluginHost;
import org.w3c.dom.Element;

public final class NotificationGroupManager {
  private static final NotificationGroupManager ourInstance = new NotificationGroupManager();

  public static NotificationGroupManager getInstance() {
    return ourInstance;
  }

  /** The registered group with this id, or null. */
  public NotificationGroup getNotificationGroup(String groupId) {
    for (Element element : PluginHost.extensionElements("com.intellij.notificationGroup")) {
      if (element.getAttribute("id").equals(groupId)) return new NotificationGroup(groupId);
    }
    return null;
  }
}
