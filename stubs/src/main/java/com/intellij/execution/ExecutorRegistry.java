// Stand-in for the IDE host's API: the executors the plug-in descriptors register.
package com.intellij.execution;

import com.intellij.ide.plugins.PluginHost;
import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

public final class ExecutorRegistry {
  private static ExecutorRegistry ourInstance;
  private final List<Executor> myExecutors = new ArrayList<>();

  private ExecutorRegistry() {
    for (Element element : PluginHost.extensionElements("com.intellij.executor")) {
      myExecutors.add((Executor)PluginHost.instantiate(element.getAttribute("implementation")));
    }
  }

  public static synchronized ExecutorRegistry getInstance() {
    if (ourInstance == null) ourInstance = new ExecutorRegistry();
    return ourInstance;
  }

  public Executor getExecutorById(String executorId) {
    for (Executor executor : myExecutors) {
      if (executor.getId().equals(executorId)) return executor;
    }
    return null;
  }
}
