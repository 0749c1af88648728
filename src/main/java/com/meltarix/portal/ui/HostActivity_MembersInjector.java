/*
 * Fills the dependency fields of a HostActivity, including those it inherits from BaseActivity,
 * from twenty-eight javax.inject providers. The first thirteen providers mirror those of
 * BaseActivity_MembersInjector and are applied through that class's public static inject methods.
 * The remaining fifteen feed HostActivity's own fields through the static methods here.
 * injectMembers writes the base fields first and the subclass fields after, calling get() on each
 * provider once per activity. The exception is the persistent command enqueuer, which is wrapped
 * in a dagger Lazy so it is created only when first asked for. The providers, set once in the
 * constructor, are the only state.
 */
package com.meltarix.portal.ui;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.mail.tracking.ReachTracker;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.billing.BillingUserInventory;
import com.meltarix.portal.cocosconfig.ConfigUpdater;
import com.meltarix.portal.consents.ConsentStatusProvider;
import com.meltarix.portal.consents.ConsentStorage;
import com.meltarix.portal.database.providers.clients.AccountProviderClient;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.DeviceInfoHelper;
import com.meltarix.portal.helper.update.InAppUpdateSnackbarHelper;
import com.meltarix.portal.manager.AgofConfigBlock;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.notifications.launcher.LauncherBadge;
import com.meltarix.portal.pcl.MailPCLActionExecutor;
import com.meltarix.portal.push.PushProblemTracker;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.service.UserActionServiceHelper;
import com.meltarix.portal.stats.AppStats;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.ui.hostactivity.HostActivityViewModelFactory;
import com.meltarix.portal.ui.login.reenter.LogoutEventManager;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutHelper;
import com.meltarix.portal.ui.pinlock.PinLockManager;
import com.meltarix.portal.ui.rating.RatingDialogManager;
import com.meltarix.portal.util.TimeTracker;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Silences unchecked and rawtypes warnings for the whole class, as in
 * BaseActivity_MembersInjector.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HostActivity_MembersInjector implements MembersInjector<HostActivity> {
    // These thirteen providers repeat the ones BaseActivity_MembersInjector holds, in the same
    // order. This injector does not delegate to that class's injectMembers, so it needs its own
    // copy of every source for the inherited fields.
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

    // From here on, the providers serve fields declared on HostActivity itself: fifteen in all,
    // ending with the persistent command enqueuer.
    private final Provider<AccountProviderClient> accountProviderClientProvider;

    private final Provider<PushProblemTracker> pushProblemTrackerProvider;

    private final Provider<MailPCLActionExecutor> mailPclActionExecutorProvider;

    private final Provider<RatingDialogManager> ratingDialogManagerProvider;

    private final Provider<AppStats> appStatsProvider;

    private final Provider<AgofConfigBlock> agofConfigBlockProvider;

    private final Provider<FeatureManager> featureManagerProvider;

    private final Provider<PermissionPlayOutHelper> permissionPlayOutHelperProvider;

    private final Provider<MailAppMonProxy> mailAppMonProxyProvider;

    private final Provider<HostActivityViewModelFactory> viewModelFactoryProvider;

    private final Provider<TimeTracker> timeTrackerProvider;

    private final Provider<ConsentStorage> consentStorageProvider;

    private final Provider<InAppUpdateSnackbarHelper> inAppUpdateSnackbarHelperProvider;

    private final Provider<RxCommandExecutor> rxCommandExecutorProvider;

    // Unlike the other providers, this one is never called during injection; injectMembers only
    // wraps it. It must therefore stay a Provider rather than an already built
    // PersistentCommandEnqueuer.
    private final Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;

    // Takes the thirteen base providers first, in BaseActivity_MembersInjector's order, then the
    // fifteen HostActivity providers. All twenty-eight types differ, so a misordered argument
    // fails to compile. No provider is called or null-checked here.
    public HostActivity_MembersInjector(Provider<Tracker> trackerHelperProvider,
            Provider<Preferences> preferencesProvider, Provider<LauncherBadge> launcherBadgeProvider,
            Provider<PayMailManager> payMailManagerProvider,
            Provider<BillingUserInventory> billingUserInventoryProvider,
            Provider<ReachTracker> reachTrackerProvider, Provider<PinLockManager> pinLockManagerProvider,
            Provider<CrashManager> crashManagerProvider,
            Provider<ConsentStatusProvider> consentStatusProvider,
            Provider<DeviceInfoHelper> deviceInfoHelperProvider,
            Provider<UserActionServiceHelper> userActionServiceHelperProvider,
            Provider<LogoutEventManager> logoutEventManagerProvider,
            Provider<ConfigUpdater> configUpdaterProvider,
            Provider<AccountProviderClient> accountProviderClientProvider,
            Provider<PushProblemTracker> pushProblemTrackerProvider,
            Provider<MailPCLActionExecutor> mailPclActionExecutorProvider,
            Provider<RatingDialogManager> ratingDialogManagerProvider,
            Provider<AppStats> appStatsProvider, Provider<AgofConfigBlock> agofConfigBlockProvider,
            Provider<FeatureManager> featureManagerProvider,
            Provider<PermissionPlayOutHelper> permissionPlayOutHelperProvider,
            Provider<MailAppMonProxy> mailAppMonProxyProvider,
            Provider<HostActivityViewModelFactory> viewModelFactoryProvider,
            Provider<TimeTracker> timeTrackerProvider,
            Provider<ConsentStorage> consentStorageProvider,
            Provider<InAppUpdateSnackbarHelper> inAppUpdateSnackbarHelperProvider,
            Provider<RxCommandExecutor> rxCommandExecutorProvider,
            Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider) {
        // Each assignment only stores a provider. None of the twenty-eight is resolved until
        // injectMembers, and the persistent command enqueuer is not resolved even then.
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
        this.accountProviderClientProvider = accountProviderClientProvider;
        this.pushProblemTrackerProvider = pushProblemTrackerProvider;
        this.mailPclActionExecutorProvider = mailPclActionExecutorProvider;
        this.ratingDialogManagerProvider = ratingDialogManagerProvider;
        this.appStatsProvider = appStatsProvider;
        this.agofConfigBlockProvider = agofConfigBlockProvider;
        this.featureManagerProvider = featureManagerProvider;
        this.permissionPlayOutHelperProvider = permissionPlayOutHelperProvider;
        this.mailAppMonProxyProvider = mailAppMonProxyProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.timeTrackerProvider = timeTrackerProvider;
        this.consentStorageProvider = consentStorageProvider;
        this.inAppUpdateSnackbarHelperProvider = inAppUpdateSnackbarHelperProvider;
        this.rxCommandExecutorProvider = rxCommandExecutorProvider;
        this.persistentCommandEnqueuerProvider = persistentCommandEnqueuerProvider;
    }

    // Static factory taking the same twenty-eight providers in constructor order and exposing the
    // result only as MembersInjector<HostActivity>.
    public static MembersInjector<HostActivity> create(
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
            Provider<ConfigUpdater> configUpdaterProvider,
            Provider<AccountProviderClient> accountProviderClientProvider,
            Provider<PushProblemTracker> pushProblemTrackerProvider,
            Provider<MailPCLActionExecutor> mailPclActionExecutorProvider,
            Provider<RatingDialogManager> ratingDialogManagerProvider,
            Provider<AppStats> appStatsProvider, Provider<AgofConfigBlock> agofConfigBlockProvider,
            Provider<FeatureManager> featureManagerProvider,
            Provider<PermissionPlayOutHelper> permissionPlayOutHelperProvider,
            Provider<MailAppMonProxy> mailAppMonProxyProvider,
            Provider<HostActivityViewModelFactory> viewModelFactoryProvider,
            Provider<TimeTracker> timeTrackerProvider,
            Provider<ConsentStorage> consentStorageProvider,
            Provider<InAppUpdateSnackbarHelper> inAppUpdateSnackbarHelperProvider,
            Provider<RxCommandExecutor> rxCommandExecutorProvider,
            Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider) {
        // Passes the arguments through unchanged and in the same order, so create and the
        // constructor give the same injector.
        return new HostActivity_MembersInjector(trackerHelperProvider, preferencesProvider, launcherBadgeProvider, payMailManagerProvider, billingUserInventoryProvider, reachTrackerProvider, pinLockManagerProvider, crashManagerProvider, consentStatusProvider, deviceInfoHelperProvider, userActionServiceHelperProvider, logoutEventManagerProvider, configUpdaterProvider, accountProviderClientProvider, pushProblemTrackerProvider, mailPclActionExecutorProvider, ratingDialogManagerProvider, appStatsProvider, agofConfigBlockProvider, featureManagerProvider, permissionPlayOutHelperProvider, mailAppMonProxyProvider, viewModelFactoryProvider, timeTrackerProvider, consentStorageProvider, inAppUpdateSnackbarHelperProvider, rxCommandExecutorProvider, persistentCommandEnqueuerProvider);
    }

    // Fills the base fields before the HostActivity fields, each from one get() call. No injected
    // field is read here, so the order shows only in which fields stay unset when a provider
    // throws partway through. For example, an exception from the feature manager provider leaves
    // all thirteen base fields and the first six HostActivity fields written and the rest
    // untouched.
    @Override
    public void injectMembers(final HostActivity instance) {
        // The base fields are set through BaseActivity_MembersInjector's static setters, which
        // accept this HostActivity where a BaseActivity is expected. No instance of that injector
        // is held here.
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
        // First of the HostActivity fields. Each setter below assigns its provider's value with no
        // check, the same way the base setters do.
        injectAccountProviderClient(instance, accountProviderClientProvider.get());
        injectPushProblemTracker(instance, pushProblemTrackerProvider.get());
        injectMailPclActionExecutor(instance, mailPclActionExecutorProvider.get());
        injectRatingDialogManager(instance, ratingDialogManagerProvider.get());
        injectAppStats(instance, appStatsProvider.get());
        injectAgofConfigBlock(instance, agofConfigBlockProvider.get());
        injectFeatureManager(instance, featureManagerProvider.get());
        injectPermissionPlayOutHelper(instance, permissionPlayOutHelperProvider.get());
        injectMailAppMonProxy(instance, mailAppMonProxyProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectTimeTracker(instance, timeTrackerProvider.get());
        injectConsentStorage(instance, consentStorageProvider.get());
        injectInAppUpdateSnackbarHelper(instance, inAppUpdateSnackbarHelperProvider.get());
        injectRxCommandExecutor(instance, rxCommandExecutorProvider.get());
        // DoubleCheck.lazy turns the provider into a Lazy that calls get() at most once, on the
        // first Lazy.get(), and returns the cached result afterwards. Locking ensures that
        // concurrent first calls still share one value. Whether two activities share an enqueuer
        // depends on the provider passed in.
        injectLazyPersistentCommandEnqueuer(instance, DoubleCheck.lazy(persistentCommandEnqueuerProvider));
    }

    // Like every setter in this class, this assigns a HostActivity field directly, so the field
    // must be visible from this package. Being public and static, it can set or replace the value
    // without an injector instance.
    public static void injectAccountProviderClient(HostActivity instance,
            AccountProviderClient accountProviderClient) {
        instance.accountProviderClient = accountProviderClient;
    }

    public static void injectPushProblemTracker(HostActivity instance,
            PushProblemTracker pushProblemTracker) {
        instance.pushProblemTracker = pushProblemTracker;
    }

    public static void injectMailPclActionExecutor(HostActivity instance,
            MailPCLActionExecutor mailPclActionExecutor) {
        instance.mailPclActionExecutor = mailPclActionExecutor;
    }

    public static void injectRatingDialogManager(HostActivity instance,
            RatingDialogManager ratingDialogManager) {
        instance.ratingDialogManager = ratingDialogManager;
    }

    public static void injectAppStats(HostActivity instance, AppStats appStats) {
        instance.appStats = appStats;
    }

    public static void injectAgofConfigBlock(HostActivity instance,
            AgofConfigBlock agofConfigBlock) {
        instance.agofConfigBlock = agofConfigBlock;
    }

    public static void injectFeatureManager(HostActivity instance, FeatureManager featureManager) {
        instance.featureManager = featureManager;
    }

    public static void injectPermissionPlayOutHelper(HostActivity instance,
            PermissionPlayOutHelper permissionPlayOutHelper) {
        instance.permissionPlayOutHelper = permissionPlayOutHelper;
    }

    public static void injectMailAppMonProxy(HostActivity instance,
            MailAppMonProxy mailAppMonProxy) {
        instance.mailAppMonProxy = mailAppMonProxy;
    }

    // Stores the factory object as given; nothing in this class calls it.
    public static void injectViewModelFactory(HostActivity instance,
            HostActivityViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectTimeTracker(HostActivity instance, TimeTracker timeTracker) {
        instance.timeTracker = timeTracker;
    }

    public static void injectConsentStorage(HostActivity instance, ConsentStorage consentStorage) {
        instance.consentStorage = consentStorage;
    }

    public static void injectInAppUpdateSnackbarHelper(HostActivity instance,
            InAppUpdateSnackbarHelper inAppUpdateSnackbarHelper) {
        instance.inAppUpdateSnackbarHelper = inAppUpdateSnackbarHelper;
    }

    public static void injectRxCommandExecutor(HostActivity instance,
            RxCommandExecutor rxCommandExecutor) {
        instance.rxCommandExecutor = rxCommandExecutor;
    }

    // Takes a Lazy rather than a PersistentCommandEnqueuer, so the field holds a handle whose
    // get() yields the enqueuer. A direct caller may pass any Lazy, while injectMembers passes the
    // DoubleCheck wrapper built from the provider.
    public static void injectLazyPersistentCommandEnqueuer(HostActivity instance,
            Lazy<PersistentCommandEnqueuer> lazyPersistentCommandEnqueuer) {
        // Last setter. Adding a field to HostActivity needs a new provider field, a constructor
        // and create parameter, a line at the end of injectMembers and a setter here. A new
        // BaseActivity field must be added to this injector as well as to
        // BaseActivity_MembersInjector.
        instance.lazyPersistentCommandEnqueuer = lazyPersistentCommandEnqueuer;
    }
}
