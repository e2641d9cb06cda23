/*
 * Supplies test versions of the host extensions that the Valgrind code looks up.
 * EnvironmentProvider wraps this machine's tool environment; while remote is set, it reports a
 * remote host with a remote file system, so runs take the remote path while files stay on this
 * disk. Presentation gives every file a placeholder icon and shows each function as one plain
 * fragment. ExecutionContext applies Valgrind to any CidrRunConfiguration, always enabled and
 * never treated as sanitizer-built.
 */
package com.intellij.cidr.profiling.valgrind;

import com.intellij.cidr.profiling.memory.MemoryProfileEnvironment;
import com.intellij.cidr.profiling.memory.MemoryProfileEnvironmentProvider;
import com.intellij.cidr.profiling.memory.MemoryProfilePresentation;
import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.ui.ColoredText;
import com.intellij.ui.PlaceholderIcon;
import com.jetbrains.cidr.execution.CidrRunConfiguration;
import com.jetbrains.cidr.lang.toolchains.CidrToolEnvironment;
import com.jetbrains.cidr.system.HostMachine;
import com.jetbrains.cidr.system.LocalHost;

import javax.swing.Icon;

/**
 * The host's extensions for the tests: this machine's environment (taken for a remote one, with
 * its files reachable, while {@link #remote} is set), rows with a blank icon and the function as
 * plain text, and Valgrind for native executables.
 */
public final class TestHost {
  /**
   * Volatile so that a value set by a test thread is seen by whichever thread asks for the
   * environment; it is read on each request, so it must be set before the run starts.
   */
  static volatile boolean remote;

  public static final class EnvironmentProvider extends MemoryProfileEnvironmentProvider {
    @Override
    public MemoryProfileEnvironment doGetEnvironment(Project project) {
      // A new environment is built on every call, so a change to remote takes effect on the next
      // request.
      return new MemoryProfileEnvironment(!remote ? new CidrToolEnvironment() : new CidrToolEnvironment() {
        @Override
        public HostMachine getHostMachine() {
          // Runs on this machine but answers as a remote host.
          return new LocalHost() {
            @Override
            public boolean isRemote() {
              return true;
            }

            @Override
            public boolean hasRemoteFS() {
              return true;
            }
          };
        }
      });
    }
  }

  public static final class Presentation extends MemoryProfilePresentation {
    @Override
    public Icon doGetIcon(VirtualFile file, String fileName, Project project) {
      // A blank icon of the default size stands in for every file.
      return new PlaceholderIcon();
    }

    @Override
    public ColoredText doGetStackTraceColoredText(String function) {
      return ColoredText.singleFragment(function);
    }
  }

  public static final class ExecutionContext extends ValgrindExecutionContext {
    @Override
    public boolean doCheckCompiledWithSanitizerSwitch(RunConfigurationBase runConfiguration) {
      return false;
    }

    @Override
    public boolean doCheckIsApplicableFor(RunConfigurationBase runConfiguration) {
      // Only native configurations qualify; every other run profile is refused.
      return runConfiguration instanceof CidrRunConfiguration;
    }

    @Override
    public boolean doCheckIsEnabledFor(RunConfigurationBase runConfiguration, MemoryProfileEnvironment environment, RunnerSettings runnerSettings) {
      // Always enabled, so doExecute never stops at this check.
      return true;
    }
  }
}
