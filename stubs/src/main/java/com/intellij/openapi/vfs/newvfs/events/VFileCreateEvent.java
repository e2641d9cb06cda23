// Stand-in for the IDE host's API: a file or directory was created in a directory.
package com.intellij.openapi.vfs.newvfs.events;

import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

public final class VFileCreateEvent extends VFileEvent {
  private final VirtualFile myParent;
  private final String myChildName;
  private final boolean myDirectory;

  public VFileCreateEvent(VirtualFile parent, String childName, boolean isDirectory) {
    myParent = parent;
    myChildName = childName;
    myDirectory = isDirectory;
  }

  public boolean isDirectory() {
    return myDirectory;
  }

  private String getPath() {
    return myParent.getPath() + "/" + myChildName;
  }

  /** The created file, or null if it is gone again. */
  @Override
  public VirtualFile getFile() {
    return LocalFileSystem.getInstance().findFileByPath(getPath());
  }
}
