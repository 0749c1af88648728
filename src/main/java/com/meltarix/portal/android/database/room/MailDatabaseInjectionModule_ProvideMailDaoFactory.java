/*
 * Supplies a MailDao by asking the module's provideMailDao for one, using a database pulled from
 * the injected provider. Each get calls the module again and caches nothing, so how often a DAO is
 * created depends on how the caller wraps this factory, for example in DoubleCheck. A null from
 * the module becomes a NullPointerException carrying the message below.
 */
package com.meltarix.portal.android.database.room;

import com.meltarix.portal.android.database.room.dao.MailDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MailDatabaseInjectionModule_ProvideMailDaoFactory implements Factory<MailDao> {
  private final MailDatabaseInjectionModule module;

  private final Provider<MailDatabase> mailDatabaseProvider;

  public MailDatabaseInjectionModule_ProvideMailDaoFactory(MailDatabaseInjectionModule module,
      Provider<MailDatabase> mailDatabaseProvider) {
    this.module = module;
    this.mailDatabaseProvider = mailDatabaseProvider;
  }

  @Override
  public MailDao get() {
    // The database is fetched on every get, so its provider's scoping decides whether each DAO
    // sees the same database.
    return provideMailDao(module, mailDatabaseProvider.get());
  }

  public static MailDatabaseInjectionModule_ProvideMailDaoFactory create(
      MailDatabaseInjectionModule module, Provider<MailDatabase> mailDatabaseProvider) {
    return new MailDatabaseInjectionModule_ProvideMailDaoFactory(module, mailDatabaseProvider);
  }

  public static MailDao provideMailDao(MailDatabaseInjectionModule instance,
      MailDatabase mailDatabase) {
    // The static form lets callers that already hold a database build the DAO without creating a
    // factory.
    return Preconditions.checkNotNull(instance.provideMailDao(mailDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
