/*
 * Fills five fields of an existing ExplorerFragment from Dagger providers instead of through a
 * constructor. injectMembers resolves each provider and hands the value to a static setter that
 * assigns one field directly, so those fields must be reachable from this package. The static
 * setters can also be called on their own with values already in hand.
 */
package com.meltarix.portal.android.onlinestorage.explorer;

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper;
import com.meltarix.portal.android.onlinestorage.utils.ui.CloudSnackbar;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExplorerFragment_MembersInjector implements MembersInjector<ExplorerFragment> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<ExplorerViewModelProvider> explorerViewModelProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  private final Provider<CloudSnackbar> cloudSnackbarProvider;

  private final Provider<HostApi> hostApiProvider;

  public ExplorerFragment_MembersInjector(Provider<Tracker> trackerProvider,
      Provider<ExplorerViewModelProvider> explorerViewModelProvider,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<CloudSnackbar> cloudSnackbarProvider, Provider<HostApi> hostApiProvider) {
    this.trackerProvider = trackerProvider;
    this.explorerViewModelProvider = explorerViewModelProvider;
    this.exceptionHelperProvider = exceptionHelperProvider;
    this.cloudSnackbarProvider = cloudSnackbarProvider;
    this.hostApiProvider = hostApiProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers. It simply
   * wraps the constructor.
   */
  public static MembersInjector<ExplorerFragment> create(Provider<Tracker> trackerProvider,
      Provider<ExplorerViewModelProvider> explorerViewModelProvider,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<CloudSnackbar> cloudSnackbarProvider, Provider<HostApi> hostApiProvider) {
    return new ExplorerFragment_MembersInjector(trackerProvider,
        explorerViewModelProvider,
        exceptionHelperProvider,
        cloudSnackbarProvider,
        hostApiProvider);
  }

  /**
   * Assignment runs in a fixed order: tracker, view model provider, exception helper, snackbar,
   * host API. If one provider throws, the fields after it keep their previous values.
   */
  @Override
  public void injectMembers(ExplorerFragment instance) {
    injectTracker(instance, trackerProvider.get());
    injectExplorerViewModelProvider(instance, explorerViewModelProvider.get());
    injectExceptionHelper(instance, exceptionHelperProvider.get());
    injectCloudSnackbar(instance, cloudSnackbarProvider.get());
    injectHostApi(instance, hostApiProvider.get());
  }

  /**
   * Each setter overwrites its field unconditionally, so calling injectMembers again on the same
   * fragment replaces all five values with whatever the providers return at that time.
   */
  public static void injectTracker(ExplorerFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectExplorerViewModelProvider(ExplorerFragment instance,
      ExplorerViewModelProvider explorerViewModelProvider) {
    instance.explorerViewModelProvider = explorerViewModelProvider;
  }

  public static void injectExceptionHelper(ExplorerFragment instance,
      ExceptionHelper exceptionHelper) {
    instance.exceptionHelper = exceptionHelper;
  }

  public static void injectCloudSnackbar(ExplorerFragment instance, CloudSnackbar cloudSnackbar) {
    instance.cloudSnackbar = cloudSnackbar;
  }

  public static void injectHostApi(ExplorerFragment instance, HostApi hostApi) {
    instance.hostApi = hostApi;
  }
}
