package com.meltarix.portal.android.onlinestorage.fragment.resourcelist;

import android.content.Context;

import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogEventBus;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper;
import com.meltarix.portal.android.onlinestorage.utils.PowerManagerHelper;
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.DevicePerformanceIndicator;
import com.meltarix.portal.android.onlinestorage.utils.ui.CloudSnackbar;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a TrashListFragment with the same eleven base-fragment dependencies as the other
 * resource-list injectors, plus the fragment's own ConfirmationDialogEventBus. The constructor or
 * the create factory stores the twelve providers without resolving them. injectMembers fills the
 * base-class fields first through BaseResourceListFragment_MembersInjector, then sets the event
 * bus with this class's own static setter. TrashListFragment calls its component's inject in
 * onCreate, before it subscribes to the bus. That order matters because the subscription
 * dereferences the field set here.
 */
public final class TrashListFragment_MembersInjector implements MembersInjector<TrashListFragment> {
  /**
   * Each provider is asked again on every injectMembers call, so reuse of an instance is governed
   * by its binding, not by this class.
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
   * The only provider not shared with TargetResourceListFragment_MembersInjector. It backs the
   * empty-trash confirmation flow.
   */
  private final Provider<ConfirmationDialogEventBus> confirmationDialogEventBusProvider;

  /**
   * Assigns the twelve providers and calls none of them, so constructing the injector creates no
   * dependency objects.
   */
  public TrashListFragment_MembersInjector(Provider<Tracker> trackerProvider,
      Provider<Context> contextProvider, Provider<TransferQueueHelper> transferQueueHelperProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<HostApi> hostApiProvider, Provider<RxCommandExecutor> rxCommandExecutorProvider,
      Provider<PowerManagerHelper> powerManagerHelperProvider,
      Provider<DevicePerformanceIndicator> devicePerformanceIndicatorProvider,
      Provider<FileHandler> fileHandlerProvider, Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<CloudSnackbar> cloudSnackbarProvider,
      Provider<ConfirmationDialogEventBus> confirmationDialogEventBusProvider) {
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
    this.confirmationDialogEventBusProvider = confirmationDialogEventBusProvider;
  }

  /**
   * Static factory that forwards its twelve arguments unchanged, in the same order, to the
   * constructor.
   */
  public static MembersInjector<TrashListFragment> create(Provider<Tracker> trackerProvider,
      Provider<Context> contextProvider, Provider<TransferQueueHelper> transferQueueHelperProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<HostApi> hostApiProvider,
      Provider<RxCommandExecutor> rxCommandExecutorProvider,
      Provider<PowerManagerHelper> powerManagerHelperProvider,
      Provider<DevicePerformanceIndicator> devicePerformanceIndicatorProvider,
      Provider<FileHandler> fileHandlerProvider,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<CloudSnackbar> cloudSnackbarProvider,
      Provider<ConfirmationDialogEventBus> confirmationDialogEventBusProvider) {
    return new TrashListFragment_MembersInjector(trackerProvider, contextProvider, transferQueueHelperProvider, onlineStorageAccountManagerProvider, hostApiProvider, rxCommandExecutorProvider, powerManagerHelperProvider, devicePerformanceIndicatorProvider, fileHandlerProvider, exceptionHelperProvider, cloudSnackbarProvider, confirmationDialogEventBusProvider);
  }

  @Override
  public void injectMembers(TrashListFragment instance) {
    // Base-class fields come first, in the same order as the other resource-list injectors, so
    // both fragments get identical base wiring.
    BaseResourceListFragment_MembersInjector.injectTracker(instance, trackerProvider.get());
    BaseResourceListFragment_MembersInjector.injectContext(instance, contextProvider.get());
    BaseResourceListFragment_MembersInjector.injectTransferQueueHelper(instance, transferQueueHelperProvider.get());
    BaseResourceListFragment_MembersInjector.injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
    BaseResourceListFragment_MembersInjector.injectHostApi(instance, hostApiProvider.get());
    BaseResourceListFragment_MembersInjector.injectRxCommandExecutor(instance, rxCommandExecutorProvider.get());
    BaseResourceListFragment_MembersInjector.injectPowerManagerHelper(instance, powerManagerHelperProvider.get());
    BaseResourceListFragment_MembersInjector.injectDevicePerformanceIndicator(instance, devicePerformanceIndicatorProvider.get());
    // If any get() throws, injection stops here and the remaining fields, including the event bus,
    // stay null.
    BaseResourceListFragment_MembersInjector.injectFileHandler(instance, fileHandlerProvider.get());
    BaseResourceListFragment_MembersInjector.injectExceptionHelper(instance, exceptionHelperProvider.get());
    BaseResourceListFragment_MembersInjector.injectCloudSnackbar(instance, cloudSnackbarProvider.get());
    // Set last, after all base-class dependencies. TrashListFragment only reads it once inject has
    // returned, in observeEmptyTrashConfirmationDialog.
    injectConfirmationDialogEventBus(instance, confirmationDialogEventBusProvider.get());
  }

  /**
   * Public and static, so code that already holds the instance and a bus can set this one field
   * without the other eleven providers.
   */
  public static void injectConfirmationDialogEventBus(TrashListFragment instance,
      ConfirmationDialogEventBus confirmationDialogEventBus) {
    // Writes the package-private field directly with no null check, so a null bus is stored as is
    // and fails later at subscription time.
    instance.confirmationDialogEventBus = confirmationDialogEventBus;
  }
}
