/*
 * Dagger members injector for DownloadFAQConfigWorker. injectMembers() asks the provider for a
 * CocosCommandProvider and passes it to injectCocosCommandProvider(), which writes the worker's
 * field directly. The worker is built elsewhere, and the field is set only once this runs.
 */
package com.meltarix.portal.worker;

import com.meltarix.portal.commands.CocosCommandProvider;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadFAQConfigWorker_MembersInjector implements MembersInjector<DownloadFAQConfigWorker> {
  private final Provider<CocosCommandProvider> cocosCommandProviderProvider;

  public DownloadFAQConfigWorker_MembersInjector(Provider<CocosCommandProvider> cocosCommandProviderProvider) {
    this.cocosCommandProviderProvider = cocosCommandProviderProvider;
  }

  public static MembersInjector<DownloadFAQConfigWorker> create(Provider<CocosCommandProvider> cocosCommandProviderProvider) {
    return new DownloadFAQConfigWorker_MembersInjector(cocosCommandProviderProvider);
  }

  @Override
  public void injectMembers(DownloadFAQConfigWorker instance) {
    // Each injection asks the provider again, so two workers may receive different instances.
    injectCocosCommandProvider(instance, cocosCommandProviderProvider.get());
  }

  public static void injectCocosCommandProvider(DownloadFAQConfigWorker instance, CocosCommandProvider cocosCommandProvider) {
    instance.cocosCommandProvider = cocosCommandProvider;
  }

}
