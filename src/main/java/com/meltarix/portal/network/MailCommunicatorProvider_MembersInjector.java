/*
 * Sets the preferences and context fields of a MailCommunicatorProvider from two providers.
 * injectMembers fetches one value from each provider and assigns it straight to the
 * package-visible field, and the static inject methods let a caller set each field on its own.
 */
package com.meltarix.portal.network;

import android.content.Context;

import com.meltarix.portal.account.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MailCommunicatorProvider_MembersInjector
    implements MembersInjector<MailCommunicatorProvider> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<Context> contextProvider;

  public MailCommunicatorProvider_MembersInjector(
      Provider<Preferences> preferencesProvider, Provider<Context> contextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<MailCommunicatorProvider> create(
      Provider<Preferences> preferencesProvider, Provider<Context> contextProvider) {
    return new MailCommunicatorProvider_MembersInjector(preferencesProvider, contextProvider);
  }

  @Override
  public void injectMembers(MailCommunicatorProvider instance) {
    // Each injectMembers call asks both providers again, so whether instances are shared between
    // providers depends on the providers passed in.
    injectPreferences(instance, preferencesProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectPreferences(
      MailCommunicatorProvider instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectContext(
      MailCommunicatorProvider instance, Context context) {
    instance.context = context;
  }
}
