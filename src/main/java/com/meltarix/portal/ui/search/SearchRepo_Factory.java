/*
 * Supplies SearchRepo objects to the dependency graph: six providers are stored at construction,
 * and each get() call pulls one value from every provider and hands them to newInstance, which
 * calls the SearchRepo constructor. Because newInstance uses new each time, every get() yields a
 * separate SearchRepo, and any sharing must come from scoping applied outside this factory.
 */
package com.meltarix.portal.ui.search;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.adapter.RestUiController;
import com.meltarix.portal.commands.mail.rest.SearchRequestExecutor;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SearchRepo_Factory implements Factory<SearchRepo> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<SearchRequestExecutor> searchRequestExecutorProvider;

  private final Provider<FolderProviderClient> folderProviderClientProvider;

  /**
   * Supplies the coroutine dispatcher that the repository receives as its ioDispatcher argument;
   * which dispatcher that is depends on the binding, not on this class.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<RestUiController> restUiControllerProvider;

  public SearchRepo_Factory(Provider<Preferences> preferencesProvider,
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<SearchRequestExecutor> searchRequestExecutorProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<RestUiController> restUiControllerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.searchRequestExecutorProvider = searchRequestExecutorProvider;
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.restUiControllerProvider = restUiControllerProvider;
  }

  /**
   * Calls every provider in constructor-parameter order on each invocation, so dependencies are
   * resolved for each SearchRepo rather than once when the factory is built.
   */
  @Override
  public SearchRepo get() {
    return newInstance(preferencesProvider.get(), mailProviderClientProvider.get(), searchRequestExecutorProvider.get(), folderProviderClientProvider.get(), ioDispatcherProvider.get(), restUiControllerProvider.get());
  }

  /**
   * Static equivalent of the constructor that returns the concrete factory type; it calls none of
   * the providers.
   */
  public static SearchRepo_Factory create(Provider<Preferences> preferencesProvider,
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<SearchRequestExecutor> searchRequestExecutorProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<RestUiController> restUiControllerProvider) {
    return new SearchRepo_Factory(preferencesProvider, mailProviderClientProvider, searchRequestExecutorProvider, folderProviderClientProvider, ioDispatcherProvider, restUiControllerProvider);
  }

  /**
   * Lets callers that already hold the six dependencies build a SearchRepo directly without
   * providers; the arguments go to the constructor unchanged and in the same order.
   */
  public static SearchRepo newInstance(Preferences preferences,
      MailProviderClient mailProviderClient, SearchRequestExecutor searchRequestExecutor,
      FolderProviderClient folderProviderClient, CoroutineDispatcher ioDispatcher,
      RestUiController restUiController) {
    return new SearchRepo(preferences, mailProviderClient, searchRequestExecutor, folderProviderClient, ioDispatcher, restUiController);
  }
}
