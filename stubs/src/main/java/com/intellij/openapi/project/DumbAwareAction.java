// Stand-in for the IDE host's API: an action available while indexes are being built.
package com.intellij.openapi.project;

import com.intellij.openapi.actionSystem.AnAction;

import javax.swing.Icon;

public abstract class DumbAwareAction extends AnAction {
  protected DumbAwareAction(String text, String description, Icon icon) {
    super(text, description, icon);
  }
}
