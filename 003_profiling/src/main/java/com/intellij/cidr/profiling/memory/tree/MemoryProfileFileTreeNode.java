/*
 * A tree node for one source file, labelled with the bare file name; the directory and project are
 * kept only to pick its icon.
 */
package com.intellij.cidr.profiling.memory.tree;

import com.intellij.cidr.profiling.memory.MemoryProfilePresentation;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MemoryProfileFileTreeNode extends MemoryProfileTreeNode {

  @NotNull
  private final String myDirectory;

  @NotNull
  private final String myFileName;

  @NotNull
  private final Project myProject;

  public MemoryProfileFileTreeNode(@NotNull String directory, @NotNull String fileName, @NotNull Project project) {
    super();

    myDirectory = directory;
    myFileName = fileName;
    myProject = project;
  }

  @Override
  protected boolean showTotalWarnings() {
    return true;
  }

  @Override
  public @Nullable Icon getIcon() {
    // The icon is resolved on every getIcon call by joining the directory and name into a path and
    // looking it up in the local file system. findFileByPath gives null when no file is found
    // there, and that null is still passed to MemoryProfilePresentation.getIcon along with the
    // name.
    String filePath = FileUtil.join(myDirectory, myFileName);

    VirtualFile virtualFile = LocalFileSystem.getInstance().findFileByPath(filePath);

    return MemoryProfilePresentation.getIcon(virtualFile, myFileName, myProject);
  }

  @Override
  public @NotNull @NlsSafe String toString() {
    return myFileName;
  }
}
