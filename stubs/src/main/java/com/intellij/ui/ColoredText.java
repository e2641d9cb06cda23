// Stand-in for the IDE host's API: a text in styled fragments.
package com.intellij.ui;

import java.util.List;

public final class ColoredText {
  public record Fragment(String text, SimpleTextAttributes attributes) {
  }

  private final List<Fragment> myFragments;

  private ColoredText(List<Fragment> fragments) {
    myFragments = fragments;
  }

  public static ColoredText singleFragment(String text) {
    return new ColoredText(List.of(new Fragment(text, SimpleTextAttributes.REGULAR_ATTRIBUTES)));
  }

  public List<Fragment> fragments() {
    return myFragments;
  }
}
