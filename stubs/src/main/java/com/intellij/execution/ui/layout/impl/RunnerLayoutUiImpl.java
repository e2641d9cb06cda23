// Stand-in for the IDE host: a session's tabs in a JTabbedPane. Selecting a tab fires
// selectionChanged for the tab left (deselected) and for the tab shown (selected).
package com.intellij.execution.ui.layout.impl;

import com.intellij.execution.ui.RunnerLayoutUi;
import com.intellij.execution.ui.layout.PlaceInGrid;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.content.Content;
import com.intellij.ui.content.ContentManagerEvent;
import com.intellij.ui.content.ContentManagerListener;
import com.intellij.ui.content.impl.ContentImpl;

import javax.swing.*;
import java.util.ArrayList;
import java.util.List;

public class RunnerLayoutUiImpl implements RunnerLayoutUi, Disposable {
  private final JTabbedPane myTabs = new JTabbedPane();
  private final List<Content> myContents = new ArrayList<>();
  private final List<ContentManagerListener> myListeners = new ArrayList<>();
  private Content mySelected;

  public RunnerLayoutUiImpl() {
    myTabs.addChangeListener(e -> {
      int index = myTabs.getSelectedIndex();
      if (index >= 0 && index < myContents.size()) select(myContents.get(index));
    });
  }

  @Override
  public Content createContent(String contentId, JComponent component, String displayName, Icon icon, JComponent toFocus) {
    return new ContentImpl(component, displayName, icon);
  }

  @Override
  public Content addContent(Content content) {
    return addContent(content, myContents.size(), PlaceInGrid.center, false);
  }

  @Override
  public Content addContent(Content content, int defaultTabIndex, PlaceInGrid defaultPlace, boolean defaultIsMinimized) {
    // The place and minimized flags are ignored here, and every content becomes its own tab, while
    // the IDE's layout arranges contents in a grid by place.
    int index = Math.max(0, Math.min(defaultTabIndex, myContents.size()));
    myContents.add(index, content);
    for (ContentManagerListener listener : new ArrayList<>(myListeners)) {
      listener.contentAdded(new ContentManagerEvent(this, content, index, ContentManagerEvent.ContentOperation.add));
    }
    myTabs.insertTab(content.getDisplayName(), content.getIcon(), content.getComponent(), null, index);
    return content;
  }

  @Override
  public Content[] getContents() {
    return myContents.toArray(new Content[0]);
  }

  public Content getSelectedContent() {
    return mySelected;
  }

  @Override
  public void selectAndFocus(Content content, boolean requestFocus, boolean forced) {
    int index = myContents.indexOf(content);
    if (index < 0) return;
    if (myTabs.getSelectedIndex() != index) myTabs.setSelectedIndex(index);
    else select(content);
  }

  private void select(Content content) {
    if (content == mySelected) return;
    Content previous = mySelected;
    mySelected = content;
    if (previous != null) fireSelection(previous, false);
    fireSelection(content, true);
  }

  private void fireSelection(Content content, boolean selected) {
    if (content instanceof ContentImpl impl) impl.setSelected(selected);
    ContentManagerEvent event = new ContentManagerEvent(this, content, myContents.indexOf(content), ContentManagerEvent.ContentOperation.undefined);
    for (ContentManagerListener listener : new ArrayList<>(myListeners)) listener.selectionChanged(event);
  }

  @Override
  public RunnerLayoutUi addListener(ContentManagerListener listener, Disposable parent) {
    myListeners.add(listener);
    Disposer.register(parent, () -> myListeners.remove(listener));
    return this;
  }

  /**
   * Does nothing in this stub, while the IDE makes the content's tab bounce to draw attention.
   */
  @Override
  public void setBouncing(Content content, boolean activate) {
  }

  @Override
  public boolean isDisposed() {
    return Disposer.isDisposed(this);
  }

  @Override
  public JComponent getComponent() {
    return myTabs;
  }

  @Override
  public void dispose() {
  }
}
