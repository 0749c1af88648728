/*
 * Fills the four dependency fields of a DownloadAttachmentRestCommand: the mail and attachment
 * provider clients, the Android Context and the mail communicator provider. The instance keeps one
 * provider per field, and injectMembers resolves each one and assigns it through a static setter.
 * Each setter can also be called alone with a value already in hand. Direct assignment works
 * because this class shares the command's package and those fields are package-private.
 */
package com.meltarix.portal.commands.mail.rest;

import android.content.Context;

import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.network.MailCommunicatorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadAttachmentRestCommand_MembersInjector implements MembersInjector<DownloadAttachmentRestCommand> {
  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<AttachmentProviderClient> attachmentProviderClientProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MailCommunicatorProvider> mailCommunicatorProvider;

  public DownloadAttachmentRestCommand_MembersInjector(
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<AttachmentProviderClient> attachmentProviderClientProvider,
      Provider<Context> contextProvider,
      Provider<MailCommunicatorProvider> mailCommunicatorProvider) {
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.attachmentProviderClientProvider = attachmentProviderClientProvider;
    this.contextProvider = contextProvider;
    this.mailCommunicatorProvider = mailCommunicatorProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<DownloadAttachmentRestCommand> create(
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<AttachmentProviderClient> attachmentProviderClientProvider,
      Provider<Context> contextProvider,
      Provider<MailCommunicatorProvider> mailCommunicatorProvider) {
    return new DownloadAttachmentRestCommand_MembersInjector(mailProviderClientProvider, attachmentProviderClientProvider, contextProvider, mailCommunicatorProvider);
  }

  /**
   * Each get is called anew on every injection, so whether the returned objects are shared is
   * decided by the bindings behind the providers.
   */
  @Override
  public void injectMembers(DownloadAttachmentRestCommand instance) {
    injectMailProviderClient(instance, mailProviderClientProvider.get());
    injectAttachmentProviderClient(instance, attachmentProviderClientProvider.get());
    injectContext(instance, contextProvider.get());
    injectMailCommunicatorProvider(instance, mailCommunicatorProvider.get());
  }

  public static void injectMailProviderClient(DownloadAttachmentRestCommand instance,
      MailProviderClient mailProviderClient) {
    instance.mailProviderClient = mailProviderClient;
  }

  public static void injectAttachmentProviderClient(DownloadAttachmentRestCommand instance,
      AttachmentProviderClient attachmentProviderClient) {
    instance.attachmentProviderClient = attachmentProviderClient;
  }

  /**
   * The Context supplies the cache directory that the command writes attachment files into.
   */
  public static void injectContext(DownloadAttachmentRestCommand instance, Context context) {
    instance.context = context;
  }

  /**
   * Sets the provider from which the command obtains a per-account communicator at run time, not a
   * communicator itself.
   */
  public static void injectMailCommunicatorProvider(DownloadAttachmentRestCommand instance,
      MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }
}
