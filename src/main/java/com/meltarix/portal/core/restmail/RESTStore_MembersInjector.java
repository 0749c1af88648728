/*
 * Dagger member injector for RESTStore, built the same way for four fields. The create factory and
 * the constructor keep one provider per field. injectMembers pulls a value from each provider and
 * assigns it, and the static inject methods each set a single field.
 */
package com.meltarix.portal.core.restmail;

import android.content.Context;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.ui.login.reenter.LogoutEventManager;
import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Provider fields take the target's field names with "Provider" appended, which gives the doubled
 * name mailCommunicatorProviderProvider.
 */
public final class RESTStore_MembersInjector implements MembersInjector<RESTStore> {
  private final Provider<Context> applicationContextProvider;
  private final Provider<Preferences> preferencesProvider;
  private final Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider;
  private final Provider<LogoutEventManager> logoutEventManagerProvider;

  public RESTStore_MembersInjector(Provider<Context> applicationContextProvider, Provider<Preferences> preferencesProvider, Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider, Provider<LogoutEventManager> logoutEventManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.preferencesProvider = preferencesProvider;
    this.mailCommunicatorProviderProvider = mailCommunicatorProviderProvider;
    this.logoutEventManagerProvider = logoutEventManagerProvider;
  }

  public static MembersInjector<RESTStore> create(Provider<Context> applicationContextProvider, Provider<Preferences> preferencesProvider, Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider, Provider<LogoutEventManager> logoutEventManagerProvider) {
    return new RESTStore_MembersInjector(applicationContextProvider, preferencesProvider, mailCommunicatorProviderProvider, logoutEventManagerProvider);
  }

  @Override
  public void injectMembers(RESTStore instance) {
    // Every field is assigned before injectMembers returns. The order among them does not matter,
    // since none of the setters reads another field.
    injectApplicationContext(instance, applicationContextProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    // Each get may return a fresh or a shared object, depending on the scope of the binding.
    injectMailCommunicatorProvider(instance, mailCommunicatorProviderProvider.get());
    injectLogoutEventManager(instance, logoutEventManagerProvider.get());
  }

  /**
   * These setters reach RESTStore's fields directly, which requires the fields to be
   * package-private and in the same package, as they are.
   */
  public static void injectApplicationContext(RESTStore instance, Context applicationContext) {
    instance.applicationContext = applicationContext;
  }

  public static void injectPreferences(RESTStore instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectMailCommunicatorProvider(RESTStore instance, MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }

  public static void injectLogoutEventManager(RESTStore instance, LogoutEventManager logoutEventManager) {
    instance.logoutEventManager = logoutEventManager;
  }

}
