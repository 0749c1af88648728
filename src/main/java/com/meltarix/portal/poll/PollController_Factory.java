/*
 * Builds PollController objects for Dagger. get() resolves the Preferences, folder client, command
 * executor and TimeProvider immediately. Both worker enqueuers are instead wrapped in Lazy, so
 * they are obtained only when the controller first calls get() on them: reschedulePoll() touches
 * the poll enqueuer, and poll() touches the reschedule enqueuer after its folder loop.
 * newInstance() accepts Lazy values for those two directly.
 */
package com.meltarix.portal.poll;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.core.controller.rest.RestNonPersistedCommandsExecutor;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.util.TimeProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PollController_Factory implements Factory<PollController> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<FolderProviderClient> folderProviderClientProvider;

  private final Provider<RestNonPersistedCommandsExecutor> restNonPersistedCommandsExecutorProvider;

  /**
   * Kept as a plain Provider so that get() can wrap it in a new Lazy for each controller it
   * builds.
   */
  private final Provider<ReschedulePollWorker.Enqueuer> reschedulePollWorkerEnqueuerProvider;

  private final Provider<PollWorker.Enqueuer> pollWorkerEnqueuerProvider;

  /**
   * A Provider of TimeProvider. get() resolves it once per controller, and the controller then
   * reads the current time from it for each folder in poll().
   */
  private final Provider<TimeProvider> timeProvider;

  public PollController_Factory(Provider<Preferences> preferencesProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<RestNonPersistedCommandsExecutor> restNonPersistedCommandsExecutorProvider,
      Provider<ReschedulePollWorker.Enqueuer> reschedulePollWorkerEnqueuerProvider,
      Provider<PollWorker.Enqueuer> pollWorkerEnqueuerProvider,
      Provider<TimeProvider> timeProvider) {
    this.preferencesProvider = preferencesProvider;
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.restNonPersistedCommandsExecutorProvider = restNonPersistedCommandsExecutorProvider;
    this.reschedulePollWorkerEnqueuerProvider = reschedulePollWorkerEnqueuerProvider;
    this.pollWorkerEnqueuerProvider = pollWorkerEnqueuerProvider;
    this.timeProvider = timeProvider;
  }

  /**
   * DoubleCheck.lazy caches the first value it obtains. Repeated reschedulePoll() or poll() calls
   * on one controller therefore reuse the same enqueuer. Each get() call, however, creates new
   * Lazy wrappers and a new controller, so two controllers do not share the cache.
   */
  @Override
  public PollController get() {
    return new PollController(preferencesProvider.get(), folderProviderClientProvider.get(), restNonPersistedCommandsExecutorProvider.get(), DoubleCheck.lazy(reschedulePollWorkerEnqueuerProvider), DoubleCheck.lazy(pollWorkerEnqueuerProvider), timeProvider.get());
  }

  public static PollController_Factory create(Provider<Preferences> preferencesProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<RestNonPersistedCommandsExecutor> restNonPersistedCommandsExecutorProvider,
      Provider<ReschedulePollWorker.Enqueuer> reschedulePollWorkerEnqueuerProvider,
      Provider<PollWorker.Enqueuer> pollWorkerEnqueuerProvider,
      Provider<TimeProvider> timeProvider) {
    return new PollController_Factory(preferencesProvider, folderProviderClientProvider, restNonPersistedCommandsExecutorProvider, reschedulePollWorkerEnqueuerProvider, pollWorkerEnqueuerProvider, timeProvider);
  }

  /**
   * The caller supplies the Lazy wrappers. If they do not cache the way DoubleCheck.lazy does in
   * get(), the controller may obtain the enqueuers again on each use.
   */
  public static PollController newInstance(Preferences preferences,
      FolderProviderClient folderProviderClient,
      RestNonPersistedCommandsExecutor restNonPersistedCommandsExecutor,
      Lazy<ReschedulePollWorker.Enqueuer> reschedulePollWorkerEnqueuer,
      Lazy<PollWorker.Enqueuer> pollWorkerEnqueuer, TimeProvider timeProvider) {
    return new PollController(preferences, folderProviderClient, restNonPersistedCommandsExecutor, reschedulePollWorkerEnqueuer, pollWorkerEnqueuer, timeProvider);
  }
}
