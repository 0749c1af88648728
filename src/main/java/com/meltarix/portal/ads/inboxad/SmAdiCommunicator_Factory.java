package com.meltarix.portal.ads.inboxad;

import com.meltarix.portal.network.MailCommunicatorProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for SmAdiCommunicator, combining the mail communicator provider with an
 * OkHttpClient.
 */
public final class SmAdiCommunicator_Factory implements Factory<SmAdiCommunicator> {
    private final Provider<MailCommunicatorProvider> mailCommunicatorProvider;

    private final Provider<OkHttpClient> okHttpClientProvider;

    public SmAdiCommunicator_Factory(Provider<MailCommunicatorProvider> mailCommunicatorProvider,
            Provider<OkHttpClient> okHttpClientProvider) {
        this.mailCommunicatorProvider = mailCommunicatorProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public SmAdiCommunicator get() {
        // Both dependencies are fetched from their providers on every call, so a new communicator
        // is built each time.
        return newInstance(mailCommunicatorProvider.get(), okHttpClientProvider.get());
    }

    public static SmAdiCommunicator_Factory create(
            Provider<MailCommunicatorProvider> mailCommunicatorProvider,
            Provider<OkHttpClient> okHttpClientProvider) {
        return new SmAdiCommunicator_Factory(mailCommunicatorProvider, okHttpClientProvider);
    }

    /**
     * Arguments are passed straight to the SmAdiCommunicator constructor in the same order.
     */
    public static SmAdiCommunicator newInstance(MailCommunicatorProvider mailCommunicatorProvider,
            OkHttpClient okHttpClient) {
        return new SmAdiCommunicator(mailCommunicatorProvider, okHttpClient);
    }
}
