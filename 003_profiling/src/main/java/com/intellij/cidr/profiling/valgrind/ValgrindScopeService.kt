/*
 * Project-level service that holds the coroutine scope passed to its constructor.
 */
package com.intellij.cidr.profiling.valgrind

import com.intellij.openapi.components.Service

import kotlinx.coroutines.CoroutineScope

@Service(Service.Level.PROJECT)
class ValgrindScopeService(val scope: CoroutineScope)
