/*
 * Runs clang-tidy style inspections in batch mode by sending per-file tasks to a stateless clangd
 * indexer instead of analysing files one by one. getOrCreate keeps one coordinator per global
 * inspection context. When an inspection asks for a file's diagnostics, computeAnswers collects an
 * execution config for every enabled inspection on that file, and on any file the execution plan
 * relates to a header. It schedules one task per distinct config and caches the resulting futures
 * by file and inspection short name. Callers then wait on their own future, while cancel releases
 * pending indexer results and finish logs how many parses were repeated.
 */
package com.jetbrains.cidr.lang.inspections;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.intellij.codeInspection.GlobalInspectionContext;
import com.intellij.codeInspection.InspectionProfileEntry;
import com.intellij.codeInspection.ex.GlobalInspectionContextBase;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.cidr.lang.daemon.clang.clangd.ClangLanguageServiceProvider;
import com.jetbrains.cidr.lang.daemon.clang.clangd.ClangResultFuture;
import com.jetbrains.cidr.lang.daemon.clang.clangd.ClangdBridge;
import com.jetbrains.cidr.lang.daemon.clang.clangd.ThrowableFunction;
import com.jetbrains.cidr.lang.daemon.clang.clangd.annotator.ClangDiagnostic;
import com.jetbrains.cidr.lang.daemon.clang.clangd.lsp.ClangdIndexerCustomTasks;
import com.jetbrains.cidr.lang.daemon.clang.clangd.lsp.ClangdIndexerCustomTasksBuilder;
import com.jetbrains.cidr.lang.daemon.clang.clangd.lsp.ClangdIndexerService;
import com.jetbrains.cidr.lang.daemon.clang.clangd.lsp.params.CLionClazyConfigParams;
import com.jetbrains.cidr.lang.daemon.clang.clangd.lsp.params.ClangTidyConfig;
import com.jetbrains.cidr.lang.daemon.clang.tidy.ClangTidyAnnotatorExecutionConfig;
import com.jetbrains.cidr.lang.daemon.clang.tidy.ClangTidyDiagnostic;
import com.jetbrains.cidr.lang.daemon.clang.tidy.ClazyAnnotatorExecutionConfig;
import com.jetbrains.cidr.util.CidrConcurrentUtilsKt;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

/**
 * Shared between threads of one inspection run; the cache, the parse counters and the pending set
 * are the concurrent parts.
 */
class ClangdIndexerBatchInspectionsCoordinatorImpl implements ClangdIndexerBatchInspectionsCoordinator {
  private static final @NotNull Logger LOG =
      Logger.getInstance(ClangdIndexerBatchInspectionsCoordinatorImpl.class);

  private final @NotNull ClangdIndexerService myIndexer;
  private final @NotNull GlobalInspectionContext myContext;
  /**
   * Filled only in the constructor and only read afterwards. getDiagnosticsImpl rejects any
   * inspection not in it, and collectTasks builds a config for each member on every file.
   */
  private final @NotNull Set<ClangdInspectionBase> myEnabledInspections;
  /**
   * Identity-based and synchronized. It holds only indexer results whose futures have not
   * completed yet, so that cancel can release them.
   */
  private final @NotNull Set<ClangResultFuture<Void>> myPendingResults;
  /**
   * Maps file to inspection short name to pending answers. It holds at most 4096 files, each kept
   * for 10 minutes after its last access; an evicted file is rebuilt and scheduled again on its
   * next request.
   */
  private final Cache<VirtualFile, Map<String, PendingAnswers>> myAnswersCache;
  /**
   * Counts how many times each entry URI was sent to the indexer. A count above 1 means the same
   * file was parsed repeatedly, for example after cache eviction or through several headers.
   */
  private final Map<String, Integer> myParseCounters;
  private final @NotNull ClangdIndexerExecutionPlan myExecutionPlan;

