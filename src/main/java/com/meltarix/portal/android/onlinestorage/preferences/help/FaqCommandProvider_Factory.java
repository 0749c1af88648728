/*
 * Dagger Factory for FaqCommandProvider that keeps one Provider for each of the six constructor
 * dependencies. A call to get() asks every provider for a value in constructor order and passes
 * the six values to newInstance, which calls the constructor. The static create method wraps a set
 * of providers in a new factory. newInstance lets code that already holds the dependencies build
 * the provider with no Provider objects at all. The factory keeps no instance between calls, so
 * each get() returns a new FaqCommandProvider.
 */
package com.meltarix.portal.android.onlinestorage.preferences.help;

import android.content.Context;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.developer.DeveloperPreferences;
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.PackageInformation;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class FaqCommandProvider_Factory implements Factory<FaqCommandProvider> {
  /**
   * The provider fields are final and set only in the constructor, so they cannot change once the
   * factory exists.
   */
  private final Provider<Context> contextProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<PackageInformation> packageInformationProvider;

  private final Provider<FaqConfig> faqConfigProvider;

  private final Provider<DeveloperPreferences> developerPreferencesProvider;

  private final Provider<OkHttpClient> okhttpClientProvider;

  public FaqCommandProvider_Factory(
      Provider<Context> contextProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<PackageInformation> packageInformationProvider,
      Provider<FaqConfig> faqConfigProvider,
      Provider<DeveloperPreferences> developerPreferencesProvider,
      Provider<OkHttpClient> okhttpClientProvider) {
    this.contextProvider = contextProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.packageInformationProvider = packageInformationProvider;
    this.faqConfigProvider = faqConfigProvider;
    this.developerPreferencesProvider = developerPreferencesProvider;
    this.okhttpClientProvider = okhttpClientProvider;
  }

  @Override
  public FaqCommandProvider get() {
    // All six providers are queried on every call, even when a caller wants only one instance, so
    // any work those providers do is repeated per call.
    return newInstance(contextProvider.get(), onlineStorageAccountManagerProvider.get(), packageInformationProvider.get(), faqConfigProvider.get(), developerPreferencesProvider.get(), okhttpClientProvider.get());
  }

  /**
   * Has the same parameters as the constructor, so it can be handed to graph wiring that expects a
   * static creation method.
   */
  public static FaqCommandProvider_Factory create(
      Provider<Context> contextProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<PackageInformation> packageInformationProvider,
      Provider<FaqConfig> faqConfigProvider,
      Provider<DeveloperPreferences> developerPreferencesProvider,
      Provider<OkHttpClient> okhttpClientProvider) {
    return new FaqCommandProvider_Factory(contextProvider, onlineStorageAccountManagerProvider, packageInformationProvider, faqConfigProvider, developerPreferencesProvider, okhttpClientProvider);
  }

  /**
   * Does nothing beyond the constructor call; any change to FaqCommandProvider's constructor
   * parameters must be mirrored here and in get().
   */
  public static FaqCommandProvider newInstance(
      Context context,
      OnlineStorageAccountManager onlineStorageAccountManager,
      PackageInformation packageInformation,
      FaqConfig faqConfig,
      DeveloperPreferences developerPreferences,
      OkHttpClient okhttpClient) {
    return new FaqCommandProvider(context, onlineStorageAccountManager, packageInformation, faqConfig, developerPreferences, okhttpClient);
  }
}
