/*
 * Keeps the bundle path as a private constant in a multifile class.
 */
@file:JvmMultifileClass
@file:JvmName("CidrParallelStacksBundleKt")

package com.intellij.cidr.parallelStacks.messages

private const val BUNDLE_NAME = "messages.CidrParallelStacksBundle"
