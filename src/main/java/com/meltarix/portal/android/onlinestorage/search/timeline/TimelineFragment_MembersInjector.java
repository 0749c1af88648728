/*
 * Fills thirteen dependency fields of a TimelineFragment through Dagger's MembersInjector, among
 * them the view-model factory wrapper, the account manager and the monitoring object. One Provider
 * per field is kept from construction. injectMembers pulls a value from each Provider and passes
 * it to a static inject method that assigns the field. Until injectMembers has run, those fields
 * keep their initial values.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline;

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.OnlineStoragePclActionExecutor;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.PclDisplayer;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.FileHandler;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadUiState;
import com.meltarix.portal.android.onlinestorage.monitoring.categories.timeline.TimelineMonitoring;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper;
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.DevicePerformanceIndicator;
import com.meltarix.portal.android.onlinestorage.utils.ui.CloudSnackbar;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state beyond the thirteen final Provider references and never stores the fragment
 * passed in, so one injector can serve any number of fragments.
 */
public final class TimelineFragment_MembersInjector implements MembersInjector<TimelineFragment> {
  /**
   * Each field holds a Provider rather than the object itself, so the value is fetched at
   * injection time and not when the injector is built.
   */
  private final Provider<CloudSnackbar> cloudSnackbarProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<AndroidPermissions> androidPermissionsProvider;

  private final Provider<HostApi> hostApiProvider;

  private final Provider<DevicePerformanceIndicator> devicePerformanceIndicatorProvider;

  private final Provider<OnlineStoragePclActionExecutor> onlineStoragePclActionExecutorProvider;

  private final Provider<PclDisplayer> pclDisplayerProvider;

  private final Provider<FileHandler> fileHandlerProvider;

  private final Provider<AutoUploadUiState> autoUploadUiStateProvider;

  private final Provider<TimelineViewModelFactoryWrapper> timelineViewModelFactoryWrapperProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<TimelineMonitoring> timelineMonitoringProvider;

  /**
   * Parameter order matches the field declarations one for one; because every Provider has a
   * different type argument, a swapped pair would not compile.
   */
  public TimelineFragment_MembersInjector(
      Provider<CloudSnackbar> cloudSnackbarProvider,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<Tracker> trackerProvider,
      Provider<AndroidPermissions> androidPermissionsProvider,
      Provider<HostApi> hostApiProvider,
      Provider<DevicePerformanceIndicator> devicePerformanceIndicatorProvider,
      Provider<OnlineStoragePclActionExecutor> onlineStoragePclActionExecutorProvider,
      Provider<PclDisplayer> pclDisplayerProvider,
      Provider<FileHandler> fileHandlerProvider,
      Provider<AutoUploadUiState> autoUploadUiStateProvider,
      Provider<TimelineViewModelFactoryWrapper> timelineViewModelFactoryWrapperProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<TimelineMonitoring> timelineMonitoringProvider) {
    this.cloudSnackbarProvider = cloudSnackbarProvider;
    this.exceptionHelperProvider = exceptionHelperProvider;
    this.trackerProvider = trackerProvider;
    this.androidPermissionsProvider = androidPermissionsProvider;
    this.hostApiProvider = hostApiProvider;
    this.devicePerformanceIndicatorProvider = devicePerformanceIndicatorProvider;
    this.onlineStoragePclActionExecutorProvider = onlineStoragePclActionExecutorProvider;
    this.pclDisplayerProvider = pclDisplayerProvider;
    this.fileHandlerProvider = fileHandlerProvider;
    this.autoUploadUiStateProvider = autoUploadUiStateProvider;
    this.timelineViewModelFactoryWrapperProvider = timelineViewModelFactoryWrapperProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.timelineMonitoringProvider = timelineMonitoringProvider;
  }

  /**
   * Does the same as the constructor but returns the MembersInjector interface type, so a caller
   * holding the result sees only injectMembers.
   */
  public static MembersInjector<TimelineFragment> create(
      Provider<CloudSnackbar> cloudSnackbarProvider,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<Tracker> trackerProvider,
      Provider<AndroidPermissions> androidPermissionsProvider,
      Provider<HostApi> hostApiProvider,
      Provider<DevicePerformanceIndicator> devicePerformanceIndicatorProvider,
      Provider<OnlineStoragePclActionExecutor> onlineStoragePclActionExecutorProvider,
      Provider<PclDisplayer> pclDisplayerProvider,
      Provider<FileHandler> fileHandlerProvider,
      Provider<AutoUploadUiState> autoUploadUiStateProvider,
      Provider<TimelineViewModelFactoryWrapper> timelineViewModelFactoryWrapperProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<TimelineMonitoring> timelineMonitoringProvider) {
    return new TimelineFragment_MembersInjector(cloudSnackbarProvider, exceptionHelperProvider, trackerProvider, androidPermissionsProvider, hostApiProvider, devicePerformanceIndicatorProvider, onlineStoragePclActionExecutorProvider, pclDisplayerProvider, fileHandlerProvider, autoUploadUiStateProvider, timelineViewModelFactoryWrapperProvider, onlineStorageAccountManagerProvider, timelineMonitoringProvider);
  }

