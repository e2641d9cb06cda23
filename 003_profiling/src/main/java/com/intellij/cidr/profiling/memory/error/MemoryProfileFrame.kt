/*
 * Describes one stack frame entirely as strings, even the instruction pointer and line number,
 * with an optional resolved local directory.
 */
package com.intellij.cidr.profiling.memory.error

data class MemoryProfileFrame(var instructionPointer: String,
                              var binary: String,
                              var function: String,
                              var directory: String,
                              var resolvedLocalDirectory: String?,
                              var file: String,
                              var line: String) {
    /**
     * Creates a frame with every field empty, to be filled through the setters.
     */
    constructor() : this("", "", "", "", "", "", "")

    /**
     * Leaves resolvedLocalDirectory as an empty string, not null.
     */
    constructor(instructionPointer: String, binary: String, function: String, directory: String, file: String, line: String) : this(instructionPointer, binary, function, directory, "", file, line)
}
