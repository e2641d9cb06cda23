// Stand-in for the IDE host's API: a language, known by its id.
package com.intellij.lang;

public class Language {
  private final String myId;

  /**
   * Unlike IntelliJ, this neither registers the language nor rejects a duplicate id.
   */
  protected Language(String id) {
    myId = id;
  }

  public String getID() {
    return myId;
  }
}
