// Stand-in for the IDE host's API: an open project.
package com.intellij.openapi.project;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.messages.MessageBus;

public interface Project extends Disposable {
  String getName();

  String getBasePath();

  /** The base directory, or null if there is none. */
  default VirtualFile getBaseDir() {
    return getBasePath() == null ? null : LocalFileSystem.getInstance().findFileByPath(getBasePath());
  }

  <T> T getService(Class<T> serviceClass);

  boolean isDisposed();

  /** The project hears the application's messages too; the stand-in has one bus for both. */
  default MessageBus getMessageBus() {
    return ApplicationManager.getApplication().getMessageBus();
  }
}
