package com.intellij.cidr.profiling.valgrind;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the test program (an invalid read at line 8 after the free at line 7, and 32 bytes
 * definitely lost, allocated at line 9) with gcc, and runs it under the real valgrind.
 */
public final class ValgrindTestData {
  /**
   * Holds only static helpers.
   */
  private ValgrindTestData() {
  }

  /** Compiles memcheck.c into the directory; returns the program. */
  public static Path buildProgram(Path directory) throws IOException, InterruptedException {
    Path source = directory.resolve("memcheck.c");
    try (InputStream in = ValgrindTestData.class.getResourceAsStream("/valgrind/memcheck.c")) {
      // Files.copy fails if memcheck.c already exists, so this is called once per directory.
      Files.copy(in, source);
    }
    Path program = directory.resolve("memcheck");
    // -g -O0 keeps the file:line of every frame on the source lines the tests assert.
    run(List.of("gcc", "-g", "-O0", "-o", program.toString(), source.toString()));
    return program;
  }

  /** Runs the program under valgrind with XML output into the directory; returns that file. */
  public static Path runValgrind(Path program, Path directory, String... options) throws IOException, InterruptedException {
    // A fixed name. A second run in the same directory writes to the same path, which the
    // suppression test reads afterwards.
    Path xml = directory.resolve("memcheck.xml");
    List<String> command = new ArrayList<>(List.of("valgrind", "--leak-check=full", "--xml=yes", "--xml-file=" + xml));
    // Options go before the program, since valgrind passes everything after the program to it as
    // arguments.
    command.addAll(List.of(options));
    command.add(program.toString());
    run(command);
    return xml;
  }

  private static void run(List<String> command) throws IOException, InterruptedException {
    // Both streams are merged and discarded, so no pipe can fill and block the process; only the
    // exit status counts.
    Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    if (process.waitFor() != 0) throw new IOException("Failed: " + command);
  }
}
