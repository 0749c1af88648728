/*
 * Fills the dependency fields of an AbstractAppWidgetConfigurationActivity from fifteen providers.
 * The constructor and create only store the providers, so nothing is obtained until injectMembers
 * runs. injectMembers first sets the thirteen fields declared on BaseActivity through
 * BaseActivity_MembersInjector, resolving each provider at once. It then sets this activity's
 * folderProviderClient and mailRefresherProvider as Lazy wrappers, so those two objects are built
 * only on first use. The static inject methods assign the package-private fields directly, which
 * works because they are in the same package as the activity.
 */
package com.meltarix.portal.ui.appwidget.config;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.ReachTracker;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.billing.BillingUserInventory;
import com.meltarix.portal.cocosconfig.ConfigUpdater;
import com.meltarix.portal.consents.ConsentStatusProvider;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.helper.DeviceInfoHelper;
import com.meltarix.portal.helper.refresh.MailRefresherProvider;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.notifications.launcher.LauncherBadge;
import com.meltarix.portal.service.UserActionServiceHelper;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.ui.BaseActivity_MembersInjector;
import com.meltarix.portal.ui.login.reenter.LogoutEventManager;
import com.meltarix.portal.ui.pinlock.PinLockManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class AbstractAppWidgetConfigurationActivity_MembersInjector
        implements
        MembersInjector<AbstractAppWidgetConfigurationActivity> {
    /**
     * Supplies BaseActivity's trackerHelper, which finishConfiguration uses to report the added
     * widget under the subclass's tracker section.
     */
    private final Provider<Tracker> trackerHelperProvider;

    /**
     * Supplies the base-class preferences field; onPostCreate reads the account list through the
     * application component instead of this field.
     */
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

    /**
     * Kept as a Provider and wrapped in a Lazy during injection, so the folder client is created
     * only when onFolderSelected first needs it.
     */
    private final Provider<FolderProviderClient> folderProviderClientProvider;

    /**
     * The refresher factory is deferred the same way, because only the folder path uses it and the
     * account-only path never does.
     */
    private final Provider<MailRefresherProvider> mailRefresherProvider;

    /**
     * Only stores the providers; calling get() here would build every dependency before the
     * activity needs it.
     */
    public AbstractAppWidgetConfigurationActivity_MembersInjector(
            Provider<Tracker> trackerHelperProvider,
            Provider<Preferences> preferencesProvider,
            Provider<LauncherBadge> launcherBadgeProvider,
            Provider<PayMailManager> payMailManagerProvider,
            Provider<BillingUserInventory> billingUserInventoryProvider,
            Provider<ReachTracker> reachTrackerProvider,
            Provider<PinLockManager> pinLockManagerProvider,
            Provider<CrashManager> crashManagerProvider,
            Provider<ConsentStatusProvider> consentStatusProvider,
            Provider<DeviceInfoHelper> deviceInfoHelperProvider,
            Provider<UserActionServiceHelper> userActionServiceHelperProvider,
            Provider<LogoutEventManager> logoutEventManagerProvider,
            Provider<ConfigUpdater> configUpdaterProvider,
            Provider<FolderProviderClient> folderProviderClientProvider,
            Provider<MailRefresherProvider> mailRefresherProvider) {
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
        this.folderProviderClientProvider = folderProviderClientProvider;
        this.mailRefresherProvider = mailRefresherProvider;
    }

    /**
     * Static factory with the same parameter order as the constructor; all fifteen types differ,
     * so passing them in the wrong order fails to compile instead of mixing up dependencies.
     */
    public static MembersInjector<AbstractAppWidgetConfigurationActivity> create(
            Provider<Tracker> trackerHelperProvider,
            Provider<Preferences> preferencesProvider,
            Provider<LauncherBadge> launcherBadgeProvider,
            Provider<PayMailManager> payMailManagerProvider,
            Provider<BillingUserInventory> billingUserInventoryProvider,
            Provider<ReachTracker> reachTrackerProvider,
            Provider<PinLockManager> pinLockManagerProvider,
            Provider<CrashManager> crashManagerProvider,
            Provider<ConsentStatusProvider> consentStatusProvider,
            Provider<DeviceInfoHelper> deviceInfoHelperProvider,
            Provider<UserActionServiceHelper> userActionServiceHelperProvider,
            Provider<LogoutEventManager> logoutEventManagerProvider,
            Provider<ConfigUpdater> configUpdaterProvider,
            Provider<FolderProviderClient> folderProviderClientProvider,
            Provider<MailRefresherProvider> mailRefresherProvider) {
        return new AbstractAppWidgetConfigurationActivity_MembersInjector(
                trackerHelperProvider,
                preferencesProvider,
                launcherBadgeProvider,
                payMailManagerProvider,
                billingUserInventoryProvider,
                reachTrackerProvider,
                pinLockManagerProvider,
                crashManagerProvider,
                consentStatusProvider,
                deviceInfoHelperProvider,
                userActionServiceHelperProvider,
                logoutEventManagerProvider,
                configUpdaterProvider,
                folderProviderClientProvider,
                mailRefresherProvider);
    }

    /**
     * The thirteen base-class fields are set before the two fields of this class. Each get() runs
     * once for each injected instance, so whether activities share an object depends on how each
     * provider is bound.
     */
    @Override
    public void injectMembers(AbstractAppWidgetConfigurationActivity instance) {
        // These fields are declared on BaseActivity, so they are set through
        // BaseActivity_MembersInjector's static setters.
        BaseActivity_MembersInjector.injectTrackerHelper(instance, trackerHelperProvider.get());
        BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
        BaseActivity_MembersInjector.injectLauncherBadge(instance, launcherBadgeProvider.get());
        BaseActivity_MembersInjector.injectPayMailManager(instance, payMailManagerProvider.get());
        BaseActivity_MembersInjector.injectBillingUserInventory(instance, billingUserInventoryProvider.get());
        BaseActivity_MembersInjector.injectReachTracker(instance, reachTrackerProvider.get());
        BaseActivity_MembersInjector.injectPinLockManager(instance, pinLockManagerProvider.get());
        BaseActivity_MembersInjector.injectCrashManager(instance, crashManagerProvider.get());
        BaseActivity_MembersInjector.injectConsentStatusProvider(instance, consentStatusProvider.get());
        BaseActivity_MembersInjector.injectDeviceInfoHelper(instance, deviceInfoHelperProvider.get());
        BaseActivity_MembersInjector.injectUserActionServiceHelper(instance, userActionServiceHelperProvider.get());
        BaseActivity_MembersInjector.injectLogoutEventManager(instance, logoutEventManagerProvider.get());
        BaseActivity_MembersInjector.injectConfigUpdater(instance, configUpdaterProvider.get());
        // DoubleCheck.lazy calls the provider on the first get() and returns that same object on
        // later calls, so one activity instance sees a single folder client.
        injectFolderProviderClient(instance, DoubleCheck.lazy(folderProviderClientProvider));
        injectMailRefresherProvider(instance, DoubleCheck.lazy(mailRefresherProvider));
    }

    /**
     * Static, so a caller can set the field without building a whole injector; it overwrites any
     * value already there.
     */
    public static void injectFolderProviderClient(
            AbstractAppWidgetConfigurationActivity instance,
            Lazy<FolderProviderClient> folderProviderClient) {
        instance.folderProviderClient = folderProviderClient;
    }

    /**
     * onFolderSelected calls get() on whatever Lazy is set here, so this must run before a folder
     * is chosen.
     */
    public static void injectMailRefresherProvider(
            AbstractAppWidgetConfigurationActivity instance,
            Lazy<MailRefresherProvider> mailRefresherProvider) {
        instance.mailRefresherProvider = mailRefresherProvider;
    }
}
