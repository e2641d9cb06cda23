// Stand-in for the IDE host's API: the local file system; one VirtualFile for each existing path.
// Like the host's file watcher, a daemon thread refreshes the directories looked up a few times a
// second, so files created in them are reported as VFS changes.
package com.intellij.openapi.vfs;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocalFileSystem {
  private static final LocalFileSystem ourInstance = new LocalFileSystem();
  private final Map<Path, VirtualFile> myFiles = new HashMap<>();

  private LocalFileSystem() {
    Thread watcher = new Thread(() -> {
      while (true) {
        try {
          Thread.sleep(200);
        }
        catch (InterruptedException e) {
          return;
        }
        List<VirtualFile> files;
        synchronized (this) {
          files = new ArrayList<>(myFiles.values());
        }
        for (VirtualFile file : files) {
          if (file.isDirectory()) file.refresh(false, false);
        }
      }
    }, "File watcher");
    watcher.setDaemon(true);
    watcher.start();
  }

  public static LocalFileSystem getInstance() {
    return ourInstance;
  }

  /** The file at this path, or null if nothing is there. */
  public synchronized VirtualFile findFileByPath(String path) {
    if (path == null || path.isEmpty()) return null;
    Path normalized = Path.of(path).toAbsolutePath().normalize();
    if (!Files.exists(normalized)) return null;
    return myFiles.computeIfAbsent(normalized, VirtualFile::new);
  }
}
