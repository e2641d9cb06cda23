// Stand-in for the IDE host's API: fetches a stack's frames for the Parallel Stacks view.
package com.intellij.xdebugger.impl.parallelStacks.threads;

import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.xdebugger.frame.XExecutionStack;
import com.intellij.xdebugger.frame.XStackFrame;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.concurrency.AsyncPromise;
import org.jetbrains.concurrency.Promise;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * Gathers frames from index 0 until the last batch resolves the promise; a canceled indicator or a
 * reported error rejects it.
 */
public class StackFramesCalculator {
  public Promise<List<XStackFrame>> getStackFramesAsync(XExecutionStack stack, @Nullable ProgressIndicator indicator) {
    AsyncPromise<List<XStackFrame>> promise = new AsyncPromise<>();
    List<XStackFrame> frames = new ArrayList<>();
    stack.computeStackFrames(0, new XExecutionStack.XStackFrameContainer() {
      @Override
      public void addStackFrames(List<? extends XStackFrame> stackFrames, boolean last) {
        if (indicator != null && indicator.isCanceled()) {
          promise.setError(new CancellationException());
          return;
        }
        frames.addAll(stackFrames);
        if (last) promise.setResult(frames);
      }

      @Override
      public void errorOccurred(String errorMessage) {
        promise.setError(new IllegalStateException(errorMessage));
      }
    });
    return promise;
  }
}
