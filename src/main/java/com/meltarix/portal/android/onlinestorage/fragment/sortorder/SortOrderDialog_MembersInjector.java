/*
 * Sets SortOrderDialog's account manager and tracker fields from two providers. injectMembers
 * resolves both providers anew on each call, account manager first. The static inject methods
 * assign one field each, so a value in hand can be set without a provider.
 */
package com.meltarix.portal.android.onlinestorage.fragment.sortorder;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SortOrderDialog_MembersInjector implements MembersInjector<SortOrderDialog> {
  private final Provider<OnlineStorageAccountManager> accountManagerProvider;

  private final Provider<Tracker> trackerProvider;

  /**
   * Resolves nothing yet; values are fetched only in injectMembers.
   */
  public SortOrderDialog_MembersInjector(Provider<OnlineStorageAccountManager> accountManagerProvider, Provider<Tracker> trackerProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<SortOrderDialog> create(Provider<OnlineStorageAccountManager> accountManagerProvider, Provider<Tracker> trackerProvider) {
    return new SortOrderDialog_MembersInjector(accountManagerProvider, trackerProvider);
  }

  @Override
  public void injectMembers(SortOrderDialog instance) {
    injectAccountManager(instance, accountManagerProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectAccountManager(SortOrderDialog instance, OnlineStorageAccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectTracker(SortOrderDialog instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
