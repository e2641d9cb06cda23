/*
 * Static helpers for memory-profiler results. They format an error's caption, problem descriptions
 * and stack frames as text, and walk and prune the result tree. They also pick the first frame
 * with a source location and turn it into a file, document and zero-based line, and they resolve
 * or check paths on a possibly remote host. Tree status changes and notifications are handed to
 * the IDE UI, while remote output processing runs as a background task; the only shared state is
 * the logger.
 */
package com.intellij.cidr.profiling.memory;

import com.intellij.cidr.profiling.CidrProfilingBundle;
import com.intellij.cidr.profiling.memory.error.MemoryProfileError;
import com.intellij.cidr.profiling.memory.error.MemoryProfileFrame;
import com.intellij.cidr.profiling.memory.error.MemoryProfileProblemDescription;
import com.intellij.cidr.profiling.memory.error.MemoryProfileStack;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileErrorCaptionTreeNode;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileTree;
import com.intellij.cidr.profiling.memory.tree.MemoryProfileTreeNode;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationGroup;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.AnActionWrapper;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.io.PathKt;
import com.intellij.util.ui.StatusText;
import com.jetbrains.cidr.lang.toolchains.CidrToolEnvironment;
import com.jetbrains.cidr.system.HostMachine;
import com.jetbrains.cidr.system.LocalHost;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.tree.TreeNode;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MemoryProfileUtil {
  /**
   * Only tryResolvePath writes here; deleteDirectorySilently logs to the logger its caller passes
   * in.
   */
  private final static @NotNull Logger LOG = Logger.getInstance(MemoryProfileUtil.class);

  private MemoryProfileUtil() {}

  /**
   * Uses the platform line separator; stackTraceIndent is the number of spaces placed before each
   * "at".
   */
  @SuppressWarnings("DanglingJavadoc")
  public static @NotNull @NlsSafe String dump(@NotNull MemoryProfileError error, int stackTraceIndent) {
    /**
     * Format of the dumped error:
     * Error caption
     * Problem description
     * at <instruction pointer> <Function name 1> (file name 1.cpp:42)
     * at <instruction pointer> <Function name 2> (file name 2.cpp:32)
     * ...
     */
    return dump(error, stackTraceIndent, System.lineSeparator());
  }

  /**
   * An empty caption or description text adds no line, but every frame always adds one. For
   * example, indent 2 and a frame with pointer "0x1", function "f", file "/a/b.cpp" and line "42"
   * give "  at 0x1 f (b.cpp:42)". An empty pointer leaves two spaces between "at" and the
   * function.
   */
  @SuppressWarnings("DanglingJavadoc")
  public static @NotNull @NlsSafe String dump(@NotNull MemoryProfileError error, int stackTraceIndent, @NotNull @NlsSafe String newLineSeparator) {
    /**
     * Format of the dumped error:
     * Error caption
     * Problem description
     * at <instruction pointer> <Function name 1> (file name 1.cpp:42)
     * at <instruction pointer> <Function name 2> (file name 2.cpp:32)
     * ...
     */
    StringBuilder dump = new StringBuilder();
    if (StringUtil.isNotEmpty(error.getCaption())) {
      dump.append(error.getCaption()).append(newLineSeparator);
    }
    for (MemoryProfileProblemDescription description : error.getProblemDescriptions()) {
      if (StringUtil.isNotEmpty(description.getText())) {
        dump.append(description.getText()).append(newLineSeparator);
      }

      for (MemoryProfileFrame frame : description.getStack().getFrames()) {
        dump.append(StringUtil.repeat(" ", stackTraceIndent)).append("at ");
        if (StringUtil.isNotEmpty(frame.getInstructionPointer())) {
          dump.append(frame.getInstructionPointer());
        }
        if (StringUtil.isNotEmpty(frame.getFunction())) {
          dump.append(" ").append(frame.getFunction());
        }
        if (StringUtil.isNotEmpty(frame.getFile())) {
          // Only the last path component is printed, so the directory part of the frame's file is
          // dropped.
          String fileName = new File(frame.getFile()).getName();
          dump.append(" (").append(fileName);
          // The line number is printed only inside the file parentheses, so a frame with a line
          // but no file shows no line.
          if (StringUtil.isNotEmpty(frame.getLine())) {
            dump.append(":").append(frame.getLine());
          }
          dump.append(")");
        }
        dump.append(newLineSeparator);
      }
    }

    return dump.toString();
  }

  /**
   * The check starts with the node itself, so a caption node returns its own error; reaching the
   * top without one gives null.
   */
  public static @Nullable MemoryProfileError findNearestErrorInTheParent(@NotNull TreeNode node) {
    while (node != null && !(node instanceof MemoryProfileErrorCaptionTreeNode)) {
      node = node.getParent();
    }
    return node != null ? ((MemoryProfileErrorCaptionTreeNode)node).getError() : null;
  }

  /**
   * A missing directory is a no-op, and any failure is only logged as a warning, so callers never
   * see an exception.
   */
  public static void deleteDirectorySilently(@NotNull Path directory, Logger logger) {
    try {
      if (!Files.exists(directory)) return;
      PathKt.delete(directory, true);
    } catch (Exception e) {
      logger.warn("Cannot delete directory: " + directory, e);
    }
  }

  /**
   * Lists only direct entries, not recursively; try-with-resources closes the directory stream,
   * and IOException goes to the caller.
   */
  public static @NotNull List<Path> getFiles(@NotNull Path outputDirectory) throws IOException {
    try (Stream<Path> stream = Files.list(outputDirectory)) {
      return stream.collect(Collectors.toList());
    }
  }

  /**
   * Stops at the first error with a usable frame; a model without errors gives false.
   */
  public static boolean isModelNavigatable(@NotNull MemoryProfileTreeDataModel model) {
    for (final MemoryProfileError error : model.getErrors()) {
      if (MemoryProfileUtil.getInnermostNavigatableStackFrame(error) != null) return true;
    }

    return false;
  }

  /**
   * Descriptions are searched in order, and the first one holding a matching frame wins; empty
   * stacks are skipped.
   */
  public static @Nullable MemoryProfileFrame getInnermostNavigatableStackFrame(@NotNull MemoryProfileError error) {
    for (MemoryProfileProblemDescription description : error.getProblemDescriptions()) {
      if (description.getStack().isEmpty()) continue;
      MemoryProfileFrame result = getInnermostNavigatableStackFrame(description.getStack());
      if (result != null) return result;
    }
    return null;
  }

  public static @Nullable MemoryProfileFrame getInnermostNavigatableStackFrame(@NotNull MemoryProfileStack stack) {
    // A frame matches when both directory and file are non-empty; its line is not required. The
    // first such frame in list order is returned.
    return ContainerUtil.find(stack.getFrames(), frame -> StringUtil.isNotEmpty(frame.getDirectory()) && StringUtil.isNotEmpty(frame.getFile()));
  }

  /**
   * Removing a node whose ancestors have no other children removes the highest such ancestor below
   * the root instead. For root > A > B > leaf, with each having one child, removing leaf climbs to
   * B, then to A, and stops at root. A is removed, and root is reported as changed. The root
   * itself is never removed.
   */
  public static void removeNode(@NotNull MemoryProfileTreeNode node, @NotNull MemoryProfileTreeDataModel dataModel) {
    MemoryProfileTreeNode nodeToRemove = node;
    MemoryProfileTreeNode parentNode = (MemoryProfileTreeNode)node.getParent();
    // climb up through ancestors that would be left without children
    while (parentNode != null && parentNode != dataModel.getRoot() && parentNode.getChildCount() == 1) {
      nodeToRemove = parentNode;
      parentNode = (MemoryProfileTreeNode)parentNode.getParent();
    }
    dataModel.removeNodeFromParent(nodeToRemove);
    dataModel.nodeChanged(parentNode);
  }

  public static @Nullable MemoryProfileNavigationData getNavigationData(@NotNull MemoryProfileFrame frame) {
    // The resolved local directory is used rather than the frame's raw directory; nulls become
    // empty strings so the join still works.
    String directory = StringUtil.notNullize(frame.getResolvedLocalDirectory());
    String fileName = StringUtil.notNullize(frame.getFile());
    String filePath = FileUtil.join(directory, fileName);
    VirtualFile virtualFile = LocalFileSystem.getInstance().findFileByPath(filePath);

    // Null when the file is not in the local file system or has no document, so callers must
    // handle a missing target.
    if (virtualFile == null) return null;
    // The document is fetched inside a read action so this can run off the event thread.
    Document document = ReadAction.compute(() -> FileDocumentManager.getInstance().getDocument(virtualFile));
    if (document == null) return null;

    // Frame lines are one-based, so "42" gives 41; a missing or unparsable line gives -1 - 1 = -2.
    int lineNumber = StringUtil.parseInt(frame.getLine(), -1) - 1;
    return new MemoryProfileNavigationData(virtualFile, document, lineNumber);
  }

  public static void showNotification(@NotNull NotificationGroup notificationGroup,
                                      @NlsContexts.NotificationTitle @NotNull String title,
                                      @NlsContexts.NotificationContent @NotNull String message,
                                      @NotNull NotificationType notificationType,
                                      @NotNull Project project) {
    // Same notification, with no action button.
    showNotification(notificationGroup, title, message, notificationType, null, project);
  }

  public static void showNotification(@NotNull NotificationGroup notificationGroup,
                                      @NlsContexts.NotificationTitle @NotNull String title,
                                      @NlsContexts.NotificationContent @NotNull String message,
                                      @NotNull NotificationType notificationType,
                                      @Nullable AnAction action,
                                      @NotNull Project project) {
    Notification notification = notificationGroup.createNotification(title, message, notificationType);
    if (action != null) {
      // The wrapper runs the given action and then expires the notification, so one click
      // dismisses it.
      notification.addAction(new AnActionWrapper(action) {
        @Override
        public void actionPerformed(@NotNull AnActionEvent e) {
          super.actionPerformed(e);
          notification.expire();
        }
      });
    }
    notification.notify(project);
  }

  public static void processOutputFromRemote(@NotNull @NlsSafe String toolName, Runnable outputProcessor, @NotNull Project project) {
    // The task cannot be cancelled; its title is the bundle message with toolName filled in.
    Task.Backgroundable task = new Task.Backgroundable(project, CidrProfilingBundle.message("memory.profile.process.output.from.remote", toolName), false) {
      public void run(@NotNull ProgressIndicator indicator) {
        // outputProcessor runs on a background thread, so it must not touch Swing components
        // directly.
        outputProcessor.run();
      }
    };
    // queue returns at once; the processor finishes later.
    task.queue();
  }

  public static void setTreeDataReady(@NotNull MemoryProfileTree tree) {
    // Stops the busy indicator and restores the default empty-tree text.
    changeTreeStatus(tree, false, StatusText.getDefaultEmptyText());
  }

  public static void setTreeBusy(@NotNull MemoryProfileTree tree, @NotNull @Nls String emptyText) {
    changeTreeStatus(tree, true, emptyText);
  }

  /**
   * The path is made canonical on the tool's host, and every canonical result must exist there. It
   * is then mapped to a local path through resolveAndCache, and only a single local result is
   * returned. Any other outcome, including an exception, gives null, and exceptions are logged.
   */
  public static @Nullable String tryResolvePath(@NotNull String path, @NotNull CidrToolEnvironment environment) {
    try {
      HostMachine hostMachine = environment.getHostMachine();
      String[] canonicalPath = hostMachine.toCanonicalPath(List.of(path), true);
      if (!ContainerUtil.and(canonicalPath, resolvedPath -> Files.exists(hostMachine.getPath(resolvedPath)))) {
        return null;
      }
      List<String> localPaths = hostMachine.resolveAndCache(Arrays.asList(canonicalPath));
      return localPaths.size() == 1 ? localPaths.get(0) : null;
    }
    catch (Exception e) {
      LOG.warn("Cannot resolveAndCache directory: " + path, e);
      return null;
    }
  }

  public static boolean checkPathExistAllowed(@NotNull HostMachine host) {
    // Existence can be checked for a local host, a non-remote host, or a remote host with a
    // reachable file system.
    return host instanceof LocalHost || !host.isRemote() || host.hasRemoteFS();
  }

  public static boolean checkPathExist(@NotNull HostMachine host, @NotNull String path) {
    // When existence can't be checked, the path is taken to exist and this returns true; otherwise
    // an empty or missing path gives false.
    return !checkPathExistAllowed(host) || (StringUtil.isNotEmpty(path) && Files.exists(host.getPath(path)));
  }

  private static void changeTreeStatus(@NotNull MemoryProfileTree tree, boolean isBusy, @NotNull @Nls String emptyText) {
    // Both updates run together later on the event dispatch thread, so these status helpers may be
    // called from any thread.
    ApplicationManager.getApplication().invokeLater(() -> {
      tree.setPaintBusy(isBusy);
      tree.getEmptyText().setText(emptyText);
    });
  }
}
