// Stand-in for the IDE host's API: opens a page registered as an applicationConfigurable (id,
// parentId, instance) in a modal settings dialog with OK and Cancel. OK applies a modified page and
// saves the settings; Cancel resets the page.
package com.intellij.openapi.options;

import com.intellij.ide.plugins.PluginHost;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import org.w3c.dom.Element;

import javax.swing.*;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ShowSettingsUtil {
  private static final String EP = "com.intellij.applicationConfigurable";
  private static final ShowSettingsUtil ourInstance = new ShowSettingsUtil();

  public static ShowSettingsUtil getInstance() {
    return ourInstance;
  }

  public <T extends Configurable> void showSettingsDialog(Project project, Class<T> configurableClass) {
    // The project argument is ignored and only applicationConfigurable pages are searched;
    // IntelliJ also finds projectConfigurable pages and opens the whole settings tree with this
    // page selected, not the page alone.
    Configurable configurable = (Configurable)PluginHost.instantiate(registered("instance", configurableClass.getName()).getAttribute("instance"));
    createDialog(configurable).setVisible(true);
  }

  /** The page's place among the registered pages: its parents' names, then its own. */
  public static String path(Configurable configurable) {
    String path = configurable.getDisplayName();
    Element element = find("instance", configurable.getClass().getName());
    while (element != null && !element.getAttribute("parentId").isEmpty()) {
      element = find("id", element.getAttribute("parentId"));
      if (element != null) path = ((Configurable)PluginHost.instantiate(element.getAttribute("instance"))).getDisplayName() + " > " + path;
    }
    return path;
  }

  /** The settings dialog holding the page (filled from the settings), OK and Cancel. */
  public static JDialog createDialog(Configurable configurable) {
    JDialog dialog = new JDialog((JFrame)null, "Settings", true);
    JComponent page = configurable.createComponent();
    configurable.reset();
    JLabel title = new JLabel(path(configurable));
    title.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
    JPanel content = new JPanel(new BorderLayout());
    content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    content.add(title, BorderLayout.NORTH);
    if (page != null) content.add(page, BorderLayout.CENTER);
    JButton ok = new JButton("OK");
    JButton cancel = new JButton("Cancel");
    ok.addActionListener(e -> {
      try {
        if (configurable.isModified()) configurable.apply();
        ApplicationManager.getApplication().saveSettings();
        dialog.dispose();
      }
      catch (ConfigurationException ex) {
        JOptionPane.showMessageDialog(dialog, ex.getMessage(), "Cannot Save Settings", JOptionPane.ERROR_MESSAGE);
      }
    });
    cancel.addActionListener(e -> {
      configurable.reset();
      // The page's disposeUIResources is never called when this dialog closes, unlike in IntelliJ,
      // because this stub's Configurable does not declare it.
      dialog.dispose();
    });
    dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    dialog.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        cancel.doClick();
      }
    });
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(ok);
    buttons.add(cancel);
    content.add(buttons, BorderLayout.SOUTH);
    dialog.setContentPane(content);
    dialog.getRootPane().setDefaultButton(ok);
    dialog.pack();
    dialog.setLocationRelativeTo(null);
    return dialog;
  }

  private static Element registered(String attribute, String value) {
    Element element = find(attribute, value);
    if (element == null) throw new IllegalArgumentException("No settings page registered with " + attribute + "=" + value);
    return element;
  }

  private static Element find(String attribute, String value) {
    for (Element element : PluginHost.extensionElements(EP)) {
      if (element.getAttribute(attribute).equals(value)) return element;
    }
    return null;
  }
}
