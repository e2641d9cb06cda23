// Stand-in for the IDE host's API: something that can be disposed.
package com.intellij.openapi;

public interface Disposable {
  void dispose();
}
