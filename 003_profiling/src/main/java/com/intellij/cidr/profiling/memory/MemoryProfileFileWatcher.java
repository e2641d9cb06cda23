/*
 * Watches one directory for newly created files and opens a MemoryProfileFileReader on each,
 * passing it a consumer and the profiler name. Construction subscribes to VFS change events on the
 * project message bus; create events for files (not directories) whose parent path equals the base
 * directory are passed to processFile. processFile is synchronized and keyed by file name, so each
 * name gets at most one reader, and every reader is kept in a list that stop() stops and closes.
 * The consumer is either one shared instance or a fresh one taken from the supplier for each file.
 */
package com.intellij.cidr.profiling.memory;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.openapi.vfs.newvfs.BulkFileListener;
import com.intellij.openapi.vfs.newvfs.events.VFileCreateEvent;
import com.intellij.openapi.vfs.newvfs.events.VFileEvent;
import com.intellij.util.Consumer;
import com.intellij.util.SmartList;
import com.intellij.util.messages.MessageBusConnection;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MemoryProfileFileWatcher {
  private static final Logger LOG = Logger.getInstance(MemoryProfileFileWatcher.class);
  private final @NotNull VirtualFile myBaseDirectory;
  private final @Nullable Consumer<String> myConsumer;
  private final @Nullable Supplier<? extends Consumer<String>> myConsumerSupplier;
  private final @NotNull String myProfilerName;
  private final Project myProject;
  /**
   * Names that already had a reader attempt, guarded by this; a name is added before the reader is
   * built, so a file whose reader failed is not retried.
   */
  private final Set<String> myProcessedFiles = new HashSet<>();
  private final List<MemoryProfileFileReader> myReaders = new SmartList<>();
  /**
   * Read by processEvent without locking; once stop() sets it, later VFS events are ignored.
   */
  private volatile boolean myIsStopped = false;

  public MemoryProfileFileWatcher(@NotNull VirtualFile baseDirectory,
                                  @NotNull Consumer<String> consumer,
                                  @NotNull String profilerName,
                                  @NotNull Project project,
                                  @NotNull Disposable parentDisposable) {
    myBaseDirectory = baseDirectory;
    myConsumer = consumer;
    myConsumerSupplier = null;
    myProfilerName = profilerName;
    myProject = project;
    // Subscribing comes last, after every field is set, because events may arrive as soon as the
    // listener is registered.
    start(parentDisposable);
  }

  public MemoryProfileFileWatcher(@NotNull VirtualFile baseDirectory,
                                  @NotNull Supplier<? extends Consumer<String>> consumerSupplier,
                                  @NotNull String profilerName,
                                  @NotNull Project project,
                                  @NotNull Disposable parentDisposable) {
    myBaseDirectory = baseDirectory;
    myConsumer = null;
    myConsumerSupplier = consumerSupplier;
    myProfilerName = profilerName;
    myProject = project;
    start(parentDisposable);
  }

  /**
   * Idempotent: a second call only logs. Before stopping and closing readers it refreshes the
   * directory synchronously and sweeps its children, so files created after the last VFS event still
   * get a reader and are read. Files created after that get none.
   */
  public void stop() {
    if (myIsStopped) {
      LOG.debug("MemoryProfileFileWatcher already stopped");
      return;
    }
    myIsStopped = true;
    // Synchronous recursive refresh, so the children listed next include files the VFS had not yet
    // reported through events.
    myBaseDirectory.refresh(false, true);
    // Files already seen through events are skipped inside processFile by name, so this sweep only
    // adds readers for the missed ones.
    for(VirtualFile childrenFile : myBaseDirectory.getChildren()) {
      processFile(childrenFile);
    }

    // Holding the lock keeps a processFile call that passed the stop check before the flag was set
    // from adding to myReaders while this loop iterates.
    synchronized (this) {
      for (MemoryProfileFileReader reader: myReaders) {
        reader.stop();
        reader.close();
      }
    }
  }

  private void start(@NotNull Disposable parentDisposable) {
    // The connection is tied to the parent disposable and ends with it; stop() does not
    // disconnect, it relies on the flag instead.
    final MessageBusConnection connection = myProject.getMessageBus().connect(parentDisposable);
    connection.subscribe(VirtualFileManager.VFS_CHANGES, new BulkFileListener() {
      @Override
      public void after(@NotNull final List<? extends @NotNull VFileEvent> events) {
        for (VFileEvent event : events) {
          processEvent(event);
        }
      }
    });
  }

  private void processEvent(@NotNull VFileEvent event) {
    if (myIsStopped) return;
    if (event instanceof VFileCreateEvent) {
      if (((VFileCreateEvent)event).isDirectory()) return;
      final VirtualFile createdFile = ((VFileCreateEvent)event).getFile();
      if (createdFile == null || !createdFile.isValid()) {
        return;
      }
      // Only direct children of the base directory count: a file in a subdirectory has a different
      // parent path and is dropped here.
      if (createdFile.getParent() == null ||
          !FileUtil.pathsEqual(myBaseDirectory.getPath(), createdFile.getParent().getPath())) {
        return;
      }
      processFile(createdFile);
    }
  }

  private synchronized void processFile(@NotNull VirtualFile virtualFile) {
    if (!virtualFile.isValid()) return;
    String fileName = virtualFile.getName();
    // Deduplication is by name only, so a file deleted and recreated under the same name gets no
    // new reader.
    if (myProcessedFiles.contains(fileName)) {
      return;
    }
    myProcessedFiles.add(fileName);
    try {
      Consumer<String> consumer;
      if (myConsumer != null) {
        consumer = myConsumer;
      } else {
        // Reached only through the supplier constructor, which leaves myConsumer null; the
        // supplier is called once per new file.
        consumer = myConsumerSupplier.get();
      }
      MemoryProfileFileReader reader = new MemoryProfileFileReader(new File(virtualFile.getPath()), consumer, myProfilerName);
      myReaders.add(reader);
    }
    catch (IOException e) {
      // The name stays in myProcessedFiles, so this file is not attempted again, even during
      // stop().
      LOG.warn("Cannot process output file due to error: " + e.getMessage());
    }
  }
}
