// Stand-in for the IDE host's API: a project's run contents. Showing one records it, puts its
// component in a panel that gives actions the project, and, where a display exists, shows that
// panel in a window.
package com.intellij.execution.ui;

import com.intellij.execution.Executor;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.actionSystem.UiDataProvider;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;

import javax.swing.JFrame;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

@Service(Service.Level.PROJECT)
public final class RunContentManager {
  private final Project myProject;
  private final List<RunContentDescriptor> myDescriptors = new ArrayList<>();

  public RunContentManager(Project project) {
    myProject = project;
  }

  public static RunContentManager getInstance(Project project) {
    return project.getService(RunContentManager.class);
  }

  public List<RunContentDescriptor> getAllDescriptors() {
    return new ArrayList<>(myDescriptors);
  }

  public void showRunContent(Executor executor, RunContentDescriptor descriptor) {
    myDescriptors.add(descriptor);
    JPanel panel = new ProjectPanel();
    panel.add(descriptor.getComponent(), BorderLayout.CENTER);
    if (GraphicsEnvironment.isHeadless()) return;
    JFrame frame = new JFrame(executor.getActionName() + ": " + descriptor.getDisplayName());
    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    frame.setContentPane(panel);
    frame.setSize(900, 600);
    frame.setVisible(true);
  }

  private final class ProjectPanel extends JPanel implements UiDataProvider {
    ProjectPanel() {
      super(new BorderLayout());
    }

    @Override
    public void uiDataSnapshot(DataSink sink) {
      sink.set(CommonDataKeys.PROJECT, myProject);
    }
  }
}
