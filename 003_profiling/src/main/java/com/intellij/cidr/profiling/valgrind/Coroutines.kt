/*
 * Runs a Runnable inside a coroutine scope and exposes its completion as a CompletableFuture for
 * Java callers.
 */
package com.intellij.cidr.profiling.valgrind

import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.future

fun javaLaunch(scope: CoroutineScope, runnable: Runnable): CompletableFuture<Unit> {
  return scope.future {
    runnable.run()
  }
}
