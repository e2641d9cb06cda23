/*
 * Pairs a problem's text with its stack; the text can grow across appendText calls.
 */
package com.intellij.cidr.profiling.memory.error

import com.intellij.openapi.util.text.StringUtil

data class MemoryProfileProblemDescription @JvmOverloads constructor(var text: String,
                                           var stack: MemoryProfileStack = MemoryProfileStack()) {
  fun hasText() =
    !StringUtil.isEmpty(text)

  fun appendText(text: String) {
    // Example: current "leak " plus "  at foo" gives "leak at foo"; empty current text is simply
    // replaced.
    this.text = when {
      StringUtil.isEmpty(this.text) -> text
      else -> StringUtil.trimTrailing(this.text) + " " + StringUtil.trimLeading(text)
    }
  }
}
