/*
 * Dagger members injector for GetMailMetaInfoCommand, holding one Provider each for the mail
 * provider client, the communicator provider, the context and the attachment provider client.
 * injectMembers fetches a value from every Provider and routes it through the matching static
 * inject method, which assigns the command's field directly. Those fields must therefore stay
 * reachable from this package.
 */
package com.meltarix.portal.commands.mail.rest;

import android.content.Context;

import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.network.MailCommunicatorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("squid:S2637")
public final class GetMailMetaInfoCommand_MembersInjector implements MembersInjector<GetMailMetaInfoCommand> {
  private final Provider<MailProviderClient> mailProviderClientProvider;

  /**
   * Supplies a MailCommunicatorProvider, which ends up in the command's communicatorProvider
   * field.
   */
  private final Provider<MailCommunicatorProvider> communicatorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AttachmentProviderClient> attachmentProviderClientProvider;

  public GetMailMetaInfoCommand_MembersInjector(Provider<MailProviderClient> mailProviderClientProvider,
      Provider<MailCommunicatorProvider> communicatorProvider, Provider<Context> contextProvider,
      Provider<AttachmentProviderClient> attachmentProviderClientProvider) {
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.communicatorProvider = communicatorProvider;
    this.contextProvider = contextProvider;
    this.attachmentProviderClientProvider = attachmentProviderClientProvider;
  }

  public static MembersInjector<GetMailMetaInfoCommand> create(
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<MailCommunicatorProvider> communicatorProvider,
      Provider<Context> contextProvider,
      Provider<AttachmentProviderClient> attachmentProviderClientProvider){
      return new GetMailMetaInfoCommand_MembersInjector(mailProviderClientProvider,
          communicatorProvider, contextProvider, attachmentProviderClientProvider);
    }

  /**
   * Sets the fields in a fixed order: mail provider client, communicator provider, context,
   * attachment provider client. Each call invokes get() once per Provider.
   */
  @Override
  public void injectMembers(GetMailMetaInfoCommand instance) {
    injectMailProviderClient(instance, mailProviderClientProvider.get());
    injectCommunicatorProvider(instance, communicatorProvider.get());
    injectContext(instance, contextProvider.get());
    injectAttachmentProviderClient(instance, attachmentProviderClientProvider.get());
  }

  /**
   * Each static inject method assigns without checks, so it can set one dependency without
   * building the injector; a null argument is stored as given.
   */
  public static void injectMailProviderClient(GetMailMetaInfoCommand instance,
      MailProviderClient mailProviderClient) {
    instance.mailProviderClient = mailProviderClient;
  }

  public static void injectCommunicatorProvider(GetMailMetaInfoCommand instance,
      MailCommunicatorProvider communicatorProvider) {
    instance.communicatorProvider = communicatorProvider;
  }

  public static void injectContext(GetMailMetaInfoCommand instance, Context context) {
    instance.context = context;
  }

  public static void injectAttachmentProviderClient(GetMailMetaInfoCommand instance,
      AttachmentProviderClient attachmentProviderClient) {
    instance.attachmentProviderClient = attachmentProviderClient;
  }
}
