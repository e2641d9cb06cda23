// Stand-in for the IDE host's API: low-level path helpers.
package com.intellij.openapi.util.io;

import java.util.ArrayList;
import java.util.List;

public final class FileUtilRt {
  private FileUtilRt() {
  }

  /** The parts between separators, empty ones included: "/usr/src" gives "", "usr", "src". */
  public static List<String> splitPath(String path, char separatorChar) {
    List<String> parts = new ArrayList<>();
    int start = 0;
    for (int i = 0; i <= path.length(); i++) {
      if (i == path.length() || path.charAt(i) == separatorChar) {
        parts.add(path.substring(start, i));
        start = i + 1;
      }
    }
    return parts;
  }
}
