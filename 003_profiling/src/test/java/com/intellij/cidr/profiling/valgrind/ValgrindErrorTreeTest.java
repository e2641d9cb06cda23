/*
 * Builds a small program, runs it under valgrind, imports the resulting XML into a Valgrind tab
 * and drives the tab through toolbar buttons and tree selection. The helpers find components by
 * type and button text, and they click buttons and select rows on the UI thread. Rows are matched
 * by their trimmed rendered text. The tests cover grouping by directory and back, moving between
 * problems as seen in the printed open requests, and which preview a selected row gets.
 */
package com.intellij.cidr.profiling.valgrind;

import com.intellij.cidr.profiling.memory.tree.MemoryProfileTree;
import com.intellij.cidr.profiling.memory.ui.MemoryProfileNoPreviewPanel;
import com.intellij.cidr.profiling.memory.ui.MemoryProfileOutputPanel;
import com.intellij.cidr.profiling.memory.ui.MemoryProfileStackFramePreviewPanel;
import com.intellij.openapi.application.ApplicationManager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.AbstractButton;
import javax.swing.JTree;
import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** The Valgrind tab of an imported file, used through its toolbars and its tree's selection. */
class ValgrindErrorTreeTest {
  /**
   * The invalid-read error with its stack and its free and alloc sections as rendered rows, each
   * two spaces below its header; tests prefix these rows to match their depth.
   */
  private static final List<String> INVALID_READ = List.of("Invalid read of size 4 1 warning", "  main memcheck.c:8",
                                                           "  Address is 0 bytes inside a block of size 16 free'd", "  free",
                                                           "  main memcheck.c:7", "  Block was alloc'd at", "  malloc", "  main memcheck.c:5");
  @TempDir
  Path dir;
  private MemoryProfileOutputPanel panel;
  private MemoryProfileTree tree;

  /**
   * Each test starts from a fresh run and import in its own temporary directory.
   */
  @BeforeEach
  void importMemcheck() throws Exception {
    Path xml = ValgrindTestData.runValgrind(ValgrindTestData.buildProgram(dir), dir);
    panel = (MemoryProfileOutputPanel)ValgrindImportActionTest.importFile(xml, dir).get(0).getComponent();
    tree = panel.getTree();
  }

  static <T extends Component> T find(Container container, Class<T> type, String text) {
    for (Component child : container.getComponents()) {
      // A null text matches any component of the type; otherwise the child is taken as a button
      // and matched on its text.
      if (type.isInstance(child) && (text == null || text.equals(((AbstractButton)child).getText()))) return type.cast(child);
      T found = child instanceof Container c ? find(c, type, text) : null;
      if (found != null) return found;
    }
    return null;
  }

  private void click(String button) {
    click(panel, button);
  }

  /** Clicks the panel's toolbar button. */
  static void click(Container panel, String button) {
    // The button is clicked on the UI thread, and the call waits until the click is handled.
    ApplicationManager.getApplication().invokeAndWait(() -> find(panel, AbstractButton.class, button).doClick());
  }

  private void select(String row) {
    select(tree, row);
  }

  static void select(JTree tree, String row) {
    ApplicationManager.getApplication().invokeAndWait(() -> tree.setSelectionRow(indexOf(tree, row)));
  }

  /** The index of the row that is rendered as the text, indentation aside. */
  static int indexOf(JTree tree, String row) {
    // Indentation is trimmed, so the first row with this text at any depth is chosen; -1 if none.
    return ValgrindImportActionTest.rows(tree).stream().map(String::trim).toList().indexOf(row);
  }

  private static List<String> indent(String indent, List<String> rows) {
    return rows.stream().map(row -> indent + row).toList();
  }

  @Test
  void groupingByDirectoryAndBackKeepsTheExpandedErrors() {
    // The leak error is collapsed after expanding everything, so the check covers the expanded
    // state of each error separately.
    click("Expand All");
    select("32 bytes in 1 blocks are definitely lost in loss record 1 of 1 1 warning");
    ApplicationManager.getApplication().invokeAndWait(() -> tree.collapsePath(tree.getSelectionPath()));
    click("Group by Directory");
    List<String> expected = new ArrayList<>();
    String indent = "";
    // Iterating a Path yields its name elements, so each gets a row two spaces deeper; for /tmp/x
    // this gives "tmp 2 warnings" and then "  x 2 warnings".
    for (Path part : dir) {
      expected.add(indent + part + " 2 warnings");
      indent += "  ";
    }
    // Under the deepest directory, the file holds both kinds; only the invalid read is listed in
    // full, because it stayed expanded.
    expected.addAll(indent(indent, List.of("memcheck.c 2 warnings", "  InvalidRead 1 warning")));
    expected.addAll(indent(indent + "    ", INVALID_READ));
    expected.add(indent + "  Leak_DefinitelyLost 1 warning");
    assertEquals(expected, ValgrindImportActionTest.rows(tree));
    assertTrue(find(panel, AbstractButton.class, "Group by Directory").isSelected());

    // A second click turns grouping off again; the tree then goes kind, then file, then error, and
    // the leak stays collapsed.
    click("Group by Directory");
    expected = new ArrayList<>(List.of("InvalidRead 1 warning", "  memcheck.c 1 warning"));
    expected.addAll(indent("    ", INVALID_READ));
    expected.add("Leak_DefinitelyLost 1 warning");
    assertEquals(expected, ValgrindImportActionTest.rows(tree));
  }

  @Test
  void occurrencesAreTheFramesWithASource() {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Each navigation shows up here as an "open path:line" line on standard output, so the output
    // is captured.
    System.setOut(new PrintStream(printed, true));
    try {
      click("Go to Next Problem");
      click("Go to Next Problem");
      click("Go to Previous Problem");
    }
    finally {
      // Restored in finally, so a failing click cannot leave standard output redirected.
      System.setOut(out);
    }
    String source = dir.resolve("memcheck.c").toString();
    assertEquals("open " + source + ":8\nopen " + source + ":7\nopen " + source + ":8\n", printed.toString());
    // The selection follows navigation to the frame that was last opened.
    assertEquals("main memcheck.c:8", ValgrindImportActionTest.rows(tree).get(tree.getMaxSelectionRow()).trim());
  }

  @Test
  void aFrameShowsItsSourcePreviewAndOtherRowsNone() {
    // Everything is expanded so the frame row is present to select.
    click("Expand All");
    select("main memcheck.c:8");
    MemoryProfileStackFramePreviewPanel preview = find(panel, MemoryProfileStackFramePreviewPanel.class, null);
    assertNotNull(preview);
    select("Invalid read of size 4 1 warning");
    assertNull(find(panel, MemoryProfileStackFramePreviewPanel.class, null));
    // A row that is not a frame gets the no-preview panel instead.
    assertNotNull(find(panel, MemoryProfileNoPreviewPanel.class, null));
    select("main memcheck.c:8");
    // Selecting the same frame again brings back the very same preview panel object.
    assertSame(preview, find(panel, MemoryProfileStackFramePreviewPanel.class, null));
  }
}
