/*
 * Feeds Valgrind output, string by string as it arrives, through a pipe into a SAX parse that runs
 * as a task in a coroutine scope. consume writes UTF-8 bytes into the output end, and the task
 * reads the input end and drives a ValgrindHandler. dispose closes the writer, waits for the parse
 * to end, then closes the reader. Failures in setup, writing or parsing are logged as warnings,
 * not thrown.
 */
package com.intellij.cidr.profiling.valgrind;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Disposer;
import com.intellij.util.Consumer;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

public class ValgrindOutputConsumer implements Consumer<String>, Disposable {
  private static final Logger LOG = Logger.getInstance(ValgrindOutputConsumer.class.getName());

  private PipedOutputStream myPipedOutputStream;
  private PipedInputStream myPipedInputStream;
  private SAXParser myParser;
  private Future<?> myParseTask;

  /**
   * If setup throws partway, later fields stay null; dispose copes with that, because tryClose and
   * tryStop both accept null.
   */
  public ValgrindOutputConsumer(@NotNull ValgrindHandler handler, @NotNull CoroutineScope scope, @Nullable Disposable parentDisposable) {
    try {
      if (parentDisposable != null) {
        Disposer.register(parentDisposable, this);
      }

      myPipedOutputStream = new PipedOutputStream();
      // A connected pipe has a fixed buffer (1024 bytes by default), so a write blocks while the
      // buffer is full until the parser reads.
      myPipedInputStream = new PipedInputStream(myPipedOutputStream);
      SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
      // the parsed output needs no external entities or DTDs
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      myParser = factory.newSAXParser();

      // The parse blocks on the pipe until the writer closes, so it runs as a separate task, and
      // the returned Future lets dispose wait for it.
      myParseTask = CoroutinesKt.javaLaunch(scope, () -> {
        try {
          myParser.parse(myPipedInputStream, handler);
        }
        catch (IOException | SAXException e) {
          LOG.warn(e);
        }
      });
    }
    catch (IOException | SAXException | ParserConfigurationException e) {
      LOG.warn(e);
    }
  }

  @Override
  public void consume(String text) {
    try {
      myPipedOutputStream.write(text.getBytes(StandardCharsets.UTF_8));
      // Flushing wakes a reader waiting on the pipe, so the handler sees new output without delay.
      myPipedOutputStream.flush();
    }
    catch (IOException e) {
      LOG.warn(e);
    }
  }

  @Override
  public void dispose() {
    // Closing the writer first lets the parser reach end of stream; the reader is closed only
    // after the task has finished with the remaining bytes.
    if (!ValgrindUtil.tryClose(myPipedOutputStream)) {
      LOG.warn("Failed to close myPipedOutputStream");
    }

    tryStop(myParseTask);
    if (!ValgrindUtil.tryClose(myPipedInputStream)) {
      LOG.warn("Failed to close myPipedInputStream");
    }
  }

  /**
   * Waits with no timeout; an interrupt or a failure of the task is logged, not rethrown.
   */
  private static void tryStop(@Nullable Future<?> task) {
    try {
      if (task != null) {
        task.get();
      }
    }
    catch (InterruptedException | ExecutionException e) {
      LOG.warn(e);
    }
  }
}
