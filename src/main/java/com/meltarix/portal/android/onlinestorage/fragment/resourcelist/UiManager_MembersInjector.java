/*
 * Fills UiManager's injected fields from four providers. injectMembers asks each provider for a
 * value on every call and assigns them in a fixed order: context, exception helper, snackbar,
 * network utils. The static inject methods each set one field directly, so a value already at hand
 * can be set without a provider. They need those UiManager fields to be reachable from this
 * package rather than private.
 */
package com.meltarix.portal.android.onlinestorage.fragment.resourcelist;

import android.content.Context;
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper;
import com.meltarix.portal.android.onlinestorage.utils.NetworkUtils;
import com.meltarix.portal.android.onlinestorage.utils.ui.CloudSnackbar;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UiManager_MembersInjector implements MembersInjector<UiManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  private final Provider<CloudSnackbar> cloudSnackbarProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  /**
   * Only keeps the providers; nothing is resolved until injectMembers.
   */
  public UiManager_MembersInjector(Provider<Context> contextProvider, Provider<ExceptionHelper> exceptionHelperProvider, Provider<CloudSnackbar> cloudSnackbarProvider, Provider<NetworkUtils> networkUtilsProvider) {
    this.contextProvider = contextProvider;
    this.exceptionHelperProvider = exceptionHelperProvider;
    this.cloudSnackbarProvider = cloudSnackbarProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  /**
   * Same as the constructor, offered as a static entry point for building the injector.
   */
  public static MembersInjector<UiManager> create(Provider<Context> contextProvider, Provider<ExceptionHelper> exceptionHelperProvider, Provider<CloudSnackbar> cloudSnackbarProvider, Provider<NetworkUtils> networkUtilsProvider) {
    return new UiManager_MembersInjector(contextProvider, exceptionHelperProvider, cloudSnackbarProvider, networkUtilsProvider);
  }

  @Override
  public void injectMembers(UiManager instance) {
    // Each get() may give a new object or a shared one, depending on how its provider is bound;
    // the field takes whatever comes back.
    injectContext(instance, contextProvider.get());
    injectExceptionHelper(instance, exceptionHelperProvider.get());
    injectCloudSnackbar(instance, cloudSnackbarProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  public static void injectContext(UiManager instance, Context context) {
    instance.context = context;
  }

  public static void injectExceptionHelper(UiManager instance, ExceptionHelper exceptionHelper) {
    instance.exceptionHelper = exceptionHelper;
  }

  public static void injectCloudSnackbar(UiManager instance, CloudSnackbar cloudSnackbar) {
    instance.cloudSnackbar = cloudSnackbar;
  }

  public static void injectNetworkUtils(UiManager instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
