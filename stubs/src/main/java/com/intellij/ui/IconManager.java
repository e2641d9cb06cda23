// Stand-in for the IDE host's API: platform icons by name, all blank placeholders.
package com.intellij.ui;

import javax.swing.Icon;
import java.util.EnumMap;
import java.util.Map;

public final class IconManager {
  private static final IconManager ourInstance = new IconManager();
  private final Map<PlatformIcons, Icon> myIcons = new EnumMap<>(PlatformIcons.class);

  public static IconManager getInstance() {
    return ourInstance;
  }

  public synchronized Icon getPlatformIcon(PlatformIcons id) {
    return myIcons.computeIfAbsent(id, key -> new PlaceholderIcon());
  }
}
