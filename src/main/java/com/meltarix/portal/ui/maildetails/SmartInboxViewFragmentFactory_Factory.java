/*
 * Supplies SmartInboxViewFragmentFactory instances to Dagger. get() asks the single FeatureManager
 * Provider for a value and passes it to a newly constructed factory, so each call yields a new
 * object, while whether the FeatureManager is shared depends on that Provider's binding.
 */
package com.meltarix.portal.ui.maildetails;

import com.meltarix.portal.featuretoggle.FeatureManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmartInboxViewFragmentFactory_Factory implements Factory<SmartInboxViewFragmentFactory> {
  private final Provider<FeatureManager> featureManagerProvider;

  public SmartInboxViewFragmentFactory_Factory(Provider<FeatureManager> featureManagerProvider) {
    this.featureManagerProvider = featureManagerProvider;
  }

  @Override
  public SmartInboxViewFragmentFactory get() {
    return newInstance(featureManagerProvider.get());
  }

  public static SmartInboxViewFragmentFactory_Factory create(Provider<FeatureManager> featureManagerProvider) {
    return new SmartInboxViewFragmentFactory_Factory(featureManagerProvider);
  }

  /**
   * Bypasses the Provider when a FeatureManager is already in hand.
   */
  public static SmartInboxViewFragmentFactory newInstance(FeatureManager featureManager) {
    return new SmartInboxViewFragmentFactory(featureManager);
  }
}
