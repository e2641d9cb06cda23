// Stand-in for the IDE host's API: shows groups of threads, each as its thread ids over its rows
// (innermost frame first), rendered at a fixed width, with the full row as tooltip where cropped.
package com.intellij.xdebugger.impl.parallelStacks.threads.view;

import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.impl.parallelStacks.base.view.FullRowContentProvider;
import com.intellij.xdebugger.impl.parallelStacks.threads.FrameInfo;
import kotlin.Pair;
import org.jetbrains.annotations.Nullable;

import javax.swing.*;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ParallelThreadsView extends JPanel {
  public static final int MAX_CHARS_NON_CROPPED = 20;

  public record Row(String text, @Nullable String fullRow) {}

  public record Group(String threads, List<Row> rows) {}

  private List<Group> myGroups = List.of();

  public static ParallelThreadsView create(XDebugSession session) {
    return new ParallelThreadsView();
  }

  private ParallelThreadsView() {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
  }

  public List<Group> getGroups() {
    return myGroups;
  }

  /** Shows the groups: thread ids, then the rows of their shared frames. */
  public void show(Map<String, List<FrameInfo>> groups) {
    List<Group> shown = new ArrayList<>();
    removeAll();
    groups.forEach((threads, frames) -> {
      add(new JLabel("Threads " + threads));
      List<Row> rows = new ArrayList<>();
      for (FrameInfo frame : frames) {
        StringBuilder text = new StringBuilder();
        StringBuilder html = new StringBuilder("<html>");
        FullRowContentProvider full = frame.customizePresentation((fragment, attributes) -> {
          text.append(fragment);
          Color color = attributes.getFgColor();
          String escaped = fragment.replace("&", "&amp;").replace("<", "&lt;");
          html.append(color == null ? escaped : String.format("<font color=#%06x>%s</font>", color.getRGB() & 0xFFFFFF, escaped));
        }, MAX_CHARS_NON_CROPPED);
        String fullRow = full == null ? null : full.getFullRowContent().stream().map(Pair::getFirst).collect(Collectors.joining());
        rows.add(new Row(text.toString(), fullRow));
        JLabel label = new JLabel(html.toString());
        label.setToolTipText(fullRow);
        add(label);
      }
      shown.add(new Group(threads, List.copyOf(rows)));
    });
    myGroups = List.copyOf(shown);
    revalidate();
    repaint();
  }
}
