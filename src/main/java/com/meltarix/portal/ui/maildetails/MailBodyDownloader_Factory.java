/*
 * Dagger factory that builds a MailBodyDownloader from one provider for each of its four
 * dependencies.
 */
package com.meltarix.portal.ui.maildetails;

import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MailBodyDownloader_Factory implements Factory<MailBodyDownloader> {
  /**
   * Each field holds a provider, not a resolved value, so resolution is deferred until get is
   * called.
   */
  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<RxCommandExecutor> rxCommandExecutorProvider;

  private final Provider<CommandFactory> commandFactoryProvider;

  private final Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

  public MailBodyDownloader_Factory(Provider<MailProviderClient> mailProviderClientProvider,
      Provider<RxCommandExecutor> rxCommandExecutorProvider,
      Provider<CommandFactory> commandFactoryProvider,
      Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider) {
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.rxCommandExecutorProvider = rxCommandExecutorProvider;
    this.commandFactoryProvider = commandFactoryProvider;
    this.connectivityManagerWrapperProvider = connectivityManagerWrapperProvider;
  }

  @Override
  public MailBodyDownloader get() {
    // Resolves all four providers on each call, in the order of the constructor's parameters, and
    // returns a new downloader every time. Any scoping of the dependencies is left to the
    // providers themselves.
    return newInstance(mailProviderClientProvider.get(), rxCommandExecutorProvider.get(), commandFactoryProvider.get(), connectivityManagerWrapperProvider.get());
  }

  /**
   * Static entry point that wraps the four providers without resolving any of them.
   */
  public static MailBodyDownloader_Factory create(
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<RxCommandExecutor> rxCommandExecutorProvider,
      Provider<CommandFactory> commandFactoryProvider,
      Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider) {
    return new MailBodyDownloader_Factory(mailProviderClientProvider, rxCommandExecutorProvider, commandFactoryProvider, connectivityManagerWrapperProvider);
  }

  /**
   * Builds directly from ready dependencies. It is public because the constructor it calls is
   * package-private, so code outside this package can create a downloader only through this
   * method. get also goes through here.
   */
  public static MailBodyDownloader newInstance(MailProviderClient mailProviderClient,
      RxCommandExecutor rxCommandExecutor, CommandFactory commandFactory,
      ConnectivityManagerWrapper connectivityManagerWrapper) {
    return new MailBodyDownloader(mailProviderClient, rxCommandExecutor, commandFactory, connectivityManagerWrapper);
  }
}
