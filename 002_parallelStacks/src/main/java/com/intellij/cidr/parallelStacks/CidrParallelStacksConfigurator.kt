/*
 * Adds a Parallel Stacks tab to a CIDR debug session once the session UI is ready. Nothing happens
 * at process configuration. After the session exists, the view is built from the session and the
 * process's UI disposable, wrapped in layout content, given a listener and placed at the grid
 * centre.
 */
package com.intellij.cidr.parallelStacks

import com.intellij.cidr.parallelStacks.messages.CidrParallelStacksBundle
import com.intellij.execution.ui.RunnerLayoutUi
import com.intellij.execution.ui.layout.PlaceInGrid
import com.intellij.xdebugger.impl.XDebugSessionImpl
import com.jetbrains.cidr.execution.debugger.CidrDebugProcess
import com.jetbrains.cidr.execution.debugger.CidrDebugProcessConfigurator

import icons.PlatformDebuggerParallelStacksIcons

private class CidrParallelStacksConfigurator : CidrDebugProcessConfigurator {

  private val PARALLEL_STACKS_VIEW_CONTENT_ID = "PARALLEL_STACKS_VIEW"

  override fun configure(process: CidrDebugProcess) {
  }

  override fun configureAfterSessionCreated(process: CidrDebugProcess) {
    // Only XDebugSessionImpl offers runWhenUiReady, so other session types get no tab.
    val session = process.session as? XDebugSessionImpl ?: return

    session.runWhenUiReady { sessionUi -> process.registerParallelStacksView(sessionUi) }
  }

  private fun CidrDebugProcess.registerParallelStacksView(sessionUi: RunnerLayoutUi) {
    val parallelStacksDebugView = CidrParallelStacks.create(session, uiDisposable)

    val parallelStacksContent = sessionUi.createContent(
      PARALLEL_STACKS_VIEW_CONTENT_ID,
      parallelStacksDebugView.mainComponent,
      CidrParallelStacksBundle.message("tab.display.name.parallel.stacks"),
      PlatformDebuggerParallelStacksIcons.ParallelStacks,
      null
    ).apply {
      // Users cannot close the tab.
      isCloseable = false
    }

    // The content is the listener's parent disposable, so the listener is dropped along with the
    // tab.
    sessionUi.addListener(CidrParallelStacksConfiguratorRegisterParallelStacksViewClosure(parallelStacksContent, parallelStacksDebugView), parallelStacksContent)
    sessionUi.addContent(
      parallelStacksContent,
      0,
      PlaceInGrid.center,
      IsParallelStackMinimizedByDefault()
    )
  }
}
