/*
 * Adds a parallel stacks tab to each native debug session once the session exists. Registration
 * runs later on the UI thread. It builds the view, wraps its component in a tab that cannot be
 * closed, refreshes the view whenever that tab is selected and places the tab in the center of the
 * grid.
 */
package com.intellij.cidr.parallelStacks

import com.intellij.cidr.parallelStacks.messages.CidrParallelStacksBundle
import com.intellij.execution.ui.layout.PlaceInGrid
import com.intellij.openapi.application.ApplicationManager
import com.intellij.ui.content.ContentManagerEvent
import com.intellij.ui.content.ContentManagerListener
import com.jetbrains.cidr.execution.debugger.CidrDebugProcess
import com.jetbrains.cidr.execution.debugger.CidrDebugProcessConfigurator

import icons.PlatformDebuggerParallelStacksIcons

class CidrParallelStacksConfigurator : CidrDebugProcessConfigurator {
  override fun configure(process: CidrDebugProcess) {
  }

  override fun configureAfterSessionCreated(process: CidrDebugProcess) {
    ApplicationManager.getApplication().invokeLater { process.registerParallelStacksView() }
  }

  private val PARALLEL_STACKS_VIEW_CONTENT_ID = "PARALLEL_STACKS_VIEW"

  private fun CidrDebugProcess.registerParallelStacksView() {
    val parallelStacksDebugView = CidrParallelStacks.create(session, uiDisposable)
    // Without a session UI, no tab is added.
    val sessionUi = session.ui ?: return
    val parallelStacksContent = sessionUi.createContent(PARALLEL_STACKS_VIEW_CONTENT_ID,
                                                        parallelStacksDebugView.mainComponent,
                                                        CidrParallelStacksBundle.message("tab.display.name.parallel.stacks"),
                                                        PlatformDebuggerParallelStacksIcons.ParallelStacks, null)
    parallelStacksContent.isCloseable = false

    // Refresh the view whenever its tab becomes selected
    sessionUi.addListener(object : ContentManagerListener {
      override fun selectionChanged(event: ContentManagerEvent) {
        val selectedContent = event.content
        // Only a selection of this tab triggers a refresh. Events for other tabs, or for this tab
        // losing selection, are ignored.
        if (selectedContent === parallelStacksContent && selectedContent.isSelected) {
          parallelStacksDebugView.updateView(false)
        }
      }
    }, parallelStacksContent)

    // Inserted at index 0, and the last argument decides whether the tab starts minimized.
    sessionUi.addContent(parallelStacksContent, 0, PlaceInGrid.center, IsParallelStackMinimizedByDefault())
  }
}
