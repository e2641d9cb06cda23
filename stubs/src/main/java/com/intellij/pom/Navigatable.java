// Stand-in for the IDE host's API: something the user can go to, such as a place in a file.
package com.intellij.pom;

public interface Navigatable {
  void navigate(boolean requestFocus);

  boolean canNavigate();

  boolean canNavigateToSource();
}
