// Stand-in for the IDE host's API: splits a command line into arguments at blanks outside double
// quotes; quotes are dropped, and a backslash keeps a following quote or backslash as text.
package com.intellij.util.execution;

import java.util.ArrayList;
import java.util.List;

public final class ParametersListUtil {
  private ParametersListUtil() {
  }

  public static List<String> parse(String parameterString) {
    List<String> result = new ArrayList<>();
    StringBuilder current = new StringBuilder();
    boolean inQuotes = false;
    boolean inToken = false;
    for (int i = 0; i < parameterString.length(); i++) {
      char c = parameterString.charAt(i);
      if (c == '\\' && i + 1 < parameterString.length() && (parameterString.charAt(i + 1) == '"' || parameterString.charAt(i + 1) == '\\')) {
        current.append(parameterString.charAt(++i));
        inToken = true;
      }
      else if (c == '"') {
        inQuotes = !inQuotes;
        inToken = true;
      }
      else if (Character.isWhitespace(c) && !inQuotes) {
        if (inToken) result.add(current.toString());
        current.setLength(0);
        inToken = false;
      }
      else {
        current.append(c);
        inToken = true;
      }
    }
    if (inToken) result.add(current.toString());
    return result;
  }
}
