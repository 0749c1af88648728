/*
 * Creates AccountEventHandler instances from five providers, one per constructor argument. get
 * asks every provider for a value on each call and passes the values to newInstance, so the
 * factory itself keeps no handler. Whether values are shared between handlers depends on the
 * providers. create does the same as the constructor, and newInstance builds a handler directly
 * from ready values.
 */
package com.meltarix.portal.magazine;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.magazine.preferences.MagazinePushAccountManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds AccountEventHandler from its constructor arguments.
 */
public final class AccountEventHandler_Factory implements Factory<AccountEventHandler> {
  /**
   * The providers are held unresolved; nothing is taken from them until get runs.
   */
  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<MagazinePushAccountManager> magazinePushAccountManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<NewsPushCommandWrapper> newsPushCommandWrapperProvider;

  private final Provider<Tracker> trackerProvider;

  public AccountEventHandler_Factory(Provider<FeatureManager> featureManagerProvider, Provider<MagazinePushAccountManager> magazinePushAccountManagerProvider, Provider<Preferences> preferencesProvider, Provider<NewsPushCommandWrapper> newsPushCommandWrapperProvider, Provider<Tracker> trackerProvider) {
    this.featureManagerProvider = featureManagerProvider;
    this.magazinePushAccountManagerProvider = magazinePushAccountManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.newsPushCommandWrapperProvider = newsPushCommandWrapperProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public AccountEventHandler get() {
    // Argument order must match the AccountEventHandler constructor: feature manager, push account
    // manager, preferences, news push wrapper, tracker.
    return newInstance(featureManagerProvider.get(), magazinePushAccountManagerProvider.get(), preferencesProvider.get(), newsPushCommandWrapperProvider.get(), trackerProvider.get());
  }

  public static AccountEventHandler_Factory create(Provider<FeatureManager> featureManagerProvider, Provider<MagazinePushAccountManager> magazinePushAccountManagerProvider, Provider<Preferences> preferencesProvider, Provider<NewsPushCommandWrapper> newsPushCommandWrapperProvider, Provider<Tracker> trackerProvider) {
    return new AccountEventHandler_Factory(featureManagerProvider, magazinePushAccountManagerProvider, preferencesProvider, newsPushCommandWrapperProvider, trackerProvider);
  }

  public static AccountEventHandler newInstance(FeatureManager featureManager, MagazinePushAccountManager magazinePushAccountManager, Preferences preferences, NewsPushCommandWrapper newsPushCommandWrapper, Tracker tracker) {
    // Calls the constructor directly; get goes through here, and it needs no providers.
    return new AccountEventHandler(featureManager, magazinePushAccountManager, preferences, newsPushCommandWrapper, tracker);
  }
}
