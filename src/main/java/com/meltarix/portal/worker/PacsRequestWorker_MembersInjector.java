/*
 * Dagger members injector for PacsRequestWorker, which fills two fields on a worker that already
 * exists. injectMembers() first fetches a MailCommunicatorProvider and assigns it through
 * injectMailCommunicatorProvider(), then fetches Preferences and assigns it through
 * injectPreferences(). Both assignments write the fields directly, so those fields must be visible
 * from this package and hold values only after injection.
 */
package com.meltarix.portal.worker;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.network.MailCommunicatorProvider;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class PacsRequestWorker_MembersInjector implements MembersInjector<PacsRequestWorker> {
  private final Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider;
  private final Provider<Preferences> preferencesProvider;

  public PacsRequestWorker_MembersInjector(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider, Provider<Preferences> preferencesProvider) {
    this.mailCommunicatorProviderProvider = mailCommunicatorProviderProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<PacsRequestWorker> create(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider, Provider<Preferences> preferencesProvider) {
    return new PacsRequestWorker_MembersInjector(mailCommunicatorProviderProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(PacsRequestWorker instance) {
    injectMailCommunicatorProvider(instance, mailCommunicatorProviderProvider.get());
    // Each provider is asked again per worker injected. If the preferences provider fails, the
    // communicator field has already been set.
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectMailCommunicatorProvider(PacsRequestWorker instance, MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }

  public static void injectPreferences(PacsRequestWorker instance, Preferences preferences) {
    instance.preferences = preferences;
  }

}
