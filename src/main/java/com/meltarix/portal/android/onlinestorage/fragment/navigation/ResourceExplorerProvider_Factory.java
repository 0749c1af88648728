/*
 * Supplies ResourceExplorerProvider objects built from a single DeveloperPreferences provider. get
 * fetches the preferences and passes them to newInstance, which calls the constructor.
 */
package com.meltarix.portal.android.onlinestorage.fragment.navigation;

import com.meltarix.portal.android.onlinestorage.developer.DeveloperPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResourceExplorerProvider_Factory implements Factory<ResourceExplorerProvider> {
  private final Provider<DeveloperPreferences> developerPreferencesProvider;

  public ResourceExplorerProvider_Factory(
      Provider<DeveloperPreferences> developerPreferencesProvider) {
    this.developerPreferencesProvider = developerPreferencesProvider;
  }

  /**
   * Each call reads the provider again and creates a new instance; this factory keeps no cached
   * result.
   */
  @Override
  public ResourceExplorerProvider get() {
    return newInstance(developerPreferencesProvider.get() );
  }

  public static ResourceExplorerProvider_Factory create(
      Provider<DeveloperPreferences> developerPreferencesProvider) {
    return new ResourceExplorerProvider_Factory(developerPreferencesProvider);
  }

  public static ResourceExplorerProvider newInstance(DeveloperPreferences developerPreferences) {
    return new ResourceExplorerProvider(developerPreferences);
  }
}
