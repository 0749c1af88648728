/*
 * Builds CocosPCLConfiguration instances for injection. Each get() pulls a value from each of the
 * four providers and passes them, with the module, to the static pclConfiguration helper. That
 * helper calls ApplicationModule.pclConfiguration and rejects a null result, so a null is caught
 * at injection time rather than later. create only forwards its arguments to the constructor.
 */
package com.meltarix.portal.android.onlinestorage.injection.module;

import android.content.Context;

import com.meltarix.android.pcl.controller.CocosPCLConfiguration;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.developer.DeveloperPreferences;
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.PackageInformation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_PclConfigurationFactory implements Factory<CocosPCLConfiguration> {
  private final ApplicationModule module;
  /**
   * Providers are stored instead of their values, so each get() resolves the dependencies again;
   * whether that yields new objects depends on how those providers are bound.
   */
  private final Provider<Context> contextProvider;
  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;
  private final Provider<PackageInformation> packageInformationProvider;
  private final Provider<DeveloperPreferences> developerPreferencesProvider;
  public ApplicationModule_PclConfigurationFactory(ApplicationModule module, Provider<Context> contextProvider, Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<PackageInformation> packageInformationProvider, Provider<DeveloperPreferences> developerPreferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.packageInformationProvider = packageInformationProvider;
    this.developerPreferencesProvider = developerPreferencesProvider;
  }

  @Override
  public CocosPCLConfiguration get() {
    // Java evaluates arguments left to right, so the context provider is queried first and the
    // developer preferences provider last.
    return pclConfiguration(module, contextProvider.get(), onlineStorageAccountManagerProvider.get(), packageInformationProvider.get(), developerPreferencesProvider.get());
  }

  public static ApplicationModule_PclConfigurationFactory create(ApplicationModule module, Provider<Context> contextProvider, Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<PackageInformation> packageInformationProvider, Provider<DeveloperPreferences> developerPreferencesProvider) {
    return new ApplicationModule_PclConfigurationFactory(module, contextProvider, onlineStorageAccountManagerProvider, packageInformationProvider, developerPreferencesProvider);
  }

  /**
   * Lets callers build the configuration from concrete values without going through providers,
   * with the same null check as get().
   */
  public static CocosPCLConfiguration pclConfiguration(ApplicationModule instance, Context context, OnlineStorageAccountManager onlineStorageAccountManager, PackageInformation packageInformation, DeveloperPreferences developerPreferences) {
    // Dagger's checkNotNull throws NullPointerException with this message when the module method
    // returns null.
    return Preconditions.checkNotNull(instance.pclConfiguration(context, onlineStorageAccountManager, packageInformation, developerPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
