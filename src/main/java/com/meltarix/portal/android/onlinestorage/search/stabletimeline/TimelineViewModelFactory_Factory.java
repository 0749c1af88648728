/*
 * Builds TimelineViewModelFactory objects for Dagger from seven providers. The constructor or
 * create stores the providers. get() asks each for a value and passes them, in constructor order,
 * to newInstance, which calls the TimelineViewModelFactory constructor. Each get() call constructs
 * a new TimelineViewModelFactory, because this class keeps no instance to reuse.
 */
package com.meltarix.portal.android.onlinestorage.search.stabletimeline;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.CloudPclProvider;
import com.meltarix.portal.android.onlinestorage.restfsrepository.ResourceRepository;
import com.meltarix.portal.android.onlinestorage.restfsrepository.UserInfoRepository;
import com.meltarix.portal.android.onlinestorage.search.ContainerEvents;
import com.meltarix.portal.android.onlinestorage.search.stabletimeline.pagedlist.TimelineDataSource;
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger's Factory extends Provider, so this class can be used wherever a Provider of
 * TimelineViewModelFactory is needed, for example as the source of the fragment's view model
 * factory.
 */
public final class TimelineViewModelFactory_Factory implements Factory<TimelineViewModelFactory> {
  private final Provider<ResourceRepository> resourceRepositoryProvider;

  /**
   * Despite its name, pclProvider is a Provider of CloudPclProvider, so pclProvider.get() yields
   * the CloudPclProvider that is passed on.
   */
  private final Provider<CloudPclProvider> pclProvider;

  private final Provider<ContainerEvents> containerEventsProvider;

  private final Provider<TransferHelper> transferHelperProvider;

  private final Provider<TimelineDataSource> timelineDataSourceProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  public TimelineViewModelFactory_Factory(Provider<ResourceRepository> resourceRepositoryProvider,
      Provider<CloudPclProvider> pclProvider, Provider<ContainerEvents> containerEventsProvider,
      Provider<TransferHelper> transferHelperProvider,
      Provider<TimelineDataSource> timelineDataSourceProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider) {
    // Only the providers are stored here; no dependency is built until get() is called.
    this.resourceRepositoryProvider = resourceRepositoryProvider;
    this.pclProvider = pclProvider;
    this.containerEventsProvider = containerEventsProvider;
    this.transferHelperProvider = transferHelperProvider;
    this.timelineDataSourceProvider = timelineDataSourceProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the seven providers are queried in this order.
   * An exception from one stops the later ones from being called, and no factory is returned.
   */
  @Override
  public TimelineViewModelFactory get() {
    return newInstance(resourceRepositoryProvider.get(), pclProvider.get(), containerEventsProvider.get(), transferHelperProvider.get(), timelineDataSourceProvider.get(), onlineStorageAccountManagerProvider.get(), userInfoRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor, with the same parameter order.
   */
  public static TimelineViewModelFactory_Factory create(
      Provider<ResourceRepository> resourceRepositoryProvider, Provider<CloudPclProvider> pclProvider,
      Provider<ContainerEvents> containerEventsProvider,
      Provider<TransferHelper> transferHelperProvider,
      Provider<TimelineDataSource> timelineDataSourceProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider) {
    return new TimelineViewModelFactory_Factory(resourceRepositoryProvider, pclProvider, containerEventsProvider, transferHelperProvider, timelineDataSourceProvider, onlineStorageAccountManagerProvider, userInfoRepositoryProvider);
  }

  /**
   * Builds a factory straight from ready values, without going through the providers. The
   * arguments are passed by position, so their order must match the TimelineViewModelFactory
   * constructor's.
   */
  public static TimelineViewModelFactory newInstance(ResourceRepository resourceRepository,
      CloudPclProvider pclProvider, ContainerEvents containerEvents,
      TransferHelper transferHelper, TimelineDataSource timelineDataSource,
      OnlineStorageAccountManager onlineStorageAccountManager, UserInfoRepository userInfoRepository) {
    return new TimelineViewModelFactory(resourceRepository, pclProvider, containerEvents, transferHelper, timelineDataSource, onlineStorageAccountManager, userInfoRepository);
  }
}
