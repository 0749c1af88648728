/*
 * Sets seven dependency fields of an Account from Dagger providers. The constructor and create
 * only keep the providers, and injectMembers later calls get on each in declaration order. Each
 * resolved value is handed to a static setter that assigns one field directly. Unlike the
 * application injector, no dependency here is wrapped lazily, so every provider is called during
 * injection.
 */
package com.meltarix.portal.account;

import android.content.Context;

import com.meltarix.portal.MailApplication;
import com.meltarix.portal.authorities.JsonAuthorityConfigFactoryFactory;
import com.meltarix.portal.consents.TracoUserConsentStorage;
import com.meltarix.portal.database.providers.clients.AccountProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Account_MembersInjector implements MembersInjector<Account> {
  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<MailApplication> applicationProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TracoUserConsentStorage> tracoUserConsentStorageProvider;

  private final Provider<JsonAuthorityConfigFactoryFactory>
      jsonAuthorityConfigFactoryFactoryProvider;

  /**
   * Despite its name this field is a Provider of AccountIdProvider. injectMembers calls get on it
   * to obtain the AccountIdProvider stored in the account.
   */
  private final Provider<AccountIdProvider> accountIdProvider;

  private final Provider<AccountProviderClient> accountProviderClientProvider;

  /**
   * Stores the seven providers without calling any of them, so no dependency is created until
   * injectMembers.
   */
  public Account_MembersInjector(Provider<MailProviderClient> mailProviderClientProvider,
      Provider<MailApplication> applicationProvider, Provider<Context> contextProvider,
      Provider<TracoUserConsentStorage> tracoUserConsentStorageProvider,
      Provider<JsonAuthorityConfigFactoryFactory> jsonAuthorityConfigFactoryFactoryProvider,
      Provider<AccountIdProvider> accountIdProvider,
      Provider<AccountProviderClient> accountProviderClientProvider) {
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.applicationProvider = applicationProvider;
    this.contextProvider = contextProvider;
    this.tracoUserConsentStorageProvider = tracoUserConsentStorageProvider;
    this.jsonAuthorityConfigFactoryFactoryProvider = jsonAuthorityConfigFactoryFactoryProvider;
    this.accountIdProvider = accountIdProvider;
    this.accountProviderClientProvider = accountProviderClientProvider;
  }

  /**
   * Same as the constructor; the distinct type arguments of the parameters make a misordered call
   * a compile error.
   */
  public static MembersInjector<Account> create(
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<MailApplication> applicationProvider, Provider<Context> contextProvider,
      Provider<TracoUserConsentStorage> tracoUserConsentStorageProvider,
      Provider<JsonAuthorityConfigFactoryFactory> jsonAuthorityConfigFactoryFactoryProvider,
      Provider<AccountIdProvider> accountIdProvider,
      Provider<AccountProviderClient> accountProviderClientProvider) {
    return new Account_MembersInjector(mailProviderClientProvider, applicationProvider, contextProvider, tracoUserConsentStorageProvider, jsonAuthorityConfigFactoryFactoryProvider, accountIdProvider, accountProviderClientProvider);
  }

  @Override
  public void injectMembers(Account instance) {
    // All seven get calls run eagerly in this order. If one throws, earlier fields stay assigned
    // and later ones are left untouched.
    injectMailProviderClient(instance, mailProviderClientProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectContext(instance, contextProvider.get());
    injectTracoUserConsentStorage(instance, tracoUserConsentStorageProvider.get());
    injectJsonAuthorityConfigFactoryFactory(instance, jsonAuthorityConfigFactoryFactoryProvider.get());
    injectAccountIdProvider(instance, accountIdProvider.get());
    injectAccountProviderClient(instance, accountProviderClientProvider.get());
  }

  /**
   * Writes the Account field directly, which requires it to be visible from this package; a null
   * argument is stored without a check.
   */
  public static void injectMailProviderClient(Account instance,
      MailProviderClient mailProviderClient) {
    instance.mailProviderClient = mailProviderClient;
  }

  /**
   * Static setters like this one can set a single dependency without going through a provider.
   */
  public static void injectApplication(Account instance, MailApplication application) {
    instance.application = application;
  }

  public static void injectContext(Account instance, Context context) {
    instance.context = context;
  }

  public static void injectTracoUserConsentStorage(Account instance,
      TracoUserConsentStorage tracoUserConsentStorage) {
    instance.tracoUserConsentStorage = tracoUserConsentStorage;
  }

  public static void injectJsonAuthorityConfigFactoryFactory(Account instance,
      JsonAuthorityConfigFactoryFactory jsonAuthorityConfigFactoryFactory) {
    instance.jsonAuthorityConfigFactoryFactory = jsonAuthorityConfigFactoryFactory;
  }

  public static void injectAccountIdProvider(Account instance,
      AccountIdProvider accountIdProvider) {
    instance.accountIdProvider = accountIdProvider;
  }

  /**
   * Final setter in the injection sequence; the account provider client is therefore the last
   * field assigned.
   */
  public static void injectAccountProviderClient(Account instance,
      AccountProviderClient accountProviderClient) {
    instance.accountProviderClient = accountProviderClient;
  }
}
