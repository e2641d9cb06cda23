// Stand-in for the IDE host's API: an element type with a debug name and a unique index.
package com.intellij.psi.tree;

import com.intellij.lang.Language;

import java.util.concurrent.atomic.AtomicInteger;

public class IElementType {
  private static final AtomicInteger ourCounter = new AtomicInteger();

  private final String myDebugName;
  private final Language myLanguage;
  private final short myIndex;

  public IElementType(String debugName, Language language) {
    myDebugName = debugName;
    myLanguage = language;
    // Wraps past 32767 here; the IDE throws instead.
    myIndex = (short)ourCounter.getAndIncrement();
  }

  public final short getIndex() {
    return myIndex;
  }

  public Language getLanguage() {
    return myLanguage;
  }

  @Override
  public String toString() {
    return myDebugName;
  }
}
