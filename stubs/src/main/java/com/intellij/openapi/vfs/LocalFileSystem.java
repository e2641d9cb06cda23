// Stand-in for the IDE host's API: the local file system; one VirtualFile for each existing path.
package com.intellij.openapi.vfs;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class LocalFileSystem {
  private static final LocalFileSystem ourInstance = new LocalFileSystem();
  private final Map<Path, VirtualFile> myFiles = new HashMap<>();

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
