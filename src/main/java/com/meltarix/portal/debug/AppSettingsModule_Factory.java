/*
 * Dagger factory for AppSettingsModule. get takes a Preferences from the provider on every call
 * and passes it to newInstance, so each call builds a new module. The static create and
 * newInstance let callers build the factory or the module directly.
 */
package com.meltarix.portal.debug;

import com.meltarix.portal.account.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppSettingsModule_Factory implements Factory<AppSettingsModule> {
    private final Provider<Preferences> preferencesProvider;

    public AppSettingsModule_Factory(Provider<Preferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public AppSettingsModule get() {
        return newInstance(preferencesProvider.get());
    }

    public static AppSettingsModule_Factory create(Provider<Preferences> preferencesProvider) {
        return new AppSettingsModule_Factory(preferencesProvider);
    }

    public static AppSettingsModule newInstance(Preferences preferences) {
        return new AppSettingsModule(preferences);
    }
}
