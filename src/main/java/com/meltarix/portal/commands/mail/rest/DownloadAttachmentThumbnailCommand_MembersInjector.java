/*
 * Fills three fields of a DownloadAttachmentThumbnailCommand: the Android context, the
 * MailCommunicatorProvider and the MailProviderClient. injectMembers draws one value from each
 * held provider, in that order, and hands it to the matching setter. The setters are public and
 * static, so other code can set a single field without a provider. Each setter assigns the field
 * directly, so those fields must be visible from this package and not final.
 */
package com.meltarix.portal.commands.mail.rest;

import android.content.Context;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.network.MailCommunicatorProvider;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadAttachmentThumbnailCommand_MembersInjector implements MembersInjector<DownloadAttachmentThumbnailCommand> {
  private final Provider<Context> contextProvider;
  private final Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider;
  private final Provider<MailProviderClient> mailProviderClientProvider;

  public DownloadAttachmentThumbnailCommand_MembersInjector(Provider<Context> contextProvider, Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider, Provider<MailProviderClient> mailProviderClientProvider) {
    this.contextProvider = contextProvider;
    this.mailCommunicatorProviderProvider = mailCommunicatorProviderProvider;
    this.mailProviderClientProvider = mailProviderClientProvider;
  }

  public static MembersInjector<DownloadAttachmentThumbnailCommand> create(Provider<Context> contextProvider, Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider, Provider<MailProviderClient> mailProviderClientProvider) {
    return new DownloadAttachmentThumbnailCommand_MembersInjector(contextProvider, mailCommunicatorProviderProvider, mailProviderClientProvider);
  }

  /**
   * Every call overwrites all three fields. If a provider throws, the fields set before it keep
   * their new values and the later ones stay as they were.
   */
  @Override
  public void injectMembers(DownloadAttachmentThumbnailCommand instance) {
    injectContext(instance, contextProvider.get());
    injectMailCommunicatorProvider(instance, mailCommunicatorProviderProvider.get());
    injectMailProviderClient(instance, mailProviderClientProvider.get());
  }

  public static void injectContext(DownloadAttachmentThumbnailCommand instance, Context context) {
    instance.context = context;
  }

  public static void injectMailCommunicatorProvider(DownloadAttachmentThumbnailCommand instance, MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }

  public static void injectMailProviderClient(DownloadAttachmentThumbnailCommand instance, MailProviderClient mailProviderClient) {
    instance.mailProviderClient = mailProviderClient;
  }

}
