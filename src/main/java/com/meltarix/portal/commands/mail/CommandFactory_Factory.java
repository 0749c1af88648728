/*
 * Supplies CommandFactory objects by constructor injection from three providers: the mail provider
 * client, the account preferences and the RxCommandExecutor. get() draws one value from each
 * provider, in field order, and passes all three to the constructor through newInstance(). Nothing
 * here keeps a built instance, so whether commands share one CommandFactory depends on how this
 * factory is bound.
 */
package com.meltarix.portal.commands.mail;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CommandFactory_Factory implements Factory<CommandFactory> {
  private final Provider<MailProviderClient> mailProviderClientProvider;
  private final Provider<Preferences> preferencesProvider;
  private final Provider<RxCommandExecutor> rxCommandExecutorProvider;

  public CommandFactory_Factory(Provider<MailProviderClient> mailProviderClientProvider, Provider<Preferences> preferencesProvider, Provider<RxCommandExecutor> rxCommandExecutorProvider) {
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.rxCommandExecutorProvider = rxCommandExecutorProvider;
  }

  @Override
  public CommandFactory get() {
    return newInstance(mailProviderClientProvider.get(), preferencesProvider.get(), rxCommandExecutorProvider.get());
  }

  public static CommandFactory_Factory create(Provider<MailProviderClient> mailProviderClientProvider, Provider<Preferences> preferencesProvider, Provider<RxCommandExecutor> rxCommandExecutorProvider) {
    return new CommandFactory_Factory(mailProviderClientProvider, preferencesProvider, rxCommandExecutorProvider);
  }

  /**
   * Builds a factory from objects the caller already holds, without providers; the argument order
   * must match the constructor.
   */
  public static CommandFactory newInstance(MailProviderClient mailProviderClient, Preferences preferences, RxCommandExecutor rxCommandExecutor) {
    return new CommandFactory(mailProviderClient, preferences, rxCommandExecutor);
  }
}