  /**
   * @return null iff indexer instance failed to start for some reason
   */
  static @Nullable ClangdIndexerBatchInspectionsCoordinatorImpl getOrCreate(@SuppressWarnings("BoundedWildcard") @NotNull GlobalInspectionContext context) {
    // Ensuring two threads don't concurrently attempt to create a separate runner per context
    synchronized (context) {
      // Checked inside the lock so that two threads asking at once still share one coordinator and
      // one indexer.
      @Nullable ClangdIndexerBatchInspectionsCoordinator existingRunner = context.getUserData(INDEXER_RUNNER_KEY);
      if (existingRunner == null) {
        ClangLanguageServiceProvider provider =
            Objects.requireNonNull(ClangLanguageServiceProvider.getProvider(context.getProject()));
        ClangdIndexerService indexer = provider.getOrStartStatelessIndexer();
        // Nothing is stored when the indexer fails to start, so a later call tries to start it
        // again.
        if (indexer == null) return null;
        existingRunner = new ClangdIndexerBatchInspectionsCoordinatorImpl(indexer, context);
        context.putUserData(INDEXER_RUNNER_KEY, existingRunner);
      }
      return (ClangdIndexerBatchInspectionsCoordinatorImpl)existingRunner;
    }
  }

  public void adviseScope(@NotNull Collection<VirtualFile> files) {
    myExecutionPlan.adviseScope(myContext.getProject(), myIndexer.getClangIdeFacade(), files);
  }

  @Override
  public void cancel() {
    // The set is copied and cleared under its own lock, then released outside it. This avoids
    // iterating a set that the completion handlers in scheduleIndexerTasks remove from.
    List<ClangResultFuture<Void>> pendingResults;
    synchronized (myPendingResults) {
      pendingResults = new ArrayList<>(myPendingResults);
      myPendingResults.clear();
    }
    for (ClangResultFuture<Void> pendingResult : pendingResults) {
      pendingResult.release();
    }
  }

  @Override
  public void finish() {
    // With counters {a: 2, b: 1}, this logs "2 / 3". The AtomicInteger only serves as a mutable
    // sum that the lambda can update.
    int uniqueParses = myParseCounters.size();
    AtomicInteger totalParses = new AtomicInteger(0);
    myParseCounters.forEach((key, counter) -> totalParses.addAndGet(counter));
    LOG.info("Unique Parses/Total Parses = " + uniqueParses + " / " + totalParses);
  }

  @Override
  public @Nullable List<ClangDiagnostic> getClazyDiagnostics(@NotNull PsiFile file, @NotNull ClazyInspection inspection) {
    return getDiagnosticsImpl(file, inspection, answers -> answers.getClangDiagnostics());
  }

  @Override
  public @Nullable List<ClangTidyDiagnostic> getClangTidyDiagnostics(@NotNull PsiFile file, @NotNull ClangTidyInspectionBase inspection) {
    return getDiagnosticsImpl(file, inspection, answers -> inspection.filterRelevant(answers.getClangTidyDiagnostics()));
  }

  /**
   * Returns null when the inspection is not enabled, when collectTasks produced no task for it, or
   * when waiting for the indexer fails, which is logged as an error. Otherwise diagsProducer turns
   * the answers into a list.
   */
  private <T> @Nullable @Unmodifiable List<T> getDiagnosticsImpl(@NotNull PsiFile file,
                                                                 @NotNull ClangdInspectionBase inspection,
                                                                 @NotNull ThrowableFunction<? super PendingAnswers, ? extends List<T>, ? extends ExecutionException> diagsProducer) {
    if (!myEnabledInspections.contains(inspection)) {
      LOG.warn("Unexpected inspection: " + inspection.getShortName());
      return null;
    }
    try {
      VirtualFile virtualFile = file.getViewProvider().getVirtualFile();
      PendingAnswers concreteAnswer = computeAnswers(virtualFile, inspection.getShortName());
      return concreteAnswer != null ? diagsProducer.apply(concreteAnswer) : null;
    }
    catch (ExecutionException ex) {
      LOG.error(ex);
      return null;
    }
  }

