/*
 * Supplies MailSizeCalculator for dependency injection. get() builds it with the no-argument
 * constructor and then sets its provider client field through the members injector, so the field
 * is filled before the instance is handed out.
 */
package com.meltarix.portal.calculation;

import com.meltarix.portal.database.providers.clients.MailProviderClient;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MailSizeCalculator_Factory implements Factory<MailSizeCalculator> {
  private final Provider<MailProviderClient> mailProviderClientProvider;

  public MailSizeCalculator_Factory(Provider<MailProviderClient> mailProviderClientProvider) {
    this.mailProviderClientProvider = mailProviderClientProvider;
  }

  @Override
  public MailSizeCalculator get() {
    MailSizeCalculator instance = newInstance();
    // newInstance() alone leaves mailProviderClient unset, and calculateMailSize would then throw
    // on the lateinit access.
    MailSizeCalculator_MembersInjector.injectMailProviderClient(instance, mailProviderClientProvider.get());
    return instance;
  }

  public static MailSizeCalculator_Factory create(Provider<MailProviderClient> mailProviderClientProvider) {
    return new MailSizeCalculator_Factory(mailProviderClientProvider);
  }

  public static MailSizeCalculator newInstance() {
    return new MailSizeCalculator();
  }
}
