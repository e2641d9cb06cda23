// Stand-in for the IDE host's API: a promise that its maker resolves or fails.
package org.jetbrains.concurrency;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/**
 * Backs the promise with a CompletableFuture; only its first completion counts.
 */
public class AsyncPromise<T> implements Promise<T> {
  private final CompletableFuture<T> myFuture = new CompletableFuture<>();

  public void setResult(T result) {
    myFuture.complete(result);
  }

  public void setError(Throwable error) {
    myFuture.completeExceptionally(error);
  }

  @Override
  public Promise<T> onSuccess(Consumer<? super T> handler) {
    myFuture.thenAccept(handler);
    return this;
  }

  @Override
  public Promise<T> onError(Consumer<? super Throwable> handler) {
    myFuture.exceptionally(error -> {
      handler.accept(error);
      return null;
    });
    return this;
  }
}
