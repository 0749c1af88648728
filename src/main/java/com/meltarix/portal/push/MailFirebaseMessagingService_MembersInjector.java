/*
 * Assigns the six @Inject fields of MailFirebaseMessagingService from Dagger Providers. The
 * constructor or the create factory keeps one Provider per dependency. injectMembers then calls
 * get on each in a fixed order and hands the value to a static inject method, which writes the
 * package-private field directly. Whether repeated calls share instances depends on each
 * Provider's scope.
 */
package com.meltarix.portal.push;

import com.meltarix.portal.MailApplication;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.helper.refresh.MailRefresherProvider;
import com.meltarix.portal.notifications.message.MessageNotificationBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Works only because it sits in the same package as the service, whose injected fields have
 * package-private access.
 */
public final class MailFirebaseMessagingService_MembersInjector implements MembersInjector<MailFirebaseMessagingService> {
  private final Provider<FolderProviderClient> folderProviderClientProvider;

  private final Provider<MailApplication> applicationProvider;

  private final Provider<MailRefresherProvider> mailRefresherProvider;

  private final Provider<PushProblemTracker> pushProblemTrackerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<MessageNotificationBuilder> messageNotificationBuilderProvider;

  /**
   * Only stores the Providers; no dependency is created until injectMembers runs.
   */
  public MailFirebaseMessagingService_MembersInjector(
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<MailApplication> applicationProvider,
      Provider<MailRefresherProvider> mailRefresherProvider,
      Provider<PushProblemTracker> pushProblemTrackerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<MessageNotificationBuilder> messageNotificationBuilderProvider) {
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.applicationProvider = applicationProvider;
    this.mailRefresherProvider = mailRefresherProvider;
    this.pushProblemTrackerProvider = pushProblemTrackerProvider;
    this.preferencesProvider = preferencesProvider;
    this.messageNotificationBuilderProvider = messageNotificationBuilderProvider;
  }

  /**
   * Static factory equal to the constructor, taking the same six Providers in the same order.
   */
  public static MembersInjector<MailFirebaseMessagingService> create(
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<MailApplication> applicationProvider,
      Provider<MailRefresherProvider> mailRefresherProvider,
      Provider<PushProblemTracker> pushProblemTrackerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<MessageNotificationBuilder> messageNotificationBuilderProvider) {
    return new MailFirebaseMessagingService_MembersInjector(folderProviderClientProvider, applicationProvider, mailRefresherProvider, pushProblemTrackerProvider, preferencesProvider, messageNotificationBuilderProvider);
  }

  /**
   * Calls get on every Provider each time it runs, so injecting a second instance obtains values
   * again instead of reusing those from an earlier call.
   */
  @Override
  public void injectMembers(MailFirebaseMessagingService instance) {
    injectFolderProviderClient(instance, folderProviderClientProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectMailRefresherProvider(instance, mailRefresherProvider.get());
    injectPushProblemTracker(instance, pushProblemTrackerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectMessageNotificationBuilder(instance, messageNotificationBuilderProvider.get());
  }

  /**
   * Each static inject method assigns one field with no checks, so a null argument leaves that
   * field null.
   */
  public static void injectFolderProviderClient(MailFirebaseMessagingService instance,
      FolderProviderClient folderProviderClient) {
    instance.folderProviderClient = folderProviderClient;
  }

  public static void injectApplication(MailFirebaseMessagingService instance,
      MailApplication application) {
    instance.application = application;
  }

  public static void injectMailRefresherProvider(MailFirebaseMessagingService instance,
      MailRefresherProvider mailRefresherProvider) {
    instance.mailRefresherProvider = mailRefresherProvider;
  }

  public static void injectPushProblemTracker(MailFirebaseMessagingService instance,
      PushProblemTracker pushProblemTracker) {
    instance.pushProblemTracker = pushProblemTracker;
  }

  public static void injectPreferences(MailFirebaseMessagingService instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectMessageNotificationBuilder(MailFirebaseMessagingService instance,
      MessageNotificationBuilder messageNotificationBuilder) {
    instance.messageNotificationBuilder = messageNotificationBuilder;
  }
}
