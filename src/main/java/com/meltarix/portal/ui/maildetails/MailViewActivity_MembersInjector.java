/*
 * Fills the dependency fields of a MailViewActivity after the activity exists, since Android, not
 * this code, creates activities. The injector holds seventeen providers. injectMembers first
 * routes thirteen of them through the static methods of BaseActivity_MembersInjector to set the
 * fields the activity inherits. It then uses its own static methods for the four fields this
 * screen adds, and finally writes the tracker once more. Each static per-field method writes
 * directly into a package-visible field and can be called on its own to replace one dependency.
 */
package com.meltarix.portal.ui.maildetails;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoader;
import com.meltarix.portal.android.mail.tracking.ReachTracker;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.billing.BillingUserInventory;
import com.meltarix.portal.cocosconfig.ConfigUpdater;
import com.meltarix.portal.consents.ConsentStatusProvider;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.helper.DeviceInfoHelper;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.notifications.launcher.LauncherBadge;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.service.UserActionServiceHelper;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.ui.BaseActivity_MembersInjector;
import com.meltarix.portal.ui.login.reenter.LogoutEventManager;
import com.meltarix.portal.ui.maillist.MailComposeStarter;
import com.meltarix.portal.ui.pinlock.PinLockManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MailViewActivity_MembersInjector implements MembersInjector<MailViewActivity> {
    /**
     * This provider is read twice during injectMembers: once for the field set through the
     * base-class injector, and once more at the very end through this class's own
     * injectTrackerHelper.
     */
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
    /**
     * These last four providers feed fields declared for this activity; the thirteen above feed
     * inherited fields.
     */
    private final Provider<PersistentCommandEnqueuer> commandEnqueuerProvider;
    private final Provider<MailProviderClient> mailProviderClientProvider;
    private final Provider<MailComposeStarter> mailComposeStarterProvider;
    private final Provider<GoogleInboxAdLoader> googleInboxAdLoaderProvider;

    /**
     * Every provider parameter has a distinct type argument, and generic types do not convert into
     * one another. Passing arguments in the wrong order therefore fails to compile instead of
     * cross-wiring fields.
     */
    public MailViewActivity_MembersInjector(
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
            Provider<PersistentCommandEnqueuer> commandEnqueuerProvider,
            Provider<MailProviderClient> mailProviderClientProvider,
            Provider<MailComposeStarter> mailComposeStarterProvider,
            Provider<GoogleInboxAdLoader> googleInboxAdLoaderProvider) {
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
        this.commandEnqueuerProvider = commandEnqueuerProvider;
        this.mailProviderClientProvider = mailProviderClientProvider;
        this.mailComposeStarterProvider = mailComposeStarterProvider;
        this.googleInboxAdLoaderProvider = googleInboxAdLoaderProvider;
    }

    /**
     * Takes the same argument order as the constructor and returns the result typed as
     * MembersInjector.
     */
    public static MembersInjector<MailViewActivity> create(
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
            Provider<PersistentCommandEnqueuer> commandEnqueuerProvider,
            Provider<MailProviderClient> mailProviderClientProvider,
            Provider<MailComposeStarter> mailComposeStarterProvider,
            Provider<GoogleInboxAdLoader> googleInboxAdLoaderProvider) {
        return new MailViewActivity_MembersInjector(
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
                commandEnqueuerProvider,
                mailProviderClientProvider,
                mailComposeStarterProvider,
                googleInboxAdLoaderProvider);
    }

    @Override
    public void injectMembers(MailViewActivity instance) {
        // Inherited fields are set first, through the base class's injector. If the base class
        // gains or loses an injected field, both the provider list and these calls here have to
        // follow.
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
        // Fields declared by this activity are written after all the inherited ones.
        injectCommandEnqueuer(instance, commandEnqueuerProvider.get());
        injectMailProviderClient(instance, mailProviderClientProvider.get());
        injectMailComposeStarter(instance, mailComposeStarterProvider.get());
        injectGoogleInboxAdLoader(instance, googleInboxAdLoaderProvider.get());
        // trackerHelperProvider.get() is called a second time here. If that provider is unscoped,
        // this write may store a different Tracker than the one handed to the base-class injector.
        // Because it runs last, this is the value left in trackerHelper as reached from a
        // MailViewActivity reference.
        injectTrackerHelper(instance, trackerHelperProvider.get());
    }

    /**
     * Each static inject method is a bare assignment with no null check, so it can also overwrite
     * a field after injection, for example with a test double.
     */
    public static void injectCommandEnqueuer(
            MailViewActivity instance, PersistentCommandEnqueuer commandEnqueuer) {
        instance.commandEnqueuer = commandEnqueuer;
    }

    public static void injectMailProviderClient(
            MailViewActivity instance, MailProviderClient mailProviderClient) {
        instance.mailProviderClient = mailProviderClient;
    }

    public static void injectMailComposeStarter(
            MailViewActivity instance, MailComposeStarter mailComposeStarter) {
        instance.mailComposeStarter = mailComposeStarter;
    }

    public static void injectGoogleInboxAdLoader(
            MailViewActivity instance, GoogleInboxAdLoader googleInboxAdLoader) {
        instance.googleInboxAdLoader = googleInboxAdLoader;
    }

    /**
     * Takes a Tracker, the same type the base-class injector receives, and assigns the field
     * reached as trackerHelper on a MailViewActivity reference.
     */
    public static void injectTrackerHelper(MailViewActivity instance, Tracker trackerHelper) {
        instance.trackerHelper = trackerHelper;
    }
}
