// Stand-in for the IDE host's API: finds an executable in the directories of PATH.
package com.intellij.execution.configurations;

import java.io.File;

public final class PathEnvironmentVariableUtil {
  private PathEnvironmentVariableUtil() {
  }

  public static File findInPath(String fileName) {
    String path = System.getenv("PATH");
    if (path == null) return null;
    for (String directory : path.split(File.pathSeparator)) {
      File file = new File(directory.isEmpty() ? "." : directory, fileName);
      if (file.isFile() && file.canExecute()) return file;
    }
    return null;
  }
}
