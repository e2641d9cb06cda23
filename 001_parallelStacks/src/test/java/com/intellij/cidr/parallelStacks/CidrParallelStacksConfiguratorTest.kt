/*
 * Starts a native debug session from a parsed three-thread listing and checks the Parallel Stacks
 * tab added for it: its position, that it cannot be closed, and how threads are grouped. The view
 * starts empty and is filled when the tab is selected. Selecting another tab leaves the view
 * alone, while selecting this tab again rebuilds it; the test detects this by comparing the groups
 * list by identity.
 */
package com.intellij.cidr.parallelStacks

import com.intellij.openapi.application.ApplicationManager
import com.intellij.xdebugger.impl.parallelStacks.threads.view.ParallelThreadsView
import com.jetbrains.cidr.execution.debugger.CidrDebugProcess
import com.jetbrains.cidr.execution.debugger.backend.DebuggerDriver
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class CidrParallelStacksConfiguratorTest {
  /**
   * Waits for the action on the UI thread; an empty action just lets work queued there earlier
   * finish.
   */
  private fun onUiThread(action: () -> Unit) = ApplicationManager.getApplication().invokeAndWait(action)

  @Test
  fun `a native session gets one Parallel Stacks tab, first and not closeable, refreshed when selected`() {
    // Threads 1 and 2 share the function names at different addresses, so they group together,
    // with 2 marked frozen; thread 3's top frame has only the address 0x30.
    val threads = "thread 1\n0x10 worker\nmain\nthread 2 frozen\n0x20 worker\nmain\nthread 3\n0x30\nmain"
    val ui = CidrDebugProcess.start(DebuggerDriver.parse(threads.lines())).session.ui!!
    onUiThread {} // the configurator adds the tab on the UI thread
    val tabs = ui.contents
    assertEquals(listOf("Parallel Stacks", "Debugger", "Console"), tabs.map { it.displayName })
    assertFalse(tabs[0].isCloseable)
    val view = tabs[0].component as ParallelThreadsView
    assertEquals(emptyList<ParallelThreadsView.Group>(), view.groups)

    onUiThread { ui.selectAndFocus(tabs[0], true, true) }
    val shown = view.groups
    assertEquals(listOf("1, 2 (frozen)", "3"), shown.map { it.threads() })
    assertEquals(listOf("worker", "main"), shown[0].rows().map { it.text() })
    assertEquals(listOf("0x30", "main"), shown[1].rows().map { it.text() })

    onUiThread { ui.selectAndFocus(tabs[1], true, true) }
    // Identity, not equality, shows whether the view rebuilt its groups.
    assertSame(shown, view.groups, "deselecting the tab refreshed the view")
    onUiThread { ui.selectAndFocus(tabs[0], true, true) }
    assertNotSame(shown, view.groups, "selecting the tab again did not refresh the view")
  }
}
