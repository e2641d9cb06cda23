/*
 * Valgrind's settings action for the memory profiler: it is always available and directs the
 * inherited edit-settings behaviour to ValgrindConfigurable.
 */
package com.intellij.cidr.profiling.valgrind.actions;

import com.intellij.cidr.profiling.memory.actions.MemoryProfileEditSettingsAction;
import com.intellij.cidr.profiling.valgrind.ValgrindConfigurable;

public class EditValgrindSettingsAction extends MemoryProfileEditSettingsAction {
  @Override
  protected boolean isAvailable() {
    return true;
  }

  @Override
  protected Class<ValgrindConfigurable> getConfigurableClass() {
    return ValgrindConfigurable.class;
  }
}
