/*
 * Extension point through which other plugins decide how valgrind treats a run configuration.
 * Implementations supply the three abstract doCheck methods. Each static query asks every
 * registered extension and returns true if any one of them answers true, so it returns false when
 * no extension is registered.
 */
package com.intellij.cidr.profiling.valgrind;

import com.intellij.cidr.profiling.memory.MemoryProfileEnvironment;
import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.util.containers.ContainerUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ValgrindExecutionContext {
  /**
   * Extensions are looked up under this key on every static query, so a query reflects the
   * extensions registered at the time of the call.
   */
  public static final ExtensionPointName<ValgrindExecutionContext> EP_NAME = ExtensionPointName.create("cidr.profiler.valgrind.executionContext");
  public abstract boolean doCheckCompiledWithSanitizerSwitch(@NotNull RunConfigurationBase runConfiguration);
  public abstract boolean doCheckIsApplicableFor(@NotNull RunConfigurationBase runConfiguration);
  public abstract boolean doCheckIsEnabledFor(@NotNull RunConfigurationBase runConfiguration,
                                              @NotNull MemoryProfileEnvironment environment,
                                              @Nullable RunnerSettings runnerSettings);

  /**
   * True if any registered extension reports that the configuration was built with a sanitizer
   * switch.
   */
  public static boolean compiledWithSanitizerSwitch(@NotNull RunConfigurationBase configuration) {
    return ContainerUtil.exists(EP_NAME.getExtensionList(), it -> it.doCheckCompiledWithSanitizerSwitch(configuration));
  }

  public static boolean isApplicableFor(@NotNull RunConfigurationBase configuration) {
    return ContainerUtil.exists(EP_NAME.getExtensionList(), it -> it.doCheckIsApplicableFor(configuration));
  }

  /**
   * The environment and the nullable runner settings are passed unchanged to each extension.
   */
  public static boolean isEnabledFor(@NotNull RunConfigurationBase configuration,
                                     @NotNull MemoryProfileEnvironment environment,
                                     @Nullable RunnerSettings runnerSettings) {
    return ContainerUtil.exists(EP_NAME.getExtensionList(), it -> it.doCheckIsEnabledFor(configuration, environment, runnerSettings));
  }
}
