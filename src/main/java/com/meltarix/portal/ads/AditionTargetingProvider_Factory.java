/*
 * Builds AditionTargetingProvider instances from a DeviceTargetingHelper and an ApplicationHelper.
 * get asks both providers on every call, device targeting first, and hands the values to
 * newInstance, which calls the constructor in that argument order. create just wraps the two
 * providers in a new factory.
 */
package com.meltarix.portal.ads;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class AditionTargetingProvider_Factory implements Factory<AditionTargetingProvider> {
  private final Provider<DeviceTargetingHelper> deviceTargetingProvider;

  private final Provider<ApplicationHelper> appProvider;

  public AditionTargetingProvider_Factory(Provider<DeviceTargetingHelper> deviceTargetingProvider,
      Provider<ApplicationHelper> appProvider) {
    this.deviceTargetingProvider = deviceTargetingProvider;
    this.appProvider = appProvider;
  }

  @Override
  public AditionTargetingProvider get() {
    return newInstance(deviceTargetingProvider.get(), appProvider.get());
  }

  public static AditionTargetingProvider_Factory create(Provider<DeviceTargetingHelper> deviceTargetingProvider,
      Provider<ApplicationHelper> appProvider) {
    return new AditionTargetingProvider_Factory(deviceTargetingProvider, appProvider);
  }

  public static AditionTargetingProvider newInstance(DeviceTargetingHelper deviceTargeting, ApplicationHelper app) {
    return new AditionTargetingProvider(deviceTargeting, app);
  }
}
