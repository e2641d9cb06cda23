/*
 * Application-level settings for Valgrind: the executable path, the analysis options and the
 * suppression files, persisted under "ValgrindSettings" in other.xml. getState hands this instance
 * to the platform for serialization, and loadState copies a deserialized instance's fields back
 * into it. A new instance starts with valgrind found on PATH or an empty path, the default options
 * and an empty list. Getters and setters are synchronized on the instance.
 */
package com.intellij.cidr.profiling.valgrind;

import com.intellij.execution.configurations.PathEnvironmentVariableUtil;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.xmlb.XmlSerializerUtil;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@State(name = "ValgrindSettings", storages = @Storage(value = "other.xml"))
public class ValgrindSettings implements PersistentStateComponent<ValgrindSettings> {
  private @NotNull String myValgrindPath;
  private @NotNull String myAnalysisOptions;
  private @NotNull List<String> mySuppressionFiles;

  public ValgrindSettings() {
    File detectedValgrindExecutable = PathEnvironmentVariableUtil.findInPath("valgrind");
    // When no executable is found on PATH, the path is the empty string, not null.
    myValgrindPath = (detectedValgrindExecutable != null ? detectedValgrindExecutable.getPath() : "");
    myAnalysisOptions = getDefaultAnalysisOptions();
    mySuppressionFiles = Collections.emptyList();
  }

  @Override
  public @Nullable ValgrindSettings getState() {
    // Returning this makes the fields themselves the saved state.
    return this;
  }

  @Override
  public void loadState(@NotNull ValgrindSettings state) {
    // The platform builds a separate instance from storage; copyBean copies its fields into this
    // shared one.
    XmlSerializerUtil.copyBean(state, this);
  }

  public static @NotNull ValgrindSettings getInstance() {
    // Fetched as an application service, so callers share one instance.
    return ApplicationManager.getApplication().getService(ValgrindSettings.class);
  }

  // valgrind path

  public synchronized @NotNull @NlsSafe String getValgrindPath() {
    return myValgrindPath;
  }

  public synchronized void setValgrindPath(@NotNull String valgrindPath) {
    myValgrindPath = valgrindPath;
  }

  // analysis options

  public synchronized @NotNull String getAnalysisOptions() {
    return myAnalysisOptions;
  }

  public synchronized void setAnalysisOptions(@NotNull String analysisOptions) {
    myAnalysisOptions = analysisOptions;
  }

  // suppression files

  public synchronized @NotNull List<String> getSuppressionFiles() {
    return mySuppressionFiles;
  }

  public synchronized void setSuppressionFiles(@NotNull List<String> suppressionFiles) {
    // Stores an unmodifiable copy, so later changes to the caller's list do not reach the
    // settings; List.copyOf throws on null elements.
    mySuppressionFiles = List.copyOf(suppressionFiles);
  }

  /**
   * Also the initial value of the options in a new instance.
   */
  public static @NlsSafe @NotNull String getDefaultAnalysisOptions() {
    return "--leak-check=full --leak-resolution=med --track-origins=yes --vgdb=no";
  }
}
