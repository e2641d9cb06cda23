// Stand-in for the IDE host's API: an action with a template presentation, run from menus and toolbars.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;
import java.util.function.Supplier;

public abstract class AnAction {
  private final Presentation myTemplatePresentation = new Presentation();

  protected AnAction() {
  }

  protected AnAction(Icon icon) {
    myTemplatePresentation.setIcon(icon);
  }

  protected AnAction(String text, String description, Icon icon) {
    this(() -> text, () -> description, icon);
  }

  /**
   * The suppliers are read once, fixing text and description; the IDE's presentation keeps the
   * suppliers and calls them again.
   */
  protected AnAction(Supplier<String> text, Supplier<String> description, Icon icon) {
    myTemplatePresentation.setText(text.get());
    myTemplatePresentation.setDescription(description.get());
    myTemplatePresentation.setIcon(icon);
  }

  public final Presentation getTemplatePresentation() {
    return myTemplatePresentation;
  }

  public void update(AnActionEvent e) {
  }

  public abstract void actionPerformed(AnActionEvent e);

  public ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.BGT;
  }
}
