/*
 * Fills the iapConfigurationDownloader field of a DownloadIAPConfigWorker for Dagger. The worker
 * is constructed outside Dagger and must go through injectMembers before it touches the
 * downloader.
 */
package com.meltarix.portal.android.inapppurchase.cocos;


import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadIAPConfigWorker_MembersInjector implements MembersInjector<DownloadIAPConfigWorker> {
  private final Provider<IapConfigurationDownloader> iapConfigurationDownloaderProvider;

  public DownloadIAPConfigWorker_MembersInjector(Provider<IapConfigurationDownloader> iapConfigurationDownloaderProvider) {
    this.iapConfigurationDownloaderProvider = iapConfigurationDownloaderProvider;
  }

  public static MembersInjector<DownloadIAPConfigWorker> create(Provider<IapConfigurationDownloader> iapConfigurationDownloaderProvider) {
    return new DownloadIAPConfigWorker_MembersInjector(iapConfigurationDownloaderProvider);
  }

  @Override
  public void injectMembers(DownloadIAPConfigWorker instance) {
    injectIapConfigurationDownloader(instance, iapConfigurationDownloaderProvider.get());
  }

  public static void injectIapConfigurationDownloader(DownloadIAPConfigWorker instance, IapConfigurationDownloader iapConfigurationDownloader) {
    // Writes the worker's field directly, so the field must stay reachable from this class, and
    // each injection replaces whatever downloader was there.
    instance.iapConfigurationDownloader = iapConfigurationDownloader;
  }
}
