/*
 * Fills the dependency fields of a BaseActivity from thirteen javax.inject providers, acting as a
 * dagger MembersInjector. The providers are handed in once, through the constructor or the static
 * create factory, and kept in final fields. Each injectMembers call asks every provider for a
 * value with get() and passes it to the matching public static inject method, which writes it
 * straight into the activity's field. The field writes live in these static methods, so
 * HostActivity_MembersInjector reuses them to fill the same fields on a HostActivity. No state is
 * kept between calls besides the providers.
 */
package com.meltarix.portal.ui;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.ReachTracker;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.billing.BillingUserInventory;
import com.meltarix.portal.cocosconfig.ConfigUpdater;
import com.meltarix.portal.consents.ConsentStatusProvider;
import com.meltarix.portal.helper.DeviceInfoHelper;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.notifications.launcher.LauncherBadge;
import com.meltarix.portal.service.UserActionServiceHelper;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.ui.login.reenter.LogoutEventManager;
import com.meltarix.portal.ui.pinlock.PinLockManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Silences unchecked and rawtypes warnings for every member of the class, so provider code that
 * mixes raw and generic types compiles here without those warnings.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
    // One provider per injected field of BaseActivity, thirteen in all. Each is final and set only
    // by the constructor, so the sources cannot change after construction. The field
    // consentStatusProvider holds a Provider of ConsentStatusProvider, not the service itself.
    private final Provider<Tracker> trackerHelperProvider;

    private final Provider<Preferences> preferencesProvider;

    private final Provider<LauncherBadge> launcherBadgeProvider;

    private final Provider<PayMailManager> payMailManagerProvider;

    private final Provider<BillingUserInventory> billingUserInventoryProvider;

    private final Provider<ReachTracker> reachTrackerProvider;

    private final Provider<PinLockManager> pinLockManagerProvider;

    private final Provider<CrashManager> crashManagerProvider;

    private final Provider<ConsentStatusProvider> consentStatusProvider;

    private final Provider<DeviceInfoHelper> deviceInfoHelperProvider;

    private final Provider<UserActionServiceHelper> userActionServiceHelperProvider;

    private final Provider<LogoutEventManager> logoutEventManagerProvider;

    private final Provider<ConfigUpdater> configUpdaterProvider;

    // Stores the providers without calling them, so building the injector creates none of the
    // dependencies. Nothing is checked for null here, so a null provider fails with a
    // NullPointerException only when injectMembers reaches its get() call. Every parameter type is
    // distinct, so passing arguments in the wrong order is rejected at compile time rather than
    // wiring a field to the wrong source.
    public BaseActivity_MembersInjector(Provider<Tracker> trackerHelperProvider,
            Provider<Preferences> preferencesProvider, Provider<LauncherBadge> launcherBadgeProvider,
            Provider<PayMailManager> payMailManagerProvider,
            Provider<BillingUserInventory> billingUserInventoryProvider,
            Provider<ReachTracker> reachTrackerProvider, Provider<PinLockManager> pinLockManagerProvider,
            Provider<CrashManager> crashManagerProvider,
            Provider<ConsentStatusProvider> consentStatusProvider,
            Provider<DeviceInfoHelper> deviceInfoHelperProvider,
            Provider<UserActionServiceHelper> userActionServiceHelperProvider,
            Provider<LogoutEventManager> logoutEventManagerProvider,
            Provider<ConfigUpdater> configUpdaterProvider) {
        this.trackerHelperProvider = trackerHelperProvider;
        this.preferencesProvider = preferencesProvider;
        this.launcherBadgeProvider = launcherBadgeProvider;
        this.payMailManagerProvider = payMailManagerProvider;
        this.billingUserInventoryProvider = billingUserInventoryProvider;
        this.reachTrackerProvider = reachTrackerProvider;
        this.pinLockManagerProvider = pinLockManagerProvider;
        this.crashManagerProvider = crashManagerProvider;
        this.consentStatusProvider = consentStatusProvider;
        this.deviceInfoHelperProvider = deviceInfoHelperProvider;
        this.userActionServiceHelperProvider = userActionServiceHelperProvider;
        this.logoutEventManagerProvider = logoutEventManagerProvider;
        this.configUpdaterProvider = configUpdaterProvider;
    }

    // Static factory with the same thirteen parameters in the same order as the constructor. It
    // returns the injector typed as MembersInjector<BaseActivity>, so callers see only
    // injectMembers.
    public static MembersInjector<BaseActivity> create(
            Provider<Tracker> trackerHelperProvider, Provider<Preferences> preferencesProvider,
            Provider<LauncherBadge> launcherBadgeProvider,
            Provider<PayMailManager> payMailManagerProvider,
            Provider<BillingUserInventory> billingUserInventoryProvider,
            Provider<ReachTracker> reachTrackerProvider, Provider<PinLockManager> pinLockManagerProvider,
            Provider<CrashManager> crashManagerProvider,
            Provider<ConsentStatusProvider> consentStatusProvider,
            Provider<DeviceInfoHelper> deviceInfoHelperProvider,
            Provider<UserActionServiceHelper> userActionServiceHelperProvider,
            Provider<LogoutEventManager> logoutEventManagerProvider,
            Provider<ConfigUpdater> configUpdaterProvider) {
        return new BaseActivity_MembersInjector(trackerHelperProvider, preferencesProvider, launcherBadgeProvider, payMailManagerProvider, billingUserInventoryProvider, reachTrackerProvider, pinLockManagerProvider, crashManagerProvider, consentStatusProvider, deviceInfoHelperProvider, userActionServiceHelperProvider, logoutEventManagerProvider, configUpdaterProvider);
    }

    // Resolves every provider once per call, in field order from the tracker helper to the config
    // updater, and assigns each result. get() is called anew for each activity, so whether two
    // activities share an object depends on the provider; for example, a scoped binding hands back
    // the same instance. If a get() throws, the fields after it stay unset while the earlier ones
    // are already written.
    @Override
    public void injectMembers(final BaseActivity instance) {
        injectTrackerHelper(instance, trackerHelperProvider.get());
        injectPreferences(instance, preferencesProvider.get());
        injectLauncherBadge(instance, launcherBadgeProvider.get());
        injectPayMailManager(instance, payMailManagerProvider.get());
        injectBillingUserInventory(instance, billingUserInventoryProvider.get());
        injectReachTracker(instance, reachTrackerProvider.get());
        injectPinLockManager(instance, pinLockManagerProvider.get());
        injectCrashManager(instance, crashManagerProvider.get());
        injectConsentStatusProvider(instance, consentStatusProvider.get());
        injectDeviceInfoHelper(instance, deviceInfoHelperProvider.get());
        injectUserActionServiceHelper(instance, userActionServiceHelperProvider.get());
        injectLogoutEventManager(instance, logoutEventManagerProvider.get());
        injectConfigUpdater(instance, configUpdaterProvider.get());
    }

    // Writes the field directly, with no null check. The field must be visible from this package,
    // and calling the method again simply overwrites the earlier value. The same holds for every
    // static inject method below, which HostActivity_MembersInjector also calls for the inherited
    // fields of a HostActivity.
    public static void injectTrackerHelper(BaseActivity instance, Tracker trackerHelper) {
        instance.trackerHelper = trackerHelper;
    }

    public static void injectPreferences(BaseActivity instance, Preferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectLauncherBadge(BaseActivity instance, LauncherBadge launcherBadge) {
        instance.launcherBadge = launcherBadge;
    }

    public static void injectPayMailManager(BaseActivity instance, PayMailManager payMailManager) {
        instance.payMailManager = payMailManager;
    }

    public static void injectBillingUserInventory(BaseActivity instance,
            BillingUserInventory billingUserInventory) {
        instance.billingUserInventory = billingUserInventory;
    }

    public static void injectReachTracker(BaseActivity instance, ReachTracker reachTracker) {
        instance.reachTracker = reachTracker;
    }

    public static void injectPinLockManager(BaseActivity instance, PinLockManager pinLockManager) {
        instance.pinLockManager = pinLockManager;
    }

    public static void injectCrashManager(BaseActivity instance, CrashManager crashManager) {
        instance.crashManager = crashManager;
    }

    public static void injectConsentStatusProvider(BaseActivity instance,
            ConsentStatusProvider consentStatusProvider) {
        instance.consentStatusProvider = consentStatusProvider;
    }

    public static void injectDeviceInfoHelper(BaseActivity instance,
            DeviceInfoHelper deviceInfoHelper) {
        instance.deviceInfoHelper = deviceInfoHelper;
    }

    public static void injectUserActionServiceHelper(BaseActivity instance,
            UserActionServiceHelper userActionServiceHelper) {
        instance.userActionServiceHelper = userActionServiceHelper;
    }

    public static void injectLogoutEventManager(BaseActivity instance,
            LogoutEventManager logoutEventManager) {
        instance.logoutEventManager = logoutEventManager;
    }

    // Last of the base field setters. A field added to BaseActivity needs a provider field, a
    // constructor and create parameter, a line in injectMembers and a setter like this one here.
    public static void injectConfigUpdater(BaseActivity instance, ConfigUpdater configUpdater) {
        instance.configUpdater = configUpdater;
    }
}
