/*
 * Builds EnergySmartViewFragmentViewModelFactory objects from three providers held since
 * construction. Each get() call pulls one value from each provider and passes them to newInstance,
 * which calls the constructor with them. create() is the static entry point that wraps the
 * providers. newInstance() lets a caller that already holds a tracker, a counter and a feature
 * manager build the object without providers.
 */
package com.meltarix.portal.smartinbox.energy;

import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.smartinbox.SmartInboxViewCounter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnergySmartViewFragmentViewModelFactory_Factory implements Factory<EnergySmartViewFragmentViewModelFactory> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<SmartInboxViewCounter> smartInboxViewCounterProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  public EnergySmartViewFragmentViewModelFactory_Factory(Provider<Tracker> trackerProvider,
      Provider<SmartInboxViewCounter> smartInboxViewCounterProvider,
      Provider<FeatureManager> featureManagerProvider) {
    this.trackerProvider = trackerProvider;
    this.smartInboxViewCounterProvider = smartInboxViewCounterProvider;
    this.featureManagerProvider = featureManagerProvider;
  }

  @Override
  public EnergySmartViewFragmentViewModelFactory get() {
    // The providers are asked in the constructor's argument order: tracker, then counter, then
    // feature manager. Whether repeated get() calls share one object or make new ones depends on
    // how each provider is bound, not on this class.
    return newInstance(trackerProvider.get(), smartInboxViewCounterProvider.get(), featureManagerProvider.get());
  }

  public static EnergySmartViewFragmentViewModelFactory_Factory create(
      Provider<Tracker> trackerProvider, Provider<SmartInboxViewCounter> smartInboxViewCounterProvider,
      Provider<FeatureManager> featureManagerProvider) {
    return new EnergySmartViewFragmentViewModelFactory_Factory(trackerProvider, smartInboxViewCounterProvider, featureManagerProvider);
  }

  public static EnergySmartViewFragmentViewModelFactory newInstance(Tracker tracker,
      SmartInboxViewCounter smartInboxViewCounter, FeatureManager featureManager) {
    return new EnergySmartViewFragmentViewModelFactory(tracker, smartInboxViewCounter, featureManager);
  }
}
