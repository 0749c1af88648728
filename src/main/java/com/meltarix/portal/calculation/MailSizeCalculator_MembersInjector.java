/*
 * Fills MailSizeCalculator's mailProviderClient field. injectMembers takes a value from the
 * provider on each call, while the static injectMailProviderClient sets the field directly, as the
 * calculator's factory does after construction.
 */
package com.meltarix.portal.calculation;

import com.meltarix.portal.database.providers.clients.MailProviderClient;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class MailSizeCalculator_MembersInjector implements MembersInjector<MailSizeCalculator> {
  private final Provider<MailProviderClient> mailProviderClientProvider;

  public MailSizeCalculator_MembersInjector(Provider<MailProviderClient> mailProviderClientProvider) {
    this.mailProviderClientProvider = mailProviderClientProvider;
  }

  public static MembersInjector<MailSizeCalculator> create(Provider<MailProviderClient> mailProviderClientProvider) {
    return new MailSizeCalculator_MembersInjector(mailProviderClientProvider);
  }

  @Override
  public void injectMembers(MailSizeCalculator instance) {
    injectMailProviderClient(instance, mailProviderClientProvider.get());
  }

  public static void injectMailProviderClient(MailSizeCalculator instance, MailProviderClient mailProviderClient) {
    // Writes the lateinit property's field from outside the class, so that property cannot be
    // private.
    instance.mailProviderClient = mailProviderClient;
  }

}
