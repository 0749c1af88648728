/*
 * Dagger members injector for DownloadInlineAttachmentsCommand. It keeps a Provider for the
 * attachment provider client and one for the command factory, and injectMembers fetches a value
 * from each and writes it into the command's package-private fields through the static inject
 * methods.
 */
package com.meltarix.portal.commands.mail.rest;

import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("squid:S2637")
public final class DownloadInlineAttachmentsCommand_MembersInjector implements MembersInjector<DownloadInlineAttachmentsCommand> {
  private final Provider<AttachmentProviderClient> attachmentProviderClientProvider;

  private final Provider<CommandFactory> commandFactoryProvider;

  public DownloadInlineAttachmentsCommand_MembersInjector(
      Provider<AttachmentProviderClient> attachmentProviderClientProvider,
      Provider<CommandFactory> commandFactoryProvider) {

    this.attachmentProviderClientProvider = attachmentProviderClientProvider;
    this.commandFactoryProvider = commandFactoryProvider;
  }

  public static MembersInjector<DownloadInlineAttachmentsCommand> create(
      Provider<AttachmentProviderClient> attachmentProviderClientProvider,
      Provider<CommandFactory> commandFactoryProvider){
    return new DownloadInlineAttachmentsCommand_MembersInjector(
        attachmentProviderClientProvider, commandFactoryProvider);
  }

  /**
   * Sets the attachment client first, then the command factory. Each call invokes get() on both
   * Providers, and whether that returns a new object depends on the binding behind it.
   */
  @Override
  public void injectMembers(DownloadInlineAttachmentsCommand instance) {
    injectAttachmentProviderClient(instance, attachmentProviderClientProvider.get());
    injectCommandFactory(instance, commandFactoryProvider.get());
  }

  /**
   * Static, so a single field can be set without an injector instance.
   */
  public static void injectAttachmentProviderClient(DownloadInlineAttachmentsCommand instance,
      AttachmentProviderClient attachmentProviderClient) {
    instance.attachmentProviderClient = attachmentProviderClient;
  }

  public static void injectCommandFactory(DownloadInlineAttachmentsCommand instance,
      CommandFactory commandFactory) {
    instance.commandFactory = commandFactory;
  }
}
