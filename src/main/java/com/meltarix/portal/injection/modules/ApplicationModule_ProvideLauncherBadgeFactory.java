/*
 * Builds the LauncherBadge from ApplicationModule.provideLauncherBadge, which needs a Context, a
 * MailProviderClient and the app Preferences. Each get resolves the three providers in argument
 * order: Context, then MailProviderClient, then Preferences. The static helper then passes them to
 * the module and null-checks the result. All three inputs are looked up again on every get.
 */
package com.meltarix.portal.injection.modules;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.notifications.launcher.LauncherBadge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLauncherBadgeFactory implements Factory<LauncherBadge> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * The constructor only stores the providers, and nothing is resolved until get. Building the
   * factory therefore does not request a MailProviderClient or Preferences.
   */
  public ApplicationModule_ProvideLauncherBadgeFactory(ApplicationModule module, Provider<Context> contextProvider, Provider<MailProviderClient> mailProviderClientProvider, Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LauncherBadge get() {
    return provideLauncherBadge(module, contextProvider.get(), mailProviderClientProvider.get(), preferencesProvider.get());
  }

  public static ApplicationModule_ProvideLauncherBadgeFactory create(ApplicationModule module, Provider<Context> contextProvider, Provider<MailProviderClient> mailProviderClientProvider, Provider<Preferences> preferencesProvider) {
    return new ApplicationModule_ProvideLauncherBadgeFactory(module, contextProvider, mailProviderClientProvider, preferencesProvider);
  }

  /**
   * Rejects a null badge from the module with NullPointerException.
   */
  public static LauncherBadge provideLauncherBadge(ApplicationModule instance, Context context, MailProviderClient mailProviderClient, Preferences preferences) {
    return Preconditions.checkNotNull(instance.provideLauncherBadge(context, mailProviderClient, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
