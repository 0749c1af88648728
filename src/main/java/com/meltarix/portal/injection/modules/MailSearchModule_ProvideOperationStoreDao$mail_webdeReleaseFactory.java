/*
 * Supplies SearchSuggestionsDao from a SearchSuggestionsDatabase by calling
 * MailSearchModule.provideOperationStoreDao$mail. The method name mentions an operation store, but
 * the type it returns here is SearchSuggestionsDao.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.ui.search.database.SearchSuggestionsDao;
import com.meltarix.portal.ui.search.database.SearchSuggestionsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MailSearchModule_ProvideOperationStoreDao$mail_webdeReleaseFactory implements Factory<SearchSuggestionsDao> {
  private final MailSearchModule module;

  /**
   * The database is resolved on each get(), so every DAO comes from whatever database that binding
   * yields at that moment.
   */
  private final Provider<SearchSuggestionsDatabase> databaseProvider;

  public MailSearchModule_ProvideOperationStoreDao$mail_webdeReleaseFactory(MailSearchModule module, Provider<SearchSuggestionsDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SearchSuggestionsDao get() {
    // Each get() makes one database lookup followed by one module call.
    return provideOperationStoreDao$mail_webdeRelease(module, databaseProvider.get());
  }

  /**
   * Construction only stores the provider, so no database is touched until get().
   */
  public static MailSearchModule_ProvideOperationStoreDao$mail_webdeReleaseFactory create(MailSearchModule module, Provider<SearchSuggestionsDatabase> databaseProvider) {
    return new MailSearchModule_ProvideOperationStoreDao$mail_webdeReleaseFactory(module, databaseProvider);
  }

  public static SearchSuggestionsDao provideOperationStoreDao$mail_webdeRelease(MailSearchModule instance, SearchSuggestionsDatabase database) {
    // A null DAO throws NullPointerException here with the given message.
    return Preconditions.checkNotNull(instance.provideOperationStoreDao$mail(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