  /**
   * Resolves all thirteen Providers each time it runs, so injecting two fragments calls every
   * get() twice; whether they receive the same objects depends on how each Provider is bound. The
   * calls run top to bottom, and an exception from one get() leaves the earlier fields assigned
   * and the later ones unset.
   */
  @Override
  public void injectMembers(TimelineFragment instance) {
    injectCloudSnackbar(instance, cloudSnackbarProvider.get());
    injectExceptionHelper(instance, exceptionHelperProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectAndroidPermissions(instance, androidPermissionsProvider.get());
    injectHostApi(instance, hostApiProvider.get());
    injectDevicePerformanceIndicator(instance, devicePerformanceIndicatorProvider.get());
    injectOnlineStoragePclActionExecutor(instance, onlineStoragePclActionExecutorProvider.get());
    injectPclDisplayer(instance, pclDisplayerProvider.get());
    injectFileHandler(instance, fileHandlerProvider.get());
    injectAutoUploadUiState(instance, autoUploadUiStateProvider.get());
    // If this Provider is backed by TimelineViewModelFactoryWrapper_Factory, each get() here
    // builds a new wrapper from that factory's ten Providers.
    injectTimelineViewModelFactoryWrapper(instance, timelineViewModelFactoryWrapperProvider.get());
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
    injectTimelineMonitoring(instance, timelineMonitoringProvider.get());
  }

  /**
   * Assigns the field directly, which requires the field in TimelineFragment to be non-private and
   * visible within this package. Each inject method below works the same way and can be used alone
   * to set one dependency, for example in a test.
   */
  public static void injectCloudSnackbar(TimelineFragment instance, CloudSnackbar cloudSnackbar) {
    instance.cloudSnackbar = cloudSnackbar;
  }

  public static void injectExceptionHelper(TimelineFragment instance,
      ExceptionHelper exceptionHelper) {
    instance.exceptionHelper = exceptionHelper;
  }

  public static void injectTracker(TimelineFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectAndroidPermissions(TimelineFragment instance,
      AndroidPermissions androidPermissions) {
    instance.androidPermissions = androidPermissions;
  }

  public static void injectHostApi(TimelineFragment instance, HostApi hostApi) {
    instance.hostApi = hostApi;
  }

  public static void injectDevicePerformanceIndicator(TimelineFragment instance,
      DevicePerformanceIndicator devicePerformanceIndicator) {
    instance.devicePerformanceIndicator = devicePerformanceIndicator;
  }

  public static void injectOnlineStoragePclActionExecutor(TimelineFragment instance,
      OnlineStoragePclActionExecutor onlineStoragePclActionExecutor) {
    instance.onlineStoragePclActionExecutor = onlineStoragePclActionExecutor;
  }

  public static void injectPclDisplayer(TimelineFragment instance, PclDisplayer pclDisplayer) {
    instance.pclDisplayer = pclDisplayer;
  }

  public static void injectFileHandler(TimelineFragment instance, FileHandler fileHandler) {
    instance.fileHandler = fileHandler;
  }

  public static void injectAutoUploadUiState(TimelineFragment instance,
      AutoUploadUiState autoUploadUiState) {
    instance.autoUploadUiState = autoUploadUiState;
  }

  public static void injectTimelineViewModelFactoryWrapper(TimelineFragment instance,
      TimelineViewModelFactoryWrapper timelineViewModelFactoryWrapper) {
    instance.timelineViewModelFactoryWrapper = timelineViewModelFactoryWrapper;
  }

  public static void injectOnlineStorageAccountManager(TimelineFragment instance,
      OnlineStorageAccountManager onlineStorageAccountManager) {
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }

  public static void injectTimelineMonitoring(TimelineFragment instance,
      TimelineMonitoring timelineMonitoring) {
    instance.timelineMonitoring = timelineMonitoring;
  }
}
