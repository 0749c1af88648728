/*
 * Gives an UnregisterNewsPushCommand its MailCommunicatorProvider. The constructor or create
 * stores a provider, and injectMembers resolves it once per call. The static
 * injectMailCommunicatorProvider then assigns the field directly, which requires the field to stay
 * non-private.
 */
package com.meltarix.portal.magazine.push;

import com.meltarix.portal.network.MailCommunicatorProvider;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of UnregisterNewsPushCommand.
 */
public final class UnregisterNewsPushCommand_MembersInjector implements MembersInjector<UnregisterNewsPushCommand> {
  private final Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider;

  public UnregisterNewsPushCommand_MembersInjector(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider) {
    this.mailCommunicatorProviderProvider = mailCommunicatorProviderProvider;
  }

  public static MembersInjector<UnregisterNewsPushCommand> create(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider) {
    return new UnregisterNewsPushCommand_MembersInjector(mailCommunicatorProviderProvider);
  }

  @Override
  public void injectMembers(UnregisterNewsPushCommand instance) {
    // A fresh get() on each injection, so two commands share one communicator provider only if its
    // binding is scoped.
    injectMailCommunicatorProvider(instance, mailCommunicatorProviderProvider.get());
  }

  public static void injectMailCommunicatorProvider(UnregisterNewsPushCommand instance, MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }
}
