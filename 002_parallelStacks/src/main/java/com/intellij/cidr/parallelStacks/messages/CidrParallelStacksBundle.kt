/*
 * Looks up localized UI strings in the messages.CidrParallelStacksBundle resource bundle and fills
 * in the given parameters.
 */
package com.intellij.cidr.parallelStacks.messages

import com.intellij.DynamicBundle

import org.jetbrains.annotations.PropertyKey

object CidrParallelStacksBundle {
  private val BUNDLE = DynamicBundle(CidrParallelStacksBundle.javaClass, "messages.CidrParallelStacksBundle")

  fun message(@PropertyKey(resourceBundle = "messages.CidrParallelStacksBundle") key: String, vararg params: Any): String {
    return BUNDLE.getMessage(key, *params)
  }
}
