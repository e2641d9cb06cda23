// Stand-in for the IDE host's API: this machine.
package com.jetbrains.cidr.system;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Treats this machine as the host: paths come back canonicalized or unchanged, and temporary
 * directories take random names, retried until one is free.
 */
public class LocalHost implements HostMachine {
  public static final LocalHost INSTANCE = new LocalHost();

  @Override
  public boolean isRemote() {
    return false;
  }

  @Override
  public boolean hasRemoteFS() {
    return false;
  }

  @Override
  public String[] toCanonicalPath(List<String> paths, boolean resolveSymlinks) throws IOException {
    String[] result = new String[paths.size()];
    for (int i = 0; i < result.length; i++) {
      File file = new File(paths.get(i));
      result[i] = resolveSymlinks ? file.getCanonicalPath() : file.getAbsoluteFile().toPath().normalize().toString();
    }
    return result;
  }

  @Override
  public Path getPath(String path) {
    return Path.of(path);
  }

  /** Paths of this machine are local already. */
  @Override
  public List<String> resolveAndCache(List<String> paths) {
    return List.copyOf(paths);
  }

  @Override
  public Path createTempDirectory(String prefix, String suffix) throws IOException {
    Path tmp = Path.of(System.getProperty("java.io.tmpdir"));
    while (true) {
      try {
        return Files.createDirectory(tmp.resolve(prefix + Long.toUnsignedString(ThreadLocalRandom.current().nextLong()) + suffix));
      }
      catch (FileAlreadyExistsException ignored) {
      }
    }
  }
}
