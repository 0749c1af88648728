/*
 * Generated Dagger factory for `NotificationChannelManager`. `get()` calls the no-argument
 * constructor, which already injects through the application component, and then writes `context`
 * and `preferences` again from this factory's providers through the members injector. `create` and
 * the constructor only store the two providers.
 */
package com.meltarix.portal.notifications;

import android.content.Context;

import com.meltarix.portal.account.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotificationChannelManager_Factory implements Factory<NotificationChannelManager> {
  // Each `get()` call asks this provider for a value, so the injected context is whatever the
  // provider returns at that time.
  private final Provider<Context> contextProvider;

  private final Provider<Preferences> preferencesProvider;

  public NotificationChannelManager_Factory(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public NotificationChannelManager get() {
    // The provider values set next overwrite the fields the constructor injected. The constructor
    // has already fetched the `NotificationManager` from its own context by then.
    NotificationChannelManager instance = newInstance();
    NotificationChannelManager_MembersInjector.injectContext(instance, contextProvider.get());
    NotificationChannelManager_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  public static NotificationChannelManager_Factory create(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider) {
    return new NotificationChannelManager_Factory(contextProvider, preferencesProvider);
  }

  public static NotificationChannelManager newInstance() {
    return new NotificationChannelManager();
  }
}
