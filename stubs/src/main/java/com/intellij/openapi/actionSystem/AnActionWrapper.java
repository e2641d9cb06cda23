// Stand-in for the IDE host's API: an action that delegates to another one.
package com.intellij.openapi.actionSystem;

public class AnActionWrapper extends AnAction {
  private final AnAction myDelegate;

  /**
   * Copies only text, description and icon; the IDE's copyFrom also copies shortcuts.
   */
  public AnActionWrapper(AnAction delegate) {
    myDelegate = delegate;
    Presentation template = delegate.getTemplatePresentation();
    getTemplatePresentation().setText(template.getText());
    getTemplatePresentation().setDescription(template.getDescription());
    getTemplatePresentation().setIcon(template.getIcon());
  }

  @Override
  public void update(AnActionEvent e) {
    myDelegate.update(e);
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
    myDelegate.actionPerformed(e);
  }

  @Override
  public ActionUpdateThread getActionUpdateThread() {
    return myDelegate.getActionUpdateThread();
  }
}
