// Stand-in for the IDE host's API (its coroutine library): dispatchers, which resume coroutines on
// a thread of their own; Dispatchers.Default is a pool of daemon threads.
package kotlinx.coroutines

import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import kotlin.coroutines.*

abstract class CoroutineDispatcher : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
  /** Runs [block] on this dispatcher's thread(s). */
  abstract fun dispatch(context: CoroutineContext, block: Runnable)

  override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
    DispatchedContinuation(this, continuation)
}

/** Resumes on the dispatcher; a coroutine whose job is cancelled resumes with a CancellationException. */
private class DispatchedContinuation<T>(val dispatcher: CoroutineDispatcher, val continuation: Continuation<T>) : Continuation<T> {
  override val context: CoroutineContext
    get() = continuation.context

  override fun resumeWith(result: Result<T>) {
    dispatcher.dispatch(context) {
      val cancelled = result.isSuccess && context[Job]?.isCancelled == true
      continuation.resumeWith(if (cancelled) Result.failure(CancellationException("Job was cancelled")) else result)
    }
  }
}

object Dispatchers {
  /**
   * The pool is unbounded here, whereas the kotlinx.coroutines Default pool has as many threads as
   * cores, at least two.
   */
  private val pool = Executors.newCachedThreadPool { runnable ->
    Thread(runnable, "DefaultDispatcher-worker").apply { isDaemon = true }
  }

  @JvmStatic
  val Default: CoroutineDispatcher = object : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) = pool.execute(block)

    override fun toString() = "Dispatchers.Default"
  }
}
