/*
 * Builds ConversionHelper instances for the dependency graph. It keeps providers for the mail
 * client, folder client and context. On each get() it creates a helper and writes a freshly
 * provided value into each of the helper's three injected fields, using the members injector's
 * static setters.
 */
package com.meltarix.portal.helper;

import android.content.Context;

import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversionHelper_Factory implements Factory<ConversionHelper> {
  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<FolderProviderClient> folderProviderClientProvider;

  private final Provider<Context> contextProvider;

  public ConversionHelper_Factory(
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<Context> contextProvider) {
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConversionHelper get() {
    // The constructor already injects itself from the application component and reads its time
    // format from that context. The assignments below then replace the clients and context with
    // this factory's values, while the time format stays as it was built.
    ConversionHelper instance = new ConversionHelper();
    ConversionHelper_MembersInjector.injectMailProviderClient(instance, mailProviderClientProvider.get());
    ConversionHelper_MembersInjector.injectFolderProviderClient(instance, folderProviderClientProvider.get());
    ConversionHelper_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static ConversionHelper_Factory create(
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<Context> contextProvider) {
    return new ConversionHelper_Factory(mailProviderClientProvider, folderProviderClientProvider, contextProvider);
  }

  /**
   * Returns a helper without the three assignments, so its fields hold only what the constructor's
   * own injection gave it.
   */
  public static ConversionHelper newInstance() {
    return new ConversionHelper();
  }
}
