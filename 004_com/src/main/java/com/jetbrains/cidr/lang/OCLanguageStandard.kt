/*
 * Models the C and C++ language standards a compiler can be asked for. Each constant carries its
 * language kind and the accepted ids, and the first id is its main spelling. Command line switches
 * are resolved by matching ids. Version macro values are resolved by comparing them as strings
 * against thresholds. Ordering and the "supports" check rely on declaration order, so each dialect
 * stays next to its base standard and newer standards come later.
 */
package com.jetbrains.cidr.lang

import com.intellij.openapi.util.Comparing
import org.jetbrains.annotations.TestOnly
import java.util.Comparator

/**
 * Language standards, each with the command line ids that select it.
 *
 * CPP_LATEST may be used to describe the newest available
 * C++ standard that is currently in development.
 */
enum class OCLanguageStandard constructor(private val myKind: OCLanguageKind, private val ids: List<String>) {
  /**
   * Constants must stay in ascending version order within each language, because supports, latestC
   * and latestCpp compare by ordinal.
   */
  C89(CLanguageKind.C, listOf("c89", "c90", "iso9899:1990")),
  GNU_C89(CLanguageKind.C, listOf("gnu89", "gnu90")),
  ISO9899(CLanguageKind.C, listOf("iso9899:199409")),
  C99(CLanguageKind.C, listOf("c99", "iso9899:1999")),
  GNU_C99(CLanguageKind.C, listOf("gnu99")),
  C11(CLanguageKind.C, listOf("c11", "iso9899:2011")),
  GNU_C11(CLanguageKind.C, listOf("gnu11")),
  C17(CLanguageKind.C, listOf("c17")),
  GNU_C17(CLanguageKind.C, listOf("gnu17", "gnu18")),
  C23(CLanguageKind.C, listOf("c23", "c2x")),
  GNU_C23(CLanguageKind.C, listOf("gnu23", "gnu2x")),

  CPP98(CLanguageKind.CPP, listOf("c++98")),
  GNU_CPP98(CLanguageKind.CPP, listOf("gnu++98")),

  CPP03(CLanguageKind.CPP, listOf("c++03")),
  GNU_CPP03(CLanguageKind.CPP, listOf("gnu++03")),

  CPP11(CLanguageKind.CPP, listOf("c++11", "c++0x")),
  GNU_CPP11(CLanguageKind.CPP, listOf("gnu++11", "gnu++0x")),

  CPP14(CLanguageKind.CPP, listOf("c++14", "c++1y")),
  GNU_CPP14(CLanguageKind.CPP, listOf("gnu++14", "gnu++1y")),

  CPP17(CLanguageKind.CPP, listOf("c++17", "c++1z")),
  GNU_CPP17(CLanguageKind.CPP, listOf("gnu++17", "gnu++1z")),

  CPP20(CLanguageKind.CPP, listOf("c++20", "c++2a")),
  GNU_CPP20(CLanguageKind.CPP, listOf("gnu++20", "gnu++2a")),

  CPP23(CLanguageKind.CPP, listOf("c++23", "c++2b")),
  GNU_CPP23(CLanguageKind.CPP, listOf("gnu++23", "gnu++2b")),

  CPP26(CLanguageKind.CPP, listOf("c++26", "c++2c")),
  GNU_CPP26(CLanguageKind.CPP, listOf("gnu++26", "gnu++2c")),

  CPP_LATEST(CLanguageKind.CPP, listOf("c++latest"));

  /**
   * Both sides are mapped to their GNU form first, so plain and GNU dialects of one version
   * support each other. The check then compares kind and ordinal: CPP17.supports(GNU_CPP14)
   * compares GNU_CPP17 with GNU_CPP14 and is true, while C11.supports(CPP98) is false because the
   * kinds differ.
   */
  fun supports(standard: OCLanguageStandard): Boolean {
    val self = this.toGNU()
    val other = standard.toGNU()
    return Comparing.equal(self.myKind, other.myKind) && self >= other // ordering here is the same as in the declaration
  }

  val isCpp: Boolean get() = myKind.isCpp