  private @Nullable PendingAnswers computeAnswers(@NotNull VirtualFile virtualFile,
                                                  @NotNull String inspectionShortName) {
    // A header is analysed through the files the execution plan relates to it, so its entry must
    // be in that list, as the assert checks.
    List<VirtualFile> relatedFiles =
        ClangdBridge.isHeaderFile(myContext.getProject(), virtualFile) ? myExecutionPlan.getRelatedFiles(virtualFile)
                                                                       : List.of(virtualFile);
    assert relatedFiles.contains(virtualFile);
    // getAll loads every uncached related file with one builder and one scheduling call. For a
    // header h.h related to a.cpp and b.cpp, with a.cpp already cached, tasks are built only for
    // b.cpp and h.h. runCustomTasks still receives all three files.
    Map<VirtualFile, Map<String, PendingAnswers>> cachedAnswers = myAnswersCache.getAll(relatedFiles, missingFiles -> {
      ClangdIndexerCustomTasksBuilder tasksBuilder = new ClangdIndexerCustomTasksBuilder(myIndexer);
      var mappings = new HashMap<VirtualFile, Map<String, PendingAnswers>>();
      for (VirtualFile missingFile : missingFiles) {
        mappings.put(missingFile,
                     ContainerUtil.map2Map(appendIndexerTasks(tasksBuilder, missingFile).entrySet(),
                                           entry -> Pair.create(entry.getKey().getShortName(), entry.getValue())));
      }
      scheduleIndexerTasks(relatedFiles, tasksBuilder.create());
      return mappings;
    });
    // Yields null if the inspection produced no task for this file (collectTasks skipped it).
    return cachedAnswers.get(virtualFile).get(inspectionShortName);
  }

  private @NotNull Map<ClangdInspectionBase, ExecConfig> collectTasks(@NotNull VirtualFile file) {
    Map<ClangdInspectionBase, ExecConfig> tasks = new HashMap<>();
    // Built at most once per file and shared by every OurClangTidyInspection. Because all of them
    // map to the same ExecConfig, unique collapses them into one clang-tidy task. While the config
    // stays null, each further inspection of that kind asks again.
    ExecConfig ourClangTidyExecConfig = null;
    for (ClangdInspectionBase inspection : myEnabledInspections) {
      if (inspection instanceof OurClangTidyInspection ourClangTidyInspection) {
        if (ourClangTidyExecConfig == null) {
          ClangTidyAnnotatorExecutionConfig inspectionConfig =
              ourClangTidyInspection.getBatchExecutionConfig(file, myContext);
          if (inspectionConfig != null) {
            // The config text is read inside a cancellable read action, so this step honours read
            // locks and cancellation.
            String jsonConfig = ReadAction.computeCancellable(() -> inspectionConfig.getConfig(myContext.getProject()));
            boolean disableCLionChecks = inspectionConfig.isDisableCLionClangTidyChecks(myContext.getProject());
            boolean preferClangTidyConfig = inspectionConfig.isPreferClangTidyFilesOverIDESettings(myContext.getProject());
            ourClangTidyExecConfig =
                new ExecConfig(new ClangTidyConfig(jsonConfig, disableCLionChecks, preferClangTidyConfig), null);
          }
        }
        if (ourClangTidyExecConfig == null) {
          logUnsupportedInspection(inspection);
        }
        else {
          tasks.put(inspection, ourClangTidyExecConfig);
        }
      }
      else if (inspection instanceof ClazyInspection clazyInspection) {
        // Unlike the clang-tidy branches, a missing Clazy config is not skipped; requireNonNull
        // throws instead.
        ClazyAnnotatorExecutionConfig inspectionConfig = Objects.requireNonNull(clazyInspection.getBatchExecutionConfig(file, myContext));
        String jsonConfig = ReadAction.computeCancellable(() -> inspectionConfig.getConfig(myContext.getProject()));
        tasks.put(inspection, new ExecConfig(null, new CLionClazyConfigParams(jsonConfig)));
      }
      else if (inspection instanceof ClangTidyInspectionBase clangTidyInspection) {
        ClangTidyAnnotatorExecutionConfig inspectionConfig =
            clangTidyInspection.getBatchExecutionConfig(file, myContext);
        if (inspectionConfig == null) {
          logUnsupportedInspection(inspection);
        }
        else {
          String jsonConfig = ReadAction.computeCancellable(() -> inspectionConfig.getConfig(myContext.getProject()));
          boolean disableCLionChecks = inspectionConfig.isDisableCLionClangTidyChecks(myContext.getProject());
          boolean preferClangTidyConfig = inspectionConfig.isPreferClangTidyFilesOverIDESettings(myContext.getProject());
          tasks.put(inspection, new ExecConfig(new ClangTidyConfig(jsonConfig, disableCLionChecks, preferClangTidyConfig), null));
        }
      }
      else {
        // The inspection gets no task, so computeAnswers returns null for it.
        LOG.error("Unexpected inspection to be run via indexer: " +
                  inspection.getShortName());
      }
    }
    return tasks;
  }

