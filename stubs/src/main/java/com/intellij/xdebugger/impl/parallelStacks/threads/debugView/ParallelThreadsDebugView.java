// Stand-in for the IDE host's API: the Parallel Stacks view of a debug session. On updateView it
// fetches each stack's frames through the calculator, makes a FrameInfo of each frame, and shows
// together the threads whose frame lists are equal.
package com.intellij.xdebugger.impl.parallelStacks.threads.debugView;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.frame.XExecutionStack;
import com.intellij.xdebugger.frame.XStackFrame;
import com.intellij.xdebugger.frame.XSuspendContext;
import com.intellij.xdebugger.impl.parallelStacks.threads.FrameInfo;
import com.intellij.xdebugger.impl.parallelStacks.threads.StackFramesCalculator;
import com.intellij.xdebugger.impl.parallelStacks.threads.view.ParallelThreadsView;

import javax.swing.JComponent;
import java.util.*;

/**
 * Each stack's frames arrive asynchronously into a slot by index; the callback that drops the
 * shared countdown to zero builds the groups and calls show once, and with no stacks, show gets an
 * empty map at once.
 */
public abstract class ParallelThreadsDebugView {
  private final XDebugSession mySession;
  private final ParallelThreadsView myView;
  private final StackFramesCalculator myCalculator;
  private final Disposable myDisposable;

  protected ParallelThreadsDebugView(XDebugSession session, ParallelThreadsView view, StackFramesCalculator calculator,
                                     Disposable disposable) {
    mySession = session;
    myView = view;
    myCalculator = calculator;
    myDisposable = disposable;
  }

  public JComponent getMainComponent() {
    return myView;
  }

  protected abstract long getThreadId(XExecutionStack stack);

  protected abstract boolean getIsFrozen(XExecutionStack stack);

  protected FrameInfo getFrameInfo(XStackFrame frame, XExecutionStack stack, boolean isTopFrame) {
    return new FrameInfo(frame, stack, getThreadId(stack), isTopFrame);
  }

  /** The stand-in always fetches everything anew, forced or not; a stack that fails shows no frames. */
  public void updateView(boolean forced) {
    if (Disposer.isDisposed(myDisposable)) return;
    XSuspendContext context = mySession.getSuspendContext();
    XExecutionStack[] stacks = context == null ? new XExecutionStack[0] : context.getExecutionStacks();
    List<List<FrameInfo>> frameInfos = new ArrayList<>(Collections.nCopies(stacks.length, null));
    int[] left = {stacks.length};
    if (stacks.length == 0) myView.show(new LinkedHashMap<>());
    for (int i = 0; i < stacks.length; i++) {
      XExecutionStack stack = stacks[i];
      int index = i;
      myCalculator.getStackFramesAsync(stack, null).onSuccess(frames -> {
        List<FrameInfo> infos = new ArrayList<>();
        for (int f = 0; f < frames.size(); f++) infos.add(getFrameInfo(frames.get(f), stack, f == 0));
        done(stacks, frameInfos, index, infos, left);
      }).onError(error -> done(stacks, frameInfos, index, List.of(), left));
    }
  }

  private void done(XExecutionStack[] stacks, List<List<FrameInfo>> frameInfos, int index, List<FrameInfo> infos, int[] left) {
    synchronized (frameInfos) {
      frameInfos.set(index, infos);
      if (--left[0] > 0) return;
    }
    Map<List<FrameInfo>, List<String>> threadsByFrames = new LinkedHashMap<>();
    for (int i = 0; i < stacks.length; i++) {
      // A label is the thread id, plus " (frozen)" if frozen; threads with equal frame lists share
      // one group keyed like "3, 7 (frozen)".
      String thread = getThreadId(stacks[i]) + (getIsFrozen(stacks[i]) ? " (frozen)" : "");
      threadsByFrames.computeIfAbsent(frameInfos.get(i), frames -> new ArrayList<>()).add(thread);
    }
    LinkedHashMap<String, List<FrameInfo>> groups = new LinkedHashMap<>();
    threadsByFrames.forEach((frames, threads) -> groups.put(String.join(", ", threads), frames));
    myView.show(groups);
  }
}
