// Stand-in for the IDE host's API: shows a registered action group as the component's popup menu,
// with the actions that are visible in the component's data context.
package com.intellij.ui;

import com.intellij.ide.DataManager;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class PopupHandler {
  private PopupHandler() {
  }

  public static void installPopupMenu(JComponent component, String groupId, String place) {
    component.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        show(e);
      }

      @Override
      public void mouseReleased(MouseEvent e) {
        show(e);
      }

      private void show(MouseEvent e) {
        if (!e.isPopupTrigger() || !(ActionManager.getInstance().getAction(groupId) instanceof ActionGroup group)) return;
        DataContext context = DataManager.getInstance().getDataContext(component);
        JPopupMenu menu = new JPopupMenu();
        // A child action group becomes one item here that runs the group's actionPerformed, while
        // the IDE shows its actions inline or as a submenu.
        for (AnAction action : group.getChildren(AnActionEvent.createEvent(group, context, place))) {
          if (action == null) {
            menu.addSeparator();
            continue;
          }
          AnActionEvent event = AnActionEvent.createEvent(action, context, place);
          action.update(event);
          if (!event.getPresentation().isVisible()) continue;
          JMenuItem item = new JMenuItem(event.getPresentation().getText());
          item.setEnabled(event.getPresentation().isEnabled());
          item.addActionListener(a -> action.actionPerformed(AnActionEvent.createEvent(action, context, place)));
          menu.add(item);
        }
        menu.show(component, e.getX(), e.getY());
      }
    });
  }
}
