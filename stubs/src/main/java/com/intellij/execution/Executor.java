// Stand-in for the IDE host's API: a way to run a configuration (Run, Debug, ...), registered with
// <executor implementation=.../> under com.intellij.
package com.intellij.execution;

import javax.swing.Icon;

public abstract class Executor {
  public abstract String getToolWindowId();

  public abstract Icon getToolWindowIcon();

  public abstract Icon getIcon();

  public abstract Icon getDisabledIcon();

  public abstract String getDescription();

  public abstract String getActionName();

  public abstract String getId();

  public abstract String getStartActionText();

  public String getStartActionText(String configurationName) {
    return getStartActionText() + " '" + shortenNameIfNeeded(configurationName) + "'";
  }

  public abstract String getContextActionId();

  public abstract String getHelpId();

  /** Names longer than 40 characters keep their start and end around "...". */
  protected static String shortenNameIfNeeded(String name) {
    return name.length() <= 40 ? name : name.substring(0, 20) + "..." + name.substring(name.length() - 17);
  }
}
