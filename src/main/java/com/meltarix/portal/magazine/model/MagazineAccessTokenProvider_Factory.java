/*
 * Builds a MagazineAccessTokenProvider from a provider of the account filter and a provider of the
 * mail communicator provider. The factory keeps no instance: every get call asks both providers
 * again and constructs a new token provider.
 */
package com.meltarix.portal.magazine.model;

import com.meltarix.portal.magazine.preferences.MagazineAccountFilter;
import com.meltarix.portal.network.MailCommunicatorProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds MagazineAccessTokenProvider from its constructor arguments.
 */
public final class MagazineAccessTokenProvider_Factory implements Factory<MagazineAccessTokenProvider> {
  private final Provider<MagazineAccountFilter> magazineAccountFilterProvider;

  private final Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider;

  public MagazineAccessTokenProvider_Factory(Provider<MagazineAccountFilter> magazineAccountFilterProvider, Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider) {
    this.magazineAccountFilterProvider = magazineAccountFilterProvider;
    this.mailCommunicatorProviderProvider = mailCommunicatorProviderProvider;
  }

  @Override
  public MagazineAccessTokenProvider get() {
    // Both providers are asked on each call, in the order of the constructor's parameters.
    return newInstance(magazineAccountFilterProvider.get(), mailCommunicatorProviderProvider.get());
  }

  public static MagazineAccessTokenProvider_Factory create(Provider<MagazineAccountFilter> magazineAccountFilterProvider, Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider) {
    return new MagazineAccessTokenProvider_Factory(magazineAccountFilterProvider, mailCommunicatorProviderProvider);
  }

  /**
   * Builds straight from two dependencies already at hand without touching any provider; get also
   * ends up here.
   */
  public static MagazineAccessTokenProvider newInstance(MagazineAccountFilter magazineAccountFilter, MailCommunicatorProvider mailCommunicatorProvider) {
    return new MagazineAccessTokenProvider(magazineAccountFilter, mailCommunicatorProvider);
  }
}
