/*
 * Opens the Valgrind settings page in the host's settings dialog, using a temporary config
 * directory. It checks that Cancel resets both the options and the suppression list. It then
 * checks that OK stores values which a restarted host reads back through
 * ValgrindCommandLineParametersBuilder. add, await, button and find drive the dialog and its file
 * chooser by walking component trees. The config property is put back and the host restarted in
 * finally, so later tests see the earlier settings.
 */
package com.intellij.cidr.profiling.valgrind;

import com.intellij.execution.configurations.PathEnvironmentVariableUtil;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.ui.RawCommandLineEditor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.*;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.FutureTask;

import static javax.swing.SwingUtilities.invokeAndWait;
import static org.junit.jupiter.api.Assertions.*;

/** The settings page in the host's settings dialog; what OK stores, a new start of the host reads. */
class ValgrindConfigurableTest {
  private static final String CONFIG_DIR = "cidr.config.dir";

  @Test
  void okStoresThePageForTheNextStartAndCancelDiscardsEdits(@TempDir Path dir) throws Exception {
    // Saved so that finally can restore the property, or clear it if it was unset.
    String configDir = System.getProperty(CONFIG_DIR);
    ApplicationManager.restart();
    System.setProperty(CONFIG_DIR, dir.toString());
    try {
      // A suppression file holding only an empty braces block.
      Path suppressions = Files.writeString(dir.resolve("my.supp"), "{\n}\n");
      ValgrindConfigurable page = new ValgrindConfigurable();
      assertEquals("Dynamic Analysis Tools > Valgrind", ShowSettingsUtil.path(page));
      // The dialog is made on the event thread through a FutureTask, so the test thread can get it
      // back.
      FutureTask<JDialog> created = new FutureTask<>(() -> ShowSettingsUtil.createDialog(page));
      invokeAndWait(created);
      JDialog dialog = created.get();
      RawCommandLineEditor options = find(dialog, RawCommandLineEditor.class);
      JList<?> list = find(dialog, JList.class);
      // The path field defaults to the valgrind executable found on PATH.
      assertEquals(PathEnvironmentVariableUtil.findInPath("valgrind").getPath(), find(dialog, TextFieldWithBrowseButton.class).getText());
      assertEquals(ValgrindSettings.getDefaultAnalysisOptions(), options.getText());
      assertFalse(page.isModified());

      invokeAndWait(() -> options.setText("--num-callers=30"));
      assertTrue(page.isModified());
      add(dialog, suppressions);
      invokeAndWait(() -> button(dialog, "Cancel").doClick());
      // Cancel reverts both the options text and the suppression list on the open page, and it no
      // longer counts as modified.
      assertEquals(ValgrindSettings.getDefaultAnalysisOptions(), options.getText());
      assertEquals(0, list.getModel().getSize());
      assertFalse(page.isModified());

      invokeAndWait(() -> options.setText("--num-callers=30"));
      add(dialog, suppressions);
      invokeAndWait(() -> button(dialog, "OK").doClick());
      ApplicationManager.restart();
      // The builder's order is the fixed options, then the stored options text, then one
      // --suppressions entry for each listed file.
      assertEquals(List.of("--tool=memcheck", "--xml=yes", "--xml-file=out.xml", "--gen-suppressions=all", "--num-callers=30",
                           "--suppressions=" + suppressions), new ValgrindCommandLineParametersBuilder().build("out.xml"));
    }
    finally {
      ApplicationManager.restart();
      // A null value means the property was unset before, so it is cleared rather than set.
      if (configDir == null) System.clearProperty(CONFIG_DIR);
      else System.setProperty(CONFIG_DIR, configDir);
    }
  }

  /** Presses Add and picks the file in the file chooser it shows. */
  private static void add(JDialog dialog, Path file) throws Exception {
    // invokeLater, because a click that opens a modal chooser would not return while the chooser
    // is open.
    SwingUtilities.invokeLater(() -> button(dialog, "Add").doClick());
    JFileChooser chooser = find(await(JFileChooser.class), JFileChooser.class);
    invokeAndWait(() -> {
      chooser.setSelectedFile(file.toFile());
      chooser.approveSelection();
    });
    // Lets the events queued by approving the choice run before the caller goes on.
    invokeAndWait(() -> { });
  }

  /** The dialog on screen that holds a component of the type. */
  static JDialog await(Class<?> type) throws Exception {
    // Polls up to 100 times at 100 ms, about ten seconds, before failing.
    for (int i = 0; i < 100; i++) {
      for (Window window : Window.getWindows()) {
        if (window.isShowing() && window instanceof JDialog dialog && find(dialog, type) != null) return dialog;
      }
      Thread.sleep(100);
    }
    throw new AssertionError("No dialog with " + type.getSimpleName());
  }

  /**
   * Depth-first: each child and its subtree are searched before the next sibling, and the first
   * button with exactly this text wins; null when none matches.
   */
  static JButton button(Container container, String text) {
    for (Component child : container.getComponents()) {
      if (child instanceof JButton button && text.equals(button.getText())) return button;
      JButton found = child instanceof Container inner ? button(inner, text) : null;
      if (found != null) return found;
    }
    return null;
  }

  /**
   * Same depth-first walk, matching by type; null when nothing matches.
   */
  static <T> T find(Container container, Class<T> type) {
    for (Component child : container.getComponents()) {
      if (type.isInstance(child)) return type.cast(child);
      T found = child instanceof Container inner ? find(inner, type) : null;
      if (found != null) return found;
    }
    return null;
  }
}
