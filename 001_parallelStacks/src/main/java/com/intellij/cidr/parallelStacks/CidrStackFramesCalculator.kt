/*
 * Fetches a stack's frames through the base calculator with request batching turned off on native
 * stacks.
 */
package com.intellij.cidr.parallelStacks

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.impl.parallelStacks.threads.StackFramesCalculator

import org.jetbrains.concurrency.Promise

object CidrStackFramesCalculator : StackFramesCalculator() {
  override fun getStackFramesAsync(stack: XExecutionStack, indicator: ProgressIndicator?): Promise<List<XStackFrame>> {
    val cidrStack = stack.asCidr
    cidrStack?.requestsBatching = false
    try {
      return super.getStackFramesAsync(stack, indicator)
    }
    finally {
      // The finally block sets batching back to true even if the call throws. It runs as soon as
      // the promise is returned, not when the promise resolves.
      cidrStack?.requestsBatching = true
    }
  }
}
