/*
 * Sets the single commandProvider field of a FaqCocosWorker. injectMembers takes one
 * FaqCommandProvider from the held Provider and writes it in through the static
 * injectCommandProvider, which other code may also call to set the field alone. The worker has no
 * command provider until this runs.
 */
package com.meltarix.portal.android.onlinestorage.preferences.help;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FaqCocosWorker_MembersInjector implements MembersInjector<FaqCocosWorker> {
  private final Provider<FaqCommandProvider> commandProviderProvider;

  public FaqCocosWorker_MembersInjector(Provider<FaqCommandProvider> commandProviderProvider) {
    this.commandProviderProvider = commandProviderProvider;
  }

  public static MembersInjector<FaqCocosWorker> create(Provider<FaqCommandProvider> commandProviderProvider) {
    return new FaqCocosWorker_MembersInjector(commandProviderProvider);
  }

  @Override
  public void injectMembers(FaqCocosWorker instance) {
    injectCommandProvider(instance, commandProviderProvider.get());
  }

  public static void injectCommandProvider(FaqCocosWorker instance, FaqCommandProvider commandProvider) {
    instance.commandProvider = commandProvider;
  }
}
