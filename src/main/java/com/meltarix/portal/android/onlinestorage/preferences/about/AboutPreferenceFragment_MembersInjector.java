/*
 * A Dagger MembersInjector that fills the four package-private @Inject fields of
 * AboutPreferenceFragment. On every call, injectMembers asks each Provider for a value and assigns
 * the values in a fixed order: host API, custom-tabs launcher, development config, tracker. The
 * static inject methods each write one field and can be called on their own. They sit in the
 * fragment's package because the fields have no access modifier.
 */
package com.meltarix.portal.android.onlinestorage.preferences.about;

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.config.DevelopmentConfig;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.utils.CustomTabsLauncher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutPreferenceFragment_MembersInjector implements MembersInjector<AboutPreferenceFragment> {
    /**
     * Providers are kept instead of values, so each injectMembers call gets its results from get()
     * at that moment, in whatever scope the provider applies.
     */
    private final Provider<HostApi> hostApiProvider;

    private final Provider<CustomTabsLauncher> customTabsLauncherProvider;

    private final Provider<DevelopmentConfig> developmentConfigProvider;

    private final Provider<Tracker> trackerProvider;

    public AboutPreferenceFragment_MembersInjector(Provider<HostApi> hostApiProvider,
                                                   Provider<CustomTabsLauncher> customTabsLauncherProvider,
                                                   Provider<DevelopmentConfig> developmentConfigProvider,
                                                   Provider<Tracker> trackerProvider) {
        this.hostApiProvider = hostApiProvider;
        this.customTabsLauncherProvider = customTabsLauncherProvider;
        this.developmentConfigProvider = developmentConfigProvider;
        this.trackerProvider = trackerProvider;
    }

    /**
     * A static factory that does the same as the constructor and takes the providers in the same
     * order.
     */
    public static MembersInjector<AboutPreferenceFragment> create(
        Provider<HostApi> hostApiProvider, Provider<CustomTabsLauncher> customTabsLauncherProvider,
        Provider<DevelopmentConfig> developmentConfigProvider, Provider<Tracker> trackerProvider) {
        return new AboutPreferenceFragment_MembersInjector(hostApiProvider, customTabsLauncherProvider, developmentConfigProvider,
            trackerProvider);
    }

    @Override
    public void injectMembers(AboutPreferenceFragment instance) {
        // Each provider's get() runs once per injected instance, so injecting two fragments makes
        // two requests for every dependency.
        injectHostApi(instance, hostApiProvider.get());
        injectCustomTabsLauncher(instance, customTabsLauncherProvider.get());
        injectDevelopmentConfig(instance, developmentConfigProvider.get());
        injectTracker(instance, trackerProvider.get());
    }

    /**
     * Assigns the field directly with no check, so the fragment keeps whatever value is passed,
     * including null.
     */
    public static void injectHostApi(AboutPreferenceFragment instance, HostApi hostApi) {
        instance.hostApi = hostApi;
    }

    public static void injectCustomTabsLauncher(AboutPreferenceFragment instance,
                                                CustomTabsLauncher customTabsLauncher) {
        instance.customTabsLauncher = customTabsLauncher;
    }

    public static void injectDevelopmentConfig(AboutPreferenceFragment instance,
                                               DevelopmentConfig developmentConfig) {
        instance.developmentConfig = developmentConfig;
    }

    public static void injectTracker(AboutPreferenceFragment instance, Tracker tracker) {
        instance.tracker = tracker;
    }
}
