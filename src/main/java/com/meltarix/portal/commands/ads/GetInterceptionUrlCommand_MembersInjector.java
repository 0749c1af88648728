/*
 * Fills the three @Inject fields of GetInterceptionUrlCommand: the mail communicator provider,
 * preferences and the context. It holds one Provider per field. injectMembers asks each provider
 * for a value and writes it into the instance through the static setters. Those setters write the
 * command's package-private fields directly, which is why this class sits in the same package.
 */
package com.meltarix.portal.commands.ads;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.network.MailCommunicatorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetInterceptionUrlCommand_MembersInjector implements MembersInjector<GetInterceptionUrlCommand> {
  /**
   * Providers are stored, not values, so each injection asks them again.
   */
  private final Provider<MailCommunicatorProvider> mailCommunicatorProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Context> contextProvider;

  public GetInterceptionUrlCommand_MembersInjector(
      Provider<MailCommunicatorProvider> mailCommunicatorProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Context> contextProvider) {
    this.mailCommunicatorProvider = mailCommunicatorProvider;
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<GetInterceptionUrlCommand> create(
      Provider<MailCommunicatorProvider> mailCommunicatorProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Context> contextProvider) {
    return new GetInterceptionUrlCommand_MembersInjector(
        mailCommunicatorProvider, preferencesProvider, contextProvider);
  }

  /**
   * Each call takes a value from every provider, so whether commands share instances depends on
   * how those providers are scoped.
   */
  @Override
  public void injectMembers(GetInterceptionUrlCommand instance) {
    injectMailCommunicatorProvider(instance, mailCommunicatorProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectContext(instance, contextProvider.get());
  }

  /**
   * Static setters let a caller set one field without going through the providers.
   */
  public static void injectMailCommunicatorProvider(GetInterceptionUrlCommand instance,
      MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }

  public static void injectPreferences(GetInterceptionUrlCommand instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectContext(GetInterceptionUrlCommand instance,
      Context context) {
    instance.context = context;
  }
}
