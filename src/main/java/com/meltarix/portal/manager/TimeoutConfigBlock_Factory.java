/*
 * Lets Dagger build TimeoutConfigBlock instances from SharedPreferences and a
 * PostAviseUserStateUpdateWorker.Enqueuer. Each get() creates a new block. The preferences arrive
 * as a Lazy, while the enqueuer is handed over ready to use.
 */
package com.meltarix.portal.manager;

import android.content.SharedPreferences;
import com.meltarix.portal.worker.PostAviseUserStateUpdateWorker;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TimeoutConfigBlock_Factory implements Factory<TimeoutConfigBlock> {
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<PostAviseUserStateUpdateWorker.Enqueuer> postAviseUserStateUpdateWorkerEnqueuerProvider;

  public TimeoutConfigBlock_Factory(Provider<SharedPreferences> preferencesProvider, Provider<PostAviseUserStateUpdateWorker.Enqueuer> postAviseUserStateUpdateWorkerEnqueuerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.postAviseUserStateUpdateWorkerEnqueuerProvider = postAviseUserStateUpdateWorkerEnqueuerProvider;
  }

  @Override
  public TimeoutConfigBlock get() {
    // The two dependencies are treated differently. The enqueuer provider is called at once for
    // every block. The preferences provider is called only when the block first reads its Lazy,
    // and then at most once.
    return newInstance(DoubleCheck.lazy(preferencesProvider), postAviseUserStateUpdateWorkerEnqueuerProvider.get());
  }

  public static TimeoutConfigBlock_Factory create(Provider<SharedPreferences> preferencesProvider, Provider<PostAviseUserStateUpdateWorker.Enqueuer> postAviseUserStateUpdateWorkerEnqueuerProvider) {
    return new TimeoutConfigBlock_Factory(preferencesProvider, postAviseUserStateUpdateWorkerEnqueuerProvider);
  }

  /**
   * Builds a block from an existing Lazy and enqueuer without going through the providers. Each
   * call yields a separate instance.
   */
  public static TimeoutConfigBlock newInstance(Lazy<SharedPreferences> preferences, PostAviseUserStateUpdateWorker.Enqueuer postAviseUserStateUpdateWorkerEnqueuer) {
    return new TimeoutConfigBlock(preferences, postAviseUserStateUpdateWorkerEnqueuer);
  }
}
