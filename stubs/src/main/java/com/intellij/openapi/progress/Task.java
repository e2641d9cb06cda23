// Stand-in for the IDE host's API: a task run in the background with a progress indicator.
package com.intellij.openapi.progress;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;

public abstract class Task {
  protected final Project myProject;
  protected final String myTitle;

  protected Task(Project project, String title) {
    myProject = project;
    myTitle = title;
  }

  public abstract void run(ProgressIndicator indicator);

  public abstract static class Backgroundable extends Task {
    private final boolean myCanBeCancelled;

    protected Backgroundable(Project project, String title, boolean canBeCancelled) {
      super(project, title);
      myCanBeCancelled = canBeCancelled;
    }

    public void queue() {
      Indicator indicator = new Indicator(myCanBeCancelled);
      indicator.setText(myTitle);
      ApplicationManager.getApplication().executeOnPooledThread(() -> {
        try {
          ProgressManager.runWith(indicator, () -> run(indicator));
        }
        catch (ProcessCanceledException ignored) {
        }
      });
    }
  }

  private static final class Indicator implements ProgressIndicator {
    private final boolean myCanBeCancelled;
    private volatile boolean myCanceled;

    Indicator(boolean canBeCancelled) {
      myCanBeCancelled = canBeCancelled;
    }

    /**
     * Each of setText, setIndeterminate and setFraction does nothing in this stub, unlike the IDE,
     * where they update the progress shown to the user.
     */
    @Override
    public void setText(String text) {
    }

    @Override
    public void setIndeterminate(boolean indeterminate) {
    }

    @Override
    public void setFraction(double fraction) {
    }

    @Override
    public void cancel() {
      if (myCanBeCancelled) myCanceled = true;
    }

    @Override
    public boolean isCanceled() {
      return myCanceled;
    }
  }
}
