/*
 * Keeps three unresolved providers, for the context, the developer preferences and the HostApi.
 * get resolves all three in that order and passes them to newInstance. Callers that already hold
 * the three objects can call newInstance themselves.
 */
package com.meltarix.portal.android.onlinestorage.config;

import android.content.Context;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.developer.DeveloperPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new UpsellingConfig from context, developerPreferences, hostApi on each get().
 */
public final class UpsellingConfig_Factory implements Factory<UpsellingConfig> {
  private final Provider<Context> contextProvider;

  private final Provider<DeveloperPreferences> developerPreferencesProvider;

  /**
   * Like the other two, this provider is first asked when a config is built, not when the factory
   * is.
   */
  private final Provider<HostApi> hostApiProvider;

  public UpsellingConfig_Factory(Provider<Context> contextProvider, Provider<DeveloperPreferences> developerPreferencesProvider, Provider<HostApi> hostApiProvider) {
    this.contextProvider = contextProvider;
    this.developerPreferencesProvider = developerPreferencesProvider;
    this.hostApiProvider = hostApiProvider;
  }

  @Override
  public UpsellingConfig get() {
    // The argument order must match the UpsellingConfig constructor, which newInstance calls
    // positionally.
    return newInstance(contextProvider.get(), developerPreferencesProvider.get(), hostApiProvider.get());
  }

  public static UpsellingConfig_Factory create(Provider<Context> contextProvider, Provider<DeveloperPreferences> developerPreferencesProvider, Provider<HostApi> hostApiProvider) {
    return new UpsellingConfig_Factory(contextProvider, developerPreferencesProvider, hostApiProvider);
  }

  public static UpsellingConfig newInstance(Context context, DeveloperPreferences developerPreferences, HostApi hostApi) {
    return new UpsellingConfig(context, developerPreferences, hostApi);
  }
}
