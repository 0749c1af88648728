/*
 * Builds DeveloperActions for Dagger by holding one javax.inject Provider for each of its fifteen
 * constructor dependencies and resolving them only when asked. get() pulls a value from every
 * provider and passes them in a fixed order to newInstance, which makes the single constructor
 * call. create is a static wrapper around this factory's constructor. Nothing is cached here, so
 * each get() yields a new DeveloperActions. Whether its dependencies are shared between calls is
 * decided by the providers passed in.
 */
package com.meltarix.portal.android.onlinestorage.developer;

import android.content.Context;

import com.meltarix.android.pcl.controller.CocosPCLConfiguration;
import com.meltarix.portal.android.onlinestorage.advertising.attentionmessage.AttentionMessageStore;
import com.meltarix.portal.android.onlinestorage.advertising.onboarding.OnboardingStore;
import com.meltarix.portal.android.onlinestorage.config.DevelopmentConfig;
import com.meltarix.portal.android.onlinestorage.config.ExperimentalFeaturesConfig;
import com.meltarix.portal.android.onlinestorage.config.cocos.ApplyAppSettingsCommandProvider;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertising;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertisingPreferences;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.BackupNotificationManager;
import com.meltarix.portal.android.onlinestorage.preferences.help.FaqCommandProvider;
import com.meltarix.portal.android.onlinestorage.push.PushMessageHandler;
import com.meltarix.portal.android.onlinestorage.search.timeline.searchspotlight.TimelineSearchSpotlightStore;
import com.meltarix.portal.android.onlinestorage.transfer.notification.QuotaNotificationBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeveloperActions_Factory implements Factory<DeveloperActions> {
  /**
   * Provider references are stored instead of resolved values, so no dependency is created until
   * get() runs, and a failing provider only shows up at that point.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DeveloperPreferences> developerPreferencesProvider;

  private final Provider<DevelopmentConfig> developmentConfigProvider;

  private final Provider<ExperimentalFeaturesConfig> experimentalFeaturesConfigProvider;

  /**
   * This field is a Provider of FaqCommandProvider, not a FaqCommandProvider itself, so get() must
   * still be called on it to reach the command provider.
   */
  private final Provider<FaqCommandProvider> faqCommandProvider;

  private final Provider<PushMessageHandler> pushMessageHandlerProvider;

  private final Provider<AutoBackupAdvertising> autoBackupAdvertisingProvider;

  private final Provider<BackupNotificationManager> backupNotificationManagerProvider;

  private final Provider<TimelineSearchSpotlightStore> timelineSearchSpotlightStoreProvider;

  private final Provider<AttentionMessageStore> attentionMessageStoreProvider;

  private final Provider<OnboardingStore> onboardingStoreProvider;

  private final Provider<AutoBackupAdvertisingPreferences> autoBackupAdvertisingPreferencesProvider;

  private final Provider<CocosPCLConfiguration> cocosPCLConfigurationProvider;

  /**
   * As with the FAQ field, this is a Provider wrapping ApplyAppSettingsCommandProvider and needs
   * its own get() call before use.
   */
  private final Provider<ApplyAppSettingsCommandProvider> applyAppSettingsCommandProvider;

  private final Provider<QuotaNotificationBuilder> quotaNotificationBuilderProvider;

  /**
   * Only stores the references and calls no provider, so building the factory has no effect on any
   * dependency. Parameter order matches create, which passes its arguments through unchanged.
   */
  public DeveloperActions_Factory(
      Provider<Context> contextProvider,
      Provider<DeveloperPreferences> developerPreferencesProvider,
      Provider<DevelopmentConfig> developmentConfigProvider,
      Provider<ExperimentalFeaturesConfig> experimentalFeaturesConfigProvider,
      Provider<FaqCommandProvider> faqCommandProvider,
      Provider<PushMessageHandler> pushMessageHandlerProvider,
      Provider<AutoBackupAdvertising> autoBackupAdvertisingProvider,
      Provider<BackupNotificationManager> backupNotificationManagerProvider,
      Provider<TimelineSearchSpotlightStore> timelineSearchSpotlightStoreProvider,
      Provider<AttentionMessageStore> attentionMessageStoreProvider,
      Provider<OnboardingStore> onboardingStoreProvider,
      Provider<AutoBackupAdvertisingPreferences> autoBackupAdvertisingPreferencesProvider,
      Provider<CocosPCLConfiguration> cocosPCLConfigurationProvider,
      Provider<ApplyAppSettingsCommandProvider> applyAppSettingsCommandProvider,
      Provider<QuotaNotificationBuilder> quotaNotificationBuilderProvider) {
    this.contextProvider = contextProvider;
    this.developerPreferencesProvider = developerPreferencesProvider;
    this.developmentConfigProvider = developmentConfigProvider;
    this.experimentalFeaturesConfigProvider = experimentalFeaturesConfigProvider;
    this.faqCommandProvider = faqCommandProvider;
    this.pushMessageHandlerProvider = pushMessageHandlerProvider;
    this.autoBackupAdvertisingProvider = autoBackupAdvertisingProvider;
    this.backupNotificationManagerProvider = backupNotificationManagerProvider;
    this.timelineSearchSpotlightStoreProvider = timelineSearchSpotlightStoreProvider;
    this.attentionMessageStoreProvider = attentionMessageStoreProvider;
    this.onboardingStoreProvider = onboardingStoreProvider;
    this.autoBackupAdvertisingPreferencesProvider = autoBackupAdvertisingPreferencesProvider;
    this.cocosPCLConfigurationProvider = cocosPCLConfigurationProvider;
    this.applyAppSettingsCommandProvider = applyAppSettingsCommandProvider;
    this.quotaNotificationBuilderProvider = quotaNotificationBuilderProvider;
  }

  /**
   * Providers are called in declaration order, from context to the quota notification builder. If
   * one throws, the providers after it are not called and no DeveloperActions is built. Calling
   * get() twice calls every provider twice.
   */
  @Override
  public DeveloperActions get() {
    // Argument positions must line up with newInstance. A swap between two positions is caught by
    // the compiler unless one declared type can be assigned to the other.
    return newInstance(
        contextProvider.get(),
        developerPreferencesProvider.get(),
        developmentConfigProvider.get(),
        experimentalFeaturesConfigProvider.get(),
        faqCommandProvider.get(),
        pushMessageHandlerProvider.get(),
        autoBackupAdvertisingProvider.get(),
        backupNotificationManagerProvider.get(),
        timelineSearchSpotlightStoreProvider.get(),
        attentionMessageStoreProvider.get(),
        onboardingStoreProvider.get(),
        autoBackupAdvertisingPreferencesProvider.get(),
        cocosPCLConfigurationProvider.get(),
        applyAppSettingsCommandProvider.get(),
        quotaNotificationBuilderProvider.get());
  }

  /**
   * This is the static entry point a component uses to obtain the factory. It adds nothing beyond
   * calling the constructor with the same fifteen providers in the same order.
   */
  public static DeveloperActions_Factory create(
      Provider<Context> contextProvider,
      Provider<DeveloperPreferences> developerPreferencesProvider,
      Provider<DevelopmentConfig> developmentConfigProvider,
      Provider<ExperimentalFeaturesConfig> experimentalFeaturesConfigProvider,
      Provider<FaqCommandProvider> faqCommandProvider,
      Provider<PushMessageHandler> pushMessageHandlerProvider,
      Provider<AutoBackupAdvertising> autoBackupAdvertisingProvider,
      Provider<BackupNotificationManager> backupNotificationManagerProvider,
      Provider<TimelineSearchSpotlightStore> timelineSearchSpotlightStoreProvider,
      Provider<AttentionMessageStore> attentionMessageStoreProvider,
      Provider<OnboardingStore> onboardingStoreProvider,
      Provider<AutoBackupAdvertisingPreferences> autoBackupAdvertisingPreferencesProvider,
      Provider<CocosPCLConfiguration> cocosPCLConfigurationProvider,
      Provider<ApplyAppSettingsCommandProvider> applyAppSettingsCommandProvider,
      Provider<QuotaNotificationBuilder> quotaNotificationBuilderProvider) {
    return new DeveloperActions_Factory(
        contextProvider,
        developerPreferencesProvider,
        developmentConfigProvider,
        experimentalFeaturesConfigProvider,
        faqCommandProvider,
        pushMessageHandlerProvider,
        autoBackupAdvertisingProvider,
        backupNotificationManagerProvider,
        timelineSearchSpotlightStoreProvider,
        attentionMessageStoreProvider,
        onboardingStoreProvider,
        autoBackupAdvertisingPreferencesProvider,
        cocosPCLConfigurationProvider,
        applyAppSettingsCommandProvider,
        quotaNotificationBuilderProvider);
  }

  /**
   * Callers that already hold resolved dependencies can use this to build DeveloperActions without
   * any providers. get() also delegates here, so both paths share one constructor call.
   */
  public static DeveloperActions newInstance(Context context,
      DeveloperPreferences developerPreferences, DevelopmentConfig developmentConfig,
      ExperimentalFeaturesConfig experimentalFeaturesConfig,
      FaqCommandProvider faqCommandProvider, PushMessageHandler pushMessageHandler,
      AutoBackupAdvertising autoBackupAdvertising,
      BackupNotificationManager backupNotificationManager,
      TimelineSearchSpotlightStore timelineSearchSpotlightStore,
      AttentionMessageStore attentionMessageStore, OnboardingStore onboardingStore,
      AutoBackupAdvertisingPreferences autoBackupAdvertisingPreferences,
      CocosPCLConfiguration cocosPCLConfiguration,
      ApplyAppSettingsCommandProvider applyAppSettingsCommandProvider,
      QuotaNotificationBuilder quotaNotificationBuilder) {
    // Parameters follow the DeveloperActions constructor order. Adding or removing a dependency
    // there means changing the fields, the factory constructor, get, create and this call
    // together.
    return new DeveloperActions(context, developerPreferences, developmentConfig,
        experimentalFeaturesConfig, faqCommandProvider, pushMessageHandler,
        autoBackupAdvertising, backupNotificationManager, timelineSearchSpotlightStore,
        attentionMessageStore, onboardingStore, autoBackupAdvertisingPreferences,
        cocosPCLConfiguration, applyAppSettingsCommandProvider, quotaNotificationBuilder);
  }
}
