// Stand-in for the IDE host's API: a file or directory of the local file system. A directory
// remembers its children, so a refresh reports the ones created since as VFS changes.
package com.intellij.openapi.vfs;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.vfs.newvfs.events.VFileCreateEvent;
import com.intellij.openapi.vfs.newvfs.events.VFileEvent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

public final class VirtualFile {
  private final Path myPath;
  private final Set<String> myKnownChildren = new TreeSet<>();

  VirtualFile(Path path) {
    myPath = path;
    myKnownChildren.addAll(childNames());
  }

  private List<String> childNames() {
    if (!Files.isDirectory(myPath)) return List.of();
    try (Stream<Path> children = Files.list(myPath)) {
      return children.map(child -> child.getFileName().toString()).sorted().toList();
    }
    catch (IOException e) {
      return List.of();
    }
  }

  public String getPath() {
    return myPath.toString().replace(File.separatorChar, '/');
  }

  public String getPresentableUrl() {
    return myPath.toString();
  }

  public String getName() {
    return myPath.getFileName() == null ? myPath.toString() : myPath.getFileName().toString();
  }

  public VirtualFile getParent() {
    return myPath.getParent() == null ? null : LocalFileSystem.getInstance().findFileByPath(myPath.getParent().toString());
  }

  public VirtualFile[] getChildren() {
    List<VirtualFile> children = new ArrayList<>();
    for (String name : childNames()) {
      VirtualFile child = LocalFileSystem.getInstance().findFileByPath(myPath.resolve(name).toString());
      if (child != null) children.add(child);
    }
    return children.toArray(new VirtualFile[0]);
  }

  /**
   * This checks the disk on every call, unlike the IDE, where a file stays valid until a refresh
   * records its deletion.
   */
  public boolean isValid() {
    return Files.exists(myPath);
  }

  public boolean isDirectory() {
    return Files.isDirectory(myPath);
  }

  /** Reports the children created since the last look (and, recursively, in the subdirectories). */
  public void refresh(boolean asynchronous, boolean recursive) {
    Runnable refresh = () -> {
      List<VFileEvent> events = new ArrayList<>();
      collectCreated(recursive, events);
      if (!events.isEmpty()) {
        ApplicationManager.getApplication().getMessageBus().syncPublisher(VirtualFileManager.VFS_CHANGES).after(events);
      }
    };
    if (asynchronous) ApplicationManager.getApplication().executeOnPooledThread(refresh);
    else refresh.run();
  }

  /**
   * Only new names become events: a deleted or changed child raises none, and a deleted name stays
   * known, unlike the IDE's refresh, which also reports deletions and content changes.
   */
  private synchronized void collectCreated(boolean recursive, List<VFileEvent> events) {
    for (String name : childNames()) {
      Path child = myPath.resolve(name);
      if (myKnownChildren.add(name)) events.add(new VFileCreateEvent(this, name, Files.isDirectory(child)));
      else if (recursive && Files.isDirectory(child)) LocalFileSystem.getInstance().findFileByPath(child.toString()).collectCreated(true, events);
    }
  }

  @Override
  public String toString() {
    return "file://" + getPath();
  }
}
