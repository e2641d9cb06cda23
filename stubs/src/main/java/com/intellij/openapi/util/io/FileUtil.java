// Stand-in for the IDE host's API: file and path helpers.
package com.intellij.openapi.util.io;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

public final class FileUtil {
  private FileUtil() {
  }

  /** Joins the non-empty parts with the separator: join("", "a.c") is "a.c". */
  public static String join(String... parts) {
    StringBuilder result = new StringBuilder();
    for (String part : parts) {
      if (part == null || part.isEmpty()) continue;
      if (!result.isEmpty() && result.charAt(result.length() - 1) != File.separatorChar) result.append(File.separatorChar);
      result.append(part);
    }
    return result.toString();
  }

  public static boolean exists(String path) {
    return path != null && new File(path).exists();
  }

  public static String toSystemIndependentName(String path) {
    return path.replace('\\', '/');
  }

  /** Equal once separators are made '/' and trailing ones dropped (case matters, as on Linux). */
  public static boolean pathsEqual(String path1, String path2) {
    if (path1 == null || path2 == null) return path1 == path2;
    return normalize(path1).equals(normalize(path2));
  }

  private static String normalize(String path) {
    String result = toSystemIndependentName(path);
    while (result.length() > 1 && result.endsWith("/")) result = result.substring(0, result.length() - 1);
    return result;
  }

  public static void appendToFile(File file, String text) throws IOException {
    Files.writeString(file.toPath(), text, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
  }
}
