/*
 * Supplies InboxAdDao by first resolving an InboxAdRoomDatabase and then asking
 * InboxAdModule.provideInboxAdDao to derive the DAO from it. Every DAO request therefore needs the
 * database first.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.ads.inboxad.InboxAdDao;
import com.meltarix.portal.ads.inboxad.InboxAdRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InboxAdModule_ProvideInboxAdDaoFactory implements Factory<InboxAdDao> {
  private final InboxAdModule module;

  /**
   * Resolved on each get() rather than at construction, so the database is only built or fetched
   * when a DAO is actually requested.
   */
  private final Provider<InboxAdRoomDatabase> inboxAdRoomDatabaseProvider;

  public InboxAdModule_ProvideInboxAdDaoFactory(InboxAdModule module, Provider<InboxAdRoomDatabase> inboxAdRoomDatabaseProvider) {
    this.module = module;
    this.inboxAdRoomDatabaseProvider = inboxAdRoomDatabaseProvider;
  }

  @Override
  public InboxAdDao get() {
    // Each call runs in this order: the database provider first, then the module method.
    return provideInboxAdDao(module, inboxAdRoomDatabaseProvider.get());
  }

  public static InboxAdModule_ProvideInboxAdDaoFactory create(InboxAdModule module, Provider<InboxAdRoomDatabase> inboxAdRoomDatabaseProvider) {
    return new InboxAdModule_ProvideInboxAdDaoFactory(module, inboxAdRoomDatabaseProvider);
  }

  public static InboxAdDao provideInboxAdDao(InboxAdModule instance, InboxAdRoomDatabase inboxAdRoomDatabase) {
    // A null DAO throws NullPointerException here before it reaches any consumer.
    return Preconditions.checkNotNull(instance.provideInboxAdDao(inboxAdRoomDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
