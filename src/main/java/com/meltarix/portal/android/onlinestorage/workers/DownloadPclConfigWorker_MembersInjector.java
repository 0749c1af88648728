/*
 * Dagger members injector that sets DownloadPclConfigWorker's pclConfiguration field on an already
 * constructed worker. The value is drawn from the stored Provider each time injectMembers is
 * called.
 */
package com.meltarix.portal.android.onlinestorage.workers;

import com.meltarix.android.pcl.controller.CocosPCLConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadPclConfigWorker_MembersInjector implements MembersInjector<DownloadPclConfigWorker> {
  private final Provider<CocosPCLConfiguration> pclConfigurationProvider;

  public DownloadPclConfigWorker_MembersInjector(Provider<CocosPCLConfiguration> pclConfigurationProvider) {
    this.pclConfigurationProvider = pclConfigurationProvider;
  }

  public static MembersInjector<DownloadPclConfigWorker> create(Provider<CocosPCLConfiguration> pclConfigurationProvider) {
    return new DownloadPclConfigWorker_MembersInjector(pclConfigurationProvider);
  }

  @Override
  public void injectMembers(DownloadPclConfigWorker instance) {
    // The provider is queried only now, so building the injector does not create a configuration.
    injectPclConfiguration(instance, pclConfigurationProvider.get());
  }

  /**
   * Also usable on its own with an existing configuration; the assignment requires a non-private
   * field.
   */
  public static void injectPclConfiguration(DownloadPclConfigWorker instance, CocosPCLConfiguration pclConfiguration) {
    instance.pclConfiguration = pclConfiguration;
  }
}
