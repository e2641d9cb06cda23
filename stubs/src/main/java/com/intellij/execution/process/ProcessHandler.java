// Stand-in for the IDE host's API: the handle of a started process.
package com.intellij.execution.process;

public abstract class ProcessHandler {
}
