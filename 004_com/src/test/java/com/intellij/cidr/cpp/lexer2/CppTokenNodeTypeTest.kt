/*
 * Tests CppTokenNodeType's registry by token kind and the plus and minus operators on TokenSet.
 * nodeType makes an anonymous subclass named after the kind, whose representation is the kind
 * name.
 */
package com.intellij.cidr.cpp.lexer2

import com.intellij.psi.tree.TokenSet
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class CppTokenNodeTypeTest {
  private fun nodeType(kind: CppTokenKind) = object : CppTokenNodeType(kind.name, kind) {
    override fun getTokenRepresentation() = kind.name
  }

  @Test
  fun nodeTypeRegistersUnderItsKindButInvalidNever() {
    val first = nodeType(CppTokenKind.STRING_LITERAL)
    assertSame(first, CppTokenNodeType.get(CppTokenKind.STRING_LITERAL))
    val later = nodeType(CppTokenKind.STRING_LITERAL)
    // The later node type for the same kind replaces the first in the registry.
    assertSame(later, CppTokenNodeType.get(CppTokenKind.STRING_LITERAL))
    nodeType(CppTokenKind.INVALID)
    // A node type of kind INVALID is created but never registered, so get returns null.
    assertNull(CppTokenNodeType.get(CppTokenKind.INVALID))
  }

  @Test
  fun tokenSetPlusAndMinus() {
    val a = nodeType(CppTokenKind.CHARACTER_LITERAL)
    val b = nodeType(CppTokenKind.NUMERIC_LITERAL)
    // plus gives the union of both sets; minus below removes the members of the right-hand set.
    val sum = TokenSet.create(a) + TokenSet.create(b)
    assertTrue(sum.contains(a) && sum.contains(b))
    val difference = sum - TokenSet.create(a)
    assertFalse(difference.contains(a))
    assertTrue(difference.contains(b))
  }
}
