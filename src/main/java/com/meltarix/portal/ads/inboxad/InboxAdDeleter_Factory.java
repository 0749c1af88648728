/*
 * Dagger factory for InboxAdDeleter, which receives a tracker, the mail provider client, the
 * UimInboxAdLoader and the inbox ad DAO. get resolves the four stored providers and builds a new
 * deleter on each call, create wraps the providers, and newInstance constructs from objects
 * already at hand.
 */
package com.meltarix.portal.ads.inboxad;

import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.database.providers.clients.MailProviderClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InboxAdDeleter_Factory implements Factory<InboxAdDeleter> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<UimInboxAdLoader> uimInboxAdLoaderProvider;

  private final Provider<InboxAdDao> inboxAdDaoProvider;

  public InboxAdDeleter_Factory(Provider<Tracker> trackerProvider,
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<UimInboxAdLoader> uimInboxAdLoaderProvider,
      Provider<InboxAdDao> inboxAdDaoProvider) {
    this.trackerProvider = trackerProvider;
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.uimInboxAdLoaderProvider = uimInboxAdLoaderProvider;
    this.inboxAdDaoProvider = inboxAdDaoProvider;
  }

  @Override
  public InboxAdDeleter get() {
    // Providers are resolved in constructor order (tracker, mail client, loader, DAO); no instance
    // is kept between calls.
    return new InboxAdDeleter(trackerProvider.get(), mailProviderClientProvider.get(), uimInboxAdLoaderProvider.get(), inboxAdDaoProvider.get());
  }

  public static InboxAdDeleter_Factory create(Provider<Tracker> trackerProvider,
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<UimInboxAdLoader> uimInboxAdLoaderProvider,
      Provider<InboxAdDao> inboxAdDaoProvider) {
    return new InboxAdDeleter_Factory(trackerProvider, mailProviderClientProvider, uimInboxAdLoaderProvider, inboxAdDaoProvider);
  }

  /**
   * Argument order here matches get and the InboxAdDeleter constructor.
   */
  public static InboxAdDeleter newInstance(Tracker tracker, MailProviderClient mailProviderClient,
      UimInboxAdLoader uimInboxAdLoader, InboxAdDao inboxAdDao) {
    return new InboxAdDeleter(tracker, mailProviderClient, uimInboxAdLoader, inboxAdDao);
  }
}
