// Stand-in for the IDE host's API: two values.
package com.intellij.openapi.util;

import java.util.Objects;

/**
 * This stub has no toString, so a pair prints as the Object default, unlike the IDE's Pair, which
 * prints both values in angle brackets.
 */
public class Pair<A, B> {
  public final A first;
  public final B second;

  public Pair(A first, B second) {
    this.first = first;
    this.second = second;
  }

  public static <A, B> Pair<A, B> create(A first, B second) {
    return new Pair<>(first, second);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Pair<?, ?> pair && Objects.equals(first, pair.first) && Objects.equals(second, pair.second);
  }

  @Override
  public int hashCode() {
    return Objects.hash(first, second);
  }
}
