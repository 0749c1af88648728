/*
 * Dagger factory that builds a MailsGetter from a mail provider client and an ad controller. It
 * fetches both from their providers each time get() is called, and every call returns a new
 * MailsGetter.
 */
package com.meltarix.portal.ui.maillist;

import com.meltarix.portal.ads.AdController;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds MailsGetter from its constructor arguments.
 */
public final class MailsGetter_Factory implements Factory<MailsGetter> {
  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<AdController> adControllerProvider;

  public MailsGetter_Factory(Provider<MailProviderClient> mailProviderClientProvider, Provider<AdController> adControllerProvider) {
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.adControllerProvider = adControllerProvider;
  }

  @Override
  public MailsGetter get() {
    // The arguments are fetched in constructor order. Whether the client and the controller are
    // shared depends on how their providers are bound.
    return newInstance(mailProviderClientProvider.get(), adControllerProvider.get());
  }

  public static MailsGetter_Factory create(Provider<MailProviderClient> mailProviderClientProvider, Provider<AdController> adControllerProvider) {
    return new MailsGetter_Factory(mailProviderClientProvider, adControllerProvider);
  }

  /**
   * Builds the getter without providers when the caller already holds both dependencies.
   */
  public static MailsGetter newInstance(MailProviderClient mailProviderClient, AdController adController) {
    return new MailsGetter(mailProviderClient, adController);
  }
}
