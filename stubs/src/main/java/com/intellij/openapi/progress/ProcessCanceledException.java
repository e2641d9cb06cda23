// Stand-in for the IDE host's API: thrown where a cancelled task checks for cancellation.
package com.intellij.openapi.progress;

public class ProcessCanceledException extends RuntimeException {
}
