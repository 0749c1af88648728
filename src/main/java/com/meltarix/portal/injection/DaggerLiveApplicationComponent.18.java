package com.meltarix.portal.injection;
import android.content.Context;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.android.mail.tracking.ReachTracker;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.cocosconfig.ConfigUpdater;
import com.meltarix.portal.commands.CocosCommandProvider;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.commands.mail.rest.DownloadMessageRFCHeaderCommand;
import com.meltarix.portal.commands.mail.rest.DownloadMessageRFCHeaderCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.GetMailMetaInfoCommand;
import com.meltarix.portal.commands.mail.rest.GetMailMetaInfoCommand_MembersInjector;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helpandfeedback.ui.HelpAndFeedbackActivity;
import com.meltarix.portal.helpandfeedback.ui.HelpAndFeedbackActivity_MembersInjector;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.notifications.launcher.LauncherBadge;
import com.meltarix.portal.poll.ReschedulePollWorker;
import com.meltarix.portal.poll.ReschedulePollWorker_MembersInjector;
import com.meltarix.portal.push.PushController;
import com.meltarix.portal.push.PushController_MembersInjector;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.service.UserActionServiceHelper;
import com.meltarix.portal.smartinbox.newsletter.NewsletterSmartViewFragment;
import com.meltarix.portal.smartinbox.newsletter.NewsletterSmartViewFragment_MembersInjector;
import com.meltarix.portal.smartinbox.newsletter.teaser.NewsletterTeaserSmartViewFragment;
import com.meltarix.portal.smartinbox.newsletter.teaser.NewsletterTeaserSmartViewFragment_MembersInjector;
import com.meltarix.portal.smartinbox.ui.SmartInboxHeaderFragment_MembersInjector;
import com.meltarix.portal.trackandtrace.ui.TnTSmartViewFragment;
import com.meltarix.portal.trackandtrace.ui.TnTSmartViewFragment_MembersInjector;
import com.meltarix.portal.ui.BaseActivity_MembersInjector;
import com.meltarix.portal.ui.attachment.AttachmentViewModelFactory;
import com.meltarix.portal.ui.attachment.preview.AttachmentGalleryActivity;
import com.meltarix.portal.ui.attachment.preview.AttachmentGalleryActivity_MembersInjector;
import com.meltarix.portal.ui.attachment.preview.AttachmentPreviewFragment;
import com.meltarix.portal.ui.attachment.preview.AttachmentPreviewFragment_MembersInjector;
import com.meltarix.portal.ui.maildetails.UnsubscribeConsentDialogFragment;
import com.meltarix.portal.ui.maildetails.UnsubscribeConsentDialogFragment_MembersInjector;
import com.meltarix.portal.ui.maildetails.mailheader.RfcHeaderDialogFragment;
import com.meltarix.portal.ui.maildetails.mailheader.RfcHeaderDialogFragment_MembersInjector;
import com.meltarix.portal.ui.maillist.view.EmptyFolderConfirmationDialog;
import com.meltarix.portal.ui.maillist.view.EmptyFolderConfirmationDialog_MembersInjector;
import com.meltarix.portal.ui.pinlock.PinLockManager;
import com.meltarix.portal.ui.preferences.DataPrivacyActivity;
import com.meltarix.portal.ui.preferences.DataPrivacyActivity_MembersInjector;
import com.meltarix.portal.ui.preferences.ImprintActivity;
import com.meltarix.portal.ui.preferences.ImprintActivity_MembersInjector;
import com.meltarix.portal.ui.preferences.TermsAndConditionsActivity;
import com.meltarix.portal.ui.preferences.TermsAndConditionsActivity_MembersInjector;
import com.meltarix.portal.ui.smartinbox.PackageTrackingSettingsActivity;
import com.meltarix.portal.ui.smartinbox.PackageTrackingSettingsActivity_MembersInjector;
import com.meltarix.portal.ui.smartinbox.SmartInboxAccountProvider;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore;
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsActivity;
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsActivity_MembersInjector;
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsOverviewActivity;
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsOverviewActivity_MembersInjector;
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsViewModelFactory;
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsViewModelFactory_MembersInjector;
import com.meltarix.portal.ui.utils.WebviewDayNightHandler;
import com.meltarix.portal.util.UserAgentCreator;
import com.meltarix.portal.worker.CleanMailDatabaseWorker;
import com.meltarix.portal.worker.CleanMailDatabaseWorker_MembersInjector;
import com.meltarix.portal.worker.DownloadFAQConfigWorker;
import com.meltarix.portal.worker.DownloadFAQConfigWorker_MembersInjector;
import com.meltarix.portal.worker.DownloadOnboardingWizardConfigWorker;
import com.meltarix.portal.worker.DownloadOnboardingWizardConfigWorker_MembersInjector;

