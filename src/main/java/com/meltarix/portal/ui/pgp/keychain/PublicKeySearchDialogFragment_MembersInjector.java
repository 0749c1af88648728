/*
 * Dagger members injector for PublicKeySearchDialogFragment. It stores one provider per injected
 * property, and injectMembers draws a value from each and assigns it through the matching static
 * setter. The setters write the lateinit backing fields directly, so those fields must be visible
 * from Java in this package.
 */
package com.meltarix.portal.ui.pgp.keychain;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.network.MailCommunicatorProvider;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of PublicKeySearchDialogFragment.
 */
public final class PublicKeySearchDialogFragment_MembersInjector implements MembersInjector<PublicKeySearchDialogFragment> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider;

  /**
   * The providers are only kept here; none is asked for a value until injectMembers runs.
   */
  public PublicKeySearchDialogFragment_MembersInjector(Provider<Preferences> preferencesProvider, Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider) {
    this.preferencesProvider = preferencesProvider;
    this.mailCommunicatorProviderProvider = mailCommunicatorProviderProvider;
  }

  public static MembersInjector<PublicKeySearchDialogFragment> create(Provider<Preferences> preferencesProvider, Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider) {
    return new PublicKeySearchDialogFragment_MembersInjector(preferencesProvider, mailCommunicatorProviderProvider);
  }

  @Override
  public void injectMembers(PublicKeySearchDialogFragment instance) {
    // Preferences are set before the communicator provider, and each provider is asked once per
    // call.
    injectPreferences(instance, preferencesProvider.get());
    injectMailCommunicatorProvider(instance, mailCommunicatorProviderProvider.get());
  }

  public static void injectPreferences(PublicKeySearchDialogFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectMailCommunicatorProvider(PublicKeySearchDialogFragment instance, MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }
}
