/*
 * Builds the argument list for a valgrind memcheck run that writes its XML report to a given file.
 * The one-argument build reads analysis options and suppression files from ValgrindSettings and
 * passes them to the three-argument build. That build puts the fixed options first, then the user
 * options minus any that clash with a fixed name, then one suppression entry per file. tryAppend
 * lets a caller add a name=value pair later without overriding one already in the list.
 */
package com.intellij.cidr.profiling.valgrind;

import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.execution.ParametersListUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Unmodifiable;

public class ValgrindCommandLineParametersBuilder {
  public @NotNull List<String> build(@NotNull String outputFile) {
    ValgrindSettings settings = ValgrindSettings.getInstance();
    return build(settings.getAnalysisOptions(), settings.getSuppressionFiles(), outputFile);
  }

  public @NotNull List<String> build(@NotNull String analysisOptions, @NotNull List<String> suppressionFiles, @NotNull String outputFile) {
    List<Pair<@NlsSafe String, @NlsSafe String>> predefinedOptions = Arrays.asList(
      Pair.create("--tool", "memcheck"),
      Pair.create("--xml", "yes"),
      Pair.create("--xml-file", outputFile),
      Pair.create("--gen-suppressions", "all"));

    List<String> parameters = new ArrayList<>();

    // Each fixed pair becomes a single name=value token, e.g. ("--xml-file", "out.xml") gives
    // --xml-file=out.xml.
    parameters.addAll(ContainerUtil.map(predefinedOptions, p -> createParameter(p.first, p.second)));
    // User options come after the fixed ones, and the filter removes any that would set the tool
    // or XML output a second time.
    parameters.addAll(filterAnalysisOptions(analysisOptions, predefinedOptions));
    parameters.addAll(getSuppressionFiles(suppressionFiles));

    return parameters;
  }

  /**
   * Adds the parameter to the list of parameters in the need format.
   * If parameter already exist then return true only if {@code parameterValue} equals to previous value.
   *
   * @param parameterName  parameter name
   * @param parameterValue parameter value
   * @param parameters     list of valgrind parameters.
   * @return true if parameter added or already exist with same value.
   */
  public boolean tryAppend(@NotNull @NlsSafe String parameterName, @NotNull @NlsSafe String parameterValue, @NotNull List<String> parameters) {
    // Only the first entry whose text before its first '=' equals the name decides the result, and
    // bare flags without '=' are skipped. For example, with --tool=memcheck present,
    // tryAppend("--tool", "memcheck") returns true and adds nothing, while tryAppend("--tool",
    // "helgrind") returns false.
    for (String oldParameter : parameters) {
      int equalityIndex = oldParameter.indexOf("=");
      if (equalityIndex == -1) continue;

      String existParameterName = oldParameter.substring(0, equalityIndex);
      String existParameterValue = oldParameter.substring(equalityIndex + 1);
      if (existParameterName.equals(parameterName)) {
        return existParameterValue.equals(parameterValue);
      }
    }

    parameters.add(createParameter(parameterName, parameterValue));
    return true;
  }

  private static @NotNull String createParameter(@NotNull String parameterName, @NotNull String parameterValue) {
    return parameterName + "=" + parameterValue;
  }

  private static @NotNull @Unmodifiable List<String> filterAnalysisOptions(
    @NotNull String analysisOptions,
    @NotNull List<Pair<String, String>> predefinedOptions
  ) {
    List<String> predefinedParameters = ContainerUtil.map(predefinedOptions, op -> op.first);
    // Splits the single options string into separate arguments before they are matched.
    List<String> parameters = ParametersListUtil.parse(analysisOptions);

    // The match is by prefix, not by exact name, so --xml=no and --xml-file=x are dropped, and so
    // is any other option beginning with --xml or --tool.
    return ContainerUtil.filter(
      parameters,
      parameter -> !ContainerUtil.exists(
        predefinedParameters,
        predefinedParameter -> parameter.startsWith(predefinedParameter)
      )
    );
  }

  private static @NotNull @Unmodifiable List<String> getSuppressionFiles(@NotNull List<String> suppressionFiles) {
    // A file a.supp becomes --suppressions=a.supp; an empty list adds nothing.
    return ContainerUtil.map(suppressionFiles, suppressionFile -> "--suppressions=" + suppressionFile);
  }
}
