/*
 * Looks up user-visible strings in the messages.CidrProfilingBundle resource bundle through one
 * shared DynamicBundle, either resolved at once or deferred behind a supplier.
 */
package com.intellij.cidr.profiling;

import com.intellij.DynamicBundle;

import java.util.function.Supplier;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

public final class CidrProfilingBundle {
  @NonNls
  public static final String BUNDLE = "messages.CidrProfilingBundle";

  /**
   * A single bundle instance is loaded against this class, and every lookup below goes through it.
   */
  private static final DynamicBundle INSTANCE = new DynamicBundle(CidrProfilingBundle.class, BUNDLE);

  private CidrProfilingBundle() {
  }

  @NotNull
  @Nls
  public static String message(@NotNull @PropertyKey(resourceBundle = BUNDLE) String key, Object @NotNull ... params) {
    return INSTANCE.getMessage(key, params);
  }

  @NotNull
  public static Supplier<@Nls String> messagePointer(@NotNull @PropertyKey(resourceBundle = BUNDLE) String key,
                                                     Object @NotNull ... params) {
    // Unlike message, this defers the lookup until the supplier is asked for its value.
    return INSTANCE.getLazyMessage(key, params);
  }
}
