/*
 * Generated Dagger members injector that assigns `NotificationChannelManager`'s package-private
 * `context` and `preferences` fields. The static `injectContext` and `injectPreferences` methods
 * are also called directly by the factory. `injectMembers` pulls a fresh value from each provider
 * on every call. This works only while those fields stay non-private and in the same package.
 */
package com.meltarix.portal.notifications;

import android.content.Context;

import com.meltarix.portal.account.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotificationChannelManager_MembersInjector implements MembersInjector<NotificationChannelManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Preferences> preferencesProvider;

  public NotificationChannelManager_MembersInjector(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<NotificationChannelManager> create(
      Provider<Context> contextProvider, Provider<Preferences> preferencesProvider) {
    return new NotificationChannelManager_MembersInjector(contextProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(NotificationChannelManager instance) {
    // Neither field depends on the other, so their order here does not matter.
    injectContext(instance, contextProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  // A direct field write. It does not reach `notificationManager`, which the constructor derives
  // from its own injected context.
  public static void injectContext(NotificationChannelManager instance, Context context) {
    instance.context = context;
  }

  public static void injectPreferences(NotificationChannelManager instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }
}
