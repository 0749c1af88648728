/*
 * Supplies UimInboxAdLoader instances to Dagger through the public constructor marked @Inject. The
 * ad-free status and the feature flag therefore come from that constructor's static lookups, not
 * from providers. get() resolves the mail provider client, downloader and DAO providers on every
 * call and forwards them to newInstance, while create only stores the providers.
 */
package com.meltarix.portal.ads.inboxad;

import com.meltarix.portal.database.providers.clients.MailProviderClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UimInboxAdLoader_Factory implements Factory<UimInboxAdLoader> {
    private final Provider<MailProviderClient> mailProviderClientProvider;

    private final Provider<InboxAdDownloader> inboxAdDownloaderProvider;

    private final Provider<InboxAdDao> inboxAdDaoProvider;

    public UimInboxAdLoader_Factory(Provider<MailProviderClient> mailProviderClientProvider,
            Provider<InboxAdDownloader> inboxAdDownloaderProvider,
            Provider<InboxAdDao> inboxAdDaoProvider) {
        this.mailProviderClientProvider = mailProviderClientProvider;
        this.inboxAdDownloaderProvider = inboxAdDownloaderProvider;
        this.inboxAdDaoProvider = inboxAdDaoProvider;
    }

    @Override
    public UimInboxAdLoader get() {
        // Provider results go in the order of the @Inject constructor: mail client, downloader,
        // DAO. The package-private constructor takes the DAO first instead.
        return newInstance(mailProviderClientProvider.get(), inboxAdDownloaderProvider.get(),
                inboxAdDaoProvider.get());
    }

    public static UimInboxAdLoader_Factory create(
            Provider<MailProviderClient> mailProviderClientProvider,
            Provider<InboxAdDownloader> inboxAdDownloaderProvider,
            Provider<InboxAdDao> inboxAdDaoProvider) {
        return new UimInboxAdLoader_Factory(mailProviderClientProvider, inboxAdDownloaderProvider,
                inboxAdDaoProvider);
    }

    public static UimInboxAdLoader newInstance(MailProviderClient mailProviderClient,
            InboxAdDownloader inboxAdDownloader, InboxAdDao inboxAdDao) {
        return new UimInboxAdLoader(mailProviderClient, inboxAdDownloader, inboxAdDao);
    }
}