import javax.inject.Provider;

/**
 * Implements LiveApplicationComponent by filling in the fields of objects that already exist, one
 * inject method per target type. Each method writes into the instance it is given and returns that
 * same instance, so callers can assign or chain the result.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
    /**
     * None of these provider fields is final or set where it is declared. Every one must be
     * assigned before any inject method runs, or the first get() on it throws a
     * NullPointerException.
     */
    private Provider<PinLockManager> pinLockManagerProvider;

    private Provider<ConfigUpdater> configUpdaterProvider;

    private Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;

    private Provider<UserAgentCreator> userAgentCreatorProvider;

    private Provider<AttachmentProviderClient> provideAttachmentProviderClientProvider;

    private Provider<SmartInboxAccountProvider> smartInboxAccountProvider;

    private Provider<MailModuleTracker> mailModuleTrackerProvider;

    private Provider<PayMailManager> providePayMailManagerProvider;

    private Provider<Tracker> provideTrackerProvider;

    private Provider<Context> provideApplicationContextProvider;

    private Provider<Preferences> providePreferencesProvider;

    private Provider<UserActionServiceHelper> userActionServiceHelperProvider;

    private Provider<AttachmentViewModelFactory> attachmentViewModelFactoryProvider;

    private Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

    private Provider<WebviewDayNightHandler> webviewDayNightHandlerProvider;

    private Provider<CommandFactory> commandFactoryProvider;

    private Provider<MailCommunicatorProvider> provideMailCommunicatorProvider;

    private Provider<LauncherBadge> provideLauncherBadgeProvider;

    private Provider<CocosCommandProvider> cocosCommandProvider;

    private Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider;

    private Provider<ReachTracker> provideReachTrackerProvider;

    private Provider<FeatureManager> provideFeatureManagerProvider;

    private Provider<MailProviderClient> provideMailProviderClientProvider;

    /**
     * The first twelve calls fill the BaseActivity members, and the last fills the ImprintActivity
     * member. TermsAndConditionsActivity and DataPrivacyActivity repeat the same BaseActivity
     * block, so a new BaseActivity dependency has to be added to all three methods.
     */
    private ImprintActivity injectImprintActivity(
            ImprintActivity instance) {
        // get() is called at injection time, so each activity receives whatever its provider hands
        // out at that moment, not a value cached in this method.
        BaseActivity_MembersInjector.injectTrackerHelper(
                instance, this.provideTrackerProvider.get());
        BaseActivity_MembersInjector.injectPreferences(
                instance, this.providePreferencesProvider.get());
        BaseActivity_MembersInjector.injectLauncherBadge(
                instance, this.provideLauncherBadgeProvider.get());
        BaseActivity_MembersInjector.injectPayMailManager(
                instance, this.providePayMailManagerProvider.get());
        // Some dependencies come from getter methods rather than provider fields. These getters
        // are called again on every injection.
        BaseActivity_MembersInjector.injectBillingUserInventory(
                instance, getBillingUserInventory());
        BaseActivity_MembersInjector.injectReachTracker(
                instance, this.provideReachTrackerProvider.get());

        // The BaseActivity assignments run before the subclass ones, which matches the class
        // hierarchy. Keep new subclass members after this block.
        BaseActivity_MembersInjector.injectPinLockManager(
                instance, this.pinLockManagerProvider.get());
        BaseActivity_MembersInjector.injectCrashManager(
                instance, getCrashManager());
        BaseActivity_MembersInjector.injectConsentStatusProvider(
                instance, getConsentStatusProvider());
        BaseActivity_MembersInjector.injectDeviceInfoHelper(
                instance, getDeviceInfoHelper());
        BaseActivity_MembersInjector.injectUserActionServiceHelper(
                instance, this.userActionServiceHelperProvider.get());
        BaseActivity_MembersInjector.injectLogoutEventManager(
                instance, getLogoutEventManager());
        BaseActivity_MembersInjector.injectConfigUpdater(
                instance, this.configUpdaterProvider.get());
        // ImprintActivity needs only the user agent creator. Unlike the two sibling activities, it
        // receives no day/night handler.
        ImprintActivity_MembersInjector.injectUserAgentCreator(
                instance, this.userAgentCreatorProvider.get());
        return instance;
    }

    /**
     * This uses the same BaseActivity sequence as ImprintActivity, plus two subclass members.
     */
    private TermsAndConditionsActivity injectTermsAndConditionsActivity(
            TermsAndConditionsActivity instance) {
        BaseActivity_MembersInjector.injectTrackerHelper(
                instance, this.provideTrackerProvider.get());
        BaseActivity_MembersInjector.injectPreferences(
                instance, this.providePreferencesProvider.get());
        BaseActivity_MembersInjector.injectLauncherBadge(
                instance, this.provideLauncherBadgeProvider.get());
        BaseActivity_MembersInjector.injectPayMailManager(
                instance, this.providePayMailManagerProvider.get());
        BaseActivity_MembersInjector.injectBillingUserInventory(
                instance, getBillingUserInventory());
        BaseActivity_MembersInjector.injectReachTracker(
                instance, this.provideReachTrackerProvider.get());

        BaseActivity_MembersInjector.injectPinLockManager(
                instance, this.pinLockManagerProvider.get());
        BaseActivity_MembersInjector.injectCrashManager(
                instance, getCrashManager());
        BaseActivity_MembersInjector.injectConsentStatusProvider(
                instance, getConsentStatusProvider());
        BaseActivity_MembersInjector.injectDeviceInfoHelper(
                instance, getDeviceInfoHelper());
        BaseActivity_MembersInjector.injectUserActionServiceHelper(
                instance, this.userActionServiceHelperProvider.get());
        BaseActivity_MembersInjector.injectLogoutEventManager(
                instance, getLogoutEventManager());
        BaseActivity_MembersInjector.injectConfigUpdater(
                instance, this.configUpdaterProvider.get());
        TermsAndConditionsActivity_MembersInjector.injectUserAgentCreator(
                instance, this.userAgentCreatorProvider.get());
        TermsAndConditionsActivity_MembersInjector.injectWebviewDayNightHandler(
                instance, this.webviewDayNightHandlerProvider.get());
        return instance;
    }

    /**
     * This matches the TermsAndConditionsActivity method field for field.
     */
    private DataPrivacyActivity injectDataPrivacyActivity(
            DataPrivacyActivity instance) {
        BaseActivity_MembersInjector.injectTrackerHelper(
                instance, this.provideTrackerProvider.get());
        BaseActivity_MembersInjector.injectPreferences(
                instance, this.providePreferencesProvider.get());
        BaseActivity_MembersInjector.injectLauncherBadge(
                instance, this.provideLauncherBadgeProvider.get());
        BaseActivity_MembersInjector.injectPayMailManager(
                instance, this.providePayMailManagerProvider.get());
        BaseActivity_MembersInjector.injectBillingUserInventory(
                instance, getBillingUserInventory());
        BaseActivity_MembersInjector.injectReachTracker(
                instance, this.provideReachTrackerProvider.get());

        BaseActivity_MembersInjector.injectPinLockManager(
                instance, this.pinLockManagerProvider.get());
        BaseActivity_MembersInjector.injectCrashManager(
                instance, getCrashManager());
        BaseActivity_MembersInjector.injectConsentStatusProvider(
                instance, getConsentStatusProvider());
        BaseActivity_MembersInjector.injectDeviceInfoHelper(
                instance, getDeviceInfoHelper());
        BaseActivity_MembersInjector.injectUserActionServiceHelper(
                instance, this.userActionServiceHelperProvider.get());
        BaseActivity_MembersInjector.injectLogoutEventManager(
                instance, getLogoutEventManager());
        BaseActivity_MembersInjector.injectConfigUpdater(
                instance, this.configUpdaterProvider.get());
        DataPrivacyActivity_MembersInjector.injectUserAgentCreator(
                instance, this.userAgentCreatorProvider.get());
        DataPrivacyActivity_MembersInjector.injectWebviewDayNightHandler(
                instance, this.webviewDayNightHandlerProvider.get());
        return instance;
    }

    /**
     * Fragments do not use BaseActivity_MembersInjector. Every dependency is set through the
     * fragment's own injector.
     */
    private AttachmentPreviewFragment injectAttachmentPreviewFragment(
            AttachmentPreviewFragment instance) {
        AttachmentPreviewFragment_MembersInjector.injectCommandFactory(
                instance, this.commandFactoryProvider.get());
        AttachmentPreviewFragment_MembersInjector.injectViewModelFactory(
                instance, this.attachmentViewModelFactoryProvider.get());
        // This fragment and most other targets take the general Tracker. Only the unsubscribe
        // dialog and the smart-view header members receive MailModuleTracker.
        AttachmentPreviewFragment_MembersInjector.injectTrackerHelper(
                instance, this.provideTrackerProvider.get());
        AttachmentPreviewFragment_MembersInjector.injectFeatureManager(
                instance, this.provideFeatureManagerProvider.get());
        AttachmentPreviewFragment_MembersInjector.injectCrashManager(
                instance, getCrashManager());
        AttachmentPreviewFragment_MembersInjector.injectFolderManagerOpener(
                instance, getFolderManagerOpener());
        return instance;
    }

    /**
     * The tracker here comes from mailModuleTrackerProvider, not provideTrackerProvider. The two
     * types are different and cannot be swapped.
     */
    private UnsubscribeConsentDialogFragment injectUnsubscribeConsentDialogFragment(UnsubscribeConsentDialogFragment instance) {
            UnsubscribeConsentDialogFragment_MembersInjector.injectTrackerHelper(
                instance, this.mailModuleTrackerProvider.get());
            return instance;
        }

    /**
     * The gallery and the preview fragment draw from the same attachmentViewModelFactoryProvider.
     */
    private AttachmentGalleryActivity injectAttachmentGalleryActivity(
            AttachmentGalleryActivity instance) {
        AttachmentGalleryActivity_MembersInjector.injectViewModelFactory(
                instance, this.attachmentViewModelFactoryProvider.get());
        AttachmentGalleryActivity_MembersInjector.injectTrackerHelper(
                instance, this.provideTrackerProvider.get());
        return instance;
    }

    /**
     * A command is filled by field after it has been constructed. Its members stay null until this
     * method has run on it.
     */
    private DownloadMessageRFCHeaderCommand injectDownloadMessageRFCHeaderCommand(
            DownloadMessageRFCHeaderCommand instance) {
        DownloadMessageRFCHeaderCommand_MembersInjector.injectMailProviderClient(
                instance, this.provideMailProviderClientProvider.get());
        DownloadMessageRFCHeaderCommand_MembersInjector.injectMailCommunicatorProvider(
                instance, this.provideMailCommunicatorProvider.get());
        DownloadMessageRFCHeaderCommand_MembersInjector.injectPreferences(
                instance, this.providePreferencesProvider.get());
        return instance;
    }

    private EmptyFolderConfirmationDialog injectEmptyFolderConfirmationDialog(
            EmptyFolderConfirmationDialog instance) {
        EmptyFolderConfirmationDialog_MembersInjector.injectPersistentCommandEnqueuer(
                instance, this.persistentCommandEnqueuerProvider.get());
        return instance;
    }

    /**
     * GetMailMetaInfoCommand gets the application context, so holding it does not tie the command
     * to an activity.
     */
    private GetMailMetaInfoCommand injectGetMailMetaInfoCommand(
            GetMailMetaInfoCommand instance) {
        GetMailMetaInfoCommand_MembersInjector.injectMailProviderClient(
                instance, this.provideMailProviderClientProvider.get());
        GetMailMetaInfoCommand_MembersInjector.injectCommunicatorProvider(
                instance, this.provideMailCommunicatorProvider.get());
        GetMailMetaInfoCommand_MembersInjector.injectContext(
                instance, this.provideApplicationContextProvider.get());
        // This is the only command here that also receives the attachment provider client.
        GetMailMetaInfoCommand_MembersInjector.injectAttachmentProviderClient(
                instance, provideAttachmentProviderClientProvider.get());
        return instance;
    }

    /**
     * The worker's only injected member is the database compressor, which is fetched on each call.
     */
    private CleanMailDatabaseWorker injectCleanMailDatabaseWorker(CleanMailDatabaseWorker instance) {
        CleanMailDatabaseWorker_MembersInjector.injectMailDbCompressor(instance, getMailDbCompressor());
        return instance;
    }

    /**
     * The tracker and counter are members declared for SmartInboxHeaderFragment and are set
     * through its injector. The feature manager belongs to the newsletter fragment itself.
     */
    private NewsletterSmartViewFragment injectNewsletterSmartViewFragment(NewsletterSmartViewFragment instance) {
        SmartInboxHeaderFragment_MembersInjector.injectTracker(
                instance, this.mailModuleTrackerProvider.get());
        // The qualified this refers to the same component as the plain call in the teaser method,
        // so both fragments get their counter from the same getter.
        SmartInboxHeaderFragment_MembersInjector.injectCounter(
                instance, DaggerLiveApplicationComponent.this.getSmartInboxViewCounter());
        NewsletterSmartViewFragment_MembersInjector.injectFeatureManager(
                instance, this.provideFeatureManagerProvider.get());
        return instance;
    }

    /**
     * This and the FAQ worker take the same cocosCommandProvider. Neither receives anything else.
     */
    private DownloadOnboardingWizardConfigWorker injectDownloadOnboardingWizardConfigWorker(DownloadOnboardingWizardConfigWorker instance) {
        DownloadOnboardingWizardConfigWorker_MembersInjector.injectCocosCommandProvider(
                instance, this.cocosCommandProvider.get());
        return instance;
    }

    /**
     * The teaser shares the header-fragment members with NewsletterSmartViewFragment, but it takes
     * Preferences in place of the feature manager.
     */
    private NewsletterTeaserSmartViewFragment injectNewsletterTeaserSmartViewFragment(NewsletterTeaserSmartViewFragment instance) {
        SmartInboxHeaderFragment_MembersInjector.injectTracker(
                instance, this.mailModuleTrackerProvider.get());
        SmartInboxHeaderFragment_MembersInjector.injectCounter(
                instance, getSmartInboxViewCounter());
        NewsletterTeaserSmartViewFragment_MembersInjector.injectPreferences(
                instance, this.providePreferencesProvider.get());
        return instance;
    }

    private DownloadFAQConfigWorker injectDownloadFAQConfigWorker(DownloadFAQConfigWorker instance) {
        DownloadFAQConfigWorker_MembersInjector.injectCocosCommandProvider(
                instance, this.cocosCommandProvider.get());
        return instance;
    }

    /**
     * The view model factory comes from a getter, so each injection asks for a fresh result
     * instead of reading a stored provider.
     */
    private HelpAndFeedbackActivity injectHelpAndFeedbackActivity(HelpAndFeedbackActivity instance) {
        HelpAndFeedbackActivity_MembersInjector.injectFeatureManager(
                instance, this.provideFeatureManagerProvider.get());
        HelpAndFeedbackActivity_MembersInjector.injectTracker(
                instance, this.provideTrackerProvider.get());
        HelpAndFeedbackActivity_MembersInjector.injectHelpAndFeedbackViewModelFactory(instance, this.getHelpAndFeedbackViewModelFactory());
        return instance;
    }

    /**
     * The poll controller is the only member and is fetched when the worker is injected.
     */
    private ReschedulePollWorker injectReschedulePollWorker(ReschedulePollWorker instance) {
        ReschedulePollWorker_MembersInjector.injectPollController(instance, getPollController());
        return instance;
    }

    /**
     * PushController receives only the executor for non-persisted REST commands. It gets no
     * persistent enqueuer.
     */
    private PushController injectPushController(PushController instance) {
        PushController_MembersInjector.injectRestNonPersistedCommandsExecutor(
                instance, getRestNonPersistedCommandsExecutor());
        return instance;
    }

    /**
     * The TnT fragment takes the general Tracker, not the header tracker. It is not filled through
     * SmartInboxHeaderFragment_MembersInjector.
     */
    private TnTSmartViewFragment injectTnTSmartViewFragment(TnTSmartViewFragment instance) {
        TnTSmartViewFragment_MembersInjector.injectTracker(
                instance, this.provideTrackerProvider.get());
        TnTSmartViewFragment_MembersInjector.injectTnTSmartViewFragmentViewModelFactory(
                instance, this.getTnTSmartViewFragmentViewModelFactory());
        return instance;
    }

    /**
     * A view model factory is itself a target of field injection here, so its members are set only
     * after construction.
     */
    private SmartInboxSettingsViewModelFactory injectSmartInboxSettingsViewModelFactory(
            SmartInboxSettingsViewModelFactory instance) {
        SmartInboxSettingsViewModelFactory_MembersInjector.injectPreferences(
                instance, this.providePreferencesProvider.get());
        SmartInboxSettingsViewModelFactory_MembersInjector.injectTrackerHelper(
                instance, this.provideTrackerProvider.get());
        SmartInboxSettingsViewModelFactory_MembersInjector.injectSmartInboxPermissionStore(
                instance, this.smartInboxPermissionStoreProvider.get());
        // This member comes from a getter and is separate from connectivityManagerWrapperProvider,
        // which the settings activities use.
        SmartInboxSettingsViewModelFactory_MembersInjector.injectNetworkWatcherWrapper(instance, getNetworkWatcherWrapper());
        return instance;
    }

    /**
     * Of the three smart-inbox settings activities, only the overview also receives the account
     * provider and Preferences.
     */
    private SmartInboxSettingsOverviewActivity injectSmartInboxSettingsOverviewActivity(
            SmartInboxSettingsOverviewActivity instance) {
        SmartInboxSettingsOverviewActivity_MembersInjector.injectTrackerHelper(
                instance, this.provideTrackerProvider.get());
        SmartInboxSettingsOverviewActivity_MembersInjector
                .injectConnectivityManagerWrapper(instance, this.connectivityManagerWrapperProvider.get());
        SmartInboxSettingsOverviewActivity_MembersInjector
                .injectSmartInboxAccountProvider(instance, this.smartInboxAccountProvider.get());
        SmartInboxSettingsOverviewActivity_MembersInjector
                .injectPreferences(instance, this.providePreferencesProvider.get());
        return instance;
    }

    /**
     * This activity and PackageTrackingSettingsActivity take the same two members in the same
     * order.
     */
    private SmartInboxSettingsActivity injectSmartInboxSettingsActivity(
            SmartInboxSettingsActivity instance) {
        SmartInboxSettingsActivity_MembersInjector.injectTrackerHelper(
                instance, this.provideTrackerProvider.get());
        SmartInboxSettingsActivity_MembersInjector.injectConnectivityManagerWrapper(
                instance, this.connectivityManagerWrapperProvider.get());
        return instance;
    }

    private PackageTrackingSettingsActivity injectPackageTrackingSettingsActivity(
            PackageTrackingSettingsActivity instance) {
        PackageTrackingSettingsActivity_MembersInjector.injectTrackerHelper(
                instance, this.provideTrackerProvider.get());
        PackageTrackingSettingsActivity_MembersInjector.injectConnectivityManagerWrapper(
                instance, this.connectivityManagerWrapperProvider.get());
        return instance;
    }

    /**
     * The view model factory is set before the tracker. Neither assignment reads the other.
     */
    private RfcHeaderDialogFragment injectRfcHeaderDialogFragment(
            RfcHeaderDialogFragment instance) {
        RfcHeaderDialogFragment_MembersInjector.injectRfcHeaderFragmentViewModelFactory(
                instance, this.getRfcHeaderFragmentViewModelFactory());
        RfcHeaderDialogFragment_MembersInjector.injectTracker(
                instance, this.provideTrackerProvider.get());
        return instance;
    }

}
