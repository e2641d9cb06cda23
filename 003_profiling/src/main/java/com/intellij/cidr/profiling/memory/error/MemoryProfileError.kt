/*
 * Holds one memory-profiler error as mutable strings plus a growable list of problem descriptions.
 */
package com.intellij.cidr.profiling.memory.error

data class MemoryProfileError @JvmOverloads constructor(var kind: String = "",
                              var caption: String = "",
                              var problemDescriptions: MutableList<MemoryProfileProblemDescription> = mutableListOf(),
                              var suppression: String = "") {
  /**
   * Appends the descriptions after the existing entries, in argument order; a call with no
   * arguments changes nothing.
   */
  fun addDescriptions(vararg descriptions: MemoryProfileProblemDescription) {
    problemDescriptions.addAll(descriptions)
  }
}
