/*
 * Tests the actions of a Valgrind tab built by importing a real memcheck run. Before each test,
 * importMemcheck compiles the program and runs valgrind with generated suppressions. It then
 * imports the XML through ValgrindImportActionTest.importFile and expands every row with the
 * toolbar button. popup right-clicks a row found by its rendered text and clicks a named item of
 * the menu that opens. Each test then checks the clipboard, the suppressions file, the remaining
 * rows and model errors, or the settings dialog.
 */
package com.intellij.cidr.profiling.valgrind;

import com.intellij.cidr.profiling.memory.tree.MemoryProfileTree;
import com.intellij.cidr.profiling.memory.ui.MemoryProfileOutputPanel;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.ui.RawCommandLineEditor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static com.intellij.cidr.profiling.valgrind.ValgrindImportActionTest.rows;
import static org.junit.jupiter.api.Assertions.*;

/** The actions of the Valgrind tab of an imported file, from its tree's popup menu and its toolbar. */
class ValgrindTreeActionsTest {
  @TempDir
  Path dir;
  /**
   * Kept so the suppress test can run valgrind again on the same program.
   */
  private Path program;
  private MemoryProfileOutputPanel panel;
  private MemoryProfileTree tree;

  @BeforeEach
  void importMemcheck() throws Exception {
    program = ValgrindTestData.buildProgram(dir);
    // --gen-suppressions=all makes valgrind put a ready suppression for each error into the XML,
    // which Suppress... writes out.
    Path xml = ValgrindTestData.runValgrind(program, dir, "--gen-suppressions=all");
    // The first tab of the import; the test XML always yields one.
    panel = (MemoryProfileOutputPanel)ValgrindImportActionTest.importFile(xml, dir).get(0).getComponent();
    tree = panel.getTree();
    // Every row must be visible for indexOf to find it and for rows to list it.
    ValgrindErrorTreeTest.click(panel, "Expand All");
  }

  /** Right-clicks the row, with no row selected before, and clicks the item of the popup menu that shows. */
  private void popup(String row, String item) {
    ApplicationManager.getApplication().invokeAndWait(() -> {
      // indexOf finds the row by the text rows would show for it.
      Rectangle bounds = tree.getRowBounds(ValgrindErrorTreeTest.indexOf(tree, row));
      // A right-button press with click count 1 and the popup-trigger flag set, one pixel inside
      // the row's top-left corner.
      tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
                                        bounds.x + 1, bounds.y + 1, 1, true, MouseEvent.BUTTON3));
      // The first element of the selection path is the popup menu this press opened.
      JPopupMenu menu = (JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0];
      JMenuItem found = ValgrindErrorTreeTest.find(menu, JMenuItem.class, item);
      menu.setVisible(false);
      found.doClick();
    });
  }

  @Test
  void copyPutsTheNearestErrorWithItsStackOnTheClipboard() throws Exception {
    // A frame row of the invalid read's free stack; the copy takes the error above it.
    popup("main memcheck.c:7", "Copy Error with Stack Trace");
    String copied = (String)Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    String n = System.lineSeparator();
    // One line per message, with each frame indented as "  at ", and each line ends with the
    // platform separator. Addresses are stripped as in rows.
    assertEquals("Invalid read of size 4" + n + "  at main (memcheck.c:8)" + n +
                 "Address is 0 bytes inside a block of size 16 free'd" + n + "  at free" + n + "  at main (memcheck.c:7)" + n +
                 "Block was alloc'd at" + n + "  at malloc" + n + "  at main (memcheck.c:5)" + n,
                 copied.replaceAll("0x[0-9A-Fa-f]+ ", ""));
  }

  @Test
  void suppressAppendsASuppressionThatValgrindAcceptsAndRemovesTheError() throws Exception {
    // The file already has a line, so the check also shows that the suppression is appended, not
    // written over it.
    Path suppressions = Files.writeString(dir.resolve("my.supp"), "# mine\n");
    FileChooser.setNextPick(suppressions.toFile());
    popup("Invalid read of size 4 1 warning", "Suppress...");
    String written = Files.readString(suppressions);
    // A blank line follows the old content. Then comes the suppression block named main, with kind
    // Memcheck:Addr4 for the 4-byte read and the single frame fun:main.
    assertTrue(written.startsWith("# mine\n\n{\n   main\n   Memcheck:Addr4\n   fun:main\n}"), written);
    // With the suppressed error gone, the leak's kind and file rows come first.
    assertEquals(List.of("Leak_DefinitelyLost 1 warning", "  memcheck.c 1 warning"), rows(tree).subList(0, 2));
    assertEquals(1, panel.getTreeDataModel().getErrors().size());

    // Running valgrind with the written file checks that valgrind parses it and suppresses only
    // the invalid read.
    String xml = Files.readString(ValgrindTestData.runValgrind(program, dir, "--suppressions=" + suppressions));
    assertFalse(xml.contains("<kind>InvalidRead</kind>"), xml);
    assertTrue(xml.contains("<kind>Leak_DefinitelyLost</kind>"), xml);
  }

  @Test
  void excludeRemovesTheRowsAndTheErrorsLeftWithoutTheirCaption() {
    // Excluding the leak's caption row also removes its file and kind rows, which have no error
    // left.
    popup("32 bytes in 1 blocks are definitely lost in loss record 1 of 1 1 warning", "Exclude");
    assertEquals("InvalidRead 1 warning", rows(tree).get(0));
    assertFalse(rows(tree).contains("Leak_DefinitelyLost 1 warning"));
    // Only the invalid read stays in the data model.
    assertEquals("InvalidRead", panel.getTreeDataModel().getErrors().get(0).getKind());
    assertEquals(1, panel.getTreeDataModel().getErrors().size());
  }

  @Test
  void editSettingsOnTheToolbarOpensTheValgrindPage() throws Exception {
    // invokeLater rather than invokeAndWait, since the dialog the click opens would block this
    // thread until closed.
    SwingUtilities.invokeLater(() -> ValgrindErrorTreeTest.find(panel, AbstractButton.class, "Edit Settings").doClick());
    // await waits for a dialog that contains a RawCommandLineEditor.
    JDialog dialog = ValgrindConfigurableTest.await(RawCommandLineEditor.class);
    // The page's editor shows the stored analysis options.
    assertEquals(ValgrindSettings.getInstance().getAnalysisOptions(), ValgrindConfigurableTest.find(dialog, RawCommandLineEditor.class).getText());
    // Cancel closes the dialog without applying anything.
    SwingUtilities.invokeAndWait(() -> ValgrindConfigurableTest.button(dialog, "Cancel").doClick());
    assertFalse(dialog.isShowing());
  }
}
