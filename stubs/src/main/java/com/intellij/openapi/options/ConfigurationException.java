// Stand-in for the IDE host's API: a page refuses to apply what was entered.
package com.intellij.openapi.options;

public class ConfigurationException extends Exception {
  public ConfigurationException(String message) {
    super(message);
  }
}
