package com.meltarix.portal.injection;

import android.app.Application;

/**
 * Holds the application's Dagger component. MailApplication builds it once in onCreate, before
 * anything reads it; every other class takes it from here.
 */
public final class ComponentProvider {

    private static ApplicationComponent applicationComponent;

    private ComponentProvider() {
    }

    public static void init(Application application) {
        applicationComponent = LiveApplicationComponent.Creator.create(application);
    }

    public static ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }
}
