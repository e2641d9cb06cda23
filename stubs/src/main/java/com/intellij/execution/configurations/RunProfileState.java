// Stand-in for the IDE host's API: what a run profile gives a runner to start it with.
package com.intellij.execution.configurations;

public interface RunProfileState {
}
