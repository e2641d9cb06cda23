// Stand-in for the IDE host's API: the kind of a notification.
package com.intellij.notification;

/**
 * IntelliJ also has IDE_UPDATE.
 */
public enum NotificationType { INFORMATION, WARNING, ERROR }
