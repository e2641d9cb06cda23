// Stand-in for the IDE host's API: the tabs of a run or debug session.
package com.intellij.execution.ui;

import com.intellij.execution.ui.layout.PlaceInGrid;
import com.intellij.openapi.Disposable;
import com.intellij.ui.content.Content;
import com.intellij.ui.content.ContentManagerListener;

import javax.swing.Icon;
import javax.swing.JComponent;

public interface RunnerLayoutUi {
  Content createContent(String contentId, JComponent component, String displayName, Icon icon, JComponent toFocus);

  Content addContent(Content content);

  Content addContent(Content content, int defaultTabIndex, PlaceInGrid defaultPlace, boolean defaultIsMinimized);

  Content[] getContents();

  void selectAndFocus(Content content, boolean requestFocus, boolean forced);

  RunnerLayoutUi addListener(ContentManagerListener listener, Disposable parent);

  void setBouncing(Content content, boolean activate);

  boolean isDisposed();

  JComponent getComponent();
}
