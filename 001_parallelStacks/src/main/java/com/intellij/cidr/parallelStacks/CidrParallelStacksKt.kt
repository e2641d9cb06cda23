/*
 * Casts a generic execution stack to the native stack type, giving null for any other kind.
 */
@file:JvmName("CidrParallelStacksKt")

package com.intellij.cidr.parallelStacks

import com.intellij.xdebugger.frame.XExecutionStack
import com.jetbrains.cidr.execution.debugger.CidrExecutionStack

val XExecutionStack.asCidr: CidrExecutionStack?
  get() = this as? CidrExecutionStack