  /**
   * Decided only by the first id, so ISO9899 and CPP_LATEST count as non-GNU.
   */
  val isGNU: Boolean get() = ids.first().startsWith("gnu")

  /**
   * Example value: "-std=c++20"
   */
  val commandLineFlag: String get() = "-std=${ids.first()}"

  /**
   * Example value: "20" (in CMake, as `set(CMAKE_CXX_STANDARD ${flag})`)
   */
  val cMakeFlag: String
    get() = when (this) {
      C89, GNU_C89 -> "90"
      C99, GNU_C99, ISO9899 -> "99"
      C11, GNU_C11 -> "11"
      C17, GNU_C17 -> "17"
      C23, GNU_C23 -> "23"

      CPP98, GNU_CPP98 -> "98"
      CPP03, GNU_CPP03 -> "98" // c++03 is a subset of c++98 from point of view of CMake
      CPP11, GNU_CPP11 -> "11"
      CPP14, GNU_CPP14 -> "14"
      CPP17, GNU_CPP17 -> "17"
      CPP20, GNU_CPP20 -> "20"
      CPP23, GNU_CPP23 -> "23"
      CPP26, GNU_CPP26, CPP_LATEST -> "26"
    }

  /**
   * ISO9899, CPP_LATEST and the GNU constants have no mapping and return themselves.
   */
  fun toGNU(): OCLanguageStandard = when (this) {
    C89 -> GNU_C89
    C99 -> GNU_C99
    C11 -> GNU_C11
    C17 -> GNU_C17
    C23 -> GNU_C23
    CPP98 -> GNU_CPP98
    CPP03 -> GNU_CPP03
    CPP11 -> GNU_CPP11
    CPP14 -> GNU_CPP14
    CPP17 -> GNU_CPP17
    CPP20 -> GNU_CPP20
    CPP23 -> GNU_CPP23
    CPP26 -> GNU_CPP26
    else -> this
  }

  /**
   * ISO9899 prints as "c99" and CPP_LATEST as "c++26", while every other constant prints its own
   * first id.
   */
  override fun toString(): String = when (this) {
    ISO9899 -> C99.ids.first()
    CPP_LATEST -> CPP26.ids.first()
    else -> ids.first()
  }

