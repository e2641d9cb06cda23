// Stand-in for the IDE host's API: a project's service, for Kotlin callers.
package com.intellij.openapi.components

import com.intellij.openapi.project.Project

/**
 * The IDE's version throws when the project has no such service, while this adds no check of its
 * own.
 */
inline fun <reified T : Any> Project.service(): T = getService(T::class.java)
