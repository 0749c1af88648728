/*
 * Fills the dependency fields of a ShareDetailActivity from five providers. A caller builds the
 * injector through create, then calls injectMembers once per activity. That call asks each
 * provider for a value and stores it in the matching field. The account manager is set through the
 * injector of AccountStateAwareActivity, and the other four are set through static setters in this
 * class.
 */
package com.meltarix.portal.android.onlinestorage.shares.detail;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.activity.AccountStateAwareActivity_MembersInjector;
import com.meltarix.portal.android.onlinestorage.shares.ShareExpirityDecider;
import com.meltarix.portal.android.onlinestorage.shares.ShareLabelsProvider;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field and keeps none of the values it stores, so every
 * injectMembers call goes back to the providers.
 */
public final class ShareDetailActivity_MembersInjector implements MembersInjector<ShareDetailActivity> {
  private final Provider<OnlineStorageAccountManager> accountManagerProvider;

  private final Provider<ShareDetailViewModelFactory> viewModelFactoryProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ShareExpirityDecider> shareExpirityDeciderProvider;

  private final Provider<ShareLabelsProvider> shareLabelsProvider;

  /**
   * The arguments are stored without null checks, so a null provider only fails later, with a
   * NullPointerException, when injectMembers calls get on it.
   */
  public ShareDetailActivity_MembersInjector(
      Provider<OnlineStorageAccountManager> accountManagerProvider,
      Provider<ShareDetailViewModelFactory> viewModelFactoryProvider,
      Provider<Tracker> trackerProvider,
      Provider<ShareExpirityDecider> shareExpirityDeciderProvider,
      Provider<ShareLabelsProvider> shareLabelsProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.trackerProvider = trackerProvider;
    this.shareExpirityDeciderProvider = shareExpirityDeciderProvider;
    this.shareLabelsProvider = shareLabelsProvider;
  }

  /**
   * Returns the injector under its MembersInjector interface, so callers depend only on
   * injectMembers.
   */
  public static MembersInjector<ShareDetailActivity> create(
      Provider<OnlineStorageAccountManager> accountManagerProvider,
      Provider<ShareDetailViewModelFactory> viewModelFactoryProvider,
      Provider<Tracker> trackerProvider,
      Provider<ShareExpirityDecider> shareExpirityDeciderProvider,
      Provider<ShareLabelsProvider> shareLabelsProvider) {
    return new ShareDetailActivity_MembersInjector(
        accountManagerProvider,
        viewModelFactoryProvider,
        trackerProvider,
        shareExpirityDeciderProvider,
        shareLabelsProvider);
  }

  @Override
  public void injectMembers(ShareDetailActivity instance) {
    // The account manager is handed to AccountStateAwareActivity_MembersInjector, so how that
    // field is stored is decided in that class.
    AccountStateAwareActivity_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    // Each get() runs just before its own setter, so the providers are queried in this order. If
    // one throws, the fields set before it keep their values and the later ones stay unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectShareExpirityDecider(instance, shareExpirityDeciderProvider.get());
    injectShareLabelsProvider(instance, shareLabelsProvider.get());
  }

  public static void injectViewModelFactory(ShareDetailActivity instance,
      ShareDetailViewModelFactory viewModelFactory) {
    // The setter writes the field directly, so the field must not be private in
    // ShareDetailActivity. A null value from the provider is stored as it is.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTracker(ShareDetailActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectShareExpirityDecider(ShareDetailActivity instance,
      ShareExpirityDecider shareExpirityDecider) {
    instance.shareExpirityDecider = shareExpirityDecider;
  }

  public static void injectShareLabelsProvider(ShareDetailActivity instance,
      ShareLabelsProvider shareLabelsProvider) {
    instance.shareLabelsProvider = shareLabelsProvider;
  }
}
