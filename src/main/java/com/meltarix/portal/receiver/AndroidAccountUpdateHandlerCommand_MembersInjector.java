/*
 * Fills the three injected fields of AndroidAccountUpdateHandlerCommand from providers.
 * injectMembers fetches one object from each provider and assigns it through the static setters.
 * Those setters write the command's package-private fields directly, so they must stay in the
 * command's package. Each setter can also be called alone to set a single field.
 */
package com.meltarix.portal.receiver;

import com.meltarix.portal.MailApplication;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.cleaning.AccountRemover;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AndroidAccountUpdateHandlerCommand_MembersInjector implements MembersInjector<AndroidAccountUpdateHandlerCommand> {
  private final Provider<MailApplication> contextProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AccountRemover> accountRemoverProvider;

  public AndroidAccountUpdateHandlerCommand_MembersInjector(
      Provider<MailApplication> contextProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AccountRemover> accountRemoverProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.accountRemoverProvider = accountRemoverProvider;
  }

  public static MembersInjector<AndroidAccountUpdateHandlerCommand> create(
      Provider<MailApplication> contextProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AccountRemover> accountRemoverProvider) {
    return new AndroidAccountUpdateHandlerCommand_MembersInjector(contextProvider, preferencesProvider, accountRemoverProvider);
  }

  @Override
  public void injectMembers(AndroidAccountUpdateHandlerCommand instance) {
    // Fields are assigned in the order context, preferences, remover. Each provider's get runs
    // once per injectMembers call, so a provider that builds new objects gives every injected
    // command its own instance.
    injectContext(instance, contextProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAccountRemover(instance, accountRemoverProvider.get());
  }

  public static void injectContext(AndroidAccountUpdateHandlerCommand instance,
      MailApplication context) {
    instance.context = context;
  }

  public static void injectPreferences(AndroidAccountUpdateHandlerCommand instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAccountRemover(AndroidAccountUpdateHandlerCommand instance,
      AccountRemover accountRemover) {
    instance.accountRemover = accountRemover;
  }
}
