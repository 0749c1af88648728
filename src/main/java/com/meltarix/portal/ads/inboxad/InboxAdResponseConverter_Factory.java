/*
 * Supplies InboxAdResponseConverter instances to Dagger. get() resolves the single
 * SmAdiCommunicator provider on every call and hands the result to newInstance, which invokes the
 * constructor; create only wraps the provider.
 */
package com.meltarix.portal.ads.inboxad;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InboxAdResponseConverter_Factory implements Factory<InboxAdResponseConverter> {
    private final Provider<SmAdiCommunicator> smAdiCommunicatorProvider;

    public InboxAdResponseConverter_Factory(Provider<SmAdiCommunicator> smAdiCommunicatorProvider) {
        this.smAdiCommunicatorProvider = smAdiCommunicatorProvider;
    }

    @Override
    public InboxAdResponseConverter get() {
        // Each call constructs a new converter, so any sharing has to come from the scope of the
        // binding.
        return newInstance(smAdiCommunicatorProvider.get());
    }

    public static InboxAdResponseConverter_Factory create(
            Provider<SmAdiCommunicator> smAdiCommunicatorProvider) {
        return new InboxAdResponseConverter_Factory(smAdiCommunicatorProvider);
    }

    public static InboxAdResponseConverter newInstance(SmAdiCommunicator smAdiCommunicator) {
        return new InboxAdResponseConverter(smAdiCommunicator);
    }
}
