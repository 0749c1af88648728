/*
 * Builds a TrackerStore by passing SharedPreferences into TrackerModule.provideTrackerStore. The
 * preferences come from a held Provider that is asked on every get(). The static
 * provideTrackerStore then runs the module and rejects a null store.
 */
package com.meltarix.portal.android.onlinestorage.injection.module;

import android.content.SharedPreferences;

import com.meltarix.portal.android.onlinestorage.tracking.TrackerStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackerModule_ProvideTrackerStoreFactory implements Factory<TrackerStore> {
  private final TrackerModule module;

  /**
   * Stored unresolved, so no SharedPreferences is asked for until the first get().
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public TrackerModule_ProvideTrackerStoreFactory(TrackerModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public TrackerStore get() {
    return provideTrackerStore(module, preferencesProvider.get());
  }

  public static TrackerModule_ProvideTrackerStoreFactory create(TrackerModule module, Provider<SharedPreferences> preferencesProvider) {
    return new TrackerModule_ProvideTrackerStoreFactory(module, preferencesProvider);
  }

  public static TrackerStore provideTrackerStore(TrackerModule instance, SharedPreferences preferences) {
    // Can be called directly with preferences already in hand, skipping the provider.
    return Preconditions.checkNotNull(instance.provideTrackerStore(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
