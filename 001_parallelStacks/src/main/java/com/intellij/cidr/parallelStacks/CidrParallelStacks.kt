/*
 * Adapts the generic parallel threads debug view to native debug sessions, and create is the only
 * way to build one. It passes in the shared frame calculator. Thread id and frozen state come from
 * the native thread behind each stack, and native frames are wrapped as CidrFrameInfo so that they
 * group by function.
 */
package com.intellij.cidr.parallelStacks

import com.intellij.openapi.Disposable
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.impl.parallelStacks.threads.FrameInfo
import com.intellij.xdebugger.impl.parallelStacks.threads.debugView.ParallelThreadsDebugView
import com.intellij.xdebugger.impl.parallelStacks.threads.view.ParallelThreadsView
import com.jetbrains.cidr.execution.debugger.CidrStackFrame

class CidrParallelStacks private constructor(session: XDebugSession, disposable: Disposable) :
  ParallelThreadsDebugView(session, ParallelThreadsView.create(session), CidrStackFramesCalculator, disposable) {

  companion object {
    fun create(session: XDebugSession, disposable: Disposable): CidrParallelStacks = CidrParallelStacks(session, disposable)
  }

  override fun getThreadId(stack: XExecutionStack): Long {
    // A stack that is not a native stack, or that has no thread, gets id 0.
    return stack.asCidr?.thread?.id ?: 0L
  }

  override fun getIsFrozen(stack: XExecutionStack): Boolean {
    return stack.asCidr?.thread?.isFrozen ?: false
  }

  override fun getFrameInfo(frame: XStackFrame, stack: XExecutionStack, isTopFrame: Boolean): FrameInfo {
    // Any other frame type falls back to the base frame info.
    return if (frame is CidrStackFrame) {
      val threadId = getThreadId(stack)
      val llFrame = frame.getFrame()
      CidrFrameInfo(frame, stack, threadId, isTopFrame, llFrame)
    }
    else {
      super.getFrameInfo(frame, stack, isTopFrame)
    }
  }
}