  private static void logUnsupportedInspection(@NotNull ClangdInspectionBase inspection) {
    LOG.info("Support running inspection via indexer: " + inspection.getShortName());
  }

  private @NotNull Map<ClangdInspectionBase, PendingAnswers> appendIndexerTasks(@NotNull ClangdIndexerCustomTasksBuilder tasksBuilder,
                                                                                @NotNull VirtualFile file) {
    // Example: inspections A and B share config X and C uses Y. Two task groups are added, and
    // transitivize returns {A: answers of X, B: answers of X, C: answers of Y}.
    Map<ClangdInspectionBase, ExecConfig> inspection2Config = collectTasks(file);
    Map<ExecConfig, PendingAnswers> config2Answers = new HashMap<>();
    // ExecConfig is a record, so configs with equal components are merged and run once.
    for (ExecConfig config : unique(inspection2Config.values())) {
      // Each add call covers a single file and returns futures keyed by file. The answer for this
      // file is taken from that map, or left null when the config has no part of that kind.
      var ctAnswers = config.clangTidyConfig != null
                      ? ReadAction.computeCancellable(
                          () -> tasksBuilder.addClangTidy(config.clangTidyConfig.getConfig(), config.clangTidyConfig.getDisableCLionChecks(),
                                                          config.clangTidyConfig.getPreferClangTidyFiles(),
                                                          Collections.singletonList(file)))
                      : null;
      var clazyAnswers = config.clazyConfig != null
                         ? ReadAction.computeCancellable(
                          () -> tasksBuilder.addClazy(config.clazyConfig, Collections.singletonList(file)))
                         : null;
      config2Answers.put(config,
                         new PendingAnswers(ctAnswers != null ? ctAnswers.get(file) : null,
                                            clazyAnswers != null ? clazyAnswers.get(file) : null));
    }
    return transitivize(inspection2Config, config2Answers);
  }

  private void scheduleIndexerTasks(List<VirtualFile> files, @NotNull ClangdIndexerCustomTasks tasks) {
    // Counting happens before the tasks run, so finish counts tasks that were scheduled, whether
    // or not they finished.
    for (String entryFileUri : tasks.getEntryUris()) {
      myParseCounters.compute(entryFileUri, (key, existing) -> existing == null ? 1 : (existing.intValue() + 1));
    }
    myIndexer.runCustomTasks(files, tasks, result -> {
      // Registered so that cancel can release the result. The completion handler removes it again
      // once the future settles, even when it had already settled before the handler was attached.
      ClangResultFuture<Void> pendingResult = result.iWillNotForgetToCancelTheFuture();
      myPendingResults.add(pendingResult);
      pendingResult.asFuture().whenComplete((res, ex) -> {
        myPendingResults.remove(pendingResult);
      });
    });
  }

