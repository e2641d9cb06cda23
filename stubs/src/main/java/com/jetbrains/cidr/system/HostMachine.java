// Stand-in for the IDE host's API: the machine the tools run on, with its file system.
package com.jetbrains.cidr.system;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

public interface HostMachine {
  boolean isRemote();

  /** Whether a remote machine's files can be reached from here. */
  boolean hasRemoteFS();

  /** The canonical form of each path on this machine. */
  String[] toCanonicalPath(List<String> paths, boolean resolveSymlinks) throws IOException;

  Path getPath(String path);

  /** The local paths of these paths of this machine (fetching their files where needed). */
  List<String> resolveAndCache(List<String> paths) throws IOException;

  Path createTempDirectory(String prefix, String suffix) throws IOException;
}
