/*
 * Dagger factory that builds a QuotaHelper from eight providers. The component gets it through
 * create, and each get call asks every provider for a value and passes the values to newInstance,
 * which calls the QuotaHelper constructor. The factory keeps no instance, so each get makes a new
 * QuotaHelper unless the component caches the result. newInstance can also be called with ready
 * values, bypassing the providers.
 */
package com.meltarix.portal.android.onlinestorage.transfer.service;

import android.content.Context;

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.config.UpsellingConfig;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.tracking.UpsellingLabelBuilder;
import com.meltarix.portal.android.onlinestorage.transfer.notification.QuotaNotificationBuilder;
import com.meltarix.portal.android.onlinestorage.upselling.UpsellingPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuotaHelper_Factory implements Factory<QuotaHelper> {
  /**
   * One provider per constructor parameter of QuotaHelper; each is read only inside get.
   */
  private final Provider<Context> contextProvider;

  private final Provider<UpsellingPreferences> upsellingPreferencesProvider;

  private final Provider<UpsellingConfig> upsellingConfigProvider;

  private final Provider<QuotaNotificationBuilder> quotaNotificationBuilderProvider;

  private final Provider<HostApi> hostApiProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<UpsellingLabelBuilder> upsellingLabelBuilderProvider;

  /**
   * Only stores the providers; none is asked for a value until get is called, so building the
   * factory creates no dependency.
   */
  public QuotaHelper_Factory(Provider<Context> contextProvider,
      Provider<UpsellingPreferences> upsellingPreferencesProvider,
      Provider<UpsellingConfig> upsellingConfigProvider,
      Provider<QuotaNotificationBuilder> quotaNotificationBuilderProvider,
      Provider<HostApi> hostApiProvider, Provider<Tracker> trackerProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<UpsellingLabelBuilder> upsellingLabelBuilderProvider) {
    this.contextProvider = contextProvider;
    this.upsellingPreferencesProvider = upsellingPreferencesProvider;
    this.upsellingConfigProvider = upsellingConfigProvider;
    this.quotaNotificationBuilderProvider = quotaNotificationBuilderProvider;
    this.hostApiProvider = hostApiProvider;
    this.trackerProvider = trackerProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.upsellingLabelBuilderProvider = upsellingLabelBuilderProvider;
  }

  @Override
  public QuotaHelper get() {
    // Providers are asked in constructor order, all eight again on each call; one that throws ends
    // the call before any QuotaHelper exists.
    return newInstance(contextProvider.get(), upsellingPreferencesProvider.get(), upsellingConfigProvider.get(), quotaNotificationBuilderProvider.get(), hostApiProvider.get(), trackerProvider.get(), onlineStorageAccountManagerProvider.get(), upsellingLabelBuilderProvider.get());
  }

  public static QuotaHelper_Factory create(Provider<Context> contextProvider,
      Provider<UpsellingPreferences> upsellingPreferencesProvider,
      Provider<UpsellingConfig> upsellingConfigProvider,
      Provider<QuotaNotificationBuilder> quotaNotificationBuilderProvider,
      Provider<HostApi> hostApiProvider, Provider<Tracker> trackerProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<UpsellingLabelBuilder> upsellingLabelBuilderProvider) {
    return new QuotaHelper_Factory(contextProvider, upsellingPreferencesProvider, upsellingConfigProvider, quotaNotificationBuilderProvider, hostApiProvider, trackerProvider, onlineStorageAccountManagerProvider, upsellingLabelBuilderProvider);
  }

  /**
   * Arguments go to QuotaHelper in the order of its constructor, so a change to that constructor
   * has to be repeated here, in get, in create and in the field list.
   */
  public static QuotaHelper newInstance(Context context, UpsellingPreferences upsellingPreferences,
      UpsellingConfig upsellingConfig, QuotaNotificationBuilder quotaNotificationBuilder,
      HostApi hostApi, Tracker tracker, OnlineStorageAccountManager onlineStorageAccountManager,
      UpsellingLabelBuilder upsellingLabelBuilder) {
    return new QuotaHelper(context, upsellingPreferences, upsellingConfig, quotaNotificationBuilder, hostApi, tracker, onlineStorageAccountManager, upsellingLabelBuilder);
  }
}
