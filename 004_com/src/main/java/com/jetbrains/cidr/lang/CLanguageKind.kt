/*
 * Two language kinds, C and C++, each fixing isCpp in its constructor.
 */
package com.jetbrains.cidr.lang

enum class CLanguageKind(override val isCpp: Boolean) : OCLanguageKind {
  C(false),
  CPP(true)
}
