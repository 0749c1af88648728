/*
 * Dagger Factory for CloudPush that keeps providers for its five dependencies: account manager,
 * push request handler, app settings preferences, current time and host API. get() takes one value
 * from each provider in the constructor's parameter order and passes them to newInstance, which
 * calls the CloudPush constructor. The static create method wraps providers in a new factory, and
 * newInstance allows direct construction from values already at hand. The factory caches nothing,
 * so every get() yields a separate CloudPush built with whatever the providers return at that
 * moment.
 */
package com.meltarix.portal.android.onlinestorage.push;

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.config.AppSettingsPreferences;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.CurrentTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CloudPush_Factory implements Factory<CloudPush> {
  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<CloudPushRequestHandler> cloudPushRequestHandlerProvider;

  private final Provider<AppSettingsPreferences> appSettingsPreferencesProvider;

  private final Provider<CurrentTime> currentTimeProvider;

  private final Provider<HostApi> hostApiProvider;

  /**
   * The providers are stored, not resolved, so building the factory pulls no dependency;
   * resolution waits until get() is called.
   */
  public CloudPush_Factory(
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<CloudPushRequestHandler> cloudPushRequestHandlerProvider,
      Provider<AppSettingsPreferences> appSettingsPreferencesProvider,
      Provider<CurrentTime> currentTimeProvider,
      Provider<HostApi> hostApiProvider) {
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.cloudPushRequestHandlerProvider = cloudPushRequestHandlerProvider;
    this.appSettingsPreferencesProvider = appSettingsPreferencesProvider;
    this.currentTimeProvider = currentTimeProvider;
    this.hostApiProvider = hostApiProvider;
  }

  @Override
  public CloudPush get() {
    // The argument order must follow the CloudPush constructor. The five types all differ, so a
    // mismatch fails at compile time rather than at run time.
    return newInstance(onlineStorageAccountManagerProvider.get(), cloudPushRequestHandlerProvider.get(), appSettingsPreferencesProvider.get(), currentTimeProvider.get(), hostApiProvider.get());
  }

  /**
   * Used where a factory is needed from providers; it adds nothing to calling the constructor.
   */
  public static CloudPush_Factory create(
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<CloudPushRequestHandler> cloudPushRequestHandlerProvider,
      Provider<AppSettingsPreferences> appSettingsPreferencesProvider,
      Provider<CurrentTime> currentTimeProvider,
      Provider<HostApi> hostApiProvider) {
    return new CloudPush_Factory(onlineStorageAccountManagerProvider, cloudPushRequestHandlerProvider, appSettingsPreferencesProvider, currentTimeProvider, hostApiProvider);
  }

  /**
   * Lets callers that already hold the five dependencies, such as tests, build a CloudPush without
   * wrapping each one in a Provider.
   */
  public static CloudPush newInstance(
      OnlineStorageAccountManager onlineStorageAccountManager,
      CloudPushRequestHandler cloudPushRequestHandler,
      AppSettingsPreferences appSettingsPreferences,
      CurrentTime currentTime,
      HostApi hostApi) {
    return new CloudPush(onlineStorageAccountManager, cloudPushRequestHandler, appSettingsPreferences, currentTime, hostApi);
  }
}
