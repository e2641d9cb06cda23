// Stand-in for the IDE host's API: collection helpers.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public final class ContainerUtil {
  private ContainerUtil() {
  }

  public static <T> T getFirstItem(List<? extends T> items) {
    return items == null || items.isEmpty() ? null : items.get(0);
  }

  public static <T> T find(Iterable<? extends T> items, Predicate<? super T> condition) {
    for (T item : items) {
      if (condition.test(item)) return item;
    }
    return null;
  }

  public static <T> boolean exists(Iterable<? extends T> items, Predicate<? super T> condition) {
    // A matching item that is null counts as no match here, since find gives null for both, and
    // `and` inherits this; the IDE tests the condition directly.
    return find(items, condition) != null;
  }

  public static <T> boolean exists(T[] items, Predicate<? super T> condition) {
    return exists(Arrays.asList(items), condition);
  }

  public static <T> boolean and(T[] items, Predicate<? super T> condition) {
    return !exists(items, condition.negate());
  }

  public static <T> List<T> filter(Collection<? extends T> items, Predicate<? super T> condition) {
    List<T> result = new ArrayList<>();
    for (T item : items) {
      if (condition.test(item)) result.add(item);
    }
    return result;
  }

  public static <T, V> List<V> map(Collection<? extends T> items, Function<? super T, ? extends V> mapping) {
    List<V> result = new ArrayList<>(items.size());
    for (T item : items) result.add(mapping.apply(item));
    return result;
  }
}
