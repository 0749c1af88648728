/*
 * Builds a MailQuotaRepo from Preferences and a MailCommunicatorProvider. get() asks both
 * providers and then calls newInstance, so every get() returns a new repo, and this factory never
 * caches one. newInstance also lets code build a repo from dependencies it already holds.
 */
package com.meltarix.portal.commands.mail.rest;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.network.MailCommunicatorProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MailQuotaRepo_Factory implements Factory<MailQuotaRepo> {
  private final Provider<Preferences> preferencesProvider;
  private final Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider;

  public MailQuotaRepo_Factory(Provider<Preferences> preferencesProvider, Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider) {
    this.preferencesProvider = preferencesProvider;
    this.mailCommunicatorProviderProvider = mailCommunicatorProviderProvider;
  }

  @Override
  public MailQuotaRepo get() {
    // Java evaluates arguments left to right, so Preferences is fetched first, matching the
    // constructor's parameter order.
    return newInstance(preferencesProvider.get(), mailCommunicatorProviderProvider.get());
  }

  public static MailQuotaRepo_Factory create(Provider<Preferences> preferencesProvider, Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider) {
    return new MailQuotaRepo_Factory(preferencesProvider, mailCommunicatorProviderProvider);
  }

  public static MailQuotaRepo newInstance(Preferences preferences, MailCommunicatorProvider mailCommunicatorProvider) {
    return new MailQuotaRepo(preferences, mailCommunicatorProvider);
  }
}
