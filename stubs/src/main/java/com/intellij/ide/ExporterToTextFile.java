// Stand-in for the IDE host's API: a text report that can be saved to a file.
package com.intellij.ide;

public interface ExporterToTextFile {
  String getReportText();

  String getDefaultFilePath();

  boolean canExport();
}
