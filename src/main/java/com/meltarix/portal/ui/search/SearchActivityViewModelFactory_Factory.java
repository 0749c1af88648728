/*
 * Supplies SearchActivityViewModelFactory instances to dependency injection from providers for the
 * suggestions DAO, the command executor and the search repository. A call to create or to the
 * constructor stores the providers. get resolves each provider once per call and hands the values
 * to newInstance, which invokes the real constructor with them in the same order.
 */
package com.meltarix.portal.ui.search;

import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.ui.search.database.SearchSuggestionsDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchActivityViewModelFactory_Factory implements Factory<SearchActivityViewModelFactory> {
  private final Provider<SearchSuggestionsDao> searchSuggestionsDaoProvider;

  private final Provider<RxCommandExecutor> rxCommandExecutorProvider;

  private final Provider<SearchRepo> searchRepoProvider;

  public SearchActivityViewModelFactory_Factory(
      Provider<SearchSuggestionsDao> searchSuggestionsDaoProvider,
      Provider<RxCommandExecutor> rxCommandExecutorProvider,
      Provider<SearchRepo> searchRepoProvider) {
    this.searchSuggestionsDaoProvider = searchSuggestionsDaoProvider;
    this.rxCommandExecutorProvider = rxCommandExecutorProvider;
    this.searchRepoProvider = searchRepoProvider;
  }

  @Override
  public SearchActivityViewModelFactory get() {
    // Each call builds a new factory from freshly requested dependencies; no instance is kept by
    // this class.
    return newInstance(searchSuggestionsDaoProvider.get(), rxCommandExecutorProvider.get(), searchRepoProvider.get());
  }

  public static SearchActivityViewModelFactory_Factory create(
      Provider<SearchSuggestionsDao> searchSuggestionsDaoProvider,
      Provider<RxCommandExecutor> rxCommandExecutorProvider,
      Provider<SearchRepo> searchRepoProvider) {
    return new SearchActivityViewModelFactory_Factory(searchSuggestionsDaoProvider, rxCommandExecutorProvider, searchRepoProvider);
  }

  public static SearchActivityViewModelFactory newInstance(
      SearchSuggestionsDao searchSuggestionsDao, RxCommandExecutor rxCommandExecutor,
      SearchRepo searchRepo) {
    // Argument order must match the SearchActivityViewModelFactory constructor; the constructor,
    // create and get all forward in this same order.
    return new SearchActivityViewModelFactory(searchSuggestionsDao, rxCommandExecutor, searchRepo);
  }
}
