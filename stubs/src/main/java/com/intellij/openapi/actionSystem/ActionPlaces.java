// Stand-in for the IDE host's API: names of the places actions are shown in.
package com.intellij.openapi.actionSystem;

public final class ActionPlaces {
  public static final String CODE_INSPECTION = "CodeInspection";

  private ActionPlaces() {
  }
}
