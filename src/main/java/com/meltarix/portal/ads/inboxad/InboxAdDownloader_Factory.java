/*
 * Builds InboxAdDownloader instances for Dagger's injection graph. The factory holds nine
 * providers, one for each constructor dependency. get() resolves every provider at call time and
 * passes the results, in constructor order, to newInstance, which calls the InboxAdDownloader
 * constructor directly. create only wraps the providers and resolves none of them, so no
 * dependency is built until get() is invoked.
 */
package com.meltarix.portal.ads.inboxad;

import com.meltarix.portal.ads.AditionTargetingProvider;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.helper.AdvertisementHelperProvider;
import com.meltarix.portal.util.TimeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InboxAdDownloader_Factory implements Factory<InboxAdDownloader> {
    /**
     * The nine provider fields are stored unresolved. Whether a later get() on one of them returns
     * a shared or a fresh object depends on how that provider was bound, not on this class.
     */
    private final Provider<AdvertisementHelperProvider> advertisementHelperProvider;

    private final Provider<InboxAdPreferences> inboxAdPreferencesProvider;

    private final Provider<MailAppMonProxy> mailAppMonProxyProvider;

    private final Provider<MailProviderClient> mailProviderClientProvider;

    private final Provider<SmAdiCommunicator> smAdiCommunicatorProvider;

    private final Provider<AditionTargetingProvider> aditionTargetingProvider;

    private final Provider<InboxAdResponseConverter> inboxAdResponseConverterProvider;

    private final Provider<InboxAdDao> inboxAdDaoProvider;

    private final Provider<TimeProvider> timeProvider;

    public InboxAdDownloader_Factory(Provider<AdvertisementHelperProvider> advertisementHelperProvider,
            Provider<InboxAdPreferences> inboxAdPreferencesProvider,
            Provider<MailAppMonProxy> mailAppMonProxyProvider,
            Provider<MailProviderClient> mailProviderClientProvider,
            Provider<SmAdiCommunicator> smAdiCommunicatorProvider,
            Provider<AditionTargetingProvider> aditionTargetingProvider,
            Provider<InboxAdResponseConverter> inboxAdResponseConverterProvider,
            Provider<InboxAdDao> inboxAdDaoProvider, Provider<TimeProvider> timeProvider) {
        this.advertisementHelperProvider = advertisementHelperProvider;
        this.inboxAdPreferencesProvider = inboxAdPreferencesProvider;
        this.mailAppMonProxyProvider = mailAppMonProxyProvider;
        this.mailProviderClientProvider = mailProviderClientProvider;
        this.smAdiCommunicatorProvider = smAdiCommunicatorProvider;
        this.aditionTargetingProvider = aditionTargetingProvider;
        this.inboxAdResponseConverterProvider = inboxAdResponseConverterProvider;
        this.inboxAdDaoProvider = inboxAdDaoProvider;
        this.timeProvider = timeProvider;
    }

    @Override
    public InboxAdDownloader get() {
        // Each call resolves all nine providers in constructor-parameter order. An exception
        // thrown by any provider's get() propagates, and no downloader is built.
        return newInstance(advertisementHelperProvider.get(), inboxAdPreferencesProvider.get(),
                mailAppMonProxyProvider.get(), mailProviderClientProvider.get(), smAdiCommunicatorProvider.get(),
                aditionTargetingProvider.get(), inboxAdResponseConverterProvider.get(), inboxAdDaoProvider.get(),
                timeProvider.get());
    }

    /**
     * Only stores the providers and performs no checks. A null provider is accepted here and fails
     * only later, when get() dereferences it.
     */
    public static InboxAdDownloader_Factory create(Provider<AdvertisementHelperProvider> advertisementHelperProvider,
            Provider<InboxAdPreferences> inboxAdPreferencesProvider,
            Provider<MailAppMonProxy> mailAppMonProxyProvider,
            Provider<MailProviderClient> mailProviderClientProvider,
            Provider<SmAdiCommunicator> smAdiCommunicatorProvider,
            Provider<AditionTargetingProvider> aditionTargetingProvider,
            Provider<InboxAdResponseConverter> inboxAdResponseConverterProvider,
            Provider<InboxAdDao> inboxAdDaoProvider, Provider<TimeProvider> timeProvider) {
        return new InboxAdDownloader_Factory(advertisementHelperProvider, inboxAdPreferencesProvider,
                mailAppMonProxyProvider, mailProviderClientProvider, smAdiCommunicatorProvider,
                aditionTargetingProvider, inboxAdResponseConverterProvider, inboxAdDaoProvider, timeProvider);
    }

    /**
     * Lets callers that already hold concrete dependencies build a downloader without providers.
     * The arguments are forwarded unchanged and in the same order.
     */
    public static InboxAdDownloader newInstance(AdvertisementHelperProvider advertisementHelperProvider,
            InboxAdPreferences inboxAdPreferences, MailAppMonProxy mailAppMonProxy,
            MailProviderClient mailProviderClient, SmAdiCommunicator smAdiCommunicator,
            AditionTargetingProvider aditionTargetingProvider, InboxAdResponseConverter inboxAdResponseConverter,
            InboxAdDao inboxAdDao, TimeProvider timeProvider) {
        return new InboxAdDownloader(advertisementHelperProvider, inboxAdPreferences, mailAppMonProxy,
                mailProviderClient, smAdiCommunicator, aditionTargetingProvider, inboxAdResponseConverter, inboxAdDao,
                timeProvider);
    }
}
