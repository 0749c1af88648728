/*
 * Keeps the module's single LiveApplicationComponent in a static field, set by init and read
 * everywhere else.
 */
package com.meltarix.portal.android.onlinestorage.injection;

import android.content.Context;

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule;
import com.meltarix.portal.android.onlinestorage.modules.FileModule;

/**
 * Holds the cloud module's Dagger component. FileModule.onCreate builds it before anything of
 * the module reads it.
 */
public final class ComponentProvider {

    private static LiveApplicationComponent applicationComponent;

    private ComponentProvider() {
    }

    /**
     * Each call builds a new component and replaces the one before. Only the application context
     * is kept, never the context passed in.
     */
    public static void init(Context context, FileModule fileModule, HostApi hostApi) {
        applicationComponent = DaggerLiveApplicationComponent.builder()
            .applicationModule(new ApplicationModule(context.getApplicationContext(), fileModule, hostApi))
            .build();
    }

    public static LiveApplicationComponent getApplicationComponent() {
        // null until init has run.
        return applicationComponent;
    }
}
