/*
 * Fills the dependencies of an already constructed SearchFragment: nine providers are stored, and
 * injectMembers resolves each one and writes the value into the fragment through a matching static
 * inject method. Each static method assigns a field of SearchFragment directly, so those fields
 * can't be private, and each method can also be called on its own with a ready value. The fields
 * are written in a fixed order, file handler first and device performance indicator last; this
 * class reads none of them back. Until injectMembers runs, the fragment's fields keep whatever
 * values they had, typically null.
 */
package com.meltarix.portal.android.onlinestorage.search.search;

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.FileHandler;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper;
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.DevicePerformanceIndicator;
import com.meltarix.portal.android.onlinestorage.utils.ui.CloudSnackbar;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The fragment is not created here; the caller passes an existing instance, and this class only
 * sets its fields.
 */
public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<FileHandler> fileHandlerProvider;

  private final Provider<CloudSnackbar> cloudSnackbarProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<SearchViewModelFactory> searchViewModelFactoryProvider;

  private final Provider<AndroidPermissions> androidPermissionsProvider;

  private final Provider<HostApi> hostApiProvider;

  private final Provider<DevicePerformanceIndicator> devicePerformanceIndicatorProvider;

  /**
   * Only stores the providers; no dependency is resolved until injectMembers is called.
   */
  public SearchFragment_MembersInjector(Provider<FileHandler> fileHandlerProvider,
      Provider<CloudSnackbar> cloudSnackbarProvider,
      Provider<ExceptionHelper> exceptionHelperProvider, Provider<Tracker> trackerProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<SearchViewModelFactory> searchViewModelFactoryProvider,
      Provider<AndroidPermissions> androidPermissionsProvider, Provider<HostApi> hostApiProvider,
      Provider<DevicePerformanceIndicator> devicePerformanceIndicatorProvider) {
    this.fileHandlerProvider = fileHandlerProvider;
    this.cloudSnackbarProvider = cloudSnackbarProvider;
    this.exceptionHelperProvider = exceptionHelperProvider;
    this.trackerProvider = trackerProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.searchViewModelFactoryProvider = searchViewModelFactoryProvider;
    this.androidPermissionsProvider = androidPermissionsProvider;
    this.hostApiProvider = hostApiProvider;
    this.devicePerformanceIndicatorProvider = devicePerformanceIndicatorProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers.
   */
  public static MembersInjector<SearchFragment> create(
      Provider<FileHandler> fileHandlerProvider, Provider<CloudSnackbar> cloudSnackbarProvider,
      Provider<ExceptionHelper> exceptionHelperProvider, Provider<Tracker> trackerProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<SearchViewModelFactory> searchViewModelFactoryProvider,
      Provider<AndroidPermissions> androidPermissionsProvider, Provider<HostApi> hostApiProvider,
      Provider<DevicePerformanceIndicator> devicePerformanceIndicatorProvider) {
    return new SearchFragment_MembersInjector(fileHandlerProvider, cloudSnackbarProvider, exceptionHelperProvider, trackerProvider, onlineStorageAccountManagerProvider, searchViewModelFactoryProvider, androidPermissionsProvider, hostApiProvider, devicePerformanceIndicatorProvider);
  }

  /**
   * Each call resolves every provider again, so injecting the same fragment twice overwrites all
   * nine fields with whatever the providers return at that time.
   */
  @Override
  public void injectMembers(SearchFragment instance) {
    // Providers are resolved one at a time as each field is set, so if a provider throws, the
    // fields set before it keep their new values and the later ones are left unchanged.
    injectFileHandler(instance, fileHandlerProvider.get());
    injectCloudSnackbar(instance, cloudSnackbarProvider.get());
    injectExceptionHelper(instance, exceptionHelperProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
    // The fragment receives the view model factory, not a view model, so it can create the view
    // model itself.
    injectSearchViewModelFactory(instance, searchViewModelFactoryProvider.get());
    injectAndroidPermissions(instance, androidPermissionsProvider.get());
    injectHostApi(instance, hostApiProvider.get());
    injectDevicePerformanceIndicator(instance, devicePerformanceIndicatorProvider.get());
  }

  /**
   * Assigns with no null check; passing null leaves the fragment's field null.
   */
  public static void injectFileHandler(SearchFragment instance, FileHandler fileHandler) {
    instance.fileHandler = fileHandler;
  }

  public static void injectCloudSnackbar(SearchFragment instance, CloudSnackbar cloudSnackbar) {
    instance.cloudSnackbar = cloudSnackbar;
  }

  public static void injectExceptionHelper(SearchFragment instance,
      ExceptionHelper exceptionHelper) {
    instance.exceptionHelper = exceptionHelper;
  }

  public static void injectTracker(SearchFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectOnlineStorageAccountManager(SearchFragment instance,
      OnlineStorageAccountManager onlineStorageAccountManager) {
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }

  public static void injectSearchViewModelFactory(SearchFragment instance,
      SearchViewModelFactory searchViewModelFactory) {
    instance.searchViewModelFactory = searchViewModelFactory;
  }

  public static void injectAndroidPermissions(SearchFragment instance,
      AndroidPermissions androidPermissions) {
    instance.androidPermissions = androidPermissions;
  }

  public static void injectHostApi(SearchFragment instance, HostApi hostApi) {
    instance.hostApi = hostApi;
  }

  /**
   * Last field written by injectMembers.
   */
  public static void injectDevicePerformanceIndicator(SearchFragment instance,
      DevicePerformanceIndicator devicePerformanceIndicator) {
    instance.devicePerformanceIndicator = devicePerformanceIndicator;
  }
}
