// Stand-in for the IDE host's API: a tab of a content manager or runner layout.
package com.intellij.ui.content;

import com.intellij.openapi.Disposable;

import javax.swing.Icon;
import javax.swing.JComponent;

public interface Content extends Disposable {
  JComponent getComponent();

  String getDisplayName();

  Icon getIcon();

  boolean isCloseable();

  void setCloseable(boolean closeable);

  boolean isSelected();

  boolean isValid();
}
