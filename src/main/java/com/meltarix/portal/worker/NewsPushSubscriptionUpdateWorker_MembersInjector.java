/*
 * Dagger members injector for NewsPushSubscriptionUpdateWorker, which fills two fields on a worker
 * that already exists. injectMembers() first fetches Preferences and assigns it through
 * injectPreferences(), then fetches the FeatureManager and assigns it through
 * injectFeatureManager(). Both fields are written directly, so they must be visible from this
 * package, and each is set only once injection reaches it.
 */
package com.meltarix.portal.worker;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.featuretoggle.FeatureManager;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsPushSubscriptionUpdateWorker_MembersInjector implements MembersInjector<NewsPushSubscriptionUpdateWorker> {
  private final Provider<Preferences> preferencesProvider;
  private final Provider<FeatureManager> featureManagerProvider;

  public NewsPushSubscriptionUpdateWorker_MembersInjector(Provider<Preferences> preferencesProvider, Provider<FeatureManager> featureManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.featureManagerProvider = featureManagerProvider;
  }

  public static MembersInjector<NewsPushSubscriptionUpdateWorker> create(Provider<Preferences> preferencesProvider, Provider<FeatureManager> featureManagerProvider) {
    return new NewsPushSubscriptionUpdateWorker_MembersInjector(preferencesProvider, featureManagerProvider);
  }

  @Override
  public void injectMembers(NewsPushSubscriptionUpdateWorker instance) {
    // If the feature manager provider throws, preferences has already been set and featureManager
    // stays unset.
    injectPreferences(instance, preferencesProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
  }

  public static void injectPreferences(NewsPushSubscriptionUpdateWorker instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectFeatureManager(NewsPushSubscriptionUpdateWorker instance, FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

}
