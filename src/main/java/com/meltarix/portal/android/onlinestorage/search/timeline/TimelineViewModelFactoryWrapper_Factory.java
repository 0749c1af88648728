/*
 * Supplies TimelineViewModelFactoryWrapper objects to Dagger through its Factory interface. It
 * draws on ten dependencies, from the resource and user-info repositories to the persisted and
 * in-memory timeline data sources and the search event bus. The constructor or create keeps one
 * Provider per dependency. get() resolves all of them and forwards the values to newInstance,
 * which calls the wrapper's constructor.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.CloudPclProvider;
import com.meltarix.portal.android.onlinestorage.restfsrepository.ResourceRepository;
import com.meltarix.portal.android.onlinestorage.restfsrepository.UserInfoRepository;
import com.meltarix.portal.android.onlinestorage.search.ContainerEvents;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelineMemoryDataSource;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelinePersistedDataSource;
import com.meltarix.portal.android.onlinestorage.search.timeline.searchspotlight.TimelineSearchSpotlight;
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimelineViewModelFactoryWrapper_Factory implements Factory<TimelineViewModelFactoryWrapper> {
  private final Provider<ResourceRepository> resourceRepositoryProvider;

  /**
   * Unlike the other fields, this name carries no "Provider" suffix after its type; it holds a
   * Provider of CloudPclProvider and feeds the second constructor argument.
   */
  private final Provider<CloudPclProvider> pclProvider;

  private final Provider<ContainerEvents> containerEventsProvider;

  private final Provider<TransferHelper> transferHelperProvider;

  private final Provider<TimelineSearchEventBus> timelineSearchEventBusProvider;

  /**
   * The persisted and the in-memory data source are separate dependencies, each with its own
   * Provider. They are passed as the sixth and seventh constructor arguments, in that order.
   */
  private final Provider<TimelinePersistedDataSource> timelinePersistedDataSourceProvider;

  private final Provider<TimelineMemoryDataSource> timelineMemoryDataSourceProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  private final Provider<TimelineSearchSpotlight> timelineSearchSpotlightProvider;

  public TimelineViewModelFactoryWrapper_Factory(
      Provider<ResourceRepository> resourceRepositoryProvider,
      Provider<CloudPclProvider> pclProvider,
      Provider<ContainerEvents> containerEventsProvider,
      Provider<TransferHelper> transferHelperProvider,
      Provider<TimelineSearchEventBus> timelineSearchEventBusProvider,
      Provider<TimelinePersistedDataSource> timelinePersistedDataSourceProvider,
      Provider<TimelineMemoryDataSource> timelineMemoryDataSourceProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<TimelineSearchSpotlight> timelineSearchSpotlightProvider) {
    this.resourceRepositoryProvider = resourceRepositoryProvider;
    this.pclProvider = pclProvider;
    this.containerEventsProvider = containerEventsProvider;
    this.transferHelperProvider = transferHelperProvider;
    this.timelineSearchEventBusProvider = timelineSearchEventBusProvider;
    this.timelinePersistedDataSourceProvider = timelinePersistedDataSourceProvider;
    this.timelineMemoryDataSourceProvider = timelineMemoryDataSourceProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    this.timelineSearchSpotlightProvider = timelineSearchSpotlightProvider;
  }

  /**
   * Resolves all ten Providers on every call and always returns a new wrapper, so two calls give
   * two wrappers even when the Providers hand back the same shared dependencies. Values are
   * fetched left to right; a failing get() aborts construction and no wrapper is returned.
   */
  @Override
  public TimelineViewModelFactoryWrapper get() {
    return newInstance(resourceRepositoryProvider.get(), pclProvider.get(), containerEventsProvider.get(), transferHelperProvider.get(), timelineSearchEventBusProvider.get(), timelinePersistedDataSourceProvider.get(), timelineMemoryDataSourceProvider.get(), onlineStorageAccountManagerProvider.get(), userInfoRepositoryProvider.get(), timelineSearchSpotlightProvider.get());
  }

  /**
   * Same as calling the constructor; it returns the concrete factory type, so the result can be
   * used both as a Factory and through get().
   */
  public static TimelineViewModelFactoryWrapper_Factory create(
      Provider<ResourceRepository> resourceRepositoryProvider,
      Provider<CloudPclProvider> pclProvider,
      Provider<ContainerEvents> containerEventsProvider,
      Provider<TransferHelper> transferHelperProvider,
      Provider<TimelineSearchEventBus> timelineSearchEventBusProvider,
      Provider<TimelinePersistedDataSource> timelinePersistedDataSourceProvider,
      Provider<TimelineMemoryDataSource> timelineMemoryDataSourceProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<TimelineSearchSpotlight> timelineSearchSpotlightProvider) {
    return new TimelineViewModelFactoryWrapper_Factory(resourceRepositoryProvider, pclProvider, containerEventsProvider, transferHelperProvider, timelineSearchEventBusProvider, timelinePersistedDataSourceProvider, timelineMemoryDataSourceProvider, onlineStorageAccountManagerProvider, userInfoRepositoryProvider, timelineSearchSpotlightProvider);
  }

  /**
   * Constructs the wrapper from already resolved objects without touching any Provider. Parameter
   * order must follow the wrapper's constructor, and since the ten types all differ, a swapped
   * argument is a compile error rather than a silent mix-up.
   */
  public static TimelineViewModelFactoryWrapper newInstance(
      ResourceRepository resourceRepository, CloudPclProvider pclProvider,
      ContainerEvents containerEvents, TransferHelper transferHelper,
      TimelineSearchEventBus timelineSearchEventBus,
      TimelinePersistedDataSource timelinePersistedDataSource,
      TimelineMemoryDataSource timelineMemoryDataSource,
      OnlineStorageAccountManager onlineStorageAccountManager,
      UserInfoRepository userInfoRepository,
      TimelineSearchSpotlight timelineSearchSpotlight) {
    return new TimelineViewModelFactoryWrapper(resourceRepository, pclProvider, containerEvents, transferHelper, timelineSearchEventBus, timelinePersistedDataSource, timelineMemoryDataSource, onlineStorageAccountManager, userInfoRepository, timelineSearchSpotlight);
  }
}
