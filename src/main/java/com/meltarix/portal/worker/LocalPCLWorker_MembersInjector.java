/*
 * Fills four fields of a LocalPCLWorker after it has been created: its preferences, feature
 * manager, notification channel manager and Play Store availability helper. These are set by field
 * assignment rather than through its constructor. injectMembers asks each provider for a value and
 * writes it through the matching static inject method. Those static methods can also be called on
 * their own to set a single field.
 */
package com.meltarix.portal.worker;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.notifications.NotificationChannelManager;
import com.meltarix.portal.push.PlayStoreAvailabilityHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalPCLWorker_MembersInjector implements MembersInjector<LocalPCLWorker> {
    private final Provider<Preferences> preferencesProvider;

    private final Provider<FeatureManager> featureManagerProvider;

    private final Provider<NotificationChannelManager> notificationChannelManagerProvider;

    private final Provider<PlayStoreAvailabilityHelper> playStoreAvailabilityHelperProvider;

    public LocalPCLWorker_MembersInjector(Provider<Preferences> preferencesProvider, Provider<FeatureManager> featureManagerProvider, Provider<NotificationChannelManager> notificationChannelManagerProvider, Provider<PlayStoreAvailabilityHelper> playStoreAvailabilityHelperProvider) {
        this.preferencesProvider = preferencesProvider;
        this.featureManagerProvider = featureManagerProvider;
        this.notificationChannelManagerProvider = notificationChannelManagerProvider;
        this.playStoreAvailabilityHelperProvider = playStoreAvailabilityHelperProvider;
    }

    /**
     * create only stores the providers; no value is fetched until injectMembers runs.
     */
    public static MembersInjector<LocalPCLWorker> create(Provider<Preferences> preferencesProvider, Provider<FeatureManager> featureManagerProvider, Provider<NotificationChannelManager> notificationChannelManagerProvider, Provider<PlayStoreAvailabilityHelper> playStoreAvailabilityHelperProvider) {
        return new LocalPCLWorker_MembersInjector(preferencesProvider, featureManagerProvider, notificationChannelManagerProvider, playStoreAvailabilityHelperProvider);
    }

    @Override
    public void injectMembers(LocalPCLWorker instance) {
        // Each call asks every provider again, so injecting the same worker twice may replace its
        // fields with different instances. The four fields are set in this fixed order, and none
        // is checked for null.
        injectPreferences(instance, preferencesProvider.get());
        injectFeatureManager(instance, featureManagerProvider.get());
        injectNotificationChannelManager(instance, notificationChannelManagerProvider.get());
        injectPlayStoreAvailabilityHelper(instance, playStoreAvailabilityHelperProvider.get());
    }

    public static void injectPreferences(LocalPCLWorker instance, Preferences preferences) {
        // The static inject methods assign the field directly, so the LocalPCLWorker fields they
        // touch must stay visible to this package; making one private breaks this class.
        instance.preferences = preferences;
    }

    public static void injectFeatureManager(LocalPCLWorker instance, FeatureManager featureManager) {
        instance.featureManager = featureManager;
    }

    public static void injectNotificationChannelManager(LocalPCLWorker instance,
            NotificationChannelManager notificationChannelManager) {
        instance.notificationChannelManager = notificationChannelManager;
    }

    public static void injectPlayStoreAvailabilityHelper(LocalPCLWorker instance,
            PlayStoreAvailabilityHelper playStoreAvailabilityHelper) {
        instance.playStoreAvailabilityHelper = playStoreAvailabilityHelper;
    }
}
