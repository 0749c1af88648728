package com.meltarix.portal.modules.di;

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.injection.ComponentProvider;

/**
 * Holds the mail module's subcomponent; MailModule.onCreate builds it from the HostApi it gets.
 */
public final class MailHostApiComponentProvider {

    private static MailHostApiComponent mailHostApiComponent;

    private MailHostApiComponentProvider() {
    }

    public static void initMailModuleComponent(HostApi hostApi) {
        mailHostApiComponent = ComponentProvider.getApplicationComponent()
            .plusMailModuleComponent(new MailHostApiModule(hostApi));
    }

    public static MailHostApiComponent getMailHostApiComponent() {
        return mailHostApiComponent;
    }
}
