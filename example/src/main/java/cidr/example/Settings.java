/*
 * The settings command shows the Valgrind settings page in its dialog when a display is present.
 * It then builds the page again without a dialog, loads the stored values with reset, prints the
 * page's path, and prints the labels and values found in the component tree. Without a display
 * only the printed part runs.
 */
package cidr.example;

import com.intellij.cidr.profiling.valgrind.ValgrindConfigurable;
import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.ui.RawCommandLineEditor;

import javax.swing.*;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;

/**
 * The {@code settings} command: the Valgrind settings page in its dialog under a display; then, or
 * without a display, the values the page shows.
 */
final class Settings {
  private Settings() {
  }

  static void run() throws Exception {
    if (!GraphicsEnvironment.isHeadless()) {
      // invokeAndWait holds the command until showing the dialog returns, so the printout follows
      // it.
      SwingUtilities.invokeAndWait(() -> ShowSettingsUtil.getInstance().showSettingsDialog(null, ValgrindConfigurable.class));
    }
    ValgrindConfigurable page = new ValgrindConfigurable();
    JComponent component = page.createComponent();
    // reset fills the fresh fields from the stored settings; before it they would print empty.
    page.reset();
    System.out.println(ShowSettingsUtil.path(page));
    print(component);
  }

  private static void print(Container container) {
    for (Component child : container.getComponents()) {
      // Labels are printed flush left and the values below them indented.
      if (child instanceof JLabel label) System.out.println(label.getText());
      else if (child instanceof TextFieldWithBrowseButton field) System.out.println("  " + field.getText());
      else if (child instanceof RawCommandLineEditor editor) System.out.println("  " + editor.getText());
      else if (child instanceof JList<?> list) {
        for (int i = 0; i < list.getModel().getSize(); i++) System.out.println("  " + list.getModel().getElementAt(i));
        // An empty list prints "(none)", so the entry is not missing from the output.
        if (list.getModel().getSize() == 0) System.out.println("  (none)");
      }
      else if (child instanceof Container inner) print(inner);
    }
  }
}
