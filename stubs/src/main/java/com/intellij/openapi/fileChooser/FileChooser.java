// Stand-in for the IDE host's API: lets the user pick files in a Swing file chooser, where a
// display exists (without one nothing is picked); the callback runs only when files were picked.
// The host's example and tests may set the user's next pick instead of a dialog.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.Consumer;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FileChooser {
  private static File[] ourNextPick;

  private FileChooser() {
  }

  /** The files the user picks in the next file dialog, without showing it. */
  public static synchronized void setNextPick(File... files) {
    ourNextPick = files;
  }

  /** The user's next pick, if one was set (then it is used up); the host's save dialog takes it too. */
  public static synchronized File[] takeNextPick() {
    File[] files = ourNextPick;
    ourNextPick = null;
    return files;
  }

  public static void chooseFile(FileChooserDescriptor descriptor, Project project, VirtualFile toSelect, Consumer<? super VirtualFile> callback) {
    chooseFiles(descriptor, project, toSelect, files -> callback.consume(files.get(0)));
  }

  public static void chooseFiles(FileChooserDescriptor descriptor, Project project, VirtualFile toSelect,
                                 Consumer<? super List<VirtualFile>> callback) {
    File[] selected = takeNextPick();
    if (selected == null) selected = showDialog(descriptor, toSelect);
    if (selected == null) return;
    List<VirtualFile> files = new ArrayList<>();
    for (File file : selected) {
      VirtualFile virtualFile = LocalFileSystem.getInstance().findFileByPath(file.getPath());
      if (virtualFile != null) files.add(virtualFile);
    }
    if (!files.isEmpty()) callback.consume(files);
  }

  private static File[] showDialog(FileChooserDescriptor descriptor, VirtualFile toSelect) {
    if (GraphicsEnvironment.isHeadless()) return null;
    JFileChooser chooser = new JFileChooser(toSelect == null ? null : toSelect.getPath());
    chooser.setDialogTitle(descriptor.getTitle());
    chooser.setApproveButtonToolTipText(descriptor.getDescription());
    chooser.setMultiSelectionEnabled(descriptor.isChooseMultiple());
    chooser.setFileSelectionMode(descriptor.isChooseFolders() ? descriptor.isChooseFiles() ? JFileChooser.FILES_AND_DIRECTORIES
                                                                                           : JFileChooser.DIRECTORIES_ONLY
                                                              : JFileChooser.FILES_ONLY);
    if (descriptor.getExtension() != null) {
      chooser.setFileFilter(new FileNameExtensionFilter("*." + descriptor.getExtension(), descriptor.getExtension()));
    }
    if (chooser.showOpenDialog((Component)null) != JFileChooser.APPROVE_OPTION) return null;
    return descriptor.isChooseMultiple() ? chooser.getSelectedFiles() : new File[]{chooser.getSelectedFile()};
  }
}