  private ClangdIndexerBatchInspectionsCoordinatorImpl(@NotNull ClangdIndexerService indexer,
                                                       @NotNull GlobalInspectionContext context) {
    myEnabledInspections = new HashSet<>();
    // Identity-based, so two results that are equal but distinct are still tracked and released
    // separately.
    myPendingResults = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));
    myAnswersCache = Caffeine.newBuilder().maximumSize(4096).expireAfterAccess(Duration.ofMinutes(10)).build();
    myParseCounters = new ConcurrentHashMap<>();
    myExecutionPlan = new ClangdIndexerExecutionPlan();
    myIndexer = indexer;
    myContext = context;
    // For any other context type the set stays empty, so every diagnostics request is rejected
    // with a warning.
    if (context instanceof GlobalInspectionContextBase) {
      myEnabledInspections.addAll(ContainerUtil.mapNotNull(((GlobalInspectionContextBase)context).getTools().values(), tools -> {
        // ClazyInspection tools are left out here, while every other ClangdInspectionBase tool is
        // kept.
        InspectionProfileEntry tool = tools.getTool().getTool();
        if (tool instanceof ClazyInspection) {
          return null;
        }
        return tool instanceof ClangdInspectionBase ? (ClangdInspectionBase)tool : null;
      }));
    }
  }

  /**
   * Holds at most the clang-tidy part, the Clazy part, or both. As a record, its equality drives
   * the task merging in appendIndexerTasks.
   */
  private record ExecConfig(@Nullable ClangTidyConfig clangTidyConfig,
                            @Nullable CLionClazyConfigParams clazyConfig) {
  }

  /**
   * Composes two maps. A key whose middle value is absent from b2c is kept with a null value.
   */
  private static @NotNull <A, B, C> Map<A, C> transitivize(@NotNull Map<A, B> a2b, @NotNull Map<B, C> b2c) {
    Map<A, C> a2c = new HashMap<>();
    for (Map.Entry<A, B> a2bEntry : a2b.entrySet()) {
      C answer = b2c.get(a2bEntry.getValue());
      a2c.put(a2bEntry.getKey(), answer);
    }
    return a2c;
  }

  private static @NotNull Set<ExecConfig> unique(@NotNull Collection<ExecConfig> configs) {
    // The values() view of a HashMap is not a Set, so in practice the configs are copied into a
    // new HashSet.
    return configs instanceof Set<ExecConfig> ? (Set<ExecConfig>)configs : new HashSet<>(configs);
  }

  /**
   * Futures returned by the indexer builder for one file and one config. A null component means no
   * task of that kind was added.
   */
  @SuppressWarnings("MissingRecordAnnotation")
  private record PendingAnswers(@Nullable CompletableFuture<Supplier<List<ClangTidyDiagnostic>>> clangTidyAnswers,
                                @Nullable CompletableFuture<Supplier<List<ClangDiagnostic>>> clazyAnswers) {
    /**
     * Blocks until the clang-tidy future settles, in a way that stays aware of cancellation. It
     * returns an empty list when there was no task or when no supplier comes back.
     */
    @NotNull
    List<ClangTidyDiagnostic> getClangTidyDiagnostics() throws ExecutionException {
      if (clangTidyAnswers != null) {
        final Supplier<List<ClangTidyDiagnostic>> clangTidyDiagsSupplier =
            CidrConcurrentUtilsKt.waitCancelAware(clangTidyAnswers, "clangTidyAnswers");
        if (clangTidyDiagsSupplier != null) {
          return clangTidyDiagsSupplier.get();
        }
      }
      return Collections.emptyList();
    }

    /**
     * Works the same way as getClangTidyDiagnostics, but for the Clazy future.
     */
    @NotNull
    List<ClangDiagnostic> getClangDiagnostics() throws ExecutionException {
      if (clazyAnswers != null) {
        final Supplier<List<ClangDiagnostic>> clangDiagsSupplier =
            CidrConcurrentUtilsKt.waitCancelAware(clazyAnswers, "clazyAnswers");
        if (clangDiagsSupplier != null) {
          return clangDiagsSupplier.get();
        }
      }
      return Collections.emptyList();
    }
  }
}
