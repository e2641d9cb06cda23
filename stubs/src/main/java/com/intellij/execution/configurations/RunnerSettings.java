// Stand-in for the IDE host's API: a program runner's settings for a configuration.
package com.intellij.execution.configurations;

public interface RunnerSettings {
}
