// Stand-in for the IDE host: Valgrind support for its native-executable run configuration.
package cidr.example;

import com.intellij.cidr.profiling.memory.MemoryProfileEnvironment;
import com.intellij.cidr.profiling.valgrind.ValgrindExecutionContext;
import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.execution.configurations.RunnerSettings;
import com.jetbrains.cidr.execution.CidrRunConfiguration;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

/**
 * Valgrind is offered only for CidrRunConfiguration runs.
 */
public final class NativeValgrindExecutionContext extends ValgrindExecutionContext {
  /** A program built with -fsanitize=address, thread or memory calls its sanitizer's start-up. */
  private static final Pattern SANITIZER_INIT = Pattern.compile("__[atm]san_init");

  @Override
  public boolean doCheckCompiledWithSanitizerSwitch(RunConfigurationBase runConfiguration) {
    try {
      // Reads the whole executable. ISO-8859-1 maps every byte to one char, so the symbol name can
      // be searched in binary data.
      return runConfiguration instanceof CidrRunConfiguration configuration &&
             SANITIZER_INIT.matcher(new String(Files.readAllBytes(Path.of(configuration.getProgram())), StandardCharsets.ISO_8859_1)).find();
    }
    catch (IOException e) {
      // An unreadable program counts as not built with a sanitizer.
      return false;
    }
  }

  @Override
  public boolean doCheckIsApplicableFor(RunConfigurationBase runConfiguration) {
    return runConfiguration instanceof CidrRunConfiguration;
  }

  /** Enabled when the program is there to run. */
  @Override
  public boolean doCheckIsEnabledFor(RunConfigurationBase runConfiguration, MemoryProfileEnvironment environment, RunnerSettings runnerSettings) {
    // The path is checked through the profiling environment, not directly on the local file
    // system.
    return runConfiguration instanceof CidrRunConfiguration configuration && environment.isPathExist(configuration.getProgram());
  }
}
