/*
 * Supplies SearchViewModelFactory objects for Dagger's Factory interface: four providers are
 * stored, and each get call resolves the search repository, resource repository, transfer helper
 * and container events in that order, then hands them to newInstance, which calls the constructor.
 * create wraps the providers in a new factory, and newInstance can be used directly when the
 * values are already at hand.
 */
package com.meltarix.portal.android.onlinestorage.search.search;

import com.meltarix.portal.android.onlinestorage.restfsrepository.ResourceRepository;
import com.meltarix.portal.android.onlinestorage.search.ContainerEvents;
import com.meltarix.portal.android.onlinestorage.search.SearchRepository;
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModelFactory_Factory implements Factory<SearchViewModelFactory> {
  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<ResourceRepository> resourceRepositoryProvider;

  private final Provider<TransferHelper> transferHelperProvider;

  /**
   * If this provider is bound to ContainerEvents_Factory, resolving it also resolves a Context,
   * both event buses and the converter.
   */
  private final Provider<ContainerEvents> containerEventsProvider;

  public SearchViewModelFactory_Factory(Provider<SearchRepository> searchRepositoryProvider,
      Provider<ResourceRepository> resourceRepositoryProvider,
      Provider<TransferHelper> transferHelperProvider,
      Provider<ContainerEvents> containerEventsProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.resourceRepositoryProvider = resourceRepositoryProvider;
    this.transferHelperProvider = transferHelperProvider;
    this.containerEventsProvider = containerEventsProvider;
  }

  /**
   * No caching here: each call returns a new SearchViewModelFactory built from whatever the
   * providers give at that moment.
   */
  @Override
  public SearchViewModelFactory get() {
    return newInstance(searchRepositoryProvider.get(), resourceRepositoryProvider.get(), transferHelperProvider.get(), containerEventsProvider.get());
  }

  public static SearchViewModelFactory_Factory create(
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<ResourceRepository> resourceRepositoryProvider,
      Provider<TransferHelper> transferHelperProvider,
      Provider<ContainerEvents> containerEventsProvider) {
    return new SearchViewModelFactory_Factory(searchRepositoryProvider, resourceRepositoryProvider, transferHelperProvider, containerEventsProvider);
  }

  public static SearchViewModelFactory newInstance(SearchRepository searchRepository,
      ResourceRepository resourceRepository, TransferHelper transferHelper,
      ContainerEvents containerEvents) {
    return new SearchViewModelFactory(searchRepository, resourceRepository, transferHelper, containerEvents);
  }
}
