// Stand-in for the IDE host's API: the platform icons, all blank placeholders.
package com.intellij.icons;

import com.intellij.ui.PlaceholderIcon;

import javax.swing.Icon;

public final class AllIcons {
  private AllIcons() {
  }

  public static final class Actions {
    public static final Icon Copy = new PlaceholderIcon();
    public static final Icon GroupByPackage = new PlaceholderIcon();
    public static final Icon StartMemoryProfile = new PlaceholderIcon();
  }

  public static final class Debugger {
    public static final Icon Frame = new PlaceholderIcon();
  }

  public static final class General {
    public static final Icon Settings = new PlaceholderIcon();
  }

  public static final class ToolbarDecorator {
    public static final Icon Export = new PlaceholderIcon();
    public static final Icon Import = new PlaceholderIcon();
  }
}
