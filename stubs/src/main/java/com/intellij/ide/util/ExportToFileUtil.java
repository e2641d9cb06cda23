// Stand-in for the IDE host's API: saves a report to a file the user picks in a save dialog that
// starts at the report's default path (the default path without a display), and says where it
// went. The host's tests may set the user's next pick instead of a dialog.
package com.intellij.ide.util;

import com.intellij.ide.ExporterToTextFile;
import com.intellij.openapi.project.Project;

import javax.swing.JFileChooser;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class ExportToFileUtil {
  private static File ourNextPick;

  private ExportToFileUtil() {
  }

  /** The file the user picks in the next export dialog, without showing it. */
  public static synchronized void setNextPick(File file) {
    ourNextPick = file;
  }

  private static synchronized File takeNextPick() {
    File file = ourNextPick;
    ourNextPick = null;
    return file;
  }

  public static void chooseFileAndExport(Project project, ExporterToTextFile exporter) {
    if (!exporter.canExport()) return;
    File file = takeNextPick();
    if (file == null && !GraphicsEnvironment.isHeadless()) {
      JFileChooser chooser = new JFileChooser();
      chooser.setSelectedFile(new File(exporter.getDefaultFilePath()));
      if (chooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) return;
      file = chooser.getSelectedFile();
    }
    if (file == null) file = new File(exporter.getDefaultFilePath());
    try {
      Files.writeString(file.toPath(), exporter.getReportText(), StandardCharsets.UTF_8);
      System.out.println("exported " + file);
    }
    catch (IOException e) {
      System.out.println("export failed: " + e.getMessage());
    }
  }
}
