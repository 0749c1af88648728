/*
 * Fills the injectable fields of a ResourceListFragment from fifteen Dagger Provider objects kept
 * since construction. injectMembers first hands eleven values to the static setters of
 * BaseResourceListFragment_MembersInjector, which cover the fields the fragment inherits. It then
 * sets the fragment's own fields through the public static inject methods of this class. Every
 * value comes from a fresh Provider.get() call made at injection time, so any sharing or scoping
 * of a dependency is decided by its provider, not here. The setters are public and static, so
 * other injectors can call them without an instance, the way this one calls the base class's
 * setters.
 */
package com.meltarix.portal.android.onlinestorage.fragment.resourcelist;

import android.content.Context;

import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.OnlineStoragePclActionExecutor;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.PclDisplayer;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper;
import com.meltarix.portal.android.onlinestorage.utils.PowerManagerHelper;
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.DevicePerformanceIndicator;
import com.meltarix.portal.android.onlinestorage.utils.ui.CloudSnackbar;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResourceListFragment_MembersInjector implements MembersInjector<ResourceListFragment> {
  /**
   * Each provider is stored unresolved, so no dependency is obtained until injectMembers runs, and
   * then once per injected fragment.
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
   * Supplies the ResourceListPclHelper that is written to the fragment's pclProviderHelper field;
   * the provider is named after that field, not after its type.
   */
  private final Provider<ResourceListPclHelper> pclProviderHelperProvider;

  private final Provider<OnlineStoragePclActionExecutor> onlineStoragePclActionExecutorProvider;

  private final Provider<PclDisplayer> pclDisplayerProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  /**
   * Only stores the providers, with no null checks. A null provider therefore fails only later,
   * when injectMembers calls get() on it.
   */
  public ResourceListFragment_MembersInjector(Provider<Tracker> trackerProvider,
      Provider<Context> contextProvider, Provider<TransferQueueHelper> transferQueueHelperProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<HostApi> hostApiProvider, Provider<RxCommandExecutor> rxCommandExecutorProvider,
      Provider<PowerManagerHelper> powerManagerHelperProvider,
      Provider<DevicePerformanceIndicator> devicePerformanceIndicatorProvider,
      Provider<FileHandler> fileHandlerProvider, Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<CloudSnackbar> cloudSnackbarProvider,
      Provider<ResourceListPclHelper> pclProviderHelperProvider,
      Provider<OnlineStoragePclActionExecutor> onlineStoragePclActionExecutorProvider,
      Provider<PclDisplayer> pclDisplayerProvider,
      Provider<ResourceHelper> resourceHelperProvider) {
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
    this.pclProviderHelperProvider = pclProviderHelperProvider;
    this.onlineStoragePclActionExecutorProvider = onlineStoragePclActionExecutorProvider;
    this.pclDisplayerProvider = pclDisplayerProvider;
    this.resourceHelperProvider = resourceHelperProvider;
  }

  /**
   * Static factory that passes its fifteen providers unchanged and in the same order to the
   * constructor, and exposes the result only as a MembersInjector.
   */
  public static MembersInjector<ResourceListFragment> create(Provider<Tracker> trackerProvider,
      Provider<Context> contextProvider, Provider<TransferQueueHelper> transferQueueHelperProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<HostApi> hostApiProvider, Provider<RxCommandExecutor> rxCommandExecutorProvider,
      Provider<PowerManagerHelper> powerManagerHelperProvider,
      Provider<DevicePerformanceIndicator> devicePerformanceIndicatorProvider,
      Provider<FileHandler> fileHandlerProvider, Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<CloudSnackbar> cloudSnackbarProvider,
      Provider<ResourceListPclHelper> pclProviderHelperProvider,
      Provider<OnlineStoragePclActionExecutor> onlineStoragePclActionExecutorProvider,
      Provider<PclDisplayer> pclDisplayerProvider,
      Provider<ResourceHelper> resourceHelperProvider) {
    return new ResourceListFragment_MembersInjector(trackerProvider, contextProvider, transferQueueHelperProvider, onlineStorageAccountManagerProvider, hostApiProvider, rxCommandExecutorProvider, powerManagerHelperProvider, devicePerformanceIndicatorProvider, fileHandlerProvider, exceptionHelperProvider, cloudSnackbarProvider, pclProviderHelperProvider, onlineStoragePclActionExecutorProvider, pclDisplayerProvider, resourceHelperProvider);
  }

  @Override
  public void injectMembers(ResourceListFragment instance) {
    // Inherited fields are set first, through the base class's setters, before any field that
    // ResourceListFragment declares itself.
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
    BaseResourceListFragment_MembersInjector.injectCloudSnackbar(instance, cloudSnackbarProvider.get());
    // From here on, values are written through a ResourceListFragment reference by this class's
    // own setters.
    injectPclProviderHelper(instance, pclProviderHelperProvider.get());
    injectOnlineStoragePclActionExecutor(instance, onlineStoragePclActionExecutorProvider.get());
    injectPclDisplayer(instance, pclDisplayerProvider.get());
    injectResourceHelper(instance, resourceHelperProvider.get());
    // onlineStorageAccountManager is injected a second time. The base setter above already
    // received one value, and this call asks the provider again. Whether both writes carry the
    // same object depends on how that provider is scoped.
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
  }

  /**
   * Each static setter below is a single field assignment with no checks. It can be called for any
   * ResourceListFragment without an injector instance.
   */
  public static void injectPclProviderHelper(ResourceListFragment instance,
      ResourceListPclHelper pclProviderHelper) {
    instance.pclProviderHelper = pclProviderHelper;
  }

  public static void injectOnlineStoragePclActionExecutor(ResourceListFragment instance,
      OnlineStoragePclActionExecutor onlineStoragePclActionExecutor) {
    instance.onlineStoragePclActionExecutor = onlineStoragePclActionExecutor;
  }

  public static void injectPclDisplayer(ResourceListFragment instance, PclDisplayer pclDisplayer) {
    instance.pclDisplayer = pclDisplayer;
  }

  public static void injectResourceHelper(ResourceListFragment instance,
      ResourceHelper resourceHelper) {
    instance.resourceHelper = resourceHelper;
  }

  /**
   * This setter is called last in injectMembers, so its value is what
   * instance.onlineStorageAccountManager holds once injection finishes.
   */
  public static void injectOnlineStorageAccountManager(ResourceListFragment instance,
      OnlineStorageAccountManager onlineStorageAccountManager) {
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }
}
