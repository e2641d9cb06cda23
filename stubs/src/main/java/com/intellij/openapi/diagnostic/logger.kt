// Stand-in for the IDE host's API: the logger of a class, for Kotlin callers.
package com.intellij.openapi.diagnostic

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)
