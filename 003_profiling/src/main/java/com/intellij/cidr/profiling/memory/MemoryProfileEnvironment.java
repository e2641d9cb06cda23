/*
 * Adapts a toolchain environment to the operations the memory profiler needs. These are
 * translating paths between local and environment form, telling whether the host is remote,
 * resolving and checking paths, and creating temporary directories. Every method delegates to the
 * wrapped environment or its host machine, and no other state is kept.
 */
package com.intellij.cidr.profiling.memory;

import com.jetbrains.cidr.lang.toolchains.CidrToolEnvironment;

import java.io.IOException;
import java.nio.file.Path;

import org.jetbrains.annotations.NotNull;

public final class MemoryProfileEnvironment {

  @NotNull private final CidrToolEnvironment myEnvironment;

  public MemoryProfileEnvironment(@NotNull CidrToolEnvironment environment) {
    myEnvironment = environment;
  }


  @NotNull
  public String toLocalPath(@NotNull String path) {
    return myEnvironment.toLocalPath(path);
  }

  @NotNull
  public String toEnvPath(@NotNull String path) {
    return myEnvironment.toEnvPath(path);
  }

  public boolean isRemote() {
    return myEnvironment.getHostMachine().isRemote();
  }

  public String tryResolvePath(@NotNull String path) {
    return MemoryProfileUtil.tryResolvePath(path, myEnvironment);
  }

  public boolean isPathExist(@NotNull String path) {
    // The existence check runs against the host machine, which may be remote, not the local file
    // system.
    return MemoryProfileUtil.checkPathExist(myEnvironment.getHostMachine(), path);
  }

  public Path createTempDirectory(@NotNull String prefix, @NotNull String suffix) throws IOException {
    // The directory is created on the host machine, so on a remote host the returned path is in
    // that host's terms.
    return myEnvironment.getHostMachine().createTempDirectory(prefix, suffix);
  }
}
