/*
 * Dagger factory that assembles InboxAdDbInserter from six collaborators: mail and folder provider
 * clients, the mail-list inserter, the app-monitoring proxy, inbox-ad preferences and the inbox ad
 * DAO. Providers are stored by the constructor or create, resolved in get, or skipped altogether
 * by newInstance.
 */
package com.meltarix.portal.ads.inboxad;

import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InboxAdDbInserter_Factory implements Factory<InboxAdDbInserter> {
  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<FolderProviderClient> folderProviderClientProvider;

  /**
   * The list inserter supplied here is what picks ad timestamps inside the built
   * InboxAdDbInserter.
   */
  private final Provider<InboxAdMailListInserter> inboxAdMailListInserterProvider;

  private final Provider<MailAppMonProxy> mailAppMonProxyProvider;

  private final Provider<InboxAdPreferences> inboxAdPreferencesProvider;

  private final Provider<InboxAdDao> inboxAdDaoProvider;

  public InboxAdDbInserter_Factory(Provider<MailProviderClient> mailProviderClientProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<InboxAdMailListInserter> inboxAdMailListInserterProvider,
      Provider<MailAppMonProxy> mailAppMonProxyProvider,
      Provider<InboxAdPreferences> inboxAdPreferencesProvider,
      Provider<InboxAdDao> inboxAdDaoProvider) {
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.inboxAdMailListInserterProvider = inboxAdMailListInserterProvider;
    this.mailAppMonProxyProvider = mailAppMonProxyProvider;
    this.inboxAdPreferencesProvider = inboxAdPreferencesProvider;
    this.inboxAdDaoProvider = inboxAdDaoProvider;
  }

  @Override
  public InboxAdDbInserter get() {
    // Resolves all six providers on each call, in the inserter constructor's order, and returns a
    // new inserter; this factory keeps no instance between calls.
    return new InboxAdDbInserter(mailProviderClientProvider.get(), folderProviderClientProvider.get(), inboxAdMailListInserterProvider.get(), mailAppMonProxyProvider.get(), inboxAdPreferencesProvider.get(), inboxAdDaoProvider.get());
  }

  /**
   * Same as the public constructor, taking the six providers in identical order.
   */
  public static InboxAdDbInserter_Factory create(
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<InboxAdMailListInserter> inboxAdMailListInserterProvider,
      Provider<MailAppMonProxy> mailAppMonProxyProvider,
      Provider<InboxAdPreferences> inboxAdPreferencesProvider,
      Provider<InboxAdDao> inboxAdDaoProvider) {
    return new InboxAdDbInserter_Factory(mailProviderClientProvider, folderProviderClientProvider, inboxAdMailListInserterProvider, mailAppMonProxyProvider, inboxAdPreferencesProvider, inboxAdDaoProvider);
  }

  /**
   * Builds an inserter directly from ready dependencies with no provider lookup; argument order
   * matches the constructor.
   */
  public static InboxAdDbInserter newInstance(MailProviderClient mailProviderClient,
      FolderProviderClient folderProviderClient,
      InboxAdMailListInserter inboxAdMailListInserter, MailAppMonProxy mailAppMonProxy,
      InboxAdPreferences inboxAdPreferences, InboxAdDao inboxAdDao) {
    return new InboxAdDbInserter(mailProviderClient, folderProviderClient, inboxAdMailListInserter, mailAppMonProxy, inboxAdPreferences, inboxAdDao);
  }
}
