/*
 * Supplies a NavDrawerMetaViewDao the same way the mail DAO factory does. On each get it pulls the
 * database from its provider and passes it to the module's provideNavDrawerMetaViewDao. Nothing is
 * cached here. A null result is turned into a NullPointerException with a fixed message, so
 * callers of get never receive null.
 */
package com.meltarix.portal.android.database.room;

import com.meltarix.portal.android.database.room.dao.NavDrawerMetaViewDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MailDatabaseInjectionModule_ProvideNavDrawerMetaViewDaoFactory implements Factory<NavDrawerMetaViewDao> {
  private final MailDatabaseInjectionModule module;

  private final Provider<MailDatabase> mailDatabaseProvider;

  public MailDatabaseInjectionModule_ProvideNavDrawerMetaViewDaoFactory(
      MailDatabaseInjectionModule module, Provider<MailDatabase> mailDatabaseProvider) {
    this.module = module;
    this.mailDatabaseProvider = mailDatabaseProvider;
  }

  @Override
  public NavDrawerMetaViewDao get() {
    // The database provider is queried on every call, and the module method is invoked again each
    // time.
    return provideNavDrawerMetaViewDao(module, mailDatabaseProvider.get());
  }

  public static MailDatabaseInjectionModule_ProvideNavDrawerMetaViewDaoFactory create(
      MailDatabaseInjectionModule module, Provider<MailDatabase> mailDatabaseProvider) {
    return new MailDatabaseInjectionModule_ProvideNavDrawerMetaViewDaoFactory(module, mailDatabaseProvider);
  }

  /**
   * Static so that code holding a module and a database can obtain the DAO directly, under the
   * same null check.
   */
  public static NavDrawerMetaViewDao provideNavDrawerMetaViewDao(
      MailDatabaseInjectionModule instance, MailDatabase mailDatabase) {
    return Preconditions.checkNotNull(instance.provideNavDrawerMetaViewDao(mailDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
