/*
 * Fills the thirteen dependency fields of a StableTimelineFragment from Dagger providers. The
 * constructor or the static create method stores one Provider per dependency. injectMembers then
 * asks each provider for a value, in the fixed order below, and hands it to the matching static
 * inject method. That method assigns the fragment field directly. The static setters can also be
 * called on their own to set a single field, and until injectMembers has run the fragment's
 * injected fields keep their default null values.
 */
package com.meltarix.portal.android.onlinestorage.search.stabletimeline;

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
 * The only state is the providers, so one injector can serve any number of fragments, and each
 * injection asks the providers again.
 */
public final class StableTimelineFragment_MembersInjector implements MembersInjector<StableTimelineFragment> {
  /**
   * One provider per injected fragment field. These thirteen final fields are set once in the
   * constructor and are the injector's only state.
   */
  private final Provider<CloudSnackbar> cloudSnackbarProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<AndroidPermissions> androidPermissionsProvider;

  private final Provider<HostApi> hostApiProvider;

  private final Provider<TimelineViewModelFactory> timelineViewModelFactoryProvider;

  private final Provider<DevicePerformanceIndicator> devicePerformanceIndicatorProvider;

  private final Provider<OnlineStoragePclActionExecutor> onlineStoragePclActionExecutorProvider;

  private final Provider<PclDisplayer> pclDisplayerProvider;

  private final Provider<FileHandler> fileHandlerProvider;

  private final Provider<AutoUploadUiState> autoUploadUiStateProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<TimelineMonitoring> timelineMonitoringProvider;

  /**
   * Parameters come in the same order as the fields are injected. Each Provider has a distinct
   * type argument, so swapping two of them fails to compile instead of silently mixing up fields.
   */
  public StableTimelineFragment_MembersInjector(Provider<CloudSnackbar> cloudSnackbarProvider,
      Provider<ExceptionHelper> exceptionHelperProvider, Provider<Tracker> trackerProvider,
      Provider<AndroidPermissions> androidPermissionsProvider, Provider<HostApi> hostApiProvider,
      Provider<TimelineViewModelFactory> timelineViewModelFactoryProvider,
      Provider<DevicePerformanceIndicator> devicePerformanceIndicatorProvider,
      Provider<OnlineStoragePclActionExecutor> onlineStoragePclActionExecutorProvider,
      Provider<PclDisplayer> pclDisplayerProvider, Provider<FileHandler> fileHandlerProvider,
      Provider<AutoUploadUiState> autoUploadUiStateProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<TimelineMonitoring> timelineMonitoringProvider) {
    // The constructor only stores the providers and makes no get() call, so creating the injector
    // builds none of the dependencies.
    this.cloudSnackbarProvider = cloudSnackbarProvider;
    this.exceptionHelperProvider = exceptionHelperProvider;
    this.trackerProvider = trackerProvider;
    this.androidPermissionsProvider = androidPermissionsProvider;
    this.hostApiProvider = hostApiProvider;
    this.timelineViewModelFactoryProvider = timelineViewModelFactoryProvider;
    this.devicePerformanceIndicatorProvider = devicePerformanceIndicatorProvider;
    this.onlineStoragePclActionExecutorProvider = onlineStoragePclActionExecutorProvider;
    this.pclDisplayerProvider = pclDisplayerProvider;
    this.fileHandlerProvider = fileHandlerProvider;
    this.autoUploadUiStateProvider = autoUploadUiStateProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.timelineMonitoringProvider = timelineMonitoringProvider;
  }

  /**
   * Static alternative to the constructor, with the same parameter order, returning the injector
   * typed as the MembersInjector interface.
   */
  public static MembersInjector<StableTimelineFragment> create(
      Provider<CloudSnackbar> cloudSnackbarProvider, Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<Tracker> trackerProvider, Provider<AndroidPermissions> androidPermissionsProvider,
      Provider<HostApi> hostApiProvider, Provider<TimelineViewModelFactory> timelineViewModelFactoryProvider,
      Provider<DevicePerformanceIndicator> devicePerformanceIndicatorProvider,
      Provider<OnlineStoragePclActionExecutor> onlineStoragePclActionExecutorProvider,
      Provider<PclDisplayer> pclDisplayerProvider, Provider<FileHandler> fileHandlerProvider,
      Provider<AutoUploadUiState> autoUploadUiStateProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<TimelineMonitoring> timelineMonitoringProvider) {
    return new StableTimelineFragment_MembersInjector(cloudSnackbarProvider, exceptionHelperProvider, trackerProvider, androidPermissionsProvider, hostApiProvider, timelineViewModelFactoryProvider, devicePerformanceIndicatorProvider, onlineStoragePclActionExecutorProvider, pclDisplayerProvider, fileHandlerProvider, autoUploadUiStateProvider, onlineStorageAccountManagerProvider, timelineMonitoringProvider);
  }

