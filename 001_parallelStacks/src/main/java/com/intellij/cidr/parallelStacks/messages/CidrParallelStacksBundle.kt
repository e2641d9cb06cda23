/*
 * Puts this file's top-level declarations into the shared CidrParallelStacksBundleKt class.
 */
@file:JvmMultifileClass
@file:JvmName("CidrParallelStacksBundleKt")

package com.intellij.cidr.parallelStacks.messages

import org.jetbrains.annotations.NonNls

/**
 * Bundle base name, private to this file.
 */
@NonNls
private const val BUNDLE: String = "messages.CidrParallelStacksBundle"
