/*
 * Sets the four @Inject fields of a GetSpamSettingCommand from Dagger providers: its Context,
 * MailCommunicatorProvider, SpamSettingsConfigBlock and Preferences. The constructor and create
 * only keep the providers, and nothing is fetched before injectMembers runs. Each injectMembers
 * call asks every provider once and writes the results straight into the command's fields, so
 * those fields must be reachable from this package and must not be final. The static inject
 * methods let a component assign a single field without building this injector.
 */
package com.meltarix.portal.commands.mail.rest;

import android.content.Context;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.manager.SpamSettingsConfigBlock;
import com.meltarix.portal.network.MailCommunicatorProvider;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetSpamSettingCommand_MembersInjector implements MembersInjector<GetSpamSettingCommand> {
  /**
   * There is one provider per field, and each get() may yield a shared or a new object depending
   * on how that binding is scoped.
   */
  private final Provider<Context> contextProvider;
  private final Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider;
  private final Provider<SpamSettingsConfigBlock> spamSettingsConfigBlockProvider;
  private final Provider<Preferences> preferencesProvider;

  public GetSpamSettingCommand_MembersInjector(Provider<Context> contextProvider, Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider, Provider<SpamSettingsConfigBlock> spamSettingsConfigBlockProvider, Provider<Preferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.mailCommunicatorProviderProvider = mailCommunicatorProviderProvider;
    this.spamSettingsConfigBlockProvider = spamSettingsConfigBlockProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<GetSpamSettingCommand> create(Provider<Context> contextProvider, Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider, Provider<SpamSettingsConfigBlock> spamSettingsConfigBlockProvider, Provider<Preferences> preferencesProvider) {
    return new GetSpamSettingCommand_MembersInjector(contextProvider, mailCommunicatorProviderProvider, spamSettingsConfigBlockProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(GetSpamSettingCommand instance) {
    // The providers are asked in this order for every instance. If one get() throws, the fields
    // after it stay unset and the command is left half filled.
    injectContext(instance, contextProvider.get());
    injectMailCommunicatorProvider(instance, mailCommunicatorProviderProvider.get());
    injectSpamSettingsConfigBlock(instance, spamSettingsConfigBlockProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectContext(GetSpamSettingCommand instance, Context context) {
    instance.context = context;
  }

  public static void injectMailCommunicatorProvider(GetSpamSettingCommand instance, MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }

  public static void injectSpamSettingsConfigBlock(GetSpamSettingCommand instance, SpamSettingsConfigBlock spamSettingsConfigBlock) {
    instance.spamSettingsConfigBlock = spamSettingsConfigBlock;
  }

  public static void injectPreferences(GetSpamSettingCommand instance, Preferences preferences) {
    instance.preferences = preferences;
  }

}
