/*
 * Checks how parallel-stacks frames compare and how they render. `frame` builds a frame for a
 * given thread, program counter and optional function name. `render` collects the fragments that
 * customizePresentation emits under a character limit, along with the full-row text it returns.
 * The equality tests show that frames with a function name merge across threads and counters,
 * while frames without symbols merge only on an equal counter. The rendering tests show that a
 * name too long for the limit is cropped and gets a full row, while a short one does not.
 */
package com.intellij.cidr.parallelStacks

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.cidr.execution.debugger.CidrExecutionStack
import com.jetbrains.cidr.execution.debugger.CidrStackFrame
import com.jetbrains.cidr.execution.debugger.backend.Address
import com.jetbrains.cidr.execution.debugger.backend.DebuggerDriver
import com.jetbrains.cidr.execution.debugger.backend.LLFrame
import com.jetbrains.cidr.execution.debugger.backend.LLThread
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class CidrFrameInfoTest {
  /**
   * A null function stands for a frame without symbols; the surrounding stack comes from a driver
   * parsed from no lines.
   */
  private fun frame(thread: Long, pc: Long, function: String?, inlined: Boolean = false): CidrFrameInfo {
    val llFrame = LLFrame(Address(pc), function, inlined)
    val stack = CidrExecutionStack(DebuggerDriver.parse(emptyList()), LLThread(thread, false))
    return CidrFrameInfo(CidrStackFrame(llFrame), stack, thread, true, llFrame)
  }

  /**
   * Fragments keep the order in which customizePresentation appends them; the second value is null
   * when no full row comes back.
   */
  private fun render(frame: CidrFrameInfo, maxChars: Int): Pair<List<Pair<String, SimpleTextAttributes>>, List<String>?> {
    val fragments = mutableListOf<Pair<String, SimpleTextAttributes>>()
    val full = frame.customizePresentation({ text, attributes -> fragments += text to attributes }, maxChars)
    return fragments to full?.fullRowContent?.map { it.first }
  }

  @Test
  fun `frames of two threads in one function merge`() {
    assertEquals(frame(1, 0x10, "compute"), frame(2, 0x20, "compute"))
    // Equal frames must also hash alike, or hashed collections would keep them apart.
    assertEquals(frame(1, 0x10, "compute").hashCode(), frame(2, 0x20, "compute").hashCode())
    // The counters match here but the names differ, so once symbols exist the name decides and the
    // counter does not.
    assertNotEquals(frame(1, 0x10, "compute"), frame(2, 0x10, "worker"))
  }

  @Test
  fun `frames without symbols merge by program counter only`() {
    assertEquals(frame(1, 0x10, null), frame(2, 0x10, null))
    assertNotEquals(frame(1, 0x10, null), frame(2, 0x20, null))
  }

  @Test
  fun `a frame with symbols never equals one without`() {
    assertNotEquals(frame(1, 0x10, "main"), frame(1, 0x10, null))
    // Both argument orders are checked, so equality stays symmetric between the two kinds of
    // frame.
    assertNotEquals(frame(1, 0x10, null), frame(1, 0x10, "main"))
  }

  @Test
  fun `a long name is cropped with dots and gets the full row`() {
    // With a limit of 10, the inlined prefix is drawn in grayed small text and the 7-character
    // name is cut to "co..."; the full row keeps the whole name.
    val (fragments, full) = render(frame(1, 0x10, "compute", inlined = true), 10)
    assertEquals(listOf("inlined ", "co..."), fragments.map { it.first })
    assertSame(SimpleTextAttributes.GRAYED_SMALL_ATTRIBUTES, fragments[0].second)
    assertEquals(listOf("inlined ", "compute"), full)
  }

  @Test
  fun `a short name is shown whole without a full row`() {
    val (fragments, full) = render(frame(1, 0x10, "main"), 10)
    // "main" fits within the limit of 10, so it comes out as one fragment and there is no full
    // row.
    assertEquals(listOf("main"), fragments.map { it.first })
    assertNull(full)
  }
}
