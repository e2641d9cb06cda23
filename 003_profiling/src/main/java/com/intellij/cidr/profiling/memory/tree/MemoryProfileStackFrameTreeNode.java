/*
 * A tree node for one stack frame of a profiler error: the frame is handed to the superclass and
 * also kept for rendering and navigation. render builds the row from the frame's instruction
 * pointer, function or binary, and file and line. toString runs render on a SimpleColoredText, so
 * the node's string form always matches its drawn label. getNavigatable turns the frame's
 * navigation data into an editor descriptor when such data exists.
 */
package com.intellij.cidr.profiling.memory.tree;

import com.intellij.cidr.profiling.memory.MemoryProfileNavigationData;
import com.intellij.cidr.profiling.memory.MemoryProfilePresentation;
import com.intellij.cidr.profiling.memory.MemoryProfileUtil;
import com.intellij.cidr.profiling.memory.error.MemoryProfileFrame;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.pom.Navigatable;
import com.intellij.ui.ColoredText;
import com.intellij.ui.ColoredTextContainer;
import com.intellij.ui.SimpleColoredText;
import com.intellij.ui.SimpleTextAttributes;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MemoryProfileStackFrameTreeNode extends MemoryProfileTreeNode {

  @NotNull
  private final MemoryProfileFrame myFrame;

  @NotNull
  private final Project myProject;

  public MemoryProfileStackFrameTreeNode(@NotNull MemoryProfileFrame frame, @NotNull Project project) {
    super(frame);

    myFrame = frame;
    myProject = project;
  }

  public @NotNull MemoryProfileFrame getFrame() {
    return myFrame;
  }

  @Override
  public @Nullable Icon getIcon() {
    return AllIcons.Debugger.Frame;
  }

  @Override
  public @Nullable Navigatable getNavigatable() {
    // Null navigation data means there is no navigatable, so the node has nothing to open.
    MemoryProfileNavigationData navigationData = MemoryProfileUtil.getNavigationData(myFrame);

    if (navigationData == null) {
      return null;
    }

    // With a valid line number the descriptor opens at that line and column 0; otherwise it opens
    // just the file, with no position.
    return navigationData.isLineNumberValid() ? new OpenFileDescriptor(myProject,
                                                                       navigationData.getVirtualFile(),
                                                                       navigationData.getLineNumber(),
                                                                       0) : new OpenFileDescriptor(myProject,
                                                                                                   navigationData.getVirtualFile());
  }

  @Override
  public boolean canBeExcluded() {
    return false;
  }

  @Override
  protected void render(@NotNull ColoredTextContainer renderer) {
    @NlsSafe String instructionPointer = myFrame.getInstructionPointer();
    @NlsSafe String file = myFrame.getFile();
    @NlsSafe String line = myFrame.getLine();
    @NlsSafe String binary = myFrame.getBinary();
    @NlsSafe String function = myFrame.getFunction();
    // The function is colored only when it is non-empty; a null here later makes
    // doRenderFunctionOrBinary fall back to the binary name.
    ColoredText coloredFunction = StringUtil.isNotEmpty(function) ? MemoryProfilePresentation.getStackTraceColoredText(function) : null;

    // The line alone never counts here, so a frame that has only a line is rendered as empty.
    if (StringUtil.isEmpty(instructionPointer) &&
        coloredFunction == null &&
        StringUtil.isEmpty(binary) &&
        StringUtil.isEmpty(file)) {
      appendEmptyText(renderer);
      return;
    }

    // In unit-test mode only the function or binary is drawn, leaving out the address, the file
    // and line, and every separator.
    if (ApplicationManager.getApplication().isUnitTestMode()) {
      doRenderFunctionOrBinary(coloredFunction, binary, renderer);
      return;
    }

    if (StringUtil.isNotEmpty(instructionPointer)) {
      renderer.append(instructionPointer, SimpleTextAttributes.GRAY_ITALIC_ATTRIBUTES);
      appendSeparator(renderer);
    }

    // This part and its separator are always appended, even when both the function and the binary
    // are empty, for example for a frame with only an instruction pointer and a file.
    doRenderFunctionOrBinary(coloredFunction, binary, renderer);
    appendSeparator(renderer);

    // A line is shown only next to a file, as file:line (main.c and 42 give main.c:42); a line
    // without a file is dropped.
    if (StringUtil.isNotEmpty(file)) {
      if (StringUtil.isNotEmpty(line)) {
        renderer.append(file + ":" + line, SimpleTextAttributes.GRAY_ITALIC_ATTRIBUTES);
      }
      else {
        renderer.append(file, SimpleTextAttributes.GRAY_ITALIC_ATTRIBUTES);
      }
      appendSeparator(renderer);
    }
  }

  private static void doRenderFunctionOrBinary(@Nullable ColoredText coloredFunction,
                                               @NlsSafe String binary,
                                               @NotNull ColoredTextContainer renderer) {
    if (coloredFunction != null) {
      renderer.append(coloredFunction);
    }
    else {
      renderer.append(binary, SimpleTextAttributes.REGULAR_ATTRIBUTES);
    }
  }

  @Override
  public @NotNull @NlsSafe String toString() {
    SimpleColoredText simpleColoredText = new SimpleColoredText();

    render(simpleColoredText);

    return simpleColoredText.toString();
  }
}
