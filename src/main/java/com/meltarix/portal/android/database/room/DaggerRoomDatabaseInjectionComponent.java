/*
 * Hands out a mail DAO and the mail database, both built from one module instance. The builder
 * stores the module, rejects a null one, and will not build until one is set. The constructor then
 * wires three providers in dependency order: context, then database from context, then DAO from
 * database. The database and DAO providers are wrapped in DoubleCheck, so each component creates
 * each of them lazily on the first get and returns that same object on every later call.
 */
package com.meltarix.portal.android.database.room;

import android.content.Context;

import com.meltarix.portal.android.database.room.dao.MailDao;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

public final class DaggerRoomDatabaseInjectionComponent implements RoomDatabaseInjectionComponent {
  private Provider<Context> provideContextProvider;

  private Provider<MailDatabase> provideMailDatabaseProvider;

  private Provider<MailDao> provideMailDaoProvider;

  private DaggerRoomDatabaseInjectionComponent(MailDatabaseInjectionModule mailDatabaseInjectionModuleParam) {

    initialize(mailDatabaseInjectionModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final MailDatabaseInjectionModule mailDatabaseInjectionModuleParam) {
    // The context provider goes through SingleCheck, which caches after the first call but may run
    // the factory more than once when first calls race on several threads. It is assigned first
    // because the database factory on the next line captures this field. If the order were
    // swapped, that factory would capture null.
    this.provideContextProvider = SingleCheck.provider(MailDatabaseInjectionModule_ProvideContextFactory.create(mailDatabaseInjectionModuleParam));
    this.provideMailDatabaseProvider = DoubleCheck.provider(MailDatabaseInjectionModule_ProvideMailDatabaseFactory.create(mailDatabaseInjectionModuleParam, provideContextProvider));
    // Because the DAO factory pulls from the database provider, the first getMailDao also creates
    // the database, and later calls reuse it.
    this.provideMailDaoProvider = DoubleCheck.provider(MailDatabaseInjectionModule_ProvideMailDaoFactory.create(mailDatabaseInjectionModuleParam, provideMailDatabaseProvider));
  }

  @Override
  public MailDao getMailDao() {
    return provideMailDaoProvider.get();
  }

  @Override
  public MailDatabase getMailDatabase() {
    return provideMailDatabaseProvider.get();
  }

  public static final class Builder {
    private MailDatabaseInjectionModule mailDatabaseInjectionModule;

    private Builder() {
    }

    public Builder mailDatabaseInjectionModule(MailDatabaseInjectionModule mailDatabaseInjectionModule) {
      // Passing null here throws a NullPointerException at once, rather than failing later in
      // build.
      this.mailDatabaseInjectionModule = Preconditions.checkNotNull(mailDatabaseInjectionModule);
      return this;
    }

    public RoomDatabaseInjectionComponent build() {
      // This throws an IllegalStateException when the module setter was never called, so a
      // component cannot exist without its module.
      Preconditions.checkBuilderRequirement(mailDatabaseInjectionModule, MailDatabaseInjectionModule.class);
      return new DaggerRoomDatabaseInjectionComponent(mailDatabaseInjectionModule);
    }
  }
}
