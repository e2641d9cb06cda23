/*
 * Run executor for valgrind memcheck runs, shown in the Run tool window. It uses the
 * memory-profile icon for its normal, tool-window and disabled states. Its description and action
 * names come from the profiling message bundle, and the start text can include a quoted
 * configuration name.
 */
package com.intellij.cidr.profiling.valgrind;

import com.intellij.cidr.profiling.CidrProfilingBundle;
import com.intellij.execution.Executor;
import com.intellij.execution.ExecutorRegistry;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.wm.ToolWindowId;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class ValgrindExecutor extends Executor {
  /**
   * Returned by getId and used by getExecutorInstance for the registry lookup, so both refer to
   * the same executor.
   */
  public static final @NlsSafe String EXECUTOR_ID = "Valgrind";

  @Override
  public @NotNull String getToolWindowId() {
    return ToolWindowId.RUN;
  }

  @Override
  public @NotNull Icon getToolWindowIcon() {
    return AllIcons.Actions.StartMemoryProfile;
  }

  @Override
  public @NotNull Icon getIcon() {
    return AllIcons.Actions.StartMemoryProfile;
  }

  @Override
  public Icon getDisabledIcon() {
    return AllIcons.Actions.StartMemoryProfile;
  }

  @Override
  public String getDescription() {
    return CidrProfilingBundle.message("valgrind.executor.description");
  }

  @Override
  public @NotNull String getActionName() {
    return CidrProfilingBundle.message("valgrind.executor.run.action");
  }

  @Override
  public @NotNull String getId() {
    return EXECUTOR_ID;
  }

  @Override
  public @NotNull String getStartActionText() {
    return CidrProfilingBundle.message("valgrind.executor.run.action");
  }

  @Override
  public @NotNull String getStartActionText(@NotNull String configurationName) {
    // An empty or null configuration name falls back to the generic start text.
    if (StringUtil.isEmpty(configurationName)) {
      return getStartActionText();
    }
    // The name is shortened if needed and wrapped in single quotes, e.g. my run becomes 'my run'.
    // Mnemonics are then escaped so characters in the name are not read as keyboard mnemonic
    // markers.
    return CidrProfilingBundle.message("valgrind.executor.run.action.with.configuration",
                                       StringUtil.escapeMnemonics("'" + shortenNameIfNeeded(configurationName) + "'"));
  }

  @Override
  public String getContextActionId() {
    return "RunValgrindMemcheck";
  }

  @Override
  public String getHelpId() {
    // No help page is associated with this executor.
    return null;
  }

  public static Executor getExecutorInstance() {
    // Fetches the executor registered under EXECUTOR_ID from the registry instead of creating a
    // new one.
    return ExecutorRegistry.getInstance().getExecutorById(EXECUTOR_ID);
  }
}
