/*
 * Command-line entry of the example: the first argument selects a command and the rest go to it.
 * std reads a language standard from switches, and tokens exercises the C++ token node types.
 * debug, import, valgrind and settings hand off to their own classes. A missing or unknown
 * command, or a wrong argument count, prints the usage and exits with status 2.
 */
package cidr.example;

import com.intellij.cidr.cpp.lexer2.CppTokenKind;
import com.intellij.cidr.cpp.lexer2.CppTokenNodeType;
import com.intellij.cidr.cpp.lexer2.CppTokenNodeTypeKt;
import com.intellij.psi.tree.TokenSet;
import com.jetbrains.cidr.lang.OCLanguageStandard;

import java.util.Arrays;

/**
 * The host's part of the example: one command, one job, printing what the user would see.
 */
public final class Main {
  public static void main(String[] args) throws Exception {
    // With no arguments the command is empty, which falls to usage.
    String command = args.length == 0 ? "" : args[0];
    // The command's own arguments; with none given the empty array is reused.
    String[] rest = args.length == 0 ? args : Arrays.copyOfRange(args, 1, args.length);
    switch (command) {
      case "std" -> std(rest);
      case "tokens" -> tokens();
      case "debug" -> {
        // usage exits, so a run never gets a wrong argument count.
        if (rest.length != 1) usage();
        Debug.run(java.nio.file.Path.of(rest[0]));
      }
      case "import" -> {
        if (rest.length != 1) usage();
        Import.run(java.nio.file.Path.of(rest[0]));
      }
      case "valgrind" -> {
        if (rest.length < 1) usage();
        // The first argument is the program and the rest are its arguments, e.g. "valgrind ./a.out
        // -x" gives program ./a.out and arguments [-x].
        Valgrind.run(rest[0], Arrays.asList(rest).subList(1, rest.length));
      }
      case "settings" -> Settings.run();
      default -> usage();
    }
  }

  private static void usage() {
    System.err.println("usage: example/run std SWITCH... | tokens | debug THREADS_FILE | import FILE.xml | valgrind PROGRAM [ARGS] | settings");
    System.exit(2);
  }

  private static void std(String[] switches) {
    // Null when no switch names a known standard.
    OCLanguageStandard standard = OCLanguageStandard.findLanguageStandard(Arrays.asList(switches));
    if (standard == null) {
      System.out.println("no language standard in the switches");
      return;
    }
    // Both the constant's name and its string form are printed, as they can differ.
    System.out.println("standard: " + standard.name() + " (" + standard + ")");
    System.out.println("command-line flag: " + standard.getCommandLineFlag());
    System.out.println("CMake flag: " + standard.getCMakeFlag());
    System.out.println("GNU form: " + standard.toGNU().name() + " (" + standard.toGNU() + ")");
  }

  private static CppTokenNodeType nodeType(String name, CppTokenKind kind, String representation) {
    // Anonymous subclass supplying the printed representation.
    return new CppTokenNodeType(name, kind) {
      @Override
      public String getTokenRepresentation() {
        return representation;
      }
    };
  }

  private static void tokens() {
    CppTokenNodeType identifier = nodeType("IDENTIFIER", CppTokenKind.IDENTIFIER, "identifier");
    CppTokenNodeType number = nodeType("NUMERIC_LITERAL", CppTokenKind.NUMERIC_LITERAL, "number");
    // Created only so the loop below shows that an INVALID node type is not registered and get
    // returns null.
    nodeType("INVALID", CppTokenKind.INVALID, "invalid");
    for (CppTokenKind kind : new CppTokenKind[]{CppTokenKind.IDENTIFIER, CppTokenKind.NUMERIC_LITERAL, CppTokenKind.INVALID}) {
      // get belongs to the Kotlin class's companion object, so Java reaches it through Companion.
      CppTokenNodeType found = CppTokenNodeType.Companion.get(kind);
      System.out.println("get(" + kind + ") = " + (found == null ? "null" : found + " [" + found.getTokenRepresentation() + "]"));
    }
    // plus and minus are Kotlin top-level operator functions, which Java calls as static methods
    // of CppTokenNodeTypeKt.
    TokenSet both = CppTokenNodeTypeKt.plus(TokenSet.create(identifier), TokenSet.create(number));
    System.out.println(TokenSet.create(identifier) + " + " + TokenSet.create(number) + " = " + both);
    System.out.println(both + " - " + TokenSet.create(identifier) + " = " + CppTokenNodeTypeKt.minus(both, TokenSet.create(identifier)));
  }
}
