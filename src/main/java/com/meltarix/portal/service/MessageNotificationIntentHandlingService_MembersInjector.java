/*
 * Fills the seven @Inject fields of MessageNotificationIntentHandlingService; the service's
 * onCreate triggers this through the application component, so the fields are ready for
 * onHandleIntent. Providers are stored at construction and read only in injectMembers. It sets
 * each field through a static method that writes the package-visible field directly, so the fields
 * must stay non-private.
 */
package com.meltarix.portal.service;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoader;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.notifications.launcher.LauncherBadge;
import com.meltarix.portal.notifications.message.MessageNotificationManager;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageNotificationIntentHandlingService_MembersInjector implements MembersInjector<MessageNotificationIntentHandlingService> {
  /**
   * Provider names follow the service's field names, such as prefs and trackerHelper, not the
   * bound types.
   */
  private final Provider<Preferences> prefsProvider;
  private final Provider<Tracker> trackerHelperProvider;
  private final Provider<MailProviderClient> mailProviderClientProvider;
  private final Provider<LauncherBadge> launcherBadgeProvider;
  private final Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;
  private final Provider<GoogleInboxAdLoader> googleInboxAdLoaderProvider;
  private final Provider<MessageNotificationManager> messageNotificationManagerProvider;

  /**
   * Holds the providers only; no dependency is created until injectMembers runs.
   */
  public MessageNotificationIntentHandlingService_MembersInjector(Provider<Preferences> prefsProvider, Provider<Tracker> trackerHelperProvider, Provider<MailProviderClient> mailProviderClientProvider, Provider<LauncherBadge> launcherBadgeProvider, Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider, Provider<GoogleInboxAdLoader> googleInboxAdLoaderProvider, Provider<MessageNotificationManager> messageNotificationManagerProvider) {
    this.prefsProvider = prefsProvider;
    this.trackerHelperProvider = trackerHelperProvider;
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.launcherBadgeProvider = launcherBadgeProvider;
    this.persistentCommandEnqueuerProvider = persistentCommandEnqueuerProvider;
    this.googleInboxAdLoaderProvider = googleInboxAdLoaderProvider;
    this.messageNotificationManagerProvider = messageNotificationManagerProvider;
  }

  /**
   * Exposes the injector only as MembersInjector and otherwise behaves like the constructor.
   */
  public static MembersInjector<MessageNotificationIntentHandlingService> create(Provider<Preferences> prefsProvider, Provider<Tracker> trackerHelperProvider, Provider<MailProviderClient> mailProviderClientProvider, Provider<LauncherBadge> launcherBadgeProvider, Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider, Provider<GoogleInboxAdLoader> googleInboxAdLoaderProvider, Provider<MessageNotificationManager> messageNotificationManagerProvider) {
    return new MessageNotificationIntentHandlingService_MembersInjector(prefsProvider, trackerHelperProvider, mailProviderClientProvider, launcherBadgeProvider, persistentCommandEnqueuerProvider, googleInboxAdLoaderProvider, messageNotificationManagerProvider);
  }

  /**
   * Reads each provider once per call, in field order, and writes each result even if it is null.
   * An exception from a provider stops the pass with the earlier fields already set. Calling this
   * again on the same service overwrites all seven fields.
   */
  @Override
  public void injectMembers(MessageNotificationIntentHandlingService instance) {
    injectPrefs(instance, prefsProvider.get());
    injectTrackerHelper(instance, trackerHelperProvider.get());
    injectMailProviderClient(instance, mailProviderClientProvider.get());
    injectLauncherBadge(instance, launcherBadgeProvider.get());
    injectPersistentCommandEnqueuer(instance, persistentCommandEnqueuerProvider.get());
    injectGoogleInboxAdLoader(instance, googleInboxAdLoaderProvider.get());
    injectMessageNotificationManager(instance, messageNotificationManagerProvider.get());
  }

  public static void injectPrefs(MessageNotificationIntentHandlingService instance, Preferences prefs) {
    instance.prefs = prefs;
  }

  public static void injectTrackerHelper(MessageNotificationIntentHandlingService instance, Tracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }

  /**
   * The service uses this to mark a mail as notified after delete or mark-read.
   */
  public static void injectMailProviderClient(MessageNotificationIntentHandlingService instance, MailProviderClient mailProviderClient) {
    instance.mailProviderClient = mailProviderClient;
  }

  /**
   * Both the mail-list path and the dismiss path use this to reset the shortcut badge count.
   */
  public static void injectLauncherBadge(MessageNotificationIntentHandlingService instance, LauncherBadge launcherBadge) {
    instance.launcherBadge = launcherBadge;
  }

  /**
   * handleMailAction uses this for the delete and mark-read commands.
   */
  public static void injectPersistentCommandEnqueuer(MessageNotificationIntentHandlingService instance, PersistentCommandEnqueuer persistentCommandEnqueuer) {
    instance.persistentCommandEnqueuer = persistentCommandEnqueuer;
  }

  /**
   * Only openMailList uses this, to preload ads for the account.
   */
  public static void injectGoogleInboxAdLoader(MessageNotificationIntentHandlingService instance, GoogleInboxAdLoader googleInboxAdLoader) {
    instance.googleInboxAdLoader = googleInboxAdLoader;
  }

  /**
   * Used to refresh the group summary after a single mail action.
   */
  public static void injectMessageNotificationManager(MessageNotificationIntentHandlingService instance, MessageNotificationManager messageNotificationManager) {
    instance.messageNotificationManager = messageNotificationManager;
  }

}
