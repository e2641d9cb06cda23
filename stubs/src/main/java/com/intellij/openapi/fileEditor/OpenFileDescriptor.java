// Stand-in for the IDE host's API: a file, maybe at a line (0-based) and column; opening it
// prints "open PATH:LINE" (the line 1-based) or "open PATH".
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.Navigatable;

public class OpenFileDescriptor implements Navigatable {
  private final Project myProject;
  private final VirtualFile myFile;
  private final int myLine;
  private final int myColumn;

  public OpenFileDescriptor(Project project, VirtualFile file, int line, int column) {
    myProject = project;
    myFile = file;
    myLine = line;
    myColumn = column;
  }

  public OpenFileDescriptor(Project project, VirtualFile file) {
    this(project, file, -1, -1);
  }

  @Override
  public void navigate(boolean requestFocus) {
    // requestFocus is ignored here, whereas the IDE opens the file in an editor and focuses it
    // when asked.
    System.out.println("open " + myFile.getPath() + (myLine >= 0 ? ":" + (myLine + 1) : ""));
  }

  @Override
  public boolean canNavigate() {
    return myFile.isValid();
  }

  @Override
  public boolean canNavigateToSource() {
    return canNavigate();
  }
}
