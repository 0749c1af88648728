/*
 * Fills the seven dependency fields of InternalSharesFragment for Dagger. One Provider is kept per
 * field. On each call, injectMembers resolves each provider once and hands the value to that
 * field's static inject method, which assigns it. The static methods can also set one field on
 * their own. The fragment can rely on its fields only after injectMembers has run.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.internal;

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.FileHandler;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper;
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.DevicePerformanceIndicator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InternalSharesFragment_MembersInjector implements MembersInjector<InternalSharesFragment> {
  /**
   * Providers are held per dependency, so every injection draws fresh values from them.
   */
  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<FileHandler> fileHandlerProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  private final Provider<DevicePerformanceIndicator> devicePerformanceIndicatorProvider;

  private final Provider<InternalSharesViewModelFactory> internalSharesViewModelFactoryProvider;

  private final Provider<HostApi> hostApiProvider;

  /**
   * Only stores the providers; none of them is asked for a value here.
   */
  public InternalSharesFragment_MembersInjector(Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<FileHandler> fileHandlerProvider, Provider<Tracker> trackerProvider, Provider<ExceptionHelper> exceptionHelperProvider, Provider<DevicePerformanceIndicator> devicePerformanceIndicatorProvider, Provider<InternalSharesViewModelFactory> internalSharesViewModelFactoryProvider, Provider<HostApi> hostApiProvider) {
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.fileHandlerProvider = fileHandlerProvider;
    this.trackerProvider = trackerProvider;
    this.exceptionHelperProvider = exceptionHelperProvider;
    this.devicePerformanceIndicatorProvider = devicePerformanceIndicatorProvider;
    this.internalSharesViewModelFactoryProvider = internalSharesViewModelFactoryProvider;
    this.hostApiProvider = hostApiProvider;
  }

  /**
   * create and the constructor take the providers in the same order in which injectMembers later
   * sets the fields.
   */
  public static MembersInjector<InternalSharesFragment> create(Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<FileHandler> fileHandlerProvider, Provider<Tracker> trackerProvider, Provider<ExceptionHelper> exceptionHelperProvider, Provider<DevicePerformanceIndicator> devicePerformanceIndicatorProvider, Provider<InternalSharesViewModelFactory> internalSharesViewModelFactoryProvider, Provider<HostApi> hostApiProvider) {
    return new InternalSharesFragment_MembersInjector(onlineStorageAccountManagerProvider, fileHandlerProvider, trackerProvider, exceptionHelperProvider, devicePerformanceIndicatorProvider, internalSharesViewModelFactoryProvider, hostApiProvider);
  }

  @Override
  public void injectMembers(InternalSharesFragment instance) {
    // Fields are set in a fixed order, account manager first and host API last. If a provider
    // throws, the fields after it keep their previous values and the fragment is only partly
    // filled. Each call asks every provider again, so injecting one fragment twice may replace
    // instances, depending on the providers' scopes.
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
    injectFileHandler(instance, fileHandlerProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectExceptionHelper(instance, exceptionHelperProvider.get());
    injectDevicePerformanceIndicator(instance, devicePerformanceIndicatorProvider.get());
    injectInternalSharesViewModelFactory(instance, internalSharesViewModelFactoryProvider.get());
    injectHostApi(instance, hostApiProvider.get());
  }

  /**
   * Each inject method is a bare field write, so the fragment's fields must stay visible to this
   * package.
   */
  public static void injectOnlineStorageAccountManager(InternalSharesFragment instance, OnlineStorageAccountManager onlineStorageAccountManager) {
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }

  public static void injectFileHandler(InternalSharesFragment instance, FileHandler fileHandler) {
    instance.fileHandler = fileHandler;
  }

  public static void injectTracker(InternalSharesFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectExceptionHelper(InternalSharesFragment instance, ExceptionHelper exceptionHelper) {
    instance.exceptionHelper = exceptionHelper;
  }

  public static void injectDevicePerformanceIndicator(InternalSharesFragment instance, DevicePerformanceIndicator devicePerformanceIndicator) {
    instance.devicePerformanceIndicator = devicePerformanceIndicator;
  }

  public static void injectInternalSharesViewModelFactory(InternalSharesFragment instance, InternalSharesViewModelFactory internalSharesViewModelFactory) {
    // The fragment receives the view model factory here, not a view model.
    instance.internalSharesViewModelFactory = internalSharesViewModelFactory;
  }

  public static void injectHostApi(InternalSharesFragment instance, HostApi hostApi) {
    instance.hostApi = hostApi;
  }
}
