/*
 * Builds NetworkConnectionTrackerPreferences for Dagger from providers of a context and a time
 * provider. get resolves both again and constructs a new instance on each call. The static create
 * and newInstance wrap the constructor for callers holding providers or ready values.
 */
package com.meltarix.portal.tracking.networkconnection;

import android.content.Context;
import com.meltarix.portal.util.TimeProvider;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkConnectionTrackerPreferences_Factory implements Factory<NetworkConnectionTrackerPreferences> {
  private final Provider<Context> contextProvider;

  private final Provider<TimeProvider> timeProviderProvider;

  public NetworkConnectionTrackerPreferences_Factory(Provider<Context> contextProvider,
      Provider<TimeProvider> timeProviderProvider) {
    this.contextProvider = contextProvider;
    this.timeProviderProvider = timeProviderProvider;
  }

  @Override
  public NetworkConnectionTrackerPreferences get() {
    // No caching: two calls give two objects, each opening the same named preferences file.
    return newInstance(contextProvider.get(), timeProviderProvider.get());
  }

  public static NetworkConnectionTrackerPreferences_Factory create(Provider<Context> contextProvider,
      Provider<TimeProvider> timeProviderProvider) {
    return new NetworkConnectionTrackerPreferences_Factory(contextProvider, timeProviderProvider);
  }

  public static NetworkConnectionTrackerPreferences newInstance(Context context, TimeProvider timeProvider) {
    return new NetworkConnectionTrackerPreferences(context, timeProvider);
  }
}
