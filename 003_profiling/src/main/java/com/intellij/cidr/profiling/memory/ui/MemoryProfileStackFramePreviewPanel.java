package com.intellij.cidr.profiling.memory.ui;

import com.intellij.cidr.profiling.memory.MemoryProfileNavigationData;
import com.intellij.cidr.profiling.memory.MemoryProfileUtil;
import com.intellij.cidr.profiling.memory.error.MemoryProfileFrame;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;
import com.intellij.ui.ScrollPaneFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.HierarchyEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;

import org.jetbrains.annotations.NotNull;

public class MemoryProfileStackFramePreviewPanel extends JPanel implements Disposable {

  private static final Logger LOG = Logger.getInstance(MemoryProfileStackFramePreviewPanel.class);
  private static final Color LINE_HIGHLIGHT = new Color(255, 235, 150);

  /**
   * Shows the frame's source file, read-only, scrolled to the frame's line with that line
   * highlighted. A frame without navigation data gets the no-preview placeholder; one whose line is
   * not in the file shows the file from its start, with nothing highlighted.
   */
  public MemoryProfileStackFramePreviewPanel(@NotNull MemoryProfileFrame frame, @NotNull Project project) {
    super(new BorderLayout());

    MemoryProfileNavigationData navigationData = MemoryProfileUtil.getNavigationData(frame);
    if (navigationData == null) {
      add(new MemoryProfileNoPreviewPanel(), BorderLayout.CENTER);
      return;
    }

    Document document = navigationData.getDocument();
    JTextArea textArea = new JTextArea(document.getText());
    textArea.setEditable(false);
    // Monospaced at the area's own font size, so source columns line up.
    textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, textArea.getFont().getSize()));
    add(ScrollPaneFactory.createScrollPane(textArea, 0), BorderLayout.CENTER);

    // With an invalid line number there is no highlight, and the caret stays at the start of the
    // text.
    if (!navigationData.isLineNumberValid()) {
      return;
    }
    // The area holds the document's whole text, so document offsets are area offsets; the last
    // line may have no line break, so its end is capped at the text's length.
    int lineStart = document.getLineStartOffset(navigationData.getLineNumber());
    // The line break is highlighted too, so the highlight reaches the right edge of the line.
    int lineEnd = Math.min(document.getLineEndOffset(navigationData.getLineNumber()) + 1, document.getText().length());
    try {
      textArea.getHighlighter().addHighlight(lineStart, lineEnd, new DefaultHighlighter.DefaultHighlightPainter(LINE_HIGHLIGHT));
    }
    catch (BadLocationException e) {
      LOG.warn(e);
    }
    textArea.setCaretPosition(lineStart);

    // The line can be scrolled to only once the text area is laid out, so this waits until it is
    // shown and the layout that showing queues is done; the line is then put in the middle of the
    // view.
    textArea.addHierarchyListener(event -> {
      if ((event.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && textArea.isShowing()) {
        SwingUtilities.invokeLater(() -> scrollToLine(textArea, lineStart));
      }
    });
  }

  private static void scrollToLine(@NotNull JTextArea textArea, int lineStart) {
    try {
      Rectangle2D line = textArea.modelToView2D(lineStart);
      // Null while the text area has no size yet.
      if (line == null) return;
      Rectangle visible = textArea.getVisibleRect();
      // Puts the line's top half the leftover height below the view's top: a 400-pixel view and a
      // 20-pixel line at y=1000 give top 1000 - 190 = 810; near the file's start the value is
      // capped at 0.
      int top = Math.max(0, (int)line.getY() - (visible.height - (int)line.getHeight()) / 2);
      // The rectangle is the view's height, so scrolling brings exactly that span into view.
      textArea.scrollRectToVisible(new Rectangle(0, top, 1, visible.height));
    }
    catch (BadLocationException e) {
      LOG.warn(e);
    }
  }

  /**
   * Drops the file's text held by the preview.
   */
  @Override
  public void dispose() {
    removeAll();
  }
}
