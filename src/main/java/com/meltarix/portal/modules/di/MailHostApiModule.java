package com.meltarix.portal.modules.di;

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the HostApi the host gave the mail module to the mail module's subcomponent.
 */
@Module
public class MailHostApiModule {

    private final HostApi hostApi;

    public MailHostApiModule(HostApi hostApi) {
        this.hostApi = hostApi;
    }

    @Provides
    public HostApi provideHostApi() {
        return hostApi;
    }
}
