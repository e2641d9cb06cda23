// Stand-in for the IDE host's API: the base of run configurations.
package com.intellij.execution.configurations;

public abstract class RunConfigurationBase implements RunProfile {
}
