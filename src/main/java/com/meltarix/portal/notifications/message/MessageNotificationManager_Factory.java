/*
 * Dagger factory that builds MessageNotificationManager objects from providers of its six
 * collaborators. get() asks each provider for one value and passes the values by position to the
 * constructor, so every call creates a new manager. create wraps a set of providers in a factory,
 * while newInstance builds a manager from ready values without any provider.
 */
package com.meltarix.portal.notifications.message;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.notifications.BaseNotificationBuilder;
import com.meltarix.portal.notifications.launcher.LauncherBadge;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageNotificationManager_Factory implements Factory<MessageNotificationManager> {
  /**
   * There is one provider per constructor parameter, and the fields follow the constructor's
   * parameter order.
   */
  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<LauncherBadge> launcherBadgeProvider;

  private final Provider<BaseNotificationBuilder> baseNotificationBuilderProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MessageNotificationBuilder> messageNotificationBuilderProvider;

  public MessageNotificationManager_Factory(
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<Preferences> preferencesProvider,
      Provider<LauncherBadge> launcherBadgeProvider,
      Provider<BaseNotificationBuilder> baseNotificationBuilderProvider,
      Provider<Context> contextProvider,
      Provider<MessageNotificationBuilder> messageNotificationBuilderProvider) {
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.launcherBadgeProvider = launcherBadgeProvider;
    this.baseNotificationBuilderProvider = baseNotificationBuilderProvider;
    this.contextProvider = contextProvider;
    this.messageNotificationBuilderProvider = messageNotificationBuilderProvider;
  }

  @Override
  public MessageNotificationManager get() {
    // Each provider is queried once per get() call, in constructor order; the six parameter types
    // all differ, so a mismatched order would fail to compile.
    return new MessageNotificationManager(
        mailProviderClientProvider.get(),
        preferencesProvider.get(),
        launcherBadgeProvider.get(),
        baseNotificationBuilderProvider.get(),
        contextProvider.get(),
        messageNotificationBuilderProvider.get());
  }

  /**
   * This static entry point does the same as the constructor and returns a new factory each time.
   */
  public static MessageNotificationManager_Factory create(
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<Preferences> preferencesProvider,
      Provider<LauncherBadge> launcherBadgeProvider,
      Provider<BaseNotificationBuilder> baseNotificationBuilderProvider,
      Provider<Context> contextProvider,
      Provider<MessageNotificationBuilder> messageNotificationBuilderProvider) {
    return new MessageNotificationManager_Factory(
        mailProviderClientProvider,
        preferencesProvider,
        launcherBadgeProvider,
        baseNotificationBuilderProvider,
        contextProvider,
        messageNotificationBuilderProvider);
  }

  /**
   * Builds a manager directly from values already in hand, with no provider lookups.
   */
  public static MessageNotificationManager newInstance(
      MailProviderClient mailProviderClient,
      Preferences preferences,
      LauncherBadge launcherBadge,
      BaseNotificationBuilder baseNotificationBuilder,
      Context context,
      MessageNotificationBuilder messageNotificationBuilder) {
    return new MessageNotificationManager(
        mailProviderClient,
        preferences,
        launcherBadge,
        baseNotificationBuilder,
        context,
        messageNotificationBuilder);
  }
}
