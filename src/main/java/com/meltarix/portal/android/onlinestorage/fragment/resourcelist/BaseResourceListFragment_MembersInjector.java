/*
 * Fills the eleven injected fields of a BaseResourceListFragment. The constructor keeps one
 * Provider per field. injectMembers calls get on each in declaration order and passes the result
 * to the matching static setter, which writes the field directly. The static setters take a plain
 * value, so they can also fill the base fields of a subclass instance.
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

/**
 * Members injector of BaseResourceListFragment's fields, which the subclasses' injectors call too.
 */
public final class BaseResourceListFragment_MembersInjector implements MembersInjector<BaseResourceListFragment> {
  /**
   * Fields are final and set once in the constructor; the injector holds providers, never the
   * objects they return.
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
   * Only stores the providers. None is called until injectMembers, so building an injector creates
   * no dependency.
   */
  public BaseResourceListFragment_MembersInjector(Provider<Tracker> trackerProvider,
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
   * Each call asks every provider again, so whether two fragments share a FileHandler or an
   * executor depends on how those types are bound. A provider that throws leaves every later field
   * unset, and a lateinit field that was never set throws when first read.
   */
  @Override
  public void injectMembers(BaseResourceListFragment instance) {
    injectTracker(instance, trackerProvider.get());
    injectContext(instance, contextProvider.get());
    injectTransferQueueHelper(instance, transferQueueHelperProvider.get());
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
    injectHostApi(instance, hostApiProvider.get());
    injectRxCommandExecutor(instance, rxCommandExecutorProvider.get());
    injectPowerManagerHelper(instance, powerManagerHelperProvider.get());
    injectDevicePerformanceIndicator(instance, devicePerformanceIndicatorProvider.get());
    injectFileHandler(instance, fileHandlerProvider.get());
    injectExceptionHelper(instance, exceptionHelperProvider.get());
    injectCloudSnackbar(instance, cloudSnackbarProvider.get());
  }

  /**
   * Writes the field directly, since Kotlin exposes a lateinit property's backing field to Java. A
   * later call replaces the earlier value.
   */
  public static void injectTracker(BaseResourceListFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  /**
   * The context property is a JvmField, which is why this setter can assign it the same way as the
   * lateinit fields.
   */
  public static void injectContext(BaseResourceListFragment instance, Context context) {
    instance.context = context;
  }

  public static void injectTransferQueueHelper(BaseResourceListFragment instance, TransferQueueHelper transferQueueHelper) {
    instance.transferQueueHelper = transferQueueHelper;
  }

  public static void injectOnlineStorageAccountManager(BaseResourceListFragment instance, OnlineStorageAccountManager onlineStorageAccountManager) {
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }

  public static void injectHostApi(BaseResourceListFragment instance, HostApi hostApi) {
    instance.hostApi = hostApi;
  }

  public static void injectRxCommandExecutor(BaseResourceListFragment instance, RxCommandExecutor rxCommandExecutor) {
    instance.rxCommandExecutor = rxCommandExecutor;
  }

  public static void injectPowerManagerHelper(BaseResourceListFragment instance, PowerManagerHelper powerManagerHelper) {
    instance.powerManagerHelper = powerManagerHelper;
  }

  public static void injectDevicePerformanceIndicator(BaseResourceListFragment instance, DevicePerformanceIndicator devicePerformanceIndicator) {
    instance.devicePerformanceIndicator = devicePerformanceIndicator;
  }

  /**
   * FileHandler is what openFile and viewFile call. If this setter never ran, the first file tap
   * reads an unset lateinit field and throws.
   */
  public static void injectFileHandler(BaseResourceListFragment instance, FileHandler fileHandler) {
    instance.fileHandler = fileHandler;
  }

  public static void injectExceptionHelper(BaseResourceListFragment instance, ExceptionHelper exceptionHelper) {
    instance.exceptionHelper = exceptionHelper;
  }

  /**
   * Last setter. cloudSnackbar is filled like the others, while the list itself shows name errors
   * through its UiManager.
   */
  public static void injectCloudSnackbar(BaseResourceListFragment instance, CloudSnackbar cloudSnackbar) {
    instance.cloudSnackbar = cloudSnackbar;
  }
}
