/*
 * Fills the two injected fields of a DownloadUserDataCommand for Dagger. Each injectMembers call
 * asks both providers for an instance and assigns it straight to the command's field, so the
 * fields must stay accessible from this package.
 */
package com.meltarix.portal.commands;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.network.MailCommunicatorProvider;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadUserDataCommand_MembersInjector implements MembersInjector<DownloadUserDataCommand> {
  private final Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider;
  private final Provider<Preferences> preferencesProvider;

  public DownloadUserDataCommand_MembersInjector(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider, Provider<Preferences> preferencesProvider) {
    this.mailCommunicatorProviderProvider = mailCommunicatorProviderProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<DownloadUserDataCommand> create(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider, Provider<Preferences> preferencesProvider) {
    return new DownloadUserDataCommand_MembersInjector(mailCommunicatorProviderProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(DownloadUserDataCommand instance) {
    // Fields are set in declaration order. Each get() may return a new or a shared instance,
    // depending on how the binding is scoped.
    injectMailCommunicatorProvider(instance, mailCommunicatorProviderProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * The static setters let other injection code set one field with an instance it already holds,
   * without going through the providers.
   */
  public static void injectMailCommunicatorProvider(DownloadUserDataCommand instance, MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }

  public static void injectPreferences(DownloadUserDataCommand instance, Preferences preferences) {
    instance.preferences = preferences;
  }

}
