// Stand-in for the IDE host: memory profiler rows get a blank file icon and the function as plain text.
package cidr.example;

import com.intellij.cidr.profiling.memory.MemoryProfilePresentation;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.ui.ColoredText;
import com.intellij.ui.PlaceholderIcon;

import javax.swing.Icon;

public final class PlainMemoryProfilePresentation extends MemoryProfilePresentation {
  /**
   * One shared icon for every file; file, name and project are ignored.
   */
  private static final Icon FILE_ICON = new PlaceholderIcon();

  @Override
  public Icon doGetIcon(VirtualFile file, String fileName, Project project) {
    return FILE_ICON;
  }

  @Override
  public ColoredText doGetStackTraceColoredText(String function) {
    // One fragment, so the function gets no highlighting.
    return ColoredText.singleFragment(function);
  }
}
