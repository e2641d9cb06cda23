// Stand-in for the IDE host's API: a toolbar, a panel with a button for each visible action of a
// group, updated against the data context of its target component: when made, after a button runs
// its action, and every half second while the toolbar is showing.
package com.intellij.openapi.actionSystem;

import com.intellij.ide.DataManager;

import javax.swing.*;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ActionToolbar {
  private final String myPlace;
  private final ActionGroup myGroup;
  private final JPanel myPanel = new JPanel();
  private final Map<AnAction, AbstractButton> myButtons = new LinkedHashMap<>();
  private JComponent myTargetComponent;

  ActionToolbar(String place, ActionGroup group, boolean horizontal) {
    myPlace = place;
    myGroup = group;
    myPanel.setLayout(new BoxLayout(myPanel, horizontal ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS));
    Timer timer = new Timer(500, e -> updateActionsImmediately());
    myPanel.addHierarchyListener(e -> {
      if (myPanel.isShowing()) timer.start();
      else timer.stop();
    });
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
    List<AnAction> visible = new ArrayList<>();
    List<AnActionEvent> events = new ArrayList<>();
    for (AnAction action : myGroup.getChildren(AnActionEvent.createEvent(myGroup, context, myPlace))) {
      if (action == null) continue;
      AnActionEvent event = AnActionEvent.createEvent(action, context, myPlace);
      action.update(event);
      if (!event.getPresentation().isVisible()) continue;
      visible.add(action);
      events.add(event);
    }
    if (!visible.equals(new ArrayList<>(myButtons.keySet()))) {
      myPanel.removeAll();
      myButtons.clear();
      for (AnAction action : visible) {
        AbstractButton button = action instanceof ToggleAction ? new JToggleButton() : new JButton();
        button.addActionListener(e -> {
          action.actionPerformed(AnActionEvent.createEvent(action, DataManager.getInstance().getDataContext(myTargetComponent), myPlace));
          updateActionsImmediately();
        });
        myButtons.put(action, button);
        myPanel.add(button);
      }
      myPanel.revalidate();
      myPanel.repaint();
    }
    for (int i = 0; i < visible.size(); i++) {
      AnAction action = visible.get(i);
      AbstractButton button = myButtons.get(action);
      Presentation presentation = events.get(i).getPresentation();
      // Buttons show the text, with the description as tooltip, and no icon; IDE toolbar buttons
      // show the icon and put the text in the tooltip.
      button.setText(presentation.getText());
      button.setToolTipText(presentation.getDescription());
      button.setEnabled(presentation.isEnabled());
      if (action instanceof ToggleAction toggle) button.setSelected(toggle.isSelected(events.get(i)));
    }
  }
}
