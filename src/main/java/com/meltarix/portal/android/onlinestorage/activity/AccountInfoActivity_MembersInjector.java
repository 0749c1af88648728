/*
 * Dagger members injector for AccountInfoActivity. It holds one provider per injected field. On
 * each injectMembers call it takes a value from every provider and assigns it through a static
 * setter, so the activity's fields must be visible to this package.
 */
package com.meltarix.portal.android.onlinestorage.activity;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.tracking.UpsellingLabelBuilder;
import com.meltarix.portal.android.onlinestorage.transfer.notification.QuotaNotificationBuilder;
import com.meltarix.portal.android.onlinestorage.upselling.UpsellingPerformer;
import com.meltarix.portal.android.onlinestorage.utils.CustomTabsLauncher;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each instance is tied to the providers it was built with and can inject any number of
 * activities.
 */
public final class AccountInfoActivity_MembersInjector implements MembersInjector<AccountInfoActivity> {
  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<CustomTabsLauncher> customTabsLauncherProvider;

  private final Provider<QuotaNotificationBuilder> quotaNotificationBuilderProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<UpsellingLabelBuilder> upsellingLabelBuilderProvider;

  private final Provider<UpsellingPerformer> upsellingPerformerProvider;

  /**
   * Providers arrive in the same order as the fields and are stored without being called.
   */
  public AccountInfoActivity_MembersInjector(Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<CustomTabsLauncher> customTabsLauncherProvider, Provider<QuotaNotificationBuilder> quotaNotificationBuilderProvider, Provider<Tracker> trackerProvider, Provider<UpsellingLabelBuilder> upsellingLabelBuilderProvider, Provider<UpsellingPerformer> upsellingPerformerProvider) {
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.customTabsLauncherProvider = customTabsLauncherProvider;
    this.quotaNotificationBuilderProvider = quotaNotificationBuilderProvider;
    this.trackerProvider = trackerProvider;
    this.upsellingLabelBuilderProvider = upsellingLabelBuilderProvider;
    this.upsellingPerformerProvider = upsellingPerformerProvider;
  }

  /**
   * Static factory equal to the constructor, for callers that hold only providers.
   */
  public static MembersInjector<AccountInfoActivity> create(Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<CustomTabsLauncher> customTabsLauncherProvider, Provider<QuotaNotificationBuilder> quotaNotificationBuilderProvider, Provider<Tracker> trackerProvider, Provider<UpsellingLabelBuilder> upsellingLabelBuilderProvider, Provider<UpsellingPerformer> upsellingPerformerProvider) {
    return new AccountInfoActivity_MembersInjector(onlineStorageAccountManagerProvider, customTabsLauncherProvider, quotaNotificationBuilderProvider, trackerProvider, upsellingLabelBuilderProvider, upsellingPerformerProvider);
  }

  @Override
  public void injectMembers(AccountInfoActivity instance) {
    // Every call asks each provider again, so an unscoped binding gives each activity a fresh
    // object and a scoped binding gives them a shared one.
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
    injectCustomTabsLauncher(instance, customTabsLauncherProvider.get());
    injectQuotaNotificationBuilder(instance, quotaNotificationBuilderProvider.get());
    // The order follows the field declarations; no setter reads another field, so each assignment
    // stands on its own.
    injectTracker(instance, trackerProvider.get());
    injectUpsellingLabelBuilder(instance, upsellingLabelBuilderProvider.get());
    injectUpsellingPerformer(instance, upsellingPerformerProvider.get());
  }

  /**
   * The static setters are plain assignments with no null check; each can be called alone to set
   * one field without any provider.
   */
  public static void injectOnlineStorageAccountManager(AccountInfoActivity instance, OnlineStorageAccountManager onlineStorageAccountManager) {
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }

  public static void injectCustomTabsLauncher(AccountInfoActivity instance, CustomTabsLauncher customTabsLauncher) {
    instance.customTabsLauncher = customTabsLauncher;
  }

  public static void injectQuotaNotificationBuilder(AccountInfoActivity instance, QuotaNotificationBuilder quotaNotificationBuilder) {
    instance.quotaNotificationBuilder = quotaNotificationBuilder;
  }

  public static void injectTracker(AccountInfoActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectUpsellingLabelBuilder(AccountInfoActivity instance, UpsellingLabelBuilder upsellingLabelBuilder) {
    instance.upsellingLabelBuilder = upsellingLabelBuilder;
  }

  /**
   * This is the last setter; after injectMembers returns, all six fields hold what their providers
   * returned.
   */
  public static void injectUpsellingPerformer(AccountInfoActivity instance, UpsellingPerformer upsellingPerformer) {
    instance.upsellingPerformer = upsellingPerformer;
  }
}
