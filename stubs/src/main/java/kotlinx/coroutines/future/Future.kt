// Stand-in for the IDE host's API (its coroutine library): a coroutine seen from Java as a future.
package kotlinx.coroutines.future

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.startChild
import java.util.concurrent.CompletableFuture

/** Runs [block] in a new coroutine of the scope; the future completes with its value or exception and is cancelled with the scope. */
fun <T> CoroutineScope.future(block: suspend CoroutineScope.() -> T): CompletableFuture<T> {
  val future = CompletableFuture<T>()
  // Cancelling the future does not cancel the coroutine here, unlike in kotlinx.coroutines.
  startChild(block, { future.cancel(false) }) { result ->
    result.fold(future::complete, future::completeExceptionally)
  }
  return future
}
