// Stand-in for the IDE host's API: the dispatcher of the Swing thread.
package com.intellij.openapi.application

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import javax.swing.SwingUtilities
import kotlin.coroutines.CoroutineContext

private object EdtDispatcher : CoroutineDispatcher() {
  override fun dispatch(context: CoroutineContext, block: Runnable) = SwingUtilities.invokeLater(block)

  override fun toString() = "Dispatchers.EDT"
}

/** Runs coroutines on the Swing event dispatch thread. */
val Dispatchers.EDT: CoroutineContext
  get() = EdtDispatcher
