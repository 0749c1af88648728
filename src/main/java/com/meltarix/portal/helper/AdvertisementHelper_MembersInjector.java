/*
 * Fills six fields of an AdvertisementHelper under Dagger's MembersInjector contract: ad network
 * factory, account preferences, mail application, application helper, consent status provider and
 * tracker. The constructor or create stores one provider per field. injectMembers resolves all six
 * in a fixed order and passes each value to a static setter that writes the field directly. Each
 * setter can also be invoked on its own to assign one field from a value already in hand.
 */
package com.meltarix.portal.helper;

import com.meltarix.portal.MailApplication;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.ads.AdNetworkFactory;
import com.meltarix.portal.ads.ApplicationHelper;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.consents.ConsentStatusProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdvertisementHelper_MembersInjector implements MembersInjector<AdvertisementHelper> {
  private final Provider<AdNetworkFactory> adNetworkFactoryProvider;

  private final Provider<Preferences> accountPreferencesProvider;

  private final Provider<MailApplication> mailApplicationProvider;

  private final Provider<ApplicationHelper> applicationHelperProvider;

  /**
   * Holds a Provider of ConsentStatusProvider; the helper's field receives the resolved
   * ConsentStatusProvider object, not this provider.
   */
  private final Provider<ConsentStatusProvider> consentStatusProvider;

  private final Provider<Tracker> trackerProvider;

  public AdvertisementHelper_MembersInjector(Provider<AdNetworkFactory> adNetworkFactoryProvider,
      Provider<Preferences> accountPreferencesProvider,
      Provider<MailApplication> mailApplicationProvider,
      Provider<ApplicationHelper> applicationHelperProvider,
      Provider<ConsentStatusProvider> consentStatusProvider, Provider<Tracker> trackerProvider) {
    this.adNetworkFactoryProvider = adNetworkFactoryProvider;
    this.accountPreferencesProvider = accountPreferencesProvider;
    this.mailApplicationProvider = mailApplicationProvider;
    this.applicationHelperProvider = applicationHelperProvider;
    this.consentStatusProvider = consentStatusProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Equivalent to calling the constructor with the same six providers in the same order.
   */
  public static MembersInjector<AdvertisementHelper> create(
      Provider<AdNetworkFactory> adNetworkFactoryProvider,
      Provider<Preferences> accountPreferencesProvider,
      Provider<MailApplication> mailApplicationProvider,
      Provider<ApplicationHelper> applicationHelperProvider,
      Provider<ConsentStatusProvider> consentStatusProvider, Provider<Tracker> trackerProvider) {
    return new AdvertisementHelper_MembersInjector(adNetworkFactoryProvider, accountPreferencesProvider, mailApplicationProvider, applicationHelperProvider, consentStatusProvider, trackerProvider);
  }

  @Override
  public void injectMembers(AdvertisementHelper instance) {
    // Every get runs on each injectMembers call, from the ad network factory down to the tracker.
    // If a provider throws, injection stops there and the later fields stay unset.
    injectAdNetworkFactory(instance, adNetworkFactoryProvider.get());
    injectAccountPreferences(instance, accountPreferencesProvider.get());
    injectMailApplication(instance, mailApplicationProvider.get());
    injectApplicationHelper(instance, applicationHelperProvider.get());
    injectConsentStatusProvider(instance, consentStatusProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectAdNetworkFactory(AdvertisementHelper instance,
      AdNetworkFactory adNetworkFactory) {
    instance.adNetworkFactory = adNetworkFactory;
  }

  public static void injectAccountPreferences(AdvertisementHelper instance,
      Preferences accountPreferences) {
    // The Preferences value lands in the field named accountPreferences, and the assignment needs
    // that field to be reachable from this package.
    instance.accountPreferences = accountPreferences;
  }

  public static void injectMailApplication(AdvertisementHelper instance,
      MailApplication mailApplication) {
    instance.mailApplication = mailApplication;
  }

  public static void injectApplicationHelper(AdvertisementHelper instance,
      ApplicationHelper applicationHelper) {
    instance.applicationHelper = applicationHelper;
  }

  public static void injectConsentStatusProvider(AdvertisementHelper instance,
      ConsentStatusProvider consentStatusProvider) {
    instance.consentStatusProvider = consentStatusProvider;
  }

  public static void injectTracker(AdvertisementHelper instance, Tracker tracker) {
    // Like the other setters, this stores the value without a null check, so a null tracker
    // reaches the helper unchanged.
    instance.tracker = tracker;
  }
}
