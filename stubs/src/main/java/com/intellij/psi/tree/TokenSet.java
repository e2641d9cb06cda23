// Stand-in for the IDE host's API: a set of element types, kept by their indices.
package com.intellij.psi.tree;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class TokenSet {
  private final Set<IElementType> myTypes;

  private TokenSet(Set<IElementType> types) {
    myTypes = types;
  }

  public static TokenSet create(IElementType... types) {
    return new TokenSet(new LinkedHashSet<>(Arrays.asList(types)));
  }

  public static TokenSet orSet(TokenSet... sets) {
    Set<IElementType> result = new LinkedHashSet<>();
    for (TokenSet set : sets) result.addAll(set.myTypes);
    return new TokenSet(result);
  }

  public static TokenSet andNot(TokenSet a, TokenSet b) {
    Set<IElementType> result = new LinkedHashSet<>(a.myTypes);
    result.removeAll(b.myTypes);
    return new TokenSet(result);
  }

  public boolean contains(IElementType type) {
    return type != null && myTypes.contains(type);
  }

  /**
   * Types come back in insertion order here, whereas the IDE's TokenSet returns them ordered by
   * their index.
   */
  public IElementType[] getTypes() {
    return myTypes.toArray(new IElementType[0]);
  }

  @Override
  public String toString() {
    return myTypes.toString();
  }
}
