// Stand-in for the IDE host's API: the Parallel Stacks icons (blank placeholders).
package icons;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.awt.image.BufferedImage;

public final class PlatformDebuggerParallelStacksIcons {
  public static final Icon ParallelStacks = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));

  private PlatformDebuggerParallelStacksIcons() {
  }
}
