// Stand-in for the IDE host's API: string helpers.
package com.intellij.openapi.util.text;

public final class StringUtil {
  private StringUtil() {
  }

  public static boolean isEmpty(String s) {
    return s == null || s.isEmpty();
  }

  public static boolean isNotEmpty(String s) {
    return !isEmpty(s);
  }

  public static String notNullize(String s) {
    return s == null ? "" : s;
  }

  public static int parseInt(String s, int defaultValue) {
    try {
      return s == null ? defaultValue : Integer.parseInt(s.trim());
    }
    catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  public static String repeat(String s, int count) {
    return s.repeat(Math.max(0, count));
  }

  /** Doubles '_' and '&', so neither is taken for a mnemonic marker. */
  public static String escapeMnemonics(String text) {
    return text.replace("_", "__").replace("&", "&&");
  }

  public static String trimLeading(String s) {
    return s.stripLeading();
  }

  public static String trimTrailing(String s) {
    return s.stripTrailing();
  }
}
