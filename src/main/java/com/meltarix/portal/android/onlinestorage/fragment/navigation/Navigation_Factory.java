/*
 * Builds Navigation objects from three providers: a ResourceExplorerProvider, a NavigationStore
 * and an ExperimentalFeaturesConfig. The constructor and create only keep the providers. get
 * resolves them and hands the values to newInstance, which calls the Navigation constructor with
 * the arguments in that order.
 */
package com.meltarix.portal.android.onlinestorage.fragment.navigation;

import com.meltarix.portal.android.onlinestorage.config.ExperimentalFeaturesConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Navigation_Factory implements Factory<Navigation> {
  private final Provider<ResourceExplorerProvider> resourceExplorerProvider;

  private final Provider<NavigationStore> storeProvider;

  private final Provider<ExperimentalFeaturesConfig> experimentalFeaturesProvider;

  public Navigation_Factory(Provider<ResourceExplorerProvider> resourceExplorerProvider,
      Provider<NavigationStore> storeProvider,
      Provider<ExperimentalFeaturesConfig> experimentalFeaturesProvider) {
    this.resourceExplorerProvider = resourceExplorerProvider;
    this.storeProvider = storeProvider;
    this.experimentalFeaturesProvider = experimentalFeaturesProvider;
  }

  /**
   * Every call resolves all three providers, left to right, and constructs a new Navigation; this
   * class caches nothing.
   */
  @Override
  public Navigation get() {
    return newInstance(resourceExplorerProvider.get(), storeProvider.get(), experimentalFeaturesProvider.get());
  }

  public static Navigation_Factory create(
      Provider<ResourceExplorerProvider> resourceExplorerProvider,
      Provider<NavigationStore> storeProvider,
      Provider<ExperimentalFeaturesConfig> experimentalFeaturesProvider) {
    return new Navigation_Factory(resourceExplorerProvider, storeProvider, experimentalFeaturesProvider);
  }

  /**
   * Lets a caller build a Navigation from ready values without any providers.
   */
  public static Navigation newInstance(ResourceExplorerProvider resourceExplorerProvider,
      NavigationStore store, ExperimentalFeaturesConfig experimentalFeatures) {
    return new Navigation(resourceExplorerProvider, store, experimentalFeatures);
  }
}
