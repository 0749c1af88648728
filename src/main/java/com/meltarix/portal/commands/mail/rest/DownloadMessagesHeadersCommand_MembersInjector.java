/*
 * Dagger members injector for DownloadMessagesHeadersCommand, whose only injected field is the
 * mail communicator provider. create and the constructor keep the Provider, and injectMembers
 * calls get() on it once per call and stores the result through the static
 * injectMailCommunicatorProvider, which writes the package-private field directly.
 */
package com.meltarix.portal.commands.mail.rest;

import com.meltarix.portal.network.MailCommunicatorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("squid:S2637")
public final class DownloadMessagesHeadersCommand_MembersInjector implements MembersInjector<DownloadMessagesHeadersCommand> {
  private final Provider<MailCommunicatorProvider> mailCommunicatorProvider;

  public DownloadMessagesHeadersCommand_MembersInjector(
      Provider<MailCommunicatorProvider> mailCommunicatorProvider) {
    this.mailCommunicatorProvider = mailCommunicatorProvider;
  }

  public static MembersInjector<DownloadMessagesHeadersCommand> create(
      Provider<MailCommunicatorProvider> mailCommunicatorProvider){
      return new DownloadMessagesHeadersCommand_MembersInjector(mailCommunicatorProvider);
    }

  @Override
  public void injectMembers(DownloadMessagesHeadersCommand instance) {
    injectMailCommunicatorProvider(instance, mailCommunicatorProvider.get());
  }

  /**
   * Sets the field on its own, without an injector instance.
   */
  public static void injectMailCommunicatorProvider(DownloadMessagesHeadersCommand instance,
      MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }
}
