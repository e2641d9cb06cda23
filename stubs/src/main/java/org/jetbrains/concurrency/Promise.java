// Stand-in for the IDE host's API: a result that arrives later, or an error.
package org.jetbrains.concurrency;

import java.util.function.Consumer;

public interface Promise<T> {
  /** Runs the handler with the result once there is one (at once if there is one already). */
  Promise<T> onSuccess(Consumer<? super T> handler);

  Promise<T> onError(Consumer<? super Throwable> handler);
}
