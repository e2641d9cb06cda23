// Stand-in for the IDE host's API: a toolbar, a panel with a button for each visible action of a
// group, updated against the data context of its target component.
package com.intellij.openapi.actionSystem;

import com.intellij.ide.DataManager;

import javax.swing.*;

public final class ActionToolbar {
  private final String myPlace;
  private final ActionGroup myGroup;
  private final JPanel myPanel = new JPanel();
  private JComponent myTargetComponent;

  ActionToolbar(String place, ActionGroup group, boolean horizontal) {
    myPlace = place;
    myGroup = group;
    myPanel.setLayout(new BoxLayout(myPanel, horizontal ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS));
  }

  public void setTargetComponent(JComponent component) {
    myTargetComponent = component;
  }

  public JComponent getComponent() {
    updateActionsImmediately();
    return myPanel;
  }

  public void updateActionsImmediately() {
    DataContext context = DataManager.getInstance().getDataContext(myTargetComponent != null ? myTargetComponent : myPanel);
    myPanel.removeAll();
    for (AnAction action : myGroup.getChildren(AnActionEvent.createEvent(myGroup, context, myPlace))) {
      if (action == null) continue;
      AnActionEvent event = AnActionEvent.createEvent(action, context, myPlace);
      action.update(event);
      Presentation presentation = event.getPresentation();
      if (!presentation.isVisible()) continue;
      AbstractButton button = action instanceof ToggleAction toggle ? new JToggleButton(presentation.getText(), toggle.isSelected(event))
                                                                     : new JButton(presentation.getText());
      button.setToolTipText(presentation.getDescription());
      button.setEnabled(presentation.isEnabled());
      button.addActionListener(e -> {
        action.actionPerformed(AnActionEvent.createEvent(action, DataManager.getInstance().getDataContext(myTargetComponent), myPlace));
        updateActionsImmediately();
      });
      myPanel.add(button);
    }
    myPanel.revalidate();
    myPanel.repaint();
  }
}
