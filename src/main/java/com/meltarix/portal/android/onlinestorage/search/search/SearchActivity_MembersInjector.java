/*
 * Sets SearchActivity's account-manager and tracker fields from two providers: the constructor or
 * create stores the providers, and injectMembers reads each once per call and passes the values to
 * the static setters.
 */
package com.meltarix.portal.android.onlinestorage.search.search;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<Tracker> trackerProvider;

  public SearchActivity_MembersInjector(Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<Tracker> trackerProvider) {
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<SearchActivity> create(Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<Tracker> trackerProvider) {
    return new SearchActivity_MembersInjector(onlineStorageAccountManagerProvider, trackerProvider);
  }

  /**
   * Providers are read in field order; an instance injected twice simply has both fields
   * overwritten.
   */
  @Override
  public void injectMembers(SearchActivity instance) {
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * The target fields are lateinit in SearchActivity, so reading one before this assignment has
   * run throws.
   */
  public static void injectOnlineStorageAccountManager(SearchActivity instance, OnlineStorageAccountManager onlineStorageAccountManager) {
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }

  public static void injectTracker(SearchActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
