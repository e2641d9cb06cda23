// Stand-in for the IDE host's API: how an action shows at one place (text, icon, enabled, visible).
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;

public final class Presentation {
  private String myText;
  private String myDescription;
  private Icon myIcon;
  private boolean myEnabled = true;
  private boolean myVisible = true;

  public Presentation copy() {
    Presentation copy = new Presentation();
    copy.myText = myText;
    copy.myDescription = myDescription;
    copy.myIcon = myIcon;
    copy.myEnabled = myEnabled;
    copy.myVisible = myVisible;
    return copy;
  }

  public String getText() {
    return myText;
  }

  /**
   * Setters here only store the value; IntelliJ's Presentation also notifies its property change
   * listeners of each change.
   */
  public void setText(String text) {
    myText = text;
  }

  public String getDescription() {
    return myDescription;
  }

  public void setDescription(String description) {
    myDescription = description;
  }

  public Icon getIcon() {
    return myIcon;
  }

  public void setIcon(Icon icon) {
    myIcon = icon;
  }

  public boolean isEnabled() {
    return myEnabled;
  }

  public void setEnabled(boolean enabled) {
    myEnabled = enabled;
  }

  public boolean isVisible() {
    return myVisible;
  }

  public void setVisible(boolean visible) {
    myVisible = visible;
  }

  public void setEnabledAndVisible(boolean enabledAndVisible) {
    myEnabled = enabledAndVisible;
    myVisible = enabledAndVisible;
  }
}
