/*
 * Dagger members injector for DownloadOnboardingWizardConfigWorker. injectMembers() fetches a
 * CocosCommandProvider from the provider and passes it to injectCocosCommandProvider(), which
 * assigns the worker's field directly. The field therefore has to be visible from this package,
 * and it is set only once injection has run.
 */
package com.meltarix.portal.worker;

import com.meltarix.portal.commands.CocosCommandProvider;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadOnboardingWizardConfigWorker_MembersInjector implements MembersInjector<DownloadOnboardingWizardConfigWorker> {
  private final Provider<CocosCommandProvider> cocosCommandProviderProvider;

  public DownloadOnboardingWizardConfigWorker_MembersInjector(Provider<CocosCommandProvider> cocosCommandProviderProvider) {
    this.cocosCommandProviderProvider = cocosCommandProviderProvider;
  }

  public static MembersInjector<DownloadOnboardingWizardConfigWorker> create(Provider<CocosCommandProvider> cocosCommandProviderProvider) {
    return new DownloadOnboardingWizardConfigWorker_MembersInjector(cocosCommandProviderProvider);
  }

  @Override
  public void injectMembers(DownloadOnboardingWizardConfigWorker instance) {
    // The provider is asked again for every worker injected.
    injectCocosCommandProvider(instance, cocosCommandProviderProvider.get());
  }

  public static void injectCocosCommandProvider(DownloadOnboardingWizardConfigWorker instance, CocosCommandProvider cocosCommandProvider) {
    instance.cocosCommandProvider = cocosCommandProvider;
  }

}
