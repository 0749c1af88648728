/*
 * Fills the Preferences, TracoConsentUpdater and FeatureManager fields of a TracoUpdateWorker. The
 * worker gets these by field assignment, not through its constructor. injectMembers reads the
 * three providers once per worker and passes the values to static setters. The setters can also be
 * called directly to give a worker chosen objects.
 */
package com.meltarix.portal.worker;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.consents.TracoConsentUpdater;
import com.meltarix.portal.featuretoggle.FeatureManager;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class TracoUpdateWorker_MembersInjector implements MembersInjector<TracoUpdateWorker> {
  /**
   * Nothing is read from these providers until injectMembers runs, so building the injector
   * creates none of the three dependencies.
   */
  private final Provider<Preferences> preferencesProvider;
  private final Provider<TracoConsentUpdater> tracoConsentUpdaterProvider;
  private final Provider<FeatureManager> featureManagerProvider;

  public TracoUpdateWorker_MembersInjector(Provider<Preferences> preferencesProvider, Provider<TracoConsentUpdater> tracoConsentUpdaterProvider, Provider<FeatureManager> featureManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.tracoConsentUpdaterProvider = tracoConsentUpdaterProvider;
    this.featureManagerProvider = featureManagerProvider;
  }

  public static MembersInjector<TracoUpdateWorker> create(Provider<Preferences> preferencesProvider, Provider<TracoConsentUpdater> tracoConsentUpdaterProvider, Provider<FeatureManager> featureManagerProvider) {
    return new TracoUpdateWorker_MembersInjector(preferencesProvider, tracoConsentUpdaterProvider, featureManagerProvider);
  }

  @Override
  public void injectMembers(TracoUpdateWorker instance) {
    // The assignment order has no effect on the result. All three fields are set before
    // injectMembers returns.
    injectPreferences(instance, preferencesProvider.get());
    injectTracoConsentUpdater(instance, tracoConsentUpdaterProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
  }

  public static void injectPreferences(TracoUpdateWorker instance, Preferences preferences) {
    // The setter writes the field directly, so TracoUpdateWorker must keep it non-private and not
    // final.
    instance.preferences = preferences;
  }

  public static void injectTracoConsentUpdater(TracoUpdateWorker instance, TracoConsentUpdater tracoConsentUpdater) {
    instance.tracoConsentUpdater = tracoConsentUpdater;
  }

  public static void injectFeatureManager(TracoUpdateWorker instance, FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

}
