/*
 * Builds ExplorerViewModelProvider for Dagger from ten javax.inject Providers, one for each
 * constructor dependency. get() resolves every provider at call time and forwards the values to
 * newInstance, which makes the only constructor call, so each get() returns a new
 * ExplorerViewModelProvider. create wraps this factory's constructor for component code. Whether
 * the repository, account manager and other dependencies are shared between calls depends on the
 * providers passed in, not on this class.
 */
package com.meltarix.portal.android.onlinestorage.explorer;

import android.content.Context;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.restfsrepository.ResourceRepository;
import com.meltarix.portal.android.onlinestorage.search.ContainerEvents;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.DevicePerformanceIndicator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExplorerViewModelProvider_Factory implements Factory<ExplorerViewModelProvider> {
  /**
   * Only provider references are held, so constructing the factory does not touch the repository,
   * account manager or context until get() is called.
   */
  private final Provider<ExplorerRepository> explorerRepositoryProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<ContainerEvents> containerEventsProvider;

  private final Provider<DevicePerformanceIndicator> devicePerformanceIndicatorProvider;

  private final Provider<FolderContentStateMachine> folderContentStateMachineProvider;

  private final Provider<ResourceRepository> resourceRepositoryProvider;

  private final Provider<TransferHelper> transferHelperProvider;

  private final Provider<AndroidPermissions> androidPermissionsProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only stores the ten providers and calls none of them. Parameter order must match create, which
   * passes its arguments through unchanged.
   */
  public ExplorerViewModelProvider_Factory(
      Provider<ExplorerRepository> explorerRepositoryProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<ContainerEvents> containerEventsProvider,
      Provider<DevicePerformanceIndicator> devicePerformanceIndicatorProvider,
      Provider<FolderContentStateMachine> folderContentStateMachineProvider,
      Provider<ResourceRepository> resourceRepositoryProvider,
      Provider<TransferHelper> transferHelperProvider,
      Provider<AndroidPermissions> androidPermissionsProvider,
      Provider<Tracker> trackerProvider, Provider<Context> contextProvider) {
    this.explorerRepositoryProvider = explorerRepositoryProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.containerEventsProvider = containerEventsProvider;
    this.devicePerformanceIndicatorProvider = devicePerformanceIndicatorProvider;
    this.folderContentStateMachineProvider = folderContentStateMachineProvider;
    this.resourceRepositoryProvider = resourceRepositoryProvider;
    this.transferHelperProvider = transferHelperProvider;
    this.androidPermissionsProvider = androidPermissionsProvider;
    this.trackerProvider = trackerProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Providers are called in order, from the explorer repository to the context. An exception from
   * any one stops the build, and the providers after it are not called. Two get() calls invoke
   * every provider twice, which creates new dependencies only if those providers do not reuse
   * instances.
   */
  @Override
  public ExplorerViewModelProvider get() {
    return newInstance(
        explorerRepositoryProvider.get(),
        onlineStorageAccountManagerProvider.get(),
        containerEventsProvider.get(),
        devicePerformanceIndicatorProvider.get(),
        folderContentStateMachineProvider.get(),
        resourceRepositoryProvider.get(),
        transferHelperProvider.get(),
        androidPermissionsProvider.get(),
        trackerProvider.get(),
        contextProvider.get());
  }

  public static ExplorerViewModelProvider_Factory create(
      Provider<ExplorerRepository> explorerRepositoryProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<ContainerEvents> containerEventsProvider,
      Provider<DevicePerformanceIndicator> devicePerformanceIndicatorProvider,
      Provider<FolderContentStateMachine> folderContentStateMachineProvider,
      Provider<ResourceRepository> resourceRepositoryProvider,
      Provider<TransferHelper> transferHelperProvider,
      Provider<AndroidPermissions> androidPermissionsProvider,
      Provider<Tracker> trackerProvider, Provider<Context> contextProvider) {
    // Argument order is the same as the constructor's. A swap between two positions is caught by
    // the compiler unless one declared type can be assigned to the other.
    return new ExplorerViewModelProvider_Factory(explorerRepositoryProvider, onlineStorageAccountManagerProvider, containerEventsProvider, devicePerformanceIndicatorProvider, folderContentStateMachineProvider, resourceRepositoryProvider, transferHelperProvider, androidPermissionsProvider, trackerProvider, contextProvider);
  }

  /**
   * This is the single place that calls the ExplorerViewModelProvider constructor. get() uses it,
   * and callers that already hold resolved dependencies can call it directly without any
   * providers.
   */
  public static ExplorerViewModelProvider newInstance(ExplorerRepository explorerRepository,
      OnlineStorageAccountManager onlineStorageAccountManager,
      ContainerEvents containerEvents,
      DevicePerformanceIndicator devicePerformanceIndicator,
      FolderContentStateMachine folderContentStateMachine,
      ResourceRepository resourceRepository, TransferHelper transferHelper,
      AndroidPermissions androidPermissions, Tracker tracker, Context context) {
    // If the ExplorerViewModelProvider constructor gains or loses a dependency, this call, the
    // fields, the factory constructor, get and create must all change together to keep the
    // positions aligned.
    return new ExplorerViewModelProvider(explorerRepository, onlineStorageAccountManager, containerEvents, devicePerformanceIndicator, folderContentStateMachine, resourceRepository, transferHelper, androidPermissions, tracker, context);
  }
}
