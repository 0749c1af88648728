/*
 * Implements the database injection component. A Builder accepts the single required
 * DatabaseInjectionModule, and construction wires three providers from it: resolver, context and
 * adapter. The three DAO getters build a new DAO on each call from the shared resolver and
 * context, while getDatabaseModuleAdapter hands back the adapter held by its provider.
 */
package com.meltarix.portal.android.database.di;

import android.content.ContentResolver;
import android.content.Context;

import com.meltarix.portal.android.database.DatabaseModuleAdapter;
import com.meltarix.portal.android.database.dao.AttachmentDao;
import com.meltarix.portal.android.database.dao.FolderDao;
import com.meltarix.portal.android.database.dao.MailDao;

import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

@SuppressWarnings("rawtypes")
public final class DaggerDatabaseInjectionComponent implements DatabaseInjectionComponent {
  private Provider<ContentResolver> provideContentResolverProvider;

  private Provider<Context> provideContextProvider;

  private Provider<DatabaseModuleAdapter> provideDatabaseModuleAdapterProvider;

  private DaggerDatabaseInjectionComponent(DatabaseInjectionModule databaseInjectionModuleParam) {
    initialize(databaseInjectionModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * SingleCheck stores the first value each module factory produces and returns it on later get()
   * calls, so the module's provide methods are not re-run for every DAO.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final DatabaseInjectionModule databaseInjectionModuleParam) {
    this.provideContentResolverProvider = SingleCheck.provider(DatabaseInjectionModule_ProvideContentResolverFactory.create(databaseInjectionModuleParam));
    this.provideContextProvider = SingleCheck.provider(DatabaseInjectionModule_ProvideContextFactory.create(databaseInjectionModuleParam));
    this.provideDatabaseModuleAdapterProvider = SingleCheck.provider(DatabaseInjectionModule_ProvideDatabaseModuleAdapterFactory.create(databaseInjectionModuleParam));
  }

  @Override
  public MailDao getMailDao() {
    // Each call yields a new MailDao; only its ContentResolver and Context are shared across
    // calls.
    return new MailDao(provideContentResolverProvider.get(), provideContextProvider.get());
  }

  @Override
  public FolderDao getFolderDao() {
    return new FolderDao(provideContentResolverProvider.get(), provideContextProvider.get());
  }

  @Override
  public AttachmentDao getAttachmentDao() {
    return new AttachmentDao(provideContentResolverProvider.get(), provideContextProvider.get());
  }

  @Override
  public DatabaseModuleAdapter getDatabaseModuleAdapter() {
    // Returns the value stored by the SingleCheck provider, so repeated calls give the same
    // adapter object.
    return provideDatabaseModuleAdapterProvider.get();
  }

  public static final class Builder {
    private DatabaseInjectionModule databaseInjectionModule;

    private Builder() {
    }

    public Builder databaseInjectionModule(DatabaseInjectionModule databaseInjectionModule) {
      // checkNotNull rejects a null module at once, so build() only has to catch the case where
      // this setter was never called.
      this.databaseInjectionModule = Preconditions.checkNotNull(databaseInjectionModule);
      return this;
    }

    public DatabaseInjectionComponent build() {
      // With no module there is nothing to build the three providers from, so build fails fast
      // with an IllegalStateException naming the module class.
      if (databaseInjectionModule == null) {
        throw new IllegalStateException(DatabaseInjectionModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDatabaseInjectionComponent(databaseInjectionModule);
    }
  }
}
