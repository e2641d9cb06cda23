/*
 * Registers a settings page that has an id, a localized display name and a help topic but no UI of
 * its own. createComponent returns null, isModified always reports false and apply has an empty
 * body, so the page holds no editable state.
 */
package com.intellij.cidr.profiling.valgrind;

import com.intellij.cidr.profiling.CidrProfilingBundle;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.options.SearchableConfigurable;

import javax.swing.JComponent;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DynamicAnalysisConfigurable implements SearchableConfigurable {
  @Override
  public @NonNls @NotNull String getId() {
    // Lookup id for this settings page; it differs from the help topic id returned by
    // getHelpTopic.
    return "dynamic.analysis.tools";
  }

  @Override
  public @Nullable JComponent createComponent() {
    return null;
  }

  @Override
  public boolean isModified() {
    return false;
  }

  @Override
  public void apply() throws ConfigurationException {

  }

  @Override
  public String getDisplayName() {
    return CidrProfilingBundle.message("dynamic.analysis.tools.configurable.name");
  }

  @Override
  public @NonNls @Nullable String getHelpTopic() {
    return "settings.dynanalysistools";
  }
}
