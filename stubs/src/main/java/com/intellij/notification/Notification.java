// Stand-in for the IDE host's API: a notification; showing it prints one line. One with actions
// also shows, where a display exists, as a small window with a button for each action, run with
// the project as its data; expiring the notification closes that window.
package com.intellij.notification;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.project.Project;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

public class Notification {
  private final String myGroupId;
  private final String myTitle;
  private final String myContent;
  private final NotificationType myType;
  private final List<AnAction> myActions = new ArrayList<>();
  private JDialog myWindow;

  public Notification(String groupId, String title, String content, NotificationType type) {
    myGroupId = groupId;
    myTitle = title;
    myContent = content;
    myType = type;
  }

  public Notification addAction(AnAction action) {
    myActions.add(action);
    return this;
  }

  public void expire() {
    SwingUtilities.invokeLater(() -> {
      if (myWindow != null) myWindow.dispose();
    });
  }

  /**
   * Prints one line to standard output and shows a plain dialog only when actions exist; the IDE
   * shows a balloon or log entry through its notification bus.
   */
  public void notify(Project project) {
    StringBuilder line = new StringBuilder("notification [" + myGroupId + "] " + myType + ": " + myTitle + ": " + myContent);
    for (AnAction action : myActions) line.append(" [").append(action.getTemplatePresentation().getText()).append("]");
    System.out.println(line);
    if (!myActions.isEmpty() && !GraphicsEnvironment.isHeadless()) SwingUtilities.invokeLater(() -> show(project));
  }

  private void show(Project project) {
    myWindow = new JDialog((JDialog)null, myTitle);
    DataContext context = dataId -> CommonDataKeys.PROJECT.getName().equals(dataId) ? project : null;
    JPanel buttons = new JPanel();
    for (AnAction action : myActions) {
      JButton button = new JButton(action.getTemplatePresentation().getText());
      button.addActionListener(e -> action.actionPerformed(AnActionEvent.createEvent(action, context, "Notification")));
      buttons.add(button);
    }
    myWindow.add(new JLabel(myContent), BorderLayout.CENTER);
    myWindow.add(buttons, BorderLayout.SOUTH);
    myWindow.pack();
    myWindow.setVisible(true);
  }
}
