// Stand-in for the IDE host: a tab's component, name, icon and state.
package com.intellij.ui.content.impl;

import com.intellij.openapi.util.Disposer;
import com.intellij.ui.content.Content;

import javax.swing.Icon;
import javax.swing.JComponent;

public class ContentImpl implements Content {
  private final JComponent myComponent;
  private final String myDisplayName;
  private final Icon myIcon;
  private boolean myCloseable = true;
  private boolean mySelected;

  public ContentImpl(JComponent component, String displayName, Icon icon) {
    myComponent = component;
    myDisplayName = displayName;
    myIcon = icon;
  }

  @Override
  public JComponent getComponent() {
    return myComponent;
  }

  @Override
  public String getDisplayName() {
    return myDisplayName;
  }

  @Override
  public Icon getIcon() {
    return myIcon;
  }

  @Override
  public boolean isCloseable() {
    return myCloseable;
  }

  @Override
  public void setCloseable(boolean closeable) {
    myCloseable = closeable;
  }

  /**
   * Here this is a flag that only setSelected changes, while the IDE asks the content's manager.
   */
  @Override
  public boolean isSelected() {
    return mySelected;
  }

  public void setSelected(boolean selected) {
    mySelected = selected;
  }

  @Override
  public boolean isValid() {
    return !Disposer.isDisposed(this);
  }

  @Override
  public void dispose() {
  }

  @Override
  public String toString() {
    return myDisplayName;
  }
}
