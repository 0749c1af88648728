/*
 * Dagger factory for DeviceTargetingHelper: get builds a helper from the context and
 * connectivity-wrapper providers, create wraps those providers, and newInstance calls the
 * constructor directly with ready objects.
 */
package com.meltarix.portal.ads;

import android.content.Context;

import com.meltarix.portal.helper.ConnectivityManagerWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceTargetingHelper_Factory implements Factory<DeviceTargetingHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

  public DeviceTargetingHelper_Factory(Provider<Context> contextProvider,
      Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider) {
    this.contextProvider = contextProvider;
    this.connectivityManagerWrapperProvider = connectivityManagerWrapperProvider;
  }

  @Override
  public DeviceTargetingHelper get() {
    // Both providers are asked again on each call and a new helper is returned; this factory
    // itself caches nothing.
    return new DeviceTargetingHelper(contextProvider.get(), connectivityManagerWrapperProvider.get());
  }

  public static DeviceTargetingHelper_Factory create(Provider<Context> contextProvider,
      Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider) {
    return new DeviceTargetingHelper_Factory(contextProvider, connectivityManagerWrapperProvider);
  }

  public static DeviceTargetingHelper newInstance(Context c,
      ConnectivityManagerWrapper manager) {
    return new DeviceTargetingHelper(c, manager);
  }
}
