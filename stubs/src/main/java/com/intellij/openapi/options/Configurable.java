// Stand-in for the IDE host's API: a settings page; the host makes its component, resets it from
// the settings, applies it on OK when modified and resets it on Cancel.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface Configurable {
  String getDisplayName();

  default String getHelpTopic() {
    return null;
  }

  JComponent createComponent();

  boolean isModified();

  void apply() throws ConfigurationException;

  default void reset() {
  }
}
