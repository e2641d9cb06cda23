// Stand-in for the IDE host's API: a logger; warnings and errors go to standard error, debug
// messages only with -Didea.debug=true.
package com.intellij.openapi.diagnostic;

public final class Logger {
  private final String myName;

  private Logger(String name) {
    myName = name;
  }

  public static Logger getInstance(Class<?> cl) {
    // The simple class name is printed here; IntelliJ's Logger takes "#" and the full class name
    // as its category.
    return new Logger(cl.getSimpleName());
  }

  public static Logger getInstance(String name) {
    return new Logger(name.substring(name.lastIndexOf('.') + 1));
  }

  private void log(String level, String message, Throwable t) {
    System.err.println(level + " " + myName + ": " + message + (t == null || message.equals(String.valueOf(t)) ? "" : ": " + t));
  }

  public void debug(String message) {
    if (Boolean.getBoolean("idea.debug")) log("DEBUG", message, null);
  }

  public void warn(String message) {
    log("WARN", message, null);
  }

  public void warn(Throwable t) {
    log("WARN", String.valueOf(t), t);
  }

  public void warn(String message, Throwable t) {
    log("WARN", message, t);
  }

  public void error(String message) {
    log("ERROR", message, null);
  }

  public boolean assertTrue(boolean value) {
    if (!value) log("ERROR", "Assertion failed", null);
    return value;
  }
}