  /**
   * Each call fetches a value from every provider again, so injecting the same fragment twice
   * overwrites all thirteen fields. Whether the values are new objects or shared ones depends on
   * each provider's binding.
   */
  @Override
  public void injectMembers(StableTimelineFragment instance) {
    // Fields are filled one at a time in this order. If a provider's get() throws, the fields
    // above it are already set and the ones below keep their previous values.
    injectCloudSnackbar(instance, cloudSnackbarProvider.get());
    injectExceptionHelper(instance, exceptionHelperProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectAndroidPermissions(instance, androidPermissionsProvider.get());
    injectHostApi(instance, hostApiProvider.get());
    // This provider yields a TimelineViewModelFactory, the type that
    // TimelineViewModelFactory_Factory builds from seven dependencies.
    injectTimelineViewModelFactory(instance, timelineViewModelFactoryProvider.get());
    injectDevicePerformanceIndicator(instance, devicePerformanceIndicatorProvider.get());
    injectOnlineStoragePclActionExecutor(instance, onlineStoragePclActionExecutorProvider.get());
    injectPclDisplayer(instance, pclDisplayerProvider.get());
    injectFileHandler(instance, fileHandlerProvider.get());
    injectAutoUploadUiState(instance, autoUploadUiStateProvider.get());
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
    injectTimelineMonitoring(instance, timelineMonitoringProvider.get());
  }

  /**
   * Writes the fragment field directly, so that field cannot be private in StableTimelineFragment.
   * The value is stored exactly as given, with no null check.
   */
  public static void injectCloudSnackbar(StableTimelineFragment instance, CloudSnackbar cloudSnackbar) {
    instance.cloudSnackbar = cloudSnackbar;
  }

  public static void injectExceptionHelper(StableTimelineFragment instance,
      ExceptionHelper exceptionHelper) {
    instance.exceptionHelper = exceptionHelper;
  }

  public static void injectTracker(StableTimelineFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectAndroidPermissions(StableTimelineFragment instance,
      AndroidPermissions androidPermissions) {
    instance.androidPermissions = androidPermissions;
  }

  public static void injectHostApi(StableTimelineFragment instance, HostApi hostApi) {
    instance.hostApi = hostApi;
  }

  public static void injectTimelineViewModelFactory(StableTimelineFragment instance,
      TimelineViewModelFactory timelineViewModelFactory) {
    // As with every setter here, the passed value replaces whatever the field held before,
    // including when it is null.
    instance.timelineViewModelFactory = timelineViewModelFactory;
  }

  public static void injectDevicePerformanceIndicator(StableTimelineFragment instance,
      DevicePerformanceIndicator devicePerformanceIndicator) {
    instance.devicePerformanceIndicator = devicePerformanceIndicator;
  }

  public static void injectOnlineStoragePclActionExecutor(StableTimelineFragment instance,
      OnlineStoragePclActionExecutor onlineStoragePclActionExecutor) {
    instance.onlineStoragePclActionExecutor = onlineStoragePclActionExecutor;
  }

  public static void injectPclDisplayer(StableTimelineFragment instance, PclDisplayer pclDisplayer) {
    instance.pclDisplayer = pclDisplayer;
  }

  public static void injectFileHandler(StableTimelineFragment instance, FileHandler fileHandler) {
    instance.fileHandler = fileHandler;
  }

  public static void injectAutoUploadUiState(StableTimelineFragment instance,
      AutoUploadUiState autoUploadUiState) {
    instance.autoUploadUiState = autoUploadUiState;
  }

  public static void injectOnlineStorageAccountManager(StableTimelineFragment instance,
      OnlineStorageAccountManager onlineStorageAccountManager) {
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }

  /**
   * Last field in the injection order. Like the other setters it only assigns, so calling it alone
   * sets this one field and leaves the rest untouched.
   */
  public static void injectTimelineMonitoring(StableTimelineFragment instance,
      TimelineMonitoring timelineMonitoring) {
    instance.timelineMonitoring = timelineMonitoring;
  }
}
