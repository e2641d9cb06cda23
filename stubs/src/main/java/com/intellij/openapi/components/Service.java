// Stand-in for the IDE host's API: marks a light service, made on first request at its level.
package com.intellij.openapi.components;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Service {
  enum Level { APP, PROJECT }

  Level[] value() default Level.APP;
}
