/*
 * Sets the two @Inject fields of a MailProviderBatchOperation from providers. injectMembers asks
 * each provider for a value on every call and assigns the mail provider client first, then the
 * application context. The static inject methods write the package-private fields directly, which
 * is possible only from the same package. create is a static factory equivalent to the
 * constructor.
 */
package com.meltarix.portal.database;

import android.content.Context;

import com.meltarix.portal.database.providers.clients.MailProviderClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MailProviderBatchOperation_MembersInjector implements MembersInjector<MailProviderBatchOperation> {
  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<Context> applicationContextProvider;

  public MailProviderBatchOperation_MembersInjector(Provider<MailProviderClient> mailProviderClientProvider,
      Provider<Context> applicationContextProvider) {
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  public static MembersInjector<MailProviderBatchOperation> create(
      Provider<MailProviderClient> mailProviderClientProvider, Provider<Context> applicationContextProvider) {
    return new MailProviderBatchOperation_MembersInjector(mailProviderClientProvider, applicationContextProvider);
  }

  /**
   * Because get() runs on every call, whether instances share one client or context depends
   * entirely on how the providers are scoped.
   */
  @Override
  public void injectMembers(MailProviderBatchOperation instance) {
    injectMailProviderClient(instance, mailProviderClientProvider.get());
    injectApplicationContext(instance, applicationContextProvider.get());
  }

  public static void injectMailProviderClient(
      MailProviderBatchOperation instance, MailProviderClient mailProviderClient) {
    instance.mailProviderClient = mailProviderClient;
  }

  public static void injectApplicationContext(
      MailProviderBatchOperation instance, Context applicationContext) {
    instance.applicationContext = applicationContext;
  }
}
