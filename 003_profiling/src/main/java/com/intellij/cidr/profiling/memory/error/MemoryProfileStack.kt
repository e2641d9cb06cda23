/*
 * Stores a stack trace innermost first; pushFrame appends at the end, so frames must arrive from
 * innermost outward.
 */
package com.intellij.cidr.profiling.memory.error

import java.util.LinkedList

data class MemoryProfileStack @JvmOverloads constructor(
  var frames: LinkedList<MemoryProfileFrame> = LinkedList()
) {
  /**
   * Like popInnermostFrame, both getters throw NoSuchElementException when frames is empty; check
   * isEmpty first.
   */
  val innermostFrame: MemoryProfileFrame
    get() =
      frames.first

  val outermostFrame: MemoryProfileFrame
    get() =
      frames.last

  fun isEmpty() =
    frames.isEmpty()

  fun popInnermostFrame(): MemoryProfileFrame =
    frames.removeFirst()

  fun pushFrame(frame: MemoryProfileFrame) {
    frames.add(frame)
  }

  fun size() =
    frames.size
}
