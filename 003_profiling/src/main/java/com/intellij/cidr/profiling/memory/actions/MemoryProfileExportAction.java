/*
 * Exports a string held by the action to a text file the user picks, with a default path named
 * valgrind.xml in the project base directory. The owner can replace the string at any time through
 * setContentToExport. update enables the action only while content is present, and actionPerformed
 * checks again and also needs a project before it builds an exporter over the current string.
 */
package com.intellij.cidr.profiling.memory.actions;

import com.intellij.codeInspection.InspectionsBundle;
import com.intellij.icons.AllIcons;
import com.intellij.ide.ExporterToTextFile;
import com.intellij.ide.util.ExportToFileUtil;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MemoryProfileExportAction extends AnAction {

  private static final Logger LOG = Logger.getInstance(MemoryProfileExportAction.class);

  /**
   * Null means there is nothing to export; update and actionPerformed read the field when they
   * run, so a call to setContentToExport takes effect on the next update.
   */
  @Nullable
  private String myContentToExport;

  public MemoryProfileExportAction(@Nullable String contentToExport) {
    super(InspectionsBundle.messagePointer("inspection.export.dialog.title"),
          InspectionsBundle.messagePointer("inspection.export.dialog.title"),
          AllIcons.ToolbarDecorator.Export);
    myContentToExport = contentToExport;
  }

  @Nullable
  public String getContentToExport() {
    return myContentToExport;
  }

  public void setContentToExport(@Nullable String contentToExport) {
    myContentToExport = contentToExport;
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    // Only the enabled flag is changed; the action stays visible without content.
    e.getPresentation().setEnabled(myContentToExport != null);
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    // This covers content cleared after the last update but before the click.
    if (myContentToExport == null) return;

    Project project = e.getData(CommonDataKeys.PROJECT);
    if (project == null) {
      LOG.warn("Failed to perform Export action, because Project is null");
      return;
    }
    // The exporter captures the string as it is now; a later setContentToExport does not change an
    // export that is already in progress.
    ExporterToTextFile exporter = createExporter(myContentToExport, project);
    ExportToFileUtil.chooseFileAndExport(project, exporter);
  }

  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.BGT;
  }

  private static ExporterToTextFile createExporter(@Nullable String exportContent, @NotNull Project project) {
    return new ExporterToTextFile() {
      @Override
      public @NotNull String getReportText() {
        // notNullize turns null into an empty string, although actionPerformed already rules out
        // null.
        return StringUtil.notNullize(exportContent);
      }

      @Override
      public @NotNull String getDefaultFilePath() {
        VirtualFile baseDir = project.getBaseDir();
        // Example: a base directory shown as /work/app gives /work/app/valgrind.xml with a Unix
        // separator; with no base directory the default path is empty.
        return baseDir != null ? baseDir.getPresentableUrl() + File.separator + "valgrind.xml" : "";
      }

      @Override
      public boolean canExport() {
        // Any non-null content can be exported, including an empty string.
        return exportContent != null;
      }
    };
  }
}
