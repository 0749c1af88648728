/*
 * Dagger factory that builds a MailProviderClient from three injected providers: the app Context,
 * a VirtualFolderQueryProvider and an AttachmentProviderClient. Each call to get() asks every
 * provider for a value and constructs a new client, so nothing is cached here.
 */
package com.meltarix.portal.database.providers.clients;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MailProviderClient_Factory implements Factory<MailProviderClient> {
  private final Provider<Context> appContextProvider;

  private final Provider<VirtualFolderQueryProvider> virtualFolderQueryProvider;

  private final Provider<AttachmentProviderClient> attachmentProviderClientProvider;

  public MailProviderClient_Factory(Provider<Context> appContextProvider,
      Provider<VirtualFolderQueryProvider> virtualFolderQueryProvider,
      Provider<AttachmentProviderClient> attachmentProviderClientProvider) {
    this.appContextProvider = appContextProvider;
    this.virtualFolderQueryProvider = virtualFolderQueryProvider;
    this.attachmentProviderClientProvider = attachmentProviderClientProvider;
  }

  @Override
  public MailProviderClient get() {
    // Providers are read in constructor order: context, virtual-folder query provider, then
    // attachment client.
    return newInstance(appContextProvider.get(), virtualFolderQueryProvider.get(), attachmentProviderClientProvider.get());
  }

  /**
   * Static entry point used by the dependency graph to obtain the factory with its three
   * providers.
   */
  public static MailProviderClient_Factory create(Provider<Context> appContextProvider,
      Provider<VirtualFolderQueryProvider> virtualFolderQueryProvider,
      Provider<AttachmentProviderClient> attachmentProviderClientProvider) {
    return new MailProviderClient_Factory(appContextProvider, virtualFolderQueryProvider, attachmentProviderClientProvider);
  }

  /**
   * Lets callers build a client directly from ready values without going through the providers.
   */
  public static MailProviderClient newInstance(Context appContext,
      VirtualFolderQueryProvider virtualFolderQueryProvider,
      AttachmentProviderClient attachmentProviderClient) {
    return new MailProviderClient(appContext, virtualFolderQueryProvider, attachmentProviderClient);
  }
}
