/*
 * Keeps a shared table from each CppTokenKind to the node type built for it: constructing a node
 * type fills its kind's slot, and get reads it back. Also adds TokenSet union and difference
 * operators.
 */
package com.intellij.cidr.cpp.lexer2

import com.intellij.psi.tree.IElementType
import com.intellij.psi.tree.TokenSet

abstract class CppTokenNodeType(debugName: String, kind: CppTokenKind) : IElementType(debugName, null) {

  abstract fun getTokenRepresentation(): String

  companion object {
    /**
     * A slot stays null until a type of that kind is built, and a later type of the same kind
     * overwrites it.
     */
    private val ourTokenByIndex: Array<CppTokenNodeType?> = arrayOfNulls(CppTokenKind.entries.size)

    fun get(kind: CppTokenKind): CppTokenNodeType? {
      return ourTokenByIndex[kind.ordinal]
    }
  }

  init {
    // registers this token type for lookup by its kind
    if (kind != CppTokenKind.INVALID) {
      ourTokenByIndex[kind.ordinal] = this
    }
  }
}

internal operator fun TokenSet.plus(another: TokenSet): TokenSet = TokenSet.orSet(this, another)
internal operator fun TokenSet.minus(another: TokenSet): TokenSet = TokenSet.andNot(this, another)
