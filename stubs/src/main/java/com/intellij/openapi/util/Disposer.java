// Stand-in for the IDE host's API: a tree of disposables; disposing a parent disposes its
// children first, the last registered first, each once.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

import java.util.*;

public final class Disposer {
  private static final Map<Disposable, List<Disposable>> ourChildren = new IdentityHashMap<>();
  private static final Map<Disposable, Disposable> ourParents = new IdentityHashMap<>();
  private static final Set<Disposable> ourDisposed = Collections.newSetFromMap(new WeakHashMap<>());

  private Disposer() {
  }

  public static Disposable newDisposable() {
    return newDisposable("newDisposable");
  }

  public static Disposable newDisposable(String debugName) {
    return new Disposable() {
      @Override
      public void dispose() {
      }

      @Override
      public String toString() {
        return debugName;
      }
    };
  }

  public static synchronized void register(Disposable parent, Disposable child) {
    // Here a child registered to an already disposed parent is disposed at once; the IDE's
    // Disposer throws in this case, which is why it offers tryRegister, which returns false
    // instead.
    if (ourDisposed.contains(parent)) {
      dispose(child);
      return;
    }
    Disposable oldParent = ourParents.put(child, parent);
    if (oldParent != null) ourChildren.get(oldParent).remove(child);
    ourChildren.computeIfAbsent(parent, p -> new ArrayList<>()).add(child);
  }

  public static boolean isDisposed(Disposable disposable) {
    synchronized (Disposer.class) {
      return ourDisposed.contains(disposable);
    }
  }

  public static void dispose(Disposable disposable) {
    List<Disposable> children;
    synchronized (Disposer.class) {
      if (!ourDisposed.add(disposable)) return;
      children = ourChildren.remove(disposable);
      Disposable parent = ourParents.remove(disposable);
      if (parent != null && ourChildren.containsKey(parent)) ourChildren.get(parent).remove(disposable);
    }
    if (children != null) {
      for (int i = children.size() - 1; i >= 0; i--) {
        synchronized (Disposer.class) {
          ourParents.remove(children.get(i));
        }
        dispose(children.get(i));
      }
    }
    disposable.dispose();
  }
}
