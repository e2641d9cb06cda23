// Stand-in for the IDE host's API: the annotation, with no checks behind it.
package org.jetbrains.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.CLASS)
public @interface Nls {
  enum Capitalization { NotSpecified, Title, Sentence }

  Capitalization capitalization() default Capitalization.NotSpecified;
}
