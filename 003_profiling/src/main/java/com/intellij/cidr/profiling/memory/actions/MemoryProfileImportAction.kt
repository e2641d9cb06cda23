/*
 * Lets the user pick one XML file of memory-profiler output, parse it in the background into a
 * tree data model and show it as a run content tab. actionPerformed checks the project and the
 * chosen file, then launches a coroutine in the ValgrindScopeService scope. Subclasses supply
 * tryParse, which fills the model, plus the profiler name, settings action, popup id and executor
 * used to build the output panel on the EDT. A missing project, a missing file or a failed parse
 * is logged as a warning and ends the action; a missing environment ends it silently.
 */
package com.intellij.cidr.profiling.memory.actions

import com.intellij.cidr.profiling.CidrProfilingBundle
import com.intellij.cidr.profiling.memory.MemoryProfileEnvironment
import com.intellij.cidr.profiling.memory.MemoryProfileEnvironmentProvider
import com.intellij.cidr.profiling.memory.MemoryProfileTreeDataModel
import com.intellij.cidr.profiling.memory.ui.MemoryProfileOutputPanel
import com.intellij.cidr.profiling.valgrind.ValgrindScopeService
import com.intellij.execution.Executor
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.execution.ui.RunContentManager
import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.fileChooser.FileChooser
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory
import com.intellij.openapi.util.io.FileUtil
import com.intellij.platform.ide.progress.withBackgroundProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.NonNls

abstract class MemoryProfileImportAction : AnAction(AllIcons.ToolbarDecorator.Import) {
  override fun getActionUpdateThread() = ActionUpdateThread.BGT

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.getData(CommonDataKeys.PROJECT)
    if (project == null) {
      LOG.warn(getLogMessage("project is null"))
      return
    }
    val fileDescriptor = FileChooserDescriptorFactory.createSingleFileDescriptor("xml")
    // The callback runs only when the user picks a file, so cancelling the chooser does nothing.
    FileChooser.chooseFile(fileDescriptor, project, null) { file ->
      val environment = MemoryProfileEnvironmentProvider.getEnvironment(project) ?: return@chooseFile
      val filePath = file.path
      // Checks the chosen path on disk before any work is launched.
      if (!FileUtil.exists(filePath)) {
        LOG.warn(getLogMessage("filePath doesn't exist"))
        return@chooseFile
      }

      // The coroutine lives in the project service's scope rather than this callback, so it is
      // cancelled when that scope is.
      project.service<ValgrindScopeService>().scope.launch {
        withBackgroundProgress(project, CidrProfilingBundle.message("memory.profile.import.title", profilerName)) {
          val dataModel = MemoryProfileTreeDataModel(profilerName, project)
          // A fresh model is built for each import; if tryParse returns false, no tab is opened.
          if (!tryParse(e, environment, filePath, this, dataModel)) {
            LOG.warn(getLogMessage("file content is invalid"))
            return@withBackgroundProgress
          }

          // Building the Swing panel and showing run content must happen on the EDT, so the switch
          // comes only after parsing finishes.
          withContext(Dispatchers.EDT) {
            val panel = MemoryProfileOutputPanel(dataModel, editSettingsAction, treePopupId, project)
            val contentDescriptor = RunContentDescriptor(null, null, panel, profilerName)
            RunContentManager.getInstance(project).showRunContent(executor, contentDescriptor)
          }
        }
      }
    }
  }

  protected abstract val profilerName: @Nls(capitalization = Nls.Capitalization.Sentence) String

  protected abstract val editSettingsAction: AnAction

  protected abstract val treePopupId: @NonNls String

  protected abstract val executor: Executor

  /**
   * Must fill dataModel from filePath and return whether the content was valid; scope is the
   * background-progress coroutine, so work started in it shares that progress.
   */
  protected abstract fun tryParse(
    e: AnActionEvent,
    environment: MemoryProfileEnvironment,
    filePath: String,
    scope: CoroutineScope,
    dataModel: MemoryProfileTreeDataModel
  ): Boolean

  companion object {
    private val LOG = logger<MemoryProfileImportAction>()

    @JvmStatic
    protected fun getLogMessage(reason: @NonNls String): String {
      return "Failed to perform Import action, because $reason"
    }
  }
}
