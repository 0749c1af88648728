/*
 * Supplies ConsentStorage objects to Dagger from five dependencies. Each get() fetches
 * Preferences, GoogleConsentStorage, MailApplication and TracoUserConsentStorage at once. The
 * ReachTracker provider is wrapped in DoubleCheck.lazy instead of being called, so no ReachTracker
 * is requested while the storage is built. Every get() returns a new ConsentStorage.
 */
package com.meltarix.portal.consents;

import com.meltarix.portal.MailApplication;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.ReachTracker;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConsentStorage_Factory implements Factory<ConsentStorage> {
  private final Provider<Preferences> preferencesProvider;
  private final Provider<GoogleConsentStorage> googleConsentStorageProvider;
  private final Provider<ReachTracker> reachTrackerProvider;
  private final Provider<MailApplication> mailApplicationProvider;
  private final Provider<TracoUserConsentStorage> tracoUserConsentStorageProvider;

  public ConsentStorage_Factory(Provider<Preferences> preferencesProvider, Provider<GoogleConsentStorage> googleConsentStorageProvider, Provider<ReachTracker> reachTrackerProvider, Provider<MailApplication> mailApplicationProvider, Provider<TracoUserConsentStorage> tracoUserConsentStorageProvider) {
    this.preferencesProvider = preferencesProvider;
    this.googleConsentStorageProvider = googleConsentStorageProvider;
    this.reachTrackerProvider = reachTrackerProvider;
    this.mailApplicationProvider = mailApplicationProvider;
    this.tracoUserConsentStorageProvider = tracoUserConsentStorageProvider;
  }

  @Override
  public ConsentStorage get() {
    // DoubleCheck.lazy calls the provider only on the first Lazy.get() and returns that same
    // object afterwards, with locking so two threads still get one instance. A new Lazy is made
    // for each ConsentStorage, so two storages can each trigger one request.
    return newInstance(preferencesProvider.get(), googleConsentStorageProvider.get(), DoubleCheck.lazy(reachTrackerProvider), mailApplicationProvider.get(), tracoUserConsentStorageProvider.get());
  }

  public static ConsentStorage_Factory create(Provider<Preferences> preferencesProvider, Provider<GoogleConsentStorage> googleConsentStorageProvider, Provider<ReachTracker> reachTrackerProvider, Provider<MailApplication> mailApplicationProvider, Provider<TracoUserConsentStorage> tracoUserConsentStorageProvider) {
    return new ConsentStorage_Factory(preferencesProvider, googleConsentStorageProvider, reachTrackerProvider, mailApplicationProvider, tracoUserConsentStorageProvider);
  }

  /**
   * newInstance takes a Lazy rather than a ReachTracker, so code building a storage by hand must
   * wrap its tracker too.
   */
  public static ConsentStorage newInstance(Preferences preferences, GoogleConsentStorage googleConsentStorage, Lazy<ReachTracker> reachTracker, MailApplication mailApplication, TracoUserConsentStorage tracoUserConsentStorage) {
    return new ConsentStorage(preferences, googleConsentStorage, reachTracker, mailApplication, tracoUserConsentStorage);
  }
}
