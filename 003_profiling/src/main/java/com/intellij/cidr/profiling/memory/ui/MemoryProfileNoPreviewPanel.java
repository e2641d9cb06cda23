/*
 * Shows a single gray, localized "no preview" message centered in an otherwise empty panel.
 */
package com.intellij.cidr.profiling.memory.ui;

import com.intellij.cidr.profiling.CidrProfilingBundle;
import com.intellij.ui.JBColor;
import com.intellij.util.ui.JBInsets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class MemoryProfileNoPreviewPanel extends JPanel {

  public MemoryProfileNoPreviewPanel() {
    setLayout(new GridBagLayout());
    final JLabel emptyPreview = new JLabel(
        CidrProfilingBundle.message("memory.profile.panel.empty.preview"));
    emptyPreview.setForeground(JBColor.GRAY);

    // The label occupies cell 0,0 with a 1x1 span, zero weights, center anchor, no fill and no
    // insets or padding. With zero weights, GridBagLayout keeps the lone label in the middle of
    // the panel as it resizes.
    this.add(emptyPreview,
        new GridBagConstraints(
            0,
            0,
            1,
            1,
            0,
            0,
            GridBagConstraints.CENTER,
            GridBagConstraints.NONE,
            JBInsets.emptyInsets(),
            0,
            0));
  }
}
