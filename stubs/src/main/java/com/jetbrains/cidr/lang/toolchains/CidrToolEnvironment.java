// Stand-in for the IDE host's API: where a toolchain's tools run; this one is the local machine,
// whose paths are the same for the tools and the IDE.
package com.jetbrains.cidr.lang.toolchains;

import com.jetbrains.cidr.system.HostMachine;
import com.jetbrains.cidr.system.LocalHost;

public class CidrToolEnvironment {
  public HostMachine getHostMachine() {
    return LocalHost.INSTANCE;
  }

  public String toLocalPath(String path) {
    return path;
  }

  public String toEnvPath(String path) {
    return path;
  }
}
