/*
 * Reads text from a file, path or reader on a pooled thread and hands it to a consumer one line at
 * a time, each line keeping its trailing newline. Every constructor starts the BaseDataReader
 * loop, which calls readAvailableNonBlocking. That method drains the reader into a fixed buffer
 * and splits the text into lines. stop ends the loop, waits for it and flushes any unterminated
 * last line. close releases the reader and must be called on its own.
 */
package com.intellij.cidr.profiling.memory;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.util.Consumer;
import com.intellij.util.io.BaseDataReader;
import com.intellij.util.io.BaseInputStreamReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.Future;

import org.jetbrains.annotations.NotNull;

public class MemoryProfileFileReader extends BaseDataReader {

  private static final Logger LOG = Logger.getInstance(MemoryProfileFileReader.class);

  @NotNull private final Reader myReader;
  @NotNull private final Consumer<String> myConsumer;

  /**
   * This 8192-char chunk is reused on every read. The line buffer carries a partial line across
   * chunk boundaries.
   */
  private final char[] myInputBuffer = new char[8192];
  private final StringBuilder myLineBuffer = new StringBuilder();

  public MemoryProfileFileReader(@NotNull File fileToRead,
                                 @NotNull Consumer<String> consumer,
                                 @NotNull String profilerName) throws IOException {
    super(SleepingPolicy.NON_BLOCKING);
    // The File constructor decodes as UTF-8 explicitly, while the Path constructor relies on
    // BaseInputStreamReader's default charset.
    myReader = new BaseInputStreamReader(new FileInputStream(fileToRead), StandardCharsets.UTF_8);
    myConsumer = consumer;
    // start comes last, after every field is set, because the read loop may begin on another
    // thread at once.
    start(profilerName);
  }

  public MemoryProfileFileReader(@NotNull Reader reader,
                                 @NotNull Consumer<String> consumer,
                                 @NotNull String profilerName) {
    super(SleepingPolicy.NON_BLOCKING);
    myReader = reader;
    myConsumer = consumer;
    start(profilerName);
  }

  public MemoryProfileFileReader(@NotNull Path fileToRead,
                                 @NotNull Consumer<String> consumer,
                                 @NotNull String profilerName) throws IOException {
    super(SleepingPolicy.NON_BLOCKING);
    myReader = new BaseInputStreamReader(Files.newInputStream(fileToRead, StandardOpenOption.READ));
    myConsumer = consumer;
    start(profilerName);
  }

  @Override
  protected boolean readAvailableNonBlocking() throws IOException {
    boolean read = false;
    int count;
    // Drains until read returns -1 at end of stream and skips zero-length reads. The returned flag
    // tells the base loop whether any data arrived.
    while ((count = myReader.read(myInputBuffer)) >= 0) {
      if (count > 0) {
        read = true;
        processInput(count);
      }
    }

    return read;
  }

  private void processInput(int count) {
    for (int i = 0; i < count; i++) {
      char ch = myInputBuffer[i];

      // For example, the chunk "ab\ncd" emits "ab\n" and keeps "cd" buffered until a later newline
      // or stop.
      myLineBuffer.append(ch);

      if (ch == '\n') {
        consumeLineBuffer();
      }
    }
  }

  @Override
  public void stop() {
    super.stop();
    try {
      // Waiting for the read thread before flushing keeps the final flush from overlapping
      // processInput on the shared line buffer.
      super.waitFor();
    }
    catch (InterruptedException e) {
      LOG.error("Failed to stop: " + e);
    }
    finally {
      // Placed in finally so the partial last line is delivered even when waiting is interrupted.
      consumeLineBuffer();
    }
  }

  private void consumeLineBuffer() {
    // An empty buffer sends nothing, so input that ends with a newline produces no extra empty
    // line on stop.
    if (!myLineBuffer.isEmpty()) {
      myConsumer.consume(myLineBuffer.toString());
      myLineBuffer.setLength(0);
    }
  }

  @Override
  protected @NotNull Future<?> executeOnPooledThread(@NotNull Runnable runnable) {
    return ApplicationManager.getApplication().executeOnPooledThread(runnable);
  }

  /**
   * stop does not call this, so callers close separately after stopping to release the underlying
   * stream.
   */
  public void close() {
    try {
      myReader.close();
    }
    catch (IOException e) {
      LOG.error("Failed to close reader: " + e);
    }
  }
}
