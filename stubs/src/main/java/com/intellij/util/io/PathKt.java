// Stand-in for the IDE host's API: path helpers.
package com.intellij.util.io;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

public final class PathKt {
  private PathKt() {
  }

  /** Deletes the file, or the directory with everything in it when recursively. */
  public static void delete(Path path, boolean recursively) throws IOException {
    if (!recursively || !Files.isDirectory(path)) {
      Files.deleteIfExists(path);
      return;
    }
    List<Path> paths;
    try (Stream<Path> walk = Files.walk(path)) {
      paths = walk.sorted(Comparator.reverseOrder()).toList();
    }
    for (Path p : paths) Files.deleteIfExists(p);
  }
}
