package com.jetbrains.cidr.lang

/**
 * A language that a standard belongs to.
 */
interface OCLanguageKind {
  /**
   * True for C++ languages, false for C.
   */
  val isCpp: Boolean
}
