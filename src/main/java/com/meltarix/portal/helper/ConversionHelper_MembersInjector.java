/*
 * Fills the three injected fields of an existing ConversionHelper from providers. injectMembers
 * asks each provider for a value, in the order mail client, folder client, context, and stores it.
 * The static setters do the same for a single field and are shared with the factory, which calls
 * them directly. Direct field access works because the fields are package-private and this class
 * sits in the same package.
 */
package com.meltarix.portal.helper;

import android.content.Context;

import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversionHelper_MembersInjector implements MembersInjector<ConversionHelper> {
  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<FolderProviderClient> folderProviderClientProvider;

  private final Provider<Context> contextProvider;

  public ConversionHelper_MembersInjector(
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<Context> contextProvider) {
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<ConversionHelper> create(
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<Context> contextProvider) {
    return new ConversionHelper_MembersInjector(mailProviderClientProvider, folderProviderClientProvider, contextProvider);
  }

  @Override
  public void injectMembers(ConversionHelper instance) {
    injectMailProviderClient(instance, mailProviderClientProvider.get());
    injectFolderProviderClient(instance, folderProviderClientProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectMailProviderClient(ConversionHelper instance,
      MailProviderClient mailProviderClient) {
    instance.mailProviderClient = mailProviderClient;
  }

  public static void injectFolderProviderClient(ConversionHelper instance,
      FolderProviderClient folderProviderClient) {
    instance.folderProviderClient = folderProviderClient;
  }

  /**
   * Changing the context here does not rebuild the helper's time format, which was read in its
   * constructor.
   */
  public static void injectContext(ConversionHelper instance, Context context) {
    instance.context = context;
  }
}
