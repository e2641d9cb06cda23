// Stand-in for the IDE host's API: work under a background progress. Plain: it shows nothing and
// runs the action in the caller's coroutine.
package com.intellij.platform.ide.progress

import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.coroutineContext

suspend fun <T> withBackgroundProgress(project: Project, title: String, action: suspend CoroutineScope.() -> T): T =
  CoroutineScope(coroutineContext).action()
