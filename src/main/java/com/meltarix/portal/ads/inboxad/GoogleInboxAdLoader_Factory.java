/*
 * Dagger factory for GoogleInboxAdLoader, which needs eight collaborators: the loader helper,
 * preferences, feature manager, time provider, personalized-ads status provider, the inbox ad DAO,
 * the database inserter and the tracker. The constructor and create store one provider per
 * collaborator; get resolves all of them and constructs a loader, and newInstance does the same
 * from already built objects.
 */
package com.meltarix.portal.ads.inboxad;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.consents.GooglePersonalizedAdsStatusProvider;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.util.TimeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleInboxAdLoader_Factory implements Factory<GoogleInboxAdLoader> {
  private final Provider<GoogleInboxAdLoaderHelper> adLoaderHelperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  /**
   * Unlike the other fields this one has no Provider suffix, yet it is a Provider of TimeProvider,
   * not a TimeProvider itself.
   */
  private final Provider<TimeProvider> timeProvider;

  private final Provider<GooglePersonalizedAdsStatusProvider> googlePersonalizedAdsStatusProvider;

  private final Provider<InboxAdDao> inboxAdDaoProvider;

  private final Provider<InboxAdDbInserter> inboxAdDbInserterProvider;

  private final Provider<Tracker> trackerProvider;

  public GoogleInboxAdLoader_Factory(Provider<GoogleInboxAdLoaderHelper> adLoaderHelperProvider,
      Provider<Preferences> preferencesProvider, Provider<FeatureManager> featureManagerProvider,
      Provider<TimeProvider> timeProvider,
      Provider<GooglePersonalizedAdsStatusProvider> googlePersonalizedAdsStatusProvider,
      Provider<InboxAdDao> inboxAdDaoProvider,
      Provider<InboxAdDbInserter> inboxAdDbInserterProvider, Provider<Tracker> trackerProvider) {
    this.adLoaderHelperProvider = adLoaderHelperProvider;
    this.preferencesProvider = preferencesProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.timeProvider = timeProvider;
    this.googlePersonalizedAdsStatusProvider = googlePersonalizedAdsStatusProvider;
    this.inboxAdDaoProvider = inboxAdDaoProvider;
    this.inboxAdDbInserterProvider = inboxAdDbInserterProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public GoogleInboxAdLoader get() {
    // All eight providers are resolved on each call, in the order of GoogleInboxAdLoader's
    // constructor parameters, and a new loader is returned; the factory holds no instance between
    // calls.
    return new GoogleInboxAdLoader(adLoaderHelperProvider.get(), preferencesProvider.get(), featureManagerProvider.get(), timeProvider.get(), googlePersonalizedAdsStatusProvider.get(), inboxAdDaoProvider.get(), inboxAdDbInserterProvider.get(), trackerProvider.get());
  }

  /**
   * Static twin of the constructor, taking the same eight providers in the same order.
   */
  public static GoogleInboxAdLoader_Factory create(
      Provider<GoogleInboxAdLoaderHelper> adLoaderHelperProvider,
      Provider<Preferences> preferencesProvider, Provider<FeatureManager> featureManagerProvider,
      Provider<TimeProvider> timeProvider,
      Provider<GooglePersonalizedAdsStatusProvider> googlePersonalizedAdsStatusProvider,
      Provider<InboxAdDao> inboxAdDaoProvider,
      Provider<InboxAdDbInserter> inboxAdDbInserterProvider, Provider<Tracker> trackerProvider) {
    return new GoogleInboxAdLoader_Factory(adLoaderHelperProvider, preferencesProvider, featureManagerProvider, timeProvider, googlePersonalizedAdsStatusProvider, inboxAdDaoProvider, inboxAdDbInserterProvider, trackerProvider);
  }

  /**
   * Bypasses providers entirely for callers that already hold the dependencies; arguments pass
   * straight through in the same order get uses.
   */
  public static GoogleInboxAdLoader newInstance(GoogleInboxAdLoaderHelper adLoaderHelper,
      Preferences preferences, FeatureManager featureManager, TimeProvider timeProvider,
      GooglePersonalizedAdsStatusProvider googlePersonalizedAdsStatusProvider,
      InboxAdDao inboxAdDao, InboxAdDbInserter inboxAdDbInserter, Tracker tracker) {
    return new GoogleInboxAdLoader(adLoaderHelper, preferences, featureManager, timeProvider, googlePersonalizedAdsStatusProvider, inboxAdDao, inboxAdDbInserter, tracker);
  }
}