  companion object {
    /**
     * Every threshold has the same seven-character shape, so the string comparisons below order
     * them like the numbers they spell.
     */
    private const val __STDC_VERSION__VALUE_C89   = "199409L"
    private const val __STDC_VERSION__VALUE_C99   = "199901L"
    private const val __STDC_VERSION__VALUE_C11   = "201112L"
    private const val __STDC_VERSION__VALUE_C17   = "201710L"
    private const val __STDC_VERSION__VALUE_C23   = "202311L"

    private const val __CPLUSPLUS_VALUE_CPP98    = "199711L"
    private const val __CPLUSPLUS_VALUE_CPP11    = "201103L"
    private const val __CPLUSPLUS_VALUE_CPP14    = "201402L"
    private const val __CPLUSPLUS_VALUE_CPP17    = "201703L"
    private const val __CPLUSPLUS_VALUE_CPP20    = "202002L"
    private const val __CPLUSPLUS_VALUE_CPP23    = "202302L"
    private const val __CPLUSPLUS_VALUE_CPP26    = "202400L"

    @JvmStatic
    fun getCStandard(stdcVersionMacro: String?): OCLanguageStandard {
      val stdVersion = stdcVersionMacro ?: ""
      return if (stdVersion > __STDC_VERSION__VALUE_C17)
        C23
      else if (stdVersion > __STDC_VERSION__VALUE_C11)
        C17
      else if (stdVersion > __STDC_VERSION__VALUE_C99)
        C11
      else if(stdVersion > __STDC_VERSION__VALUE_C89)
        C99
      else
        C89  // We'll default to C89 if there's any issue with the __STDC_VERSION__ argument.
    }

    @JvmStatic
    fun getCppStandard(cplusplusMacro: String?): OCLanguageStandard {
      // Works the same way as getCStandard: null gives CPP98, "199711L" gives CPP98, and "201103L"
      // gives CPP11. CPP03 and GNU constants are never returned.
      val stdVersion = cplusplusMacro ?: ""
      return if(stdVersion > __CPLUSPLUS_VALUE_CPP23)
        CPP26
      else if(stdVersion > __CPLUSPLUS_VALUE_CPP20)
        CPP23
      else if(stdVersion > __CPLUSPLUS_VALUE_CPP17)
        CPP20
      else if(stdVersion > __CPLUSPLUS_VALUE_CPP14)
        CPP17
      else if(stdVersion > __CPLUSPLUS_VALUE_CPP11)
        CPP14
      else if(stdVersion > __CPLUSPLUS_VALUE_CPP98)
        CPP11
      else
        CPP98  // We'll default to CPP98 if there's any issue with the __cplusplus arguments.
    }

    private val stdArgPrefixes = listOf("-std=", "-std:", "/std:")

    /**
     * Finds the last language standard specification passed as a command line argument.
     * Supported prefixes: -std= (same as clang), -std: and /std: (same as msvc).
     */
    @JvmStatic
    fun findLanguageStandard(rawSwitches: List<String>): OCLanguageStandard? {
      // The switches are scanned from the end, and the first one with a known prefix and a known
      // id wins. So ["-std=c++17", "/std:c++20"] gives CPP20, while ["-std=c++17", "-std=foo"]
      // still gives CPP17 because unknown ids are skipped. The result is null if nothing matches.
      return rawSwitches.asReversed().firstNotNullOfOrNull { arg ->
        stdArgPrefixes.find { arg.startsWith(it) }?.let { prefix ->
          findLanguageStandardById(arg.removePrefix(prefix))
        }
      }
    }

    @JvmStatic
    fun findLanguageStandardById(id: String): OCLanguageStandard? {
      // Matching is exact and case-sensitive against every id, not only the first one, so "c++1z"
      // resolves to CPP17.
      return entries.find { standard -> standard.ids.contains(id) }
    }

    @JvmStatic
    fun latestCpp(): OCLanguageStandard {
      // dropLast(1) removes CPP_LATEST, which is declared last, so the result is the newest named
      // standard, currently CPP26.
      return entries.dropLast(1).filter { it.myKind == CLanguageKind.CPP && !it.isGNU }.maxWith(Comparator.naturalOrder())
    }

    @JvmStatic
    fun latestC(): OCLanguageStandard {
      return entries.filter { it.myKind == CLanguageKind.C && !it.isGNU  }.maxWith(Comparator.naturalOrder())
    }

    /**
     * Value of the __STDC_VERSION__ macro for the given C standard.
     */
    @JvmStatic
    @TestOnly
    fun getStdCValueForStandard(standard: OCLanguageStandard): String {
      // Passing a C++ standard throws IllegalArgumentException before any lookup happens.
      require(standard.myKind == CLanguageKind.C) {"Queried __STDC_VERSION__ for a language other than C"}
      return when (standard) {
        C89 -> __STDC_VERSION__VALUE_C89
        C99 -> __STDC_VERSION__VALUE_C99
        C11 -> __STDC_VERSION__VALUE_C11
        C17 -> __STDC_VERSION__VALUE_C17
        C23 -> __STDC_VERSION__VALUE_C23
        else -> __STDC_VERSION__VALUE_C23
      }
    }

    /**
     * Value of the __cplusplus macro for the given C++ standard.
     */
    @JvmStatic
    @TestOnly
    fun getCplusplusValueForStandard(standard: OCLanguageStandard): String {
      // This check uses isCpp, while the C variant checks the kind directly; a failing check
      // throws IllegalArgumentException.
      require(standard.isCpp) {"Queried __cplusplus for a language other than C++"}
      return when (standard) {
        CPP11 -> __CPLUSPLUS_VALUE_CPP11
        CPP14 -> __CPLUSPLUS_VALUE_CPP14
        CPP17 -> __CPLUSPLUS_VALUE_CPP17
        CPP20 -> __CPLUSPLUS_VALUE_CPP20
        CPP23 -> __CPLUSPLUS_VALUE_CPP23
        CPP26 -> __CPLUSPLUS_VALUE_CPP26
        else -> __CPLUSPLUS_VALUE_CPP26
      }
    }
  }
}
