package com.intellij.cidr.profiling.valgrind;

import com.intellij.cidr.profiling.memory.MemoryProfileEnvironment;
import com.intellij.cidr.profiling.memory.MemoryProfileEnvironmentProvider;
import com.intellij.cidr.profiling.memory.MemoryProfilePresentation;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.ui.ColoredText;
import com.intellij.ui.PlaceholderIcon;
import com.jetbrains.cidr.lang.toolchains.CidrToolEnvironment;

import javax.swing.Icon;

/**
 * The host's extensions for the tests: this machine's environment, and rows with a blank icon and
 * the function as plain text.
 */
public final class TestHost {
  public static final class EnvironmentProvider extends MemoryProfileEnvironmentProvider {
    @Override
    public MemoryProfileEnvironment doGetEnvironment(Project project) {
      return new MemoryProfileEnvironment(new CidrToolEnvironment());
    }
  }

  public static final class Presentation extends MemoryProfilePresentation {
    @Override
    public Icon doGetIcon(VirtualFile file, String fileName, Project project) {
      return new PlaceholderIcon();
    }

    @Override
    public ColoredText doGetStackTraceColoredText(String function) {
      return ColoredText.singleFragment(function);
    }
  }
}
