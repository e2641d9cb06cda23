// Stand-in for the IDE host's API (its coroutine library), written on kotlin.coroutines: a scope,
// its job, launch and withContext. Plain: a child's job is cancelled with its parent's; a cancelled
// coroutine gets a CancellationException when it next resumes; nothing waits for children.
package kotlinx.coroutines

import java.util.concurrent.CancellationException
import kotlin.coroutines.*

interface CoroutineScope {
  val coroutineContext: CoroutineContext
}

private class ContextScope(override val coroutineContext: CoroutineContext) : CoroutineScope

/** A scope over [context], with a job of its own unless the context has one. */
fun CoroutineScope(context: CoroutineContext): CoroutineScope =
  ContextScope(if (context[Job] == null) context + Job() else context)

/** Cancels the scope's job, and with it every coroutine started in the scope. */
fun CoroutineScope.cancel() {
  // A scope with no job is left alone here, whereas kotlinx.coroutines throws
  // IllegalStateException.
  coroutineContext[Job]?.cancel()
}

/** A coroutine's or a scope's job: cancelling it runs its cancel handlers (its children's cancels). */
class Job : AbstractCoroutineContextElement(Job) {
  companion object Key : CoroutineContext.Key<Job>

  private val handlers = ArrayList<() -> Unit>()
  private val activeChildren = LinkedHashSet<Job>()

  /** The child coroutines' jobs that have not finished yet. */
  val children: Sequence<Job>
    get() = synchronized(this) { activeChildren.toList() }.asSequence()

  @Volatile
  var isCancelled = false
    private set

  fun cancel() {
    val toRun = synchronized(this) {
      if (isCancelled) return
      isCancelled = true
      handlers.toList().also { handlers.clear() }
    }
    toRun.forEach { it() }
  }

  internal fun invokeOnCancel(handler: () -> Unit): () -> Unit {
    synchronized(this) {
      if (!isCancelled) {
        handlers += handler
        return handler
      }
    }
    handler()
    return handler
  }

  internal fun removeHandler(handler: () -> Unit) {
    synchronized(this) { handlers.remove(handler) }
  }

  internal fun childStarted(child: Job) = synchronized(this) { activeChildren += child }

  internal fun childFinished(child: Job) = synchronized(this) { activeChildren -= child }
}

/**
 * Starts [block] as a child coroutine of the scope, on the scope's dispatcher (the pool if it has
 * none); [onCancel] runs if the child's job is cancelled, [done] with the block's result.
 */
internal fun <T> CoroutineScope.startChild(block: suspend CoroutineScope.() -> T,
                                           onCancel: () -> Unit,
                                           done: (Result<T>) -> Unit): Job {
  val parent = coroutineContext[Job]
  val job = Job()
  var context = coroutineContext + job
  if (context[ContinuationInterceptor] == null) context += Dispatchers.Default
  val handle = parent?.invokeOnCancel(job::cancel)
  parent?.childStarted(job)
  job.invokeOnCancel(onCancel)
  block.startCoroutine(ContextScope(context), Continuation(context) { result ->
    if (handle != null) parent.removeHandler(handle)
    done(result)
    parent?.childFinished(job)
  })
  return job
}

/** Runs [block] in a new coroutine of the scope; a failure is printed, a cancellation is not. */
fun CoroutineScope.launch(block: suspend CoroutineScope.() -> Unit): Job =
  startChild(block, {}) { result ->
    val failure = result.exceptionOrNull()
    // A failure is only printed, whereas in kotlinx.coroutines it also cancels the parent's job
    // and its other children.
    if (failure != null && failure !is CancellationException) {
      System.err.print("Exception in coroutine: ")
      failure.printStackTrace()
    }
  }

/** Runs [block] with [context] added (e.g. on another dispatcher) and resumes the caller with its result. */
suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T {
  val inner = coroutineContext + context
  return suspendCoroutine { caller ->
    block.startCoroutine(ContextScope(inner), Continuation(inner) { result -> caller.resumeWith(result) })
  }
}
