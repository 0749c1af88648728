/*
 * Gives Dagger MailLoginAdapter instances built from seven dependencies, from an Android Context
 * to login, command and configuration helpers. Construction waits until it is asked for. The
 * constructor and create only keep the providers. Each get() call asks every provider for a value
 * and passes the results to newInstance, the only place that calls the MailLoginAdapter
 * constructor. The argument order in get(), newInstance and the adapter constructor must stay in
 * step when a dependency is added or removed.
 */
package com.meltarix.portal.ui.login;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.cocosconfig.ConfigUpdater;
import com.meltarix.portal.commands.CocosCommandProvider;
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeGrantHandler;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.manager.ConfigHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MailLoginAdapter_Factory implements Factory<MailLoginAdapter> {
  /**
   * Context comes through a provider like the other dependencies, so which Context object arrives
   * depends on its Dagger binding, not on this class.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CocosCommandProvider> cocosCommandProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<CommandFactory> commandFactoryProvider;

  private final Provider<AuthorizationCodeGrantHandler> authorizationCodeGrantHandlerProvider;

  private final Provider<ConfigUpdater> configUpdaterProvider;

  private final Provider<ConfigHandler> configHandlerProvider;

  public MailLoginAdapter_Factory(
      Provider<Context> contextProvider,
      Provider<CocosCommandProvider> cocosCommandProvider,
      Provider<Preferences> preferencesProvider,
      Provider<CommandFactory> commandFactoryProvider,
      Provider<AuthorizationCodeGrantHandler> authorizationCodeGrantHandlerProvider,
      Provider<ConfigUpdater> configUpdaterProvider,
      Provider<ConfigHandler> configHandlerProvider) {
    this.contextProvider = contextProvider;
    this.cocosCommandProvider = cocosCommandProvider;
    this.preferencesProvider = preferencesProvider;
    this.commandFactoryProvider = commandFactoryProvider;
    this.authorizationCodeGrantHandlerProvider = authorizationCodeGrantHandlerProvider;
    this.configUpdaterProvider = configUpdaterProvider;
    this.configHandlerProvider = configHandlerProvider;
  }

  @Override
  public MailLoginAdapter get() {
    // Each provider is asked once per call and in declaration order, so every MailLoginAdapter is
    // built from a fresh lookup of all seven values.
    return newInstance(contextProvider.get(), cocosCommandProvider.get(), preferencesProvider.get(), commandFactoryProvider.get(), authorizationCodeGrantHandlerProvider.get(), configUpdaterProvider.get(), configHandlerProvider.get());
  }

  /**
   * Static entry point for Dagger components; it does the same as calling the constructor.
   */
  public static MailLoginAdapter_Factory create(
      Provider<Context> contextProvider,
      Provider<CocosCommandProvider> cocosCommandProvider,
      Provider<Preferences> preferencesProvider,
      Provider<CommandFactory> commandFactoryProvider,
      Provider<AuthorizationCodeGrantHandler> authorizationCodeGrantHandlerProvider,
      Provider<ConfigUpdater> configUpdaterProvider,
      Provider<ConfigHandler> configHandlerProvider) {
    return new MailLoginAdapter_Factory(contextProvider, cocosCommandProvider, preferencesProvider, commandFactoryProvider, authorizationCodeGrantHandlerProvider, configUpdaterProvider, configHandlerProvider);
  }

  /**
   * Public so that code outside Dagger can build an adapter from values it already has, without
   * any Provider.
   */
  public static MailLoginAdapter newInstance(Context context,
      CocosCommandProvider cocosCommandProvider, Preferences preferences,
      CommandFactory commandFactory, AuthorizationCodeGrantHandler authorizationCodeGrantHandler,
      ConfigUpdater configUpdater, ConfigHandler configHandler) {
    return new MailLoginAdapter(context, cocosCommandProvider, preferences, commandFactory, authorizationCodeGrantHandler, configUpdater, configHandler);
  }
}
