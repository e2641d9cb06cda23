// Stand-in for the IDE host's API: a kind of message, with the listener interface that takes it.
package com.intellij.util.messages;

public final class Topic<L> {
  private final String myDisplayName;
  private final Class<L> myListenerClass;

  public Topic(String displayName, Class<L> listenerClass) {
    myDisplayName = displayName;
    myListenerClass = listenerClass;
  }

  public Class<L> getListenerClass() {
    return myListenerClass;
  }

  @Override
  public String toString() {
    return myDisplayName;
  }
}
