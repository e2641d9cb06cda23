// Stand-in for the IDE host's API: a list in a scroll pane with a toolbar of Add and Remove buttons
// that call the page's actions; Remove is enabled while an item is selected.
package com.intellij.ui;

import com.intellij.openapi.actionSystem.ActionToolbarPosition;

import javax.swing.*;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.*;

public final class ToolbarDecorator {
  private final JList<?> myList;
  private final Map<String, Runnable> myActions = new LinkedHashMap<>();
  private List<String> myOrder = List.of();
  private ActionToolbarPosition myPosition;

  private ToolbarDecorator(JList<?> list) {
    myList = list;
  }

  public static ToolbarDecorator createDecorator(JList<?> list) {
    return new ToolbarDecorator(list);
  }

  public ToolbarDecorator setAddAction(Runnable action) {
    myActions.put(CommonActionsPanel.Buttons.ADD.getText(), action);
    return this;
  }

  public ToolbarDecorator setRemoveAction(Runnable action) {
    myActions.put(CommonActionsPanel.Buttons.REMOVE.getText(), action);
    return this;
  }

  /** Buttons named here come first, in this order. */
  public ToolbarDecorator setButtonComparator(String... names) {
    myOrder = Arrays.asList(names);
    return this;
  }

  public ToolbarDecorator setToolbarPosition(ActionToolbarPosition position) {
    myPosition = position;
    return this;
  }

  public JPanel createPanel() {
    // Any position but RIGHT, LEFT and BOTTOM included, puts the toolbar on top here, while the
    // IDE places it on the side asked for.
    boolean right = myPosition == ActionToolbarPosition.RIGHT;
    JPanel toolbar = new JPanel();
    toolbar.setLayout(new BoxLayout(toolbar, right ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS));
    List<String> names = new ArrayList<>(myActions.keySet());
    names.sort(Comparator.comparingInt(name -> myOrder.contains(name) ? myOrder.indexOf(name) : myOrder.size()));
    for (String name : names) {
      // Plain text buttons here, where the IDE shows icon actions in an action toolbar.
      JButton button = new JButton(name);
      button.addActionListener(e -> myActions.get(name).run());
      button.setMaximumSize(new Dimension(Integer.MAX_VALUE, button.getPreferredSize().height));
      if (name.equals(CommonActionsPanel.Buttons.REMOVE.getText())) {
        button.setEnabled(!myList.isSelectionEmpty());
        myList.addListSelectionListener(e -> button.setEnabled(!myList.isSelectionEmpty()));
      }
      toolbar.add(button);
    }
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JScrollPane(myList), BorderLayout.CENTER);
    panel.add(toolbar, right ? BorderLayout.EAST : BorderLayout.NORTH);
    return panel;
  }
}
