/*
 * Dagger factory for MonitoringContextProvider. It holds providers of the package information and
 * the installation, and on each get() it takes one value from each and passes both to the
 * constructor. Nothing is cached here, so whether repeated calls share objects depends on the
 * providers it was given.
 */
package com.meltarix.portal.android.onlinestorage.monitoring.context;

import com.meltarix.portal.android.onlinestorage.monitoring.Installation;
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.PackageInformation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MonitoringContextProvider_Factory implements Factory<MonitoringContextProvider> {
  private final Provider<PackageInformation> packageInformationProvider;

  private final Provider<Installation> installationProvider;

  public MonitoringContextProvider_Factory(Provider<PackageInformation> packageInformationProvider, Provider<Installation> installationProvider) {
    this.packageInformationProvider = packageInformationProvider;
    this.installationProvider = installationProvider;
  }

  @Override
  public MonitoringContextProvider get() {
    // Both providers are asked on every call, in constructor order, so each get() yields a new
    // instance.
    return newInstance(packageInformationProvider.get(), installationProvider.get());
  }

  public static MonitoringContextProvider_Factory create(Provider<PackageInformation> packageInformationProvider, Provider<Installation> installationProvider) {
    return new MonitoringContextProvider_Factory(packageInformationProvider, installationProvider);
  }

  public static MonitoringContextProvider newInstance(PackageInformation packageInformation, Installation installation) {
    return new MonitoringContextProvider(packageInformation, installation);
  }
}
