/*
 * Fills the ten dependency fields of an ExternalShareFragment from ten providers. A caller gets
 * the injector from create or the constructor, then calls injectMembers with a fragment. For each
 * field, injectMembers asks the matching provider for a value and hands it to a static setter,
 * which assigns it straight to the fragment's field. The setters are public and static, so code
 * that already holds the values can set single fields without going through the providers.
 */
package com.meltarix.portal.android.onlinestorage.shares.link;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.FileHandler;
import com.meltarix.portal.android.onlinestorage.shares.ShareLabelsProvider;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper;
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.DevicePerformanceIndicator;
import com.meltarix.portal.android.onlinestorage.utils.ui.CloudSnackbar;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Stores only providers, never resolved values, so each injectMembers call gets fresh results from
 * the providers.
 */
public final class ExternalShareFragment_MembersInjector implements MembersInjector<ExternalShareFragment> {
  private final Provider<ExternalShareViewModelFactory> viewModelFactoryProvider;

  private final Provider<DevicePerformanceIndicator> devicePerformanceIndicatorProvider;

  private final Provider<FileHandler> fileHandlerProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<TransferHelper> transferHelperProvider;

  private final Provider<AndroidPermissions> androidPermissionsProvider;

  private final Provider<CloudSnackbar> cloudSnackbarProvider;

  private final Provider<OnlineStorageAccountManager> accountManagerProvider;

  private final Provider<ShareLabelsProvider> shareLabelsProvider;

  /**
   * The ten parameters are assigned by position. Callers must pass them in this order, and several
   * of them are providers of differently typed dependencies that sit side by side.
   */
  public ExternalShareFragment_MembersInjector(
      Provider<ExternalShareViewModelFactory> viewModelFactoryProvider,
      Provider<DevicePerformanceIndicator> devicePerformanceIndicatorProvider,
      Provider<FileHandler> fileHandlerProvider,
      Provider<ExceptionHelper> exceptionHelperProvider, Provider<Tracker> trackerProvider,
      Provider<TransferHelper> transferHelperProvider,
      Provider<AndroidPermissions> androidPermissionsProvider,
      Provider<CloudSnackbar> cloudSnackbarProvider,
      Provider<OnlineStorageAccountManager> accountManagerProvider,
      Provider<ShareLabelsProvider> shareLabelsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.devicePerformanceIndicatorProvider = devicePerformanceIndicatorProvider;
    this.fileHandlerProvider = fileHandlerProvider;
    this.exceptionHelperProvider = exceptionHelperProvider;
    this.trackerProvider = trackerProvider;
    this.transferHelperProvider = transferHelperProvider;
    this.androidPermissionsProvider = androidPermissionsProvider;
    this.cloudSnackbarProvider = cloudSnackbarProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.shareLabelsProvider = shareLabelsProvider;
  }

  public static MembersInjector<ExternalShareFragment> create(
      Provider<ExternalShareViewModelFactory> viewModelFactoryProvider,
      Provider<DevicePerformanceIndicator> devicePerformanceIndicatorProvider,
      Provider<FileHandler> fileHandlerProvider,
      Provider<ExceptionHelper> exceptionHelperProvider, Provider<Tracker> trackerProvider,
      Provider<TransferHelper> transferHelperProvider,
      Provider<AndroidPermissions> androidPermissionsProvider,
      Provider<CloudSnackbar> cloudSnackbarProvider,
      Provider<OnlineStorageAccountManager> accountManagerProvider,
      Provider<ShareLabelsProvider> shareLabelsProvider) {
    // Forwards all ten providers to the constructor in the same order and adds no checks or
    // caching.
    return new ExternalShareFragment_MembersInjector(viewModelFactoryProvider, devicePerformanceIndicatorProvider, fileHandlerProvider, exceptionHelperProvider, trackerProvider, transferHelperProvider, androidPermissionsProvider, cloudSnackbarProvider, accountManagerProvider, shareLabelsProvider);
  }

  @Override
  public void injectMembers(ExternalShareFragment instance) {
    // Java evaluates each get() before calling its setter, so the providers run one at a time in
    // this sequence. If a provider throws partway, the earlier fields stay set and the later ones
    // keep their previous values. Passing a null fragment still calls the first provider, and then
    // fails with a NullPointerException in the assignment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDevicePerformanceIndicator(instance, devicePerformanceIndicatorProvider.get());
    injectFileHandler(instance, fileHandlerProvider.get());
    injectExceptionHelper(instance, exceptionHelperProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectTransferHelper(instance, transferHelperProvider.get());
    injectAndroidPermissions(instance, androidPermissionsProvider.get());
    injectCloudSnackbar(instance, cloudSnackbarProvider.get());
    // Unlike the activity injector, which hands the account manager to
    // AccountStateAwareActivity_MembersInjector, this class sets the fragment's accountManager
    // field through its own static method.
    injectAccountManager(instance, accountManagerProvider.get());
    injectShareLabelsProvider(instance, shareLabelsProvider.get());
  }

  public static void injectViewModelFactory(ExternalShareFragment instance,
      ExternalShareViewModelFactory viewModelFactory) {
    // A direct field write, so viewModelFactory must be visible from this package. Nothing checks
    // for null, so a null value is stored as it is.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectDevicePerformanceIndicator(ExternalShareFragment instance,
      DevicePerformanceIndicator devicePerformanceIndicator) {
    instance.devicePerformanceIndicator = devicePerformanceIndicator;
  }

  public static void injectFileHandler(ExternalShareFragment instance, FileHandler fileHandler) {
    instance.fileHandler = fileHandler;
  }

  public static void injectExceptionHelper(ExternalShareFragment instance,
      ExceptionHelper exceptionHelper) {
    instance.exceptionHelper = exceptionHelper;
  }

  public static void injectTracker(ExternalShareFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectTransferHelper(ExternalShareFragment instance,
      TransferHelper transferHelper) {
    instance.transferHelper = transferHelper;
  }

  public static void injectAndroidPermissions(ExternalShareFragment instance,
      AndroidPermissions androidPermissions) {
    instance.androidPermissions = androidPermissions;
  }

  public static void injectCloudSnackbar(ExternalShareFragment instance,
      CloudSnackbar cloudSnackbar) {
    instance.cloudSnackbar = cloudSnackbar;
  }

  public static void injectAccountManager(ExternalShareFragment instance,
      OnlineStorageAccountManager accountManager) {
    // Writing the field again replaces any earlier value, so calling injectMembers twice leaves
    // the fragment with whatever the providers return the second time.
    instance.accountManager = accountManager;
  }

  public static void injectShareLabelsProvider(ExternalShareFragment instance,
      ShareLabelsProvider shareLabelsProvider) {
    instance.shareLabelsProvider = shareLabelsProvider;
  }
}
