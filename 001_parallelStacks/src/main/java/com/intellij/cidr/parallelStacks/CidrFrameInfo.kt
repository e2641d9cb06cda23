/*
 * Presents a native debugger frame in the parallel stacks view as an optional inlined label
 * followed by the function name, or by the program counter in gray when the frame has no symbol
 * info. When the row is too long it draws a cropped name and returns a provider for the full row.
 * Equality and hashing use only the function name or the program counter, so frames from different
 * threads at the same function compare equal.
 */
package com.intellij.cidr.parallelStacks

import com.intellij.ui.ColoredTextContainer
import com.intellij.ui.SimpleTextAttributes
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.impl.parallelStacks.base.view.FullRowContentProvider
import com.intellij.xdebugger.impl.parallelStacks.threads.FrameInfo
import com.jetbrains.cidr.execution.CidrDebuggerBundle
import com.jetbrains.cidr.execution.debugger.backend.LLFrame

import kotlin.Pair

class CidrFrameInfo(frame: XStackFrame,
                    stack: XExecutionStack, threadId: Long, isTopFrame: Boolean, val llFrame: LLFrame) :
  FrameInfo(frame, stack, threadId, isTopFrame) {

  override fun customizePresentation(container: ColoredTextContainer, maxCharsNonCropped: Int): FullRowContentProvider? {
    val inlinedLabel = if (llFrame.inlined) "${CidrDebuggerBundle.message("stack.frame.label.inlined")} " else ""
    val functionName = if (llFrame.hasSymbolInfo()) llFrame.getFunction() else llFrame.getProgramCounter().toString()
    val functionNameAttributes = if (llFrame.hasSymbolInfo()) SimpleTextAttributes(SimpleTextAttributes.STYLE_PLAIN, COMMON_TEXT_COLOR)
    else SimpleTextAttributes.GRAYED_SMALL_ATTRIBUTES
    // Example: with a 12-character label, a 30-character name and a limit of 20, the total of 42
    // exceeds 20, so 8 characters of the name are kept and three dots are appended.
    val (shortText, fullContentProvider) = if (inlinedLabel.length + functionName.length > maxCharsNonCropped) {
      val contentProvider = FullRowContentProvider {
        val fullText = mutableListOf<Pair<String, SimpleTextAttributes>>()
        if (inlinedLabel.isNotEmpty()) {
          fullText.add(inlinedLabel to SimpleTextAttributes.GRAYED_SMALL_ATTRIBUTES)
        }
        fullText.add(functionName to functionNameAttributes)
        fullText
      }
      functionName.substring(0, maxCharsNonCropped - inlinedLabel.length) + "..." to contentProvider
    }
    else {
      functionName to null
    }
    if (inlinedLabel.isNotEmpty()) {
      container.append(inlinedLabel, SimpleTextAttributes.GRAYED_SMALL_ATTRIBUTES)
    }
    container.append(shortText, functionNameAttributes)
    return fullContentProvider
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as CidrFrameInfo

    // A frame with symbol info and one without never match, because one is keyed by name and the
    // other by address.
    if (llFrame.hasSymbolInfo() != other.llFrame.hasSymbolInfo()) return false

    if (llFrame.hasSymbolInfo()) {
      if (llFrame.getFunction() != other.llFrame.getFunction()) return false
    }
    else {
      if (llFrame.getProgramCounter() != other.llFrame.getProgramCounter()) return false
    }
    return true
  }

  /**
   * Uses the same key as equals, so equal frames hash alike.
   */
  override fun hashCode(): Int {
    return if (llFrame.hasSymbolInfo()) llFrame.getFunction().hashCode() else llFrame.getProgramCounter().hashCode()
  }
}
