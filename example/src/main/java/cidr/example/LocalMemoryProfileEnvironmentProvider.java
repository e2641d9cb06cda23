// Stand-in for the IDE host: the memory profilers' environment is the local machine's toolchain.
package cidr.example;

import com.intellij.cidr.profiling.memory.MemoryProfileEnvironment;
import com.intellij.cidr.profiling.memory.MemoryProfileEnvironmentProvider;
import com.intellij.openapi.project.Project;
import com.jetbrains.cidr.lang.toolchains.CidrToolEnvironment;

/**
 * Every profiler environment is the local machine's toolchain.
 */
public final class LocalMemoryProfileEnvironmentProvider extends MemoryProfileEnvironmentProvider {
  @Override
  public MemoryProfileEnvironment doGetEnvironment(Project project) {
    // A new environment per call; nothing is cached.
    return new MemoryProfileEnvironment(new CidrToolEnvironment());
  }
}
