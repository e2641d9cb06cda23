// Stand-in for the IDE host's native debugger: the threads and frames of a stopped program, read
// from text. A line "thread ID" or "thread ID frozen" starts a thread; each line after it is a
// frame, innermost first: "FUNCTION", "FUNCTION [inlined]", or a bare program counter "0xHEX" for
// a frame without symbols (a frame with symbols may give its program counter first too).
// Blank lines and lines starting with '#' are skipped.
package com.jetbrains.cidr.execution.debugger.backend;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

public final class DebuggerDriver {
  private static final String INLINED = "[inlined]";
  private final Map<LLThread, List<LLFrame>> myFrames = new LinkedHashMap<>();

  public static DebuggerDriver read(Path file) throws IOException {
    return parse(Files.readAllLines(file));
  }

  public static DebuggerDriver parse(List<String> lines) {
    DebuggerDriver driver = new DebuggerDriver();
    List<LLFrame> frames = null;
    for (int i = 0; i < lines.size(); i++) {
      String line = lines.get(i).strip();
      if (line.isEmpty() || line.startsWith("#")) continue;
      try {
        String[] words = line.split("\\s+");
        if (words[0].equals("thread")) {
          frames = new ArrayList<>();
          driver.myFrames.put(new LLThread(Long.parseLong(words[1]), words.length > 2 && words[2].equals("frozen")), frames);
          continue;
        }
        if (frames == null) throw new IllegalArgumentException("a frame before the first thread");
        boolean inlined = line.endsWith(INLINED);
        if (inlined) line = line.substring(0, line.length() - INLINED.length()).strip();
        long pc = 0;
        if (line.startsWith("0x")) {
          pc = Long.parseUnsignedLong(words[0].substring(2), 16);
          line = line.substring(words[0].length()).strip();
        }
        frames.add(new LLFrame(new Address(pc), line.isEmpty() ? null : line, inlined));
      }
      catch (RuntimeException e) {
        throw new IllegalArgumentException("line " + (i + 1) + ": " + e.getMessage(), e);
      }
    }
    return driver;
  }

  public List<LLThread> getThreads() {
    return new ArrayList<>(myFrames.keySet());
  }

  public List<LLFrame> getFrames(LLThread thread) {
    return myFrames.getOrDefault(thread, List.of());
  }
}
