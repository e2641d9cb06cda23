/*
 * Checks that getStackFramesAsync fetches a stack's frames with the stack's request batching
 * turned off, and turns it back on afterwards. It does this by recording the batching flag each
 * time computeStackFrames runs on a two-frame stack.
 */
package com.intellij.cidr.parallelStacks

import com.intellij.xdebugger.frame.XExecutionStack.XStackFrameContainer
import com.intellij.xdebugger.frame.XStackFrame
import com.jetbrains.cidr.execution.debugger.CidrExecutionStack
import com.jetbrains.cidr.execution.debugger.backend.DebuggerDriver
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class CidrStackFramesCalculatorTest {
  @Test
  fun `frames are fetched with request batching off, and batching is on again after`() {
    val driver = DebuggerDriver.parse(listOf("thread 1", "worker", "main"))
    val batchingWhileFetched = mutableListOf<Boolean>()
    val stack = object : CidrExecutionStack(driver, driver.threads[0]) {
      override fun computeStackFrames(firstFrameIndex: Int, container: XStackFrameContainer) {
        // Records the flag as it is at the moment the frames are fetched.
        batchingWhileFetched += requestsBatching
        super.computeStackFrames(firstFrameIndex, container)
      }
    }
    var frames: List<XStackFrame>? = null
    CidrStackFramesCalculator.getStackFramesAsync(stack, null).onSuccess { frames = it }
    // Exactly one fetch took place, with batching off; frames is already set here, so the promise
    // resolved before these checks.
    assertEquals(listOf(false), batchingWhileFetched)
    assertTrue(stack.requestsBatching)
    assertEquals(2, frames?.size)
  }
}
