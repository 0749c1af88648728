/*
 * Dagger MembersInjector for AppSettingsModule: it keeps one Provider per injected field, and
 * injectMembers takes one value from each provider and assigns it straight to the package-private
 * @Inject fields, in the order context, developerActions, developerPreferences.
 */
package com.meltarix.portal.android.onlinestorage.preferences.debugmenu;

import android.content.Context;

import com.meltarix.portal.android.onlinestorage.developer.DeveloperActions;
import com.meltarix.portal.android.onlinestorage.developer.DeveloperPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppSettingsModule_MembersInjector implements MembersInjector<AppSettingsModule> {
  private final Provider<Context> contextProvider;

  private final Provider<DeveloperActions> developerActionsProvider;

  private final Provider<DeveloperPreferences> developerPreferencesProvider;

  public AppSettingsModule_MembersInjector(Provider<Context> contextProvider,
      Provider<DeveloperActions> developerActionsProvider,
      Provider<DeveloperPreferences> developerPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.developerActionsProvider = developerActionsProvider;
    this.developerPreferencesProvider = developerPreferencesProvider;
  }

  /**
   * Factory used in place of the constructor; it only stores the providers, and nothing is fetched
   * from them until injectMembers is called.
   */
  public static MembersInjector<AppSettingsModule> create(Provider<Context> contextProvider,
      Provider<DeveloperActions> developerActionsProvider,
      Provider<DeveloperPreferences> developerPreferencesProvider) {
    return new AppSettingsModule_MembersInjector(contextProvider, developerActionsProvider, developerPreferencesProvider);
  }

  @Override
  public void injectMembers(AppSettingsModule instance) {
    injectContext(instance, contextProvider.get());
    injectDeveloperActions(instance, developerActionsProvider.get());
    injectDeveloperPreferences(instance, developerPreferencesProvider.get());
  }

  /**
   * These static setters each write one field without any provider, so a component can inject a
   * single value; they need the fields to stay non-private and in this package.
   */
  public static void injectContext(AppSettingsModule instance, Context context) {
    instance.context = context;
  }

  public static void injectDeveloperActions(AppSettingsModule instance,
      DeveloperActions developerActions) {
    instance.developerActions = developerActions;
  }

  public static void injectDeveloperPreferences(AppSettingsModule instance,
      DeveloperPreferences developerPreferences) {
    instance.developerPreferences = developerPreferences;
  }
}
