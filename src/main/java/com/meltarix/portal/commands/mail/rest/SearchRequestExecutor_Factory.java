/*
 * Creates a new SearchRequestExecutor on every get() call, around the MailCommunicatorProvider its
 * one provider returns; the factory keeps no instance. create builds the factory statically.
 * newInstance builds an executor directly from a communicator provider already in hand.
 */
package com.meltarix.portal.commands.mail.rest;

import com.meltarix.portal.network.MailCommunicatorProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchRequestExecutor_Factory implements Factory<SearchRequestExecutor> {
  private final Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider;

  public SearchRequestExecutor_Factory(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider) {
    this.mailCommunicatorProviderProvider = mailCommunicatorProviderProvider;
  }

  @Override
  public SearchRequestExecutor get() {
    return newInstance(mailCommunicatorProviderProvider.get());
  }

  public static SearchRequestExecutor_Factory create(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider) {
    return new SearchRequestExecutor_Factory(mailCommunicatorProviderProvider);
  }

  public static SearchRequestExecutor newInstance(MailCommunicatorProvider mailCommunicatorProvider) {
    return new SearchRequestExecutor(mailCommunicatorProvider);
  }
}
