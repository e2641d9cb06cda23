// Stand-in for the IDE host's API: saves a report to a file the user picks in a save dialog that
// starts at the report's default path (the default path without a display), and says where it
// went. The user's next pick set for the host's file dialogs (FileChooser.setNextPick) is taken
// instead of the dialog.
package com.intellij.ide.util;

import com.intellij.ide.ExporterToTextFile;
import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.project.Project;

import javax.swing.JFileChooser;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class ExportToFileUtil {
  private ExportToFileUtil() {
  }

  public static void chooseFileAndExport(Project project, ExporterToTextFile exporter) {
    if (!exporter.canExport()) return;
    File[] picked = FileChooser.takeNextPick();
    File file = picked == null ? null : picked[0];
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
