package com.meltarix.portal.injection;
import android.content.Context;
import com.meltarix.portal.MailApplication;
import com.meltarix.portal.MailApplication_MembersInjector;
import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.AccountIdProvider;
import com.meltarix.portal.account.Account_MembersInjector;
import com.meltarix.portal.account.ObfuscatedUserIdWorker;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoader;
import com.meltarix.portal.android.mail.outboxsync.OutboxSyncWorker;
import com.meltarix.portal.android.mail.tracking.ReachTracker;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.calculation.MailSizeCalculator;
import com.meltarix.portal.cocosconfig.ConfigUpdater;
import com.meltarix.portal.commands.login.AccountSetupCommand;
import com.meltarix.portal.commands.login.AccountSetupCommand_MembersInjector;
import com.meltarix.portal.commands.login.AccountTypeDetector;
import com.meltarix.portal.commands.login.OAuth2LoginController;
import com.meltarix.portal.commands.login.RestAccountSetUpController;
import com.meltarix.portal.commands.login.RestAccountSetUpController_MembersInjector;
import com.meltarix.portal.commands.mail.rest.AddFolderRestCommand;
import com.meltarix.portal.commands.mail.rest.AddFolderRestCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.UploadDraftCommand;
import com.meltarix.portal.commands.mail.rest.UploadDraftCommand_MembersInjector;
import com.meltarix.portal.consents.ConsentStorage;
import com.meltarix.portal.database.MailProviderBatchOperation;
import com.meltarix.portal.database.MailProviderBatchOperation_MembersInjector;
import com.meltarix.portal.database.providers.clients.AccountProviderClient;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.developer.DeveloperOptions;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.ConversionHelper;
import com.meltarix.portal.helper.ConversionHelper_MembersInjector;
import com.meltarix.portal.helper.ProcessHelper;
import com.meltarix.portal.injection.modules.ComposeDaggerModule;
import com.meltarix.portal.injection.modules.ComposeDaggerModule_ProvideIdentityRepoFactory;
import com.meltarix.portal.manager.OnboardingWizardConfigSharedPrefWrapper;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.notifications.NotificationChannelManager;
import com.meltarix.portal.notifications.launcher.LauncherBadge;
import com.meltarix.portal.poll.PollController;
import com.meltarix.portal.push.FirebasePushPreferences;
import com.meltarix.portal.push.FirebasePushPreferences_MembersInjector;
import com.meltarix.portal.receiver.OnAppUpdatedReceiver;
import com.meltarix.portal.receiver.OnAppUpdatedReceiver_MembersInjector;
import com.meltarix.portal.service.MessageNotificationIntentHandlingService;
import com.meltarix.portal.service.MessageNotificationIntentHandlingService_MembersInjector;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.service.UserActionServiceHelper;
import com.meltarix.portal.tracking.ActivityLifecycleTracker;
import com.meltarix.portal.tracking.InAppPurchaseTrackingHelper;
import com.meltarix.portal.ui.BaseActivity_MembersInjector;
import com.meltarix.portal.ui.foldermanagement.view.EditFolderNameFragment;
import com.meltarix.portal.ui.foldermanagement.view.EditFolderNameFragment_MembersInjector;
import com.meltarix.portal.ui.pgp.ActivatePGPOnMobileDialogFragment;
import com.meltarix.portal.ui.pgp.ActivatePGPOnMobileDialogFragment_MembersInjector;
import com.meltarix.portal.ui.pgp.setup.PGPEnterCodeFragment;
import com.meltarix.portal.ui.pgp.setup.PGPEnterCodeFragment_MembersInjector;
import com.meltarix.portal.ui.pgp.setup.PGPSetupActivity;
import com.meltarix.portal.ui.pgp.setup.PGPSetupActivity_MembersInjector;
import com.meltarix.portal.ui.pinlock.PinLockLifecycleObserver;
import com.meltarix.portal.ui.pinlock.PinLockManager;
import com.meltarix.portal.ui.preferences.PinPreferenceFragment;
import com.meltarix.portal.ui.preferences.PinPreferenceFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Dagger component for the live app. Each inject method fills the members of an object that
 * something else already constructed, such as the application, a receiver, a fragment or a
 * command, and returns that same object. Nothing here calls a constructor on those types, so their
 * injected fields stay unset until the matching inject method has run.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
    private Provider<AccountIdProvider> accountIdProvider;

    private Provider<AccountTypeDetector> accountTypeDetectorProvider;

    private Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;

    private Provider<ConfigUpdater> configUpdaterProvider;

    private Provider<ConsentStorage> consentStorageProvider;

    private Provider<OutboxSyncWorker.Enqueuer> enqueuerProvider4;

    private Provider<ObfuscatedUserIdWorker.Enqueuer> enqueuerProvider7;

    private Provider<GoogleInboxAdLoader> googleInboxAdLoaderProvider;

    private Provider<InAppPurchaseTrackingHelper> inAppPurchaseTrackingHelperProvider;

    private Provider<MailAppMonProxy> mailAppMonProxyProvider;

    private Provider<MailSizeCalculator> mailSizeCalculatorProvider;

    private Provider<NotificationChannelManager> notificationChannelManagerProvider;

    private Provider<OAuth2LoginController> oAuth2LoginControllerProvider;

    private Provider<OnboardingWizardConfigSharedPrefWrapper>
            onboardingWizardConfigSharedPrefWrapperProvider;

    private Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;

    private Provider<PinLockLifecycleObserver> pinLockLifecycleObserverProvider;

    private Provider<PinLockManager> pinLockManagerProvider;

    private Provider<PollController> pollControllerProvider;

    private Provider<ProcessHelper> processHelperProvider;

    private Provider<AccountProviderClient> provideAccountProviderClientProvider;

    private Provider<Context> provideApplicationContextProvider;

    private Provider<AttachmentProviderClient> provideAttachmentProviderClientProvider;

    private Provider<DeveloperOptions> provideDeveloperOptionsProvider;

    private Provider<ExecutorService> provideExecutorServiceProvider;

    private Provider<FeatureManager> provideFeatureManagerProvider;

    private Provider<FolderProviderClient> provideFolderProviderClientProvider;

    private Provider<LauncherBadge> provideLauncherBadgeProvider;

    private Provider<MailApplication> provideMailApplicationProvider;

    private Provider<MailCommunicatorProvider> provideMailCommunicatorProvider;

    private Provider<MailProviderClient> provideMailProviderClientProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<PayMailManager> providePayMailManagerProvider;

    private Provider<Preferences> providePreferencesProvider;

    private Provider<ReachTracker> provideReachTrackerProvider;

    private Provider<Tracker> provideTrackerProvider;

    private Provider<UserActionServiceHelper> userActionServiceHelperProvider;

    /**
     * Final and kept for the life of the component, because identity repos are requested from this
     * module at each injection and not through a stored Provider.
     */
    private final ComposeDaggerModule composeDaggerModule;

    /**
     * Runs each member setter in turn, and each get() may build that dependency's own graph at
     * this moment. Members passed through DoubleCheck.lazy are not built here; everything else is
     * resolved before this method returns.
     */
    private MailApplication injectMailApplication(MailApplication instance) {
        MailApplication_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
        MailApplication_MembersInjector.injectDeveloperOptions(
                instance, provideDeveloperOptionsProvider.get());
        MailApplication_MembersInjector.injectPinLockLifecycleObserver(
                instance, pinLockLifecycleObserverProvider.get());
        MailApplication_MembersInjector.injectProcessHelper(instance, processHelperProvider.get());
        MailApplication_MembersInjector.injectFeatureManager(
                instance, provideFeatureManagerProvider.get());
        MailApplication_MembersInjector.injectMailAppMonProxy(
                instance, mailAppMonProxyProvider.get());
        // DoubleCheck.lazy wraps the provider so PollController is created on the first Lazy.get()
        // and not during application injection. Later get() calls on that same Lazy return the
        // cached object, and concurrent first calls are synchronised so only one instance comes
        // out.
        MailApplication_MembersInjector.injectPollController(
                instance, DoubleCheck.lazy(pollControllerProvider));
        MailApplication_MembersInjector.injectConsentStatusProvider(
                instance, getConsentStatusProvider());
        MailApplication_MembersInjector.injectActivityScreenTimeTracker(
                instance, getActivityScreenTimeTracker());
        MailApplication_MembersInjector.injectGradleModuleInitializer(
                instance, getGradleModuleInitializer());
        MailApplication_MembersInjector.injectActivityLifecycleTracker(
                instance, activityLifecycleTrackerProvider.get());
        MailApplication_MembersInjector.injectDayAndNightModeHelper(
                instance, getDayAndNightModeHelper());
        // Deferred the same way as the poll controller, so this helper is built only if the
        // application asks for it.
        MailApplication_MembersInjector.injectInAppPurchaseTrackingHelper(
                instance, DoubleCheck.lazy(inAppPurchaseTrackingHelperProvider));
        // The setter name marks this as the lazy handle. Injecting consentStorageProvider.get()
        // here instead would build the storage during application injection.
        MailApplication_MembersInjector.injectConsentStorageLazy(
                instance, DoubleCheck.lazy(consentStorageProvider));
        // Resolved eagerly, unlike the three lazy members above.
        MailApplication_MembersInjector.injectOkHttpClient(instance, provideOkHttpClientProvider.get());
        return instance;
    }

    /**
     * Account members are set on an existing instance, so an Account must pass through here before
     * it touches its provider clients, context or consent storage.
     */
    private Account injectAccount(Account instance) {
        Account_MembersInjector.injectMailProviderClient(
                instance, provideMailProviderClientProvider.get());
        Account_MembersInjector.injectApplication(instance, provideMailApplicationProvider.get());
        Account_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
        Account_MembersInjector.injectTracoUserConsentStorage(
                instance, getTracoUserConsentStorage());
        Account_MembersInjector.injectJsonAuthorityConfigFactoryFactory(
                instance, getJsonAuthorityConfigFactoryFactory());
        // Each setter asks its provider at call time. Whether two accounts share one
        // AccountIdProvider depends on that provider's binding and not on this method.
        Account_MembersInjector.injectAccountIdProvider(instance, accountIdProvider.get());
        Account_MembersInjector.injectAccountProviderClient(
                instance, provideAccountProviderClientProvider.get());
        return instance;
    }

    /**
     * Batch operations only need the mail provider client and context. Both are set before the
     * instance is returned, so callers can chain on the result.
     */
    private MailProviderBatchOperation injectMailProviderBatchOperation(
        MailProviderBatchOperation instance) {
        MailProviderBatchOperation_MembersInjector.injectMailProviderClient(
                instance, provideMailProviderClientProvider.get());
        MailProviderBatchOperation_MembersInjector.injectApplicationContext(
                instance, provideApplicationContextProvider.get());
        return instance;
    }

    /**
     * The receiver is instantiated outside this component, so its members have to be pushed in
     * here before onReceive-side code reads them.
     */
    private OnAppUpdatedReceiver injectOnAppUpdatedReceiver(OnAppUpdatedReceiver instance) {
        OnAppUpdatedReceiver_MembersInjector.injectMailProviderClient(
                instance, provideMailProviderClientProvider.get());
        OnAppUpdatedReceiver_MembersInjector.injectContext(
                instance, provideApplicationContextProvider.get());
        OnAppUpdatedReceiver_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
        OnAppUpdatedReceiver_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
        OnAppUpdatedReceiver_MembersInjector.injectRestNonPersistedCommandsExecutor(
                instance, getRestNonPersistedCommandsExecutor());
        OnAppUpdatedReceiver_MembersInjector.injectOnboardingWizardConfig(
                instance, onboardingWizardConfigSharedPrefWrapperProvider.get());
        OnAppUpdatedReceiver_MembersInjector.injectPlayStoreAvailabilityHelper(
                instance, getPlayStoreAvailabilityHelper());
        OnAppUpdatedReceiver_MembersInjector.injectConfigUpdater(
                instance, configUpdaterProvider.get());
        // enqueuerProvider4 is typed to OutboxSyncWorker.Enqueuer. Swapping it with
        // enqueuerProvider7 would not compile, because the two fields hold different enqueuer
        // types.
        OnAppUpdatedReceiver_MembersInjector.injectOutboxSyncWorkerEnqueuer(
                instance, enqueuerProvider4.get());
        return instance;
    }

    /**
     * Sets the mail and folder clients and the context on an existing helper. A helper that never
     * passes through here keeps those fields unset.
     */
    private ConversionHelper injectConversionHelper(ConversionHelper instance) {
        ConversionHelper_MembersInjector.injectMailProviderClient(
                instance, provideMailProviderClientProvider.get());
        ConversionHelper_MembersInjector.injectFolderProviderClient(
                instance, provideFolderProviderClientProvider.get());
        ConversionHelper_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
        return instance;
    }

    /**
     * The folder command gets a persistent command enqueuer alongside the communicator. Both are
     * resolved from their providers when this runs.
     */
    private AddFolderRestCommand injectAddFolderRestCommand(AddFolderRestCommand instance) {
        AddFolderRestCommand_MembersInjector.injectFolderProviderClient(
                instance, provideFolderProviderClientProvider.get());
        AddFolderRestCommand_MembersInjector.injectMailCommunicatorProvider(
                instance, provideMailCommunicatorProvider.get());
        AddFolderRestCommand_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
        AddFolderRestCommand_MembersInjector.injectPersistentCommandEnqueuer(
                instance, persistentCommandEnqueuerProvider.get());
        return instance;
    }

    /**
     * Only the folder client is injected. Other fragment state is not touched here.
     */
    private EditFolderNameFragment injectEditFolderNameFragment(EditFolderNameFragment instance) {
        EditFolderNameFragment_MembersInjector.injectFolderProviderClient(
                instance, provideFolderProviderClientProvider.get());
        return instance;
    }

    /**
     * Fills the REST account setup controller. Its login controller, HTTP client and identity repo
     * must all be set before any setup call uses them, and all of them are resolved here and not
     * lazily.
     */
    private RestAccountSetUpController injectRestAccountSetUpController(
        RestAccountSetUpController instance) {
        RestAccountSetUpController_MembersInjector.injectContext(
                instance, provideApplicationContextProvider.get());
        RestAccountSetUpController_MembersInjector.injectAccountProviderClient(
                instance, provideAccountProviderClientProvider.get());
        RestAccountSetUpController_MembersInjector.injectOkHttpClient(
                instance, provideOkHttpClientProvider.get());
        RestAccountSetUpController_MembersInjector.injectLoginController(
                instance, oAuth2LoginControllerProvider.get());
        RestAccountSetUpController_MembersInjector.injectPreferences(
                instance, providePreferencesProvider.get());
        RestAccountSetUpController_MembersInjector.injectCorrectLoginIdentityVerifier(
                instance, getCorrectLoginIdentityVerifier());
        RestAccountSetUpController_MembersInjector.injectPlayStoreAvailabilityHelper(
                instance, getPlayStoreAvailabilityHelper());
        RestAccountSetUpController_MembersInjector.injectUserActionServiceHelper(
                instance, userActionServiceHelperProvider.get());
        // No Provider field sits in front of this binding. Every injected controller gets whatever
        // the module's provideIdentityRepo returns on that call, and Dagger's factory method
        // rejects a null result.
        RestAccountSetUpController_MembersInjector.injectIdentityRepo(
                instance, ComposeDaggerModule_ProvideIdentityRepoFactory.provideIdentityRepo(composeDaggerModule));
        return instance;
    }

    /**
     * Shares provideTrackerProvider with the other PGP screens. Whether they get one tracker
     * object depends on that binding.
     */
    private PGPEnterCodeFragment injectPGPEnterCodeFragment(PGPEnterCodeFragment instance) {
        PGPEnterCodeFragment_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
        PGPEnterCodeFragment_MembersInjector.injectPlayStoreAvailabilityHelper(
                instance, getPlayStoreAvailabilityHelper());
        return instance;
    }

    /**
     * Uses the application context from provideApplicationContextProvider and not the dialog's
     * host, so the injected context does not depend on the fragment's attachment.
     */
    private ActivatePGPOnMobileDialogFragment injectActivatePGPOnMobileDialogFragment(
        ActivatePGPOnMobileDialogFragment instance) {
        ActivatePGPOnMobileDialogFragment_MembersInjector.injectTrackerHelper(
                instance, provideTrackerProvider.get());
        ActivatePGPOnMobileDialogFragment_MembersInjector.injectContext(
                instance, provideApplicationContextProvider.get());
        return instance;
    }

    /**
     * Account setup commands get both the application context and the MailApplication. Both come
     * from separate providers, so they are set independently.
     */
    private AccountSetupCommand injectAccountSetupCommand(AccountSetupCommand instance) {
        AccountSetupCommand_MembersInjector.injectContext(
                instance, provideApplicationContextProvider.get());
        AccountSetupCommand_MembersInjector.injectApplication(
                instance, provideMailApplicationProvider.get());
        AccountSetupCommand_MembersInjector.injectAccountTypeDetector(
                instance, accountTypeDetectorProvider.get());
        AccountSetupCommand_MembersInjector.injectPersistentCommandEnqueuer(
                instance, persistentCommandEnqueuerProvider.get());
        AccountSetupCommand_MembersInjector.injectNotificationChannelManager(
                instance, notificationChannelManagerProvider.get());
        AccountSetupCommand_MembersInjector.injectPreferences(
                instance, providePreferencesProvider.get());
        AccountSetupCommand_MembersInjector.injectAppMon(instance, mailAppMonProxyProvider.get());
        AccountSetupCommand_MembersInjector.injectObfuscatedUserIdWorkerEnqueuer(
                instance, enqueuerProvider7.get());
        return instance;
    }

    /**
     * Upload draft commands need every provider client (mail, folder, attachment) plus the
     * communicator. A missing binding for any of them would fail here at injection, not later in
     * the upload.
     */
    private UploadDraftCommand injectUploadDraftCommand(UploadDraftCommand instance) {
        UploadDraftCommand_MembersInjector.injectMailSizeCalculator(
                instance, mailSizeCalculatorProvider.get());
        UploadDraftCommand_MembersInjector.injectMailProviderClient(
                instance, provideMailProviderClientProvider.get());
        UploadDraftCommand_MembersInjector.injectFolderProviderClient(
                instance, provideFolderProviderClientProvider.get());
        UploadDraftCommand_MembersInjector.injectAttachmentProviderClient(
                instance, provideAttachmentProviderClientProvider.get());
        UploadDraftCommand_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
        UploadDraftCommand_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
        UploadDraftCommand_MembersInjector.injectCommunicatorProvider(
                instance, provideMailCommunicatorProvider.get());
        UploadDraftCommand_MembersInjector.injectPersistentCommandEnqueuer(
                instance, persistentCommandEnqueuerProvider.get());
        UploadDraftCommand_MembersInjector.injectMailRefresherProvider(
                instance, getMailRefresherProvider());
        UploadDraftCommand_MembersInjector.injectContext(
                instance, provideApplicationContextProvider.get());
        return instance;
    }

    /**
     * The service is created outside this component, so notification handling must not use these
     * members before this method has returned.
     */
    private MessageNotificationIntentHandlingService
    injectMessageNotificationIntentHandlingService(MessageNotificationIntentHandlingService instance) {
        MessageNotificationIntentHandlingService_MembersInjector.injectPrefs(
                instance, providePreferencesProvider.get());
        MessageNotificationIntentHandlingService_MembersInjector.injectTrackerHelper(
                instance, provideTrackerProvider.get());
        MessageNotificationIntentHandlingService_MembersInjector.injectMailProviderClient(
                instance, provideMailProviderClientProvider.get());
        MessageNotificationIntentHandlingService_MembersInjector.injectLauncherBadge(
                instance, provideLauncherBadgeProvider.get());
        MessageNotificationIntentHandlingService_MembersInjector.injectPersistentCommandEnqueuer(
                instance, persistentCommandEnqueuerProvider.get());
        MessageNotificationIntentHandlingService_MembersInjector.injectGoogleInboxAdLoader(
                instance, googleInboxAdLoaderProvider.get());
        MessageNotificationIntentHandlingService_MembersInjector.injectMessageNotificationManager(
                instance, getMessageNotificationManager());
        return instance;
    }

    /**
     * Only the context is injected. Other push preference state is not set here.
     */
    private FirebasePushPreferences injectFirebasePushPreferences(FirebasePushPreferences instance) {
        FirebasePushPreferences_MembersInjector.injectContext(
                instance, provideApplicationContextProvider.get());
        return instance;
    }

    /**
     * Superclass members go in first through BaseActivity_MembersInjector, then the subclass's own
     * through PGPSetupActivity_MembersInjector. Preferences is therefore set twice, once through
     * each class's injector, from the same provider.
     */
    private PGPSetupActivity injectPGPSetupActivity(PGPSetupActivity instance) {
        BaseActivity_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
        BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
        BaseActivity_MembersInjector.injectLauncherBadge(instance, provideLauncherBadgeProvider.get());
        BaseActivity_MembersInjector.injectPayMailManager(instance, providePayMailManagerProvider.get());
        BaseActivity_MembersInjector.injectBillingUserInventory(instance, getBillingUserInventory());
        BaseActivity_MembersInjector.injectReachTracker(instance, provideReachTrackerProvider.get());
        BaseActivity_MembersInjector.injectPinLockManager(
                instance, pinLockManagerProvider.get());
        BaseActivity_MembersInjector.injectCrashManager(instance, getCrashManager());
        BaseActivity_MembersInjector.injectConsentStatusProvider(
                instance, getConsentStatusProvider());
        BaseActivity_MembersInjector.injectDeviceInfoHelper(instance, getDeviceInfoHelper());
        BaseActivity_MembersInjector.injectUserActionServiceHelper(
                instance, userActionServiceHelperProvider.get());
        BaseActivity_MembersInjector.injectLogoutEventManager(instance, getLogoutEventManager());
        BaseActivity_MembersInjector.injectConfigUpdater(instance, configUpdaterProvider.get());
        // Subclass-only members start here. A new PGPSetupActivity member belongs after the
        // BaseActivity block, so base state is already present when subclass state is set.
        PGPSetupActivity_MembersInjector.injectExecutorService(
                instance, provideExecutorServiceProvider.get());
        PGPSetupActivity_MembersInjector.injectPreferences(
                instance, providePreferencesProvider.get());
        return instance;
    }

    /**
     * Pin screens and BaseActivity both read pinLockManagerProvider. Any sharing of lock state
     * between them rests on how that provider is bound.
     */
    private PinPreferenceFragment injectPinPreferenceFragment(PinPreferenceFragment instance) {
        PinPreferenceFragment_MembersInjector.injectTrackerHelper(
                instance, provideTrackerProvider.get());
        PinPreferenceFragment_MembersInjector.injectPinLockManager(
                instance, pinLockManagerProvider.get());
        return instance;
    }
}
