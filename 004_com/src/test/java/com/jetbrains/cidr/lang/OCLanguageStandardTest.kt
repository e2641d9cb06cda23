/*
 * Tests OCLanguageStandard: reading a standard from compiler switches and looking one up by id. It
 * also maps version macro values to standards and back, converts to GNU forms, and checks which
 * standards support which.
 */
package com.jetbrains.cidr.lang

import com.jetbrains.cidr.lang.OCLanguageStandard.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class OCLanguageStandardTest {
  @Test
  fun standardFromSwitchesGivesItsFlags() {
    // -O2 is skipped; both -std=gnu++17 and /std:c++20 are read, and the later one, CPP20, wins.
    val standard = OCLanguageStandard.findLanguageStandard(listOf("-O2", "-std=gnu++17", "/std:c++20"))
    assertEquals(CPP20, standard)
    assertEquals("-std=c++20", standard!!.commandLineFlag)
    assertEquals("20", standard.cMakeFlag)
    // toGNU gives the GNU form of the same version.
    assertEquals(GNU_CPP20, standard.toGNU())
  }

  @Test
  fun eachPrefixIsReadAndTheLastKnownIdWins() {
    assertEquals(C11, OCLanguageStandard.findLanguageStandard(listOf("-std=c11")))
    assertEquals(CPP14, OCLanguageStandard.findLanguageStandard(listOf("-std:c++14")))
    // c++99 is not a known id, so the earlier /std:c++17 stands.
    assertEquals(CPP17, OCLanguageStandard.findLanguageStandard(listOf("/std:c++17", "-std=c++99")))
    // --std= is not read as a prefix and c++99 is unknown, so no standard is found.
    assertNull(OCLanguageStandard.findLanguageStandard(listOf("-std=c++99", "--std=c11")))
    // Ids are matched as given, so the capitalised "C++17" finds nothing.
    assertNull(OCLanguageStandard.findLanguageStandardById("C++17"))
  }

  @Test
  fun macroValuesSelectTheStandardAboveEachThreshold() {
    // With no value, the oldest C standard is assumed.
    assertEquals(C89, OCLanguageStandard.getCStandard(null))
    assertEquals(C99, OCLanguageStandard.getCStandard("199901L"))
    assertEquals(C11, OCLanguageStandard.getCStandard("201112L"))
    assertEquals(C23, OCLanguageStandard.getCStandard("202311L"))
    assertEquals(CPP98, OCLanguageStandard.getCppStandard("199711L"))
    assertEquals(CPP11, OCLanguageStandard.getCppStandard("201103L"))
    // 202100L lies above CPP20's 202002L, so the next standard, CPP23, is chosen; likewise 202400L
    // is past CPP23's threshold and gives CPP26.
    assertEquals(CPP23, OCLanguageStandard.getCppStandard("202100L"))
    assertEquals(CPP26, OCLanguageStandard.getCppStandard("202400L"))
    assertEquals("201710L", OCLanguageStandard.getStdCValueForStandard(C17))
    assertEquals("202002L", OCLanguageStandard.getCplusplusValueForStandard(CPP20))
    // Asking for the C value of a C++ standard throws.
    assertThrows(IllegalArgumentException::class.java) { OCLanguageStandard.getStdCValueForStandard(CPP20) }
  }

  @Test
  fun supportsComparesGnuFormsWithinOneLanguage() {
    // A plain and a GNU form compare by version only, so C++17 covers GNU C++14.
    assertTrue(CPP17.supports(GNU_CPP14))
    assertTrue(GNU_CPP17.supports(CPP17))
    assertFalse(CPP14.supports(CPP17))
    // Standards of different languages never support each other.
    assertFalse(CPP26.supports(C11))
    assertEquals(CPP26, OCLanguageStandard.latestCpp())
    assertEquals(C23, OCLanguageStandard.latestC())
  }
}
