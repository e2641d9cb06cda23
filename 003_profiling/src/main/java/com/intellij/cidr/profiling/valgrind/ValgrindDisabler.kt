/*
 * Declares an extension point with a fixed name. Its implementations decide, for each run profile,
 * whether Valgrind should be disabled.
 */
package com.intellij.cidr.profiling.valgrind

import com.intellij.execution.configurations.RunProfile
import com.intellij.openapi.extensions.ExtensionPointName

import kotlin.jvm.JvmField

interface ValgrindDisabler {
  fun disableValgrindFor(runConfiguration: RunProfile): Boolean

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<ValgrindDisabler> = ExtensionPointName("cidr.profiler.valgrind.disabler")
  }
}
