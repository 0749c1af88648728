/*
 * Supplies SearchSuggestionsDatabase by passing a Context to
 * MailSearchModule.provideSearchSuggestionsDatabase$mail. The search suggestions DAO factory asks
 * for this type, so a DAO request first has to get a database of this type.
 */
package com.meltarix.portal.injection.modules;

import android.content.Context;

import com.meltarix.portal.ui.search.database.SearchSuggestionsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MailSearchModule_ProvideSearchSuggestionsDatabase$mail_webdeReleaseFactory implements Factory<SearchSuggestionsDatabase> {
  private final MailSearchModule module;

  /**
   * The Context is held as a provider and read only inside get().
   */
  private final Provider<Context> contextProvider;

  public MailSearchModule_ProvideSearchSuggestionsDatabase$mail_webdeReleaseFactory(MailSearchModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SearchSuggestionsDatabase get() {
    // This class does no caching. Repeated get() calls ask the module again, and whether one
    // database is reused depends on the module or on the component's scoping.
    return provideSearchSuggestionsDatabase$mail_webdeRelease(module, contextProvider.get());
  }

  public static MailSearchModule_ProvideSearchSuggestionsDatabase$mail_webdeReleaseFactory create(MailSearchModule module, Provider<Context> contextProvider) {
    return new MailSearchModule_ProvideSearchSuggestionsDatabase$mail_webdeReleaseFactory(module, contextProvider);
  }

  public static SearchSuggestionsDatabase provideSearchSuggestionsDatabase$mail_webdeRelease(MailSearchModule instance, Context context) {
    // Rejects a null database with NullPointerException and the given message.
    return Preconditions.checkNotNull(instance.provideSearchSuggestionsDatabase$mail(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
