// Stand-in for the IDE host's API: the progress of a background task, which may be cancelled.
package com.intellij.openapi.progress;

public interface ProgressIndicator {
  void setText(String text);

  void setIndeterminate(boolean indeterminate);

  void setFraction(double fraction);

  void cancel();

  boolean isCanceled();
}
