/*
 * Builds TextBodyDownloader instances from three providers. get pulls one value from each provider
 * and passes them to newInstance in constructor order: context, mail provider client, communicator
 * provider. create and newInstance let callers build the factory or an instance from values they
 * already hold.
 */
package com.meltarix.portal.commands.mail.rest;

import android.content.Context;

import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.network.MailCommunicatorProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TextBodyDownloader_Factory implements Factory<TextBodyDownloader> {
  private final Provider<Context> contextProvider;

  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<MailCommunicatorProvider> mailCommunicatorProvider;

  public TextBodyDownloader_Factory(Provider<Context> contextProvider,
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<MailCommunicatorProvider> mailCommunicatorProvider) {
    this.contextProvider = contextProvider;
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.mailCommunicatorProvider = mailCommunicatorProvider;
  }

  @Override
  public TextBodyDownloader get() {
    // Each call constructs a new TextBodyDownloader and calls get on every provider.
    return newInstance(contextProvider.get(), mailProviderClientProvider.get(), mailCommunicatorProvider.get());
  }

  public static TextBodyDownloader_Factory create(Provider<Context> contextProvider,
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<MailCommunicatorProvider> mailCommunicatorProvider) {
    return new TextBodyDownloader_Factory(contextProvider, mailProviderClientProvider, mailCommunicatorProvider);
  }

  public static TextBodyDownloader newInstance(Context context, MailProviderClient mailProviderClient,
      MailCommunicatorProvider mailCommunicatorProvider) {
    return new TextBodyDownloader(context, mailProviderClient, mailCommunicatorProvider);
  }
}
