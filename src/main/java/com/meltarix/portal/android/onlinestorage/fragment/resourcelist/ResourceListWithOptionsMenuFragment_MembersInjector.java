/*
 * Fills the fields that a ResourceListWithOptionsMenuFragment inherits from
 * BaseResourceListFragment, using eleven Dagger Provider objects kept since construction. On each
 * call, injectMembers resolves every provider once and passes the value to the matching static
 * setter of BaseResourceListFragment_MembersInjector. Every write therefore happens through those
 * base setters, and this class declares no setters of its own. Unlike the ResourceListFragment
 * injector, it fills nothing beyond the inherited set, and it writes onlineStorageAccountManager
 * exactly once.
 */
package com.meltarix.portal.android.onlinestorage.fragment.resourcelist;

import android.content.Context;

import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper;
import com.meltarix.portal.android.onlinestorage.utils.PowerManagerHelper;
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.DevicePerformanceIndicator;
import com.meltarix.portal.android.onlinestorage.utils.ui.CloudSnackbar;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResourceListWithOptionsMenuFragment_MembersInjector implements MembersInjector<ResourceListWithOptionsMenuFragment> {
  /**
   * Providers are held unresolved; get() is called only inside injectMembers, once per provider
   * per injected fragment.
   */
  private final Provider<Tracker> trackerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TransferQueueHelper> transferQueueHelperProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<HostApi> hostApiProvider;

  private final Provider<RxCommandExecutor> rxCommandExecutorProvider;

  private final Provider<PowerManagerHelper> powerManagerHelperProvider;

  private final Provider<DevicePerformanceIndicator> devicePerformanceIndicatorProvider;

  private final Provider<FileHandler> fileHandlerProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  private final Provider<CloudSnackbar> cloudSnackbarProvider;

  /**
   * Stores the providers as given, with no null checks. A null provider fails only when
   * injectMembers calls get() on it.
   */
  public ResourceListWithOptionsMenuFragment_MembersInjector(Provider<Tracker> trackerProvider,
      Provider<Context> contextProvider, Provider<TransferQueueHelper> transferQueueHelperProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<HostApi> hostApiProvider, Provider<RxCommandExecutor> rxCommandExecutorProvider,
      Provider<PowerManagerHelper> powerManagerHelperProvider,
      Provider<DevicePerformanceIndicator> devicePerformanceIndicatorProvider,
      Provider<FileHandler> fileHandlerProvider, Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<CloudSnackbar> cloudSnackbarProvider) {
    this.trackerProvider = trackerProvider;
    this.contextProvider = contextProvider;
    this.transferQueueHelperProvider = transferQueueHelperProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.hostApiProvider = hostApiProvider;
    this.rxCommandExecutorProvider = rxCommandExecutorProvider;
    this.powerManagerHelperProvider = powerManagerHelperProvider;
    this.devicePerformanceIndicatorProvider = devicePerformanceIndicatorProvider;
    this.fileHandlerProvider = fileHandlerProvider;
    this.exceptionHelperProvider = exceptionHelperProvider;
    this.cloudSnackbarProvider = cloudSnackbarProvider;
  }

  /**
   * Static factory equal to calling the constructor, with the result typed only as a
   * MembersInjector.
   */
  public static MembersInjector<ResourceListWithOptionsMenuFragment> create(
      Provider<Tracker> trackerProvider, Provider<Context> contextProvider,
      Provider<TransferQueueHelper> transferQueueHelperProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<HostApi> hostApiProvider, Provider<RxCommandExecutor> rxCommandExecutorProvider,
      Provider<PowerManagerHelper> powerManagerHelperProvider,
      Provider<DevicePerformanceIndicator> devicePerformanceIndicatorProvider,
      Provider<FileHandler> fileHandlerProvider, Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<CloudSnackbar> cloudSnackbarProvider) {
    return new ResourceListWithOptionsMenuFragment_MembersInjector(trackerProvider, contextProvider, transferQueueHelperProvider, onlineStorageAccountManagerProvider, hostApiProvider, rxCommandExecutorProvider, powerManagerHelperProvider, devicePerformanceIndicatorProvider, fileHandlerProvider, exceptionHelperProvider, cloudSnackbarProvider);
  }

  @Override
  public void injectMembers(ResourceListWithOptionsMenuFragment instance) {
    // The same eleven base setters, in the same order, as the ResourceListFragment injector uses,
    // so both fragment types get their inherited fields filled the same way.
    BaseResourceListFragment_MembersInjector.injectTracker(instance, trackerProvider.get());
    BaseResourceListFragment_MembersInjector.injectContext(instance, contextProvider.get());
    BaseResourceListFragment_MembersInjector.injectTransferQueueHelper(instance, transferQueueHelperProvider.get());
    BaseResourceListFragment_MembersInjector.injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
    BaseResourceListFragment_MembersInjector.injectHostApi(instance, hostApiProvider.get());
    BaseResourceListFragment_MembersInjector.injectRxCommandExecutor(instance, rxCommandExecutorProvider.get());
    BaseResourceListFragment_MembersInjector.injectPowerManagerHelper(instance, powerManagerHelperProvider.get());
    BaseResourceListFragment_MembersInjector.injectDevicePerformanceIndicator(instance, devicePerformanceIndicatorProvider.get());
    BaseResourceListFragment_MembersInjector.injectFileHandler(instance, fileHandlerProvider.get());
    BaseResourceListFragment_MembersInjector.injectExceptionHelper(instance, exceptionHelperProvider.get());
    // This is the last inherited field. Nothing more is injected, because this injector holds no
    // provider for a field of the subclass itself.
    BaseResourceListFragment_MembersInjector.injectCloudSnackbar(instance, cloudSnackbarProvider.get());
  }
}
