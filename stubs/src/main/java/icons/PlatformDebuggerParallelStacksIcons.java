// Stand-in for the IDE host's API: the Parallel Stacks icons (blank placeholders).
package icons;

import com.intellij.ui.PlaceholderIcon;

import javax.swing.Icon;

public final class PlatformDebuggerParallelStacksIcons {
  public static final Icon ParallelStacks = new PlaceholderIcon();

  private PlatformDebuggerParallelStacksIcons() {
  }
}
