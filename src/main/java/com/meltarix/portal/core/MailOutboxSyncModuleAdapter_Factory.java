/*
 * Builds MailOutboxSyncModuleAdapter instances for Dagger from eight dependency providers. The
 * constructor and create only store them. get resolves each provider at call time and passes the
 * values in the adapter's parameter order, except the draft repository, which is handed over as a
 * Lazy that resolves it on first use. newInstance takes finished values, including that Lazy, and
 * skips the providers.
 */
package com.meltarix.portal.core;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.draftsync.DraftRepo;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.trackingcrashes.CrashManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MailOutboxSyncModuleAdapter_Factory
    implements Factory<MailOutboxSyncModuleAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<MailCommunicatorProvider> mailCommunicatorProvider;

  /**
   * This is the only provider that get wraps with DoubleCheck.lazy; the others are resolved at
   * once.
   */
  private final Provider<DraftRepo> draftRepoProvider;

  private final Provider<OutboxToDraftRepresentationConverter>
      outboxToDraftRepresentationConverterProvider;

  private final Provider<FolderProviderClient> folderProviderClientProvider;

  private final Provider<MailAppMonProxy> appMonProxyProvider;

  private final Provider<CrashManager> crashManagerProvider;

  /**
   * The constructor stores references only, and no dependency is created until get runs.
   */
  public MailOutboxSyncModuleAdapter_Factory(
      Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider,
      Provider<MailCommunicatorProvider> mailCommunicatorProvider,
      Provider<DraftRepo> draftRepoProvider,
      Provider<OutboxToDraftRepresentationConverter> outboxToDraftRepresentationConverterProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<MailAppMonProxy> appMonProxyProvider,
      Provider<CrashManager> crashManagerProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.mailCommunicatorProvider = mailCommunicatorProvider;
    this.draftRepoProvider = draftRepoProvider;
    this.outboxToDraftRepresentationConverterProvider = outboxToDraftRepresentationConverterProvider;
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.appMonProxyProvider = appMonProxyProvider;
    this.crashManagerProvider = crashManagerProvider;
  }

  /**
   * Every call makes a new adapter and a new Lazy. Two adapters may therefore end up with separate
   * draft repositories unless the provider itself returns a shared instance.
   */
  @Override
  public MailOutboxSyncModuleAdapter get() {
    return new MailOutboxSyncModuleAdapter(
        contextProvider.get(),
        preferencesProvider.get(),
        mailCommunicatorProvider.get(),
        DoubleCheck.lazy(draftRepoProvider),
        outboxToDraftRepresentationConverterProvider.get(),
        folderProviderClientProvider.get(),
        appMonProxyProvider.get(),
        crashManagerProvider.get());
  }

  public static MailOutboxSyncModuleAdapter_Factory create(
      Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider,
      Provider<MailCommunicatorProvider> mailCommunicatorProvider,
      Provider<DraftRepo> draftRepoProvider,
      Provider<OutboxToDraftRepresentationConverter> outboxToDraftRepresentationConverterProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<MailAppMonProxy> appMonProxyProvider,
      Provider<CrashManager> crashManagerProvider) {
    return new MailOutboxSyncModuleAdapter_Factory(
        contextProvider,
        preferencesProvider,
        mailCommunicatorProvider,
        draftRepoProvider,
        outboxToDraftRepresentationConverterProvider,
        folderProviderClientProvider,
        appMonProxyProvider,
        crashManagerProvider);
  }

  /**
   * Direct construction path that takes finished values in the same order get uses, with no
   * provider consulted.
   */
  public static MailOutboxSyncModuleAdapter newInstance(
      Context context,
      Preferences preferences,
      MailCommunicatorProvider mailCommunicatorProvider,
      Lazy<DraftRepo> draftRepo,
      OutboxToDraftRepresentationConverter outboxToDraftRepresentationConverter,
      FolderProviderClient folderProviderClient,
      MailAppMonProxy appMonProxy,
      CrashManager crashManager) {
    return new MailOutboxSyncModuleAdapter(
        context,
        preferences,
        mailCommunicatorProvider,
        draftRepo,
        outboxToDraftRepresentationConverter,
        folderProviderClient,
        appMonProxy,
        crashManager);
  }
}
