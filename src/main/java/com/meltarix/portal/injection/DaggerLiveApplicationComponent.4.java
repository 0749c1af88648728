package com.meltarix.portal.injection;

import android.app.Application;
import android.content.Context;
import com.meltarix.android.pcl.persistance.PCLProvider;
import com.meltarix.portal.GradleModuleInitializer;
import com.meltarix.portal.MailApplication;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.ads.ApplicationHelper;
import com.meltarix.portal.ads.inboxad.InboxAdDao;
import com.meltarix.portal.ads.inboxad.InboxAdRoomDatabase;
import com.meltarix.portal.android.database.dao.AttachmentDao;
import com.meltarix.portal.android.database.dao.FolderDao;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.mail.draftsync.DraftRepo;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogRepo;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.authenticator.AccountManagerWrapper;
import com.meltarix.portal.cocosconfig.CocosBucketProvider;
import com.meltarix.portal.commands.login.CorrectLoginIdentityVerifier;
import com.meltarix.portal.commands.login.OAuth2LoginController;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.commands.mail.rest.MailQuotaRepo;
import com.meltarix.portal.core.MailComposeModulePlugin;
import com.meltarix.portal.core.MailDraftSyncModuleAdapter;
import com.meltarix.portal.core.MailOutboxSyncModuleAdapter;
import com.meltarix.portal.core.MailPgpModulePlugin;
import com.meltarix.portal.core.OutboxToDraftRepresentationConverter;
import com.meltarix.portal.core.controller.rest.CommandsProvider;
import com.meltarix.portal.core.controller.rest.RestNonPersistedCommandsExecutor;
import com.meltarix.portal.core.restmail.sync.MailSyncer;
import com.meltarix.portal.database.providers.clients.AccountProviderClient;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.feedbackdialog.FeedbackDialogAdapter;
import com.meltarix.portal.gradlemoduleadapter.DomainsModuleAdapter;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.helper.FolderHelperWrapper;
import com.meltarix.portal.helper.PGPRemoteStatusUpdater;
import com.meltarix.portal.helper.contacts.ContactBadgeHelper;
import com.meltarix.portal.iap.EntryPointProvider;
import com.meltarix.portal.injection.modules.ComposeDaggerModule;
import com.meltarix.portal.injection.modules.ComposeDaggerModule_DeleteDraftDialogPreferencesFactory;
import com.meltarix.portal.injection.modules.DatabaseDaggerModule;
import com.meltarix.portal.injection.modules.DatabaseDaggerModule_ProviderFolderDaoFactory;
import com.meltarix.portal.injection.modules.InboxAdModule;
import com.meltarix.portal.injection.modules.InboxAdModule_ProvideDraftsDatabaseFactory;
import com.meltarix.portal.injection.modules.InboxAdModule_ProvideInboxAdDaoFactory;
import com.meltarix.portal.injection.modules.KnownReceiversDaggerModule;
import com.meltarix.portal.injection.modules.KnownReceiversDaggerModule_ProvideKnownReceiversModuleFactory;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.notifications.NotificationCanceler;
import com.meltarix.portal.oneinbox.FolderLastVisitDateUpdater;
import com.meltarix.portal.pcl.PclLocalDisplayFilterManager;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.smartinbox.SmartInboxViewCounter;
import com.meltarix.portal.smartinbox.energy.EnergySmartViewFragmentViewModelFactory;
import com.meltarix.portal.trackandtrace.TrackAndTraceAdapter;
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingFlowRepository;
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingScreenRepository;
import com.meltarix.portal.tracking.ActivityScreenTimeTracker;
import com.meltarix.portal.tracking.InboxAdTrackerHelper;
import com.meltarix.portal.tracking.IndexPixelParameters;
import com.meltarix.portal.tracking.TrackingModulePlugin;
import com.meltarix.portal.trackingcrashes.optout.CrashTrackingOptOutPreferences;
import com.meltarix.portal.trusteddialog.TrustedDialogAdapter;
import com.meltarix.portal.ui.appwidget.config.data.AppWidgetDatabase;
import com.meltarix.portal.ui.compose.FeedbackBuilder;
import com.meltarix.portal.ui.dialog.DeleteNotUndoableSwipesPreferences;
import com.meltarix.portal.ui.login.MailLoginAdapter;
import com.meltarix.portal.ui.maildetails.ExternalContentManager_Factory;
import com.meltarix.portal.ui.maildetails.InlineResourceConverter;
import com.meltarix.portal.ui.maildetails.MailBodyDownloader;
import com.meltarix.portal.ui.maildetails.MailBodyDownloader_Factory;
import com.meltarix.portal.ui.maildetails.PgpBodyDelegate;
import com.meltarix.portal.ui.maildetails.PgpInviteDelegate;
import com.meltarix.portal.ui.maildetails.mailheader.RfcHeaderFragmentViewModelFactory;
import com.meltarix.portal.ui.maillist.MailListActionProvider;
import com.meltarix.portal.ui.maillist.oneinbox.OneInboxMailListRepo;
import com.meltarix.portal.ui.maillist.view.CategoryNavigationHelper;
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellConfigBlock;
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellDebugPreferences;
import com.meltarix.portal.ui.maillist.viewmodel.MailListProcessor;
import com.meltarix.portal.ui.maillist.viewmodel.converter.MailListInboxAdItemConverterFactory;
import com.meltarix.portal.ui.pinlock.PinLockManager;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore;
import com.meltarix.portal.ui.utils.DayAndNightModeHelper;
import com.meltarix.portal.ui.utils.WebviewDayNightHandler;
import com.meltarix.portal.util.TimeProvider;
import com.meltarix.portal.util.TimeTracker;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import okhttp3.OkHttpClient;

/**
 * Implements LiveApplicationComponent by building each object from the module instances and
 * Provider fields below. Every private get method constructs a new object on each call, so two
 * calls never return the same instance even when their inputs are shared. Constructor arguments
 * are positional and must keep the parameter order of the class being built.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {

    /**
     * The module fields are final and hold the instances the module factory methods are called on
     * directly, bypassing any Provider field.
     */
    private final DatabaseDaggerModule databaseDaggerModule;

    private final KnownReceiversDaggerModule knownReceiversDaggerModule;

    private final ComposeDaggerModule composeDaggerModule;

    private final InboxAdModule inboxAdModule;

    /**
     * The Provider fields are not final. They must all be assigned before any get method runs,
     * because calling get() on an unset field throws NullPointerException.
     */
    private Provider<Preferences> providePreferencesProvider;

    private Provider<Context> provideApplicationContextProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<PayMailManager> providePayMailManagerProvider;

    private Provider<AttachmentDao> provideAttachmentDaoProvider;

    private Provider<CommandFactory> commandFactoryProvider;

    private Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;

    private Provider<AttachmentProviderClient> provideAttachmentProviderClientProvider;

    private Provider<PinLockManager> pinLockManagerProvider;

    private Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

    private Provider<MailCommunicatorProvider> provideMailCommunicatorProvider;

    private Provider<WebviewDayNightHandler> webviewDayNightHandlerProvider;

    private Provider<EntryPointProvider> entryPointProvider;

    private Provider<RxCommandExecutor> provideCommandExecutorProvider;

    private Provider<DraftRepo> provideDraftRepoProvider;

    private Provider<AccountProviderClient> provideAccountProviderClientProvider;

    private Provider<MailSyncer> mailSyncerProvider;

    private Provider<FeatureManager> provideFeatureManagerProvider;

    private Provider<FolderProviderClient> provideFolderProviderClientProvider;

    private Provider<MailProviderClient> provideMailProviderClientProvider;

    private Provider<CoroutineDispatcher> provideBackgroundDispatcherProvider;

    private Provider<FolderDao> providerFolderDaoProvider;

    private Provider<MailAppMonProxy> mailAppMonProxyProvider;

    private Provider<MailApplication> provideMailApplicationProvider;

    private Provider<ApplicationHelper> applicationHelperProvider;

    private Provider<TrackAndTraceAdapter> trackAndTraceAdapterProvider;

    private Provider<MailLoginAdapter> mailLoginAdapterProvider;

    private Provider<TrustedDialogAdapter> trustedDialogAdapterProvider;

    private Provider<CommandsProvider> commandsProvider;

    private Provider<ContactBadgeHelper> contactBadgeHelperProvider;

    private Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider;

    private Provider<AppWidgetDatabase> provideAppWidgetDatabaseProvider;

    private Provider<TimeTracker> timeTrackerProvider;

    private Provider<Tracker> provideTrackerProvider;

    private Provider<Boolean> provideIsInstrumentationTestProvider;

    private Provider<OAuth2LoginController> oAuth2LoginControllerProvider;

    private Provider<PCLProvider> providePCLProvider;

    private Provider<Application> provideApplicationProvider;

    private Provider<FolderHelperWrapper> folderHelperWrapperProvider;

    private Provider<MailListInboxAdItemConverterFactory> mailListInboxAdItemConverterFactoryProvider;

    private Provider<TrustedDialogRepo> provideTrustedDialogRepoProvider;

    private Provider<MailListActionProvider> mailListActionProvider;

    private Provider<CategoryNavigationHelper> categoryNavigationHelperProvider;

    private Provider<Swipe2UpsellConfigBlock> swipe2UpsellConfigBlockProvider;

    private Provider<Swipe2UpsellDebugPreferences> swipe2UpsellDebugPreferencesProvider;

    private RestNonPersistedCommandsExecutor getRestNonPersistedCommandsExecutor() {
        return new RestNonPersistedCommandsExecutor(
                provideFolderProviderClientProvider.get(),
                providePreferencesProvider.get(),
                mailSyncerProvider.get()
        );
    }

    /**
     * The tracker is passed as a DoubleCheck.lazy wrapper, so it is not obtained from
     * provideTrackerProvider until first used, and then only once per wrapper.
     */
    private ActivityScreenTimeTracker getActivityScreenTimeTracker() {
        return new ActivityScreenTimeTracker(
                provideFeatureManagerProvider.get(),
                timeTrackerProvider.get(),
                DoubleCheck.lazy(provideTrackerProvider),
                mailAppMonProxyProvider.get(),
                getConsentStatusProvider(),
                providePreferencesProvider.get()
        );
    }

    private CrashTrackingOptOutPreferences getCrashTrackingOptOutPreferences() {
        return new CrashTrackingOptOutPreferences(provideApplicationContextProvider.get());
    }

    private DayAndNightModeHelper getDayAndNightModeHelper() {
        return new DayAndNightModeHelper(provideApplicationContextProvider.get());
    }

    /**
     * Three inputs are wrapped with DoubleCheck.lazy, so the permission store, the folder DAO and
     * the tracker are resolved on first access. The crash opt-out preferences and the day/night
     * helper are built fresh for this instance.
     */
    private IndexPixelParameters getIndexPixelParameters() {
        return new IndexPixelParameters(getCrashTrackingOptOutPreferences(), DoubleCheck.lazy(smartInboxPermissionStoreProvider), providePayMailManagerProvider.get(), getBillingUserInventory(), getDayAndNightModeHelper(), DoubleCheck.lazy(providerFolderDaoProvider), provideAppWidgetDatabaseProvider.get(), provideFeatureManagerProvider.get(), providePreferencesProvider.get());
    }

    /**
     * Builds a new IndexPixelParameters, and with it a new CrashTrackingOptOutPreferences and
     * DayAndNightModeHelper, on every call.
     */
    private TrackingModulePlugin getTrackingModulePlugin() {
        return new TrackingModulePlugin(provideApplicationContextProvider.get(), providePreferencesProvider.get(), getVersionCodeProvider(), provideMailApplicationProvider.get(), getIndexPixelParameters(), applicationHelperProvider.get(), getConsentStatusProvider(), provideIsInstrumentationTestProvider.get(), getPlayStoreAvailabilityHelper());
    }

    private DomainsModuleAdapter getDomainsModuleAdapter() {
        return new DomainsModuleAdapter(providePreferencesProvider.get(), provideMailCommunicatorProvider.get());
    }

    private MailComposeModulePlugin getMailComposeModulePlugin() {
        // The attachment DAO is the only lazy argument here; every other dependency is resolved
        // when this method runs.
        return new MailComposeModulePlugin(DoubleCheck.lazy(provideAttachmentDaoProvider), providePreferencesProvider.get(), commandFactoryProvider.get(), persistentCommandEnqueuerProvider.get(), provideAttachmentProviderClientProvider.get(), providePayMailManagerProvider.get(), pinLockManagerProvider.get(), provideApplicationContextProvider.get(), connectivityManagerWrapperProvider.get(), provideMailCommunicatorProvider.get(), webviewDayNightHandlerProvider.get(), entryPointProvider.get(), provideOkHttpClientProvider.get(), provideFeatureManagerProvider.get());
    }

    private MailPgpModulePlugin getMailPgpModulePlugin() {
        return new MailPgpModulePlugin(providePreferencesProvider.get(), provideCommandExecutorProvider.get(), provideMailCommunicatorProvider.get());
    }

    private MailDraftSyncModuleAdapter getMailDraftSyncModuleAdapter() {
        return new MailDraftSyncModuleAdapter(provideApplicationContextProvider.get(), providePreferencesProvider.get(), getCrashManager(), provideMailCommunicatorProvider.get());
    }

    /**
     * Each converter gets its own new TimeProvider rather than one from a Provider.
     */
    private OutboxToDraftRepresentationConverter getOutboxToDraftRepresentationConverter() {
        return new OutboxToDraftRepresentationConverter(new TimeProvider());
    }

    private MailOutboxSyncModuleAdapter getMailOutboxSyncModuleAdapter() {
        // The draft repo is passed lazily, so calling this method does not resolve
        // provideDraftRepoProvider.
        return new MailOutboxSyncModuleAdapter(provideApplicationContextProvider.get(), providePreferencesProvider.get(), provideMailCommunicatorProvider.get(), DoubleCheck.lazy(provideDraftRepoProvider), getOutboxToDraftRepresentationConverter(), provideFolderProviderClientProvider.get(), mailAppMonProxyProvider.get(), getCrashManager());
    }

    /**
     * Building the initializer also builds the tracking, domains, compose, PGP, draft sync and
     * outbox sync plugins. A call is therefore much costlier than the other get methods and
     * creates all of those objects anew. FeedbackDialogAdapter takes no dependencies and is
     * created inline.
     */
    private GradleModuleInitializer getGradleModuleInitializer() {
        return new GradleModuleInitializer(provideApplicationContextProvider.get(), getTrackingModulePlugin(), provideOkHttpClientProvider.get(), getDomainsModuleAdapter(), getMailComposeModulePlugin(), getMailPgpModulePlugin(), getMailDraftSyncModuleAdapter(), getMailOutboxSyncModuleAdapter(), trackAndTraceAdapterProvider.get(), mailLoginAdapterProvider.get(), trustedDialogAdapterProvider.get(), providePreferencesProvider.get(), new FeedbackDialogAdapter());
    }

    private AccountManagerWrapper getAccountManagerWrapper() {
        return new AccountManagerWrapper(provideApplicationContextProvider.get());
    }

    private CorrectLoginIdentityVerifier getCorrectLoginIdentityVerifier() {
        return new CorrectLoginIdentityVerifier(provideMailCommunicatorProvider.get(), oAuth2LoginControllerProvider.get(), getAccountManagerWrapper());
    }

    /**
     * Takes both the Application and the application Context paths separately;
     * provideApplicationProvider feeds only this object in the code here.
     */
    private PclLocalDisplayFilterManager getPclLocalDisplayFilterManager() {
        return new PclLocalDisplayFilterManager(providePCLProvider.get(), providePreferencesProvider.get(), provideApplicationProvider.get(), provideFeatureManagerProvider.get());
    }

    private MailQuotaRepo getMailQuotaRepo() {
        return new MailQuotaRepo(providePreferencesProvider.get(), provideMailCommunicatorProvider.get());
    }

    private PGPRemoteStatusUpdater getPGPRemoteStatusUpdater() {
        return new PGPRemoteStatusUpdater(provideMailCommunicatorProvider.get(), provideAccountProviderClientProvider.get(), providePreferencesProvider.get());
    }

    private OnboardingFlowRepository getOnboardingFlowRepository() {
        return new OnboardingFlowRepository(smartInboxPermissionStoreProvider.get());
    }

    /**
     * Each call creates a new OnboardingFlowRepository chain over the single store from
     * smartInboxPermissionStoreProvider.get().
     */
    private OnboardingScreenRepository getOnboardingScreenRepository() {
        return new OnboardingScreenRepository(getOnboardingFlowRepository());
    }

    /**
     * The folder DAO comes straight from the module method on every call, not through
     * providerFolderDaoProvider, so any caching that field applies does not reach this object.
     */
    private FolderLastVisitDateUpdater getFolderLastVisitDateUpdater() {
        return new FolderLastVisitDateUpdater(DatabaseDaggerModule_ProviderFolderDaoFactory.providerFolderDao(databaseDaggerModule), provideMailProviderClientProvider.get());
    }

    private OneInboxMailListRepo getOneInboxMailListRepo() {
        return new OneInboxMailListRepo(provideMailProviderClientProvider.get(), provideFolderProviderClientProvider.get(), mailSyncerProvider.get(), providePreferencesProvider.get(), provideBackgroundDispatcherProvider.get());
    }

    /**
     * A new FolderLastVisitDateUpdater and OneInboxMailListRepo are built for each processor,
     * while the remaining arguments come from the Provider fields.
     */
    private MailListProcessor getMailListProcessor() {
        return new MailListProcessor(folderHelperWrapperProvider.get(), contactBadgeHelperProvider.get(), provideFolderProviderClientProvider.get(), getFolderLastVisitDateUpdater(), getMailPclMessageProvider(), mailListInboxAdItemConverterFactoryProvider.get(), provideTrustedDialogRepoProvider.get(), mailListActionProvider.get(), provideFeatureManagerProvider.get(), getOneInboxMailListRepo(), categoryNavigationHelperProvider.get());
    }

    /**
     * Unlike ActivityScreenTimeTracker, this takes the tracker eagerly with get(), so the tracker
     * is resolved when the helper is built.
     */
    private InboxAdTrackerHelper getInboxAdTrackerHelper() {
        return new InboxAdTrackerHelper(swipe2UpsellConfigBlockProvider.get(), swipe2UpsellDebugPreferencesProvider.get(), provideTrackerProvider.get());
    }

    private DeleteNotUndoableSwipesPreferences getDeleteNotUndoableSwipesPreferences() {
        return new DeleteNotUndoableSwipesPreferences(provideApplicationContextProvider.get());
    }

    private NotificationCanceler getNotificationCanceler() {
        return new NotificationCanceler(provideApplicationContextProvider.get());
    }

    /**
     * Goes through the module method on each call; this class keeps no reference to the returned
     * database, so repeated calls do not reuse one here.
     */
    private InboxAdRoomDatabase getInboxAdRoomDatabase() {
        return InboxAdModule_ProvideDraftsDatabaseFactory.provideDraftsDatabase(inboxAdModule, provideApplicationContextProvider.get());
    }

    /**
     * Each DAO request first fetches a database via getInboxAdRoomDatabase, so DAO and database
     * are obtained together every time.
     */
    private InboxAdDao getInboxAdDao() {
        return InboxAdModule_ProvideInboxAdDaoFactory.provideInboxAdDao(inboxAdModule, getInboxAdRoomDatabase());
    }

    /**
     * Constructed through the static newInstance method on the factory rather than with new. The
     * argument order follows that method's parameters.
     */
    private MailBodyDownloader getMailBodyDownloader() {
        return MailBodyDownloader_Factory.newInstance(provideMailProviderClientProvider.get(), provideCommandExecutorProvider.get(), commandFactoryProvider.get(), connectivityManagerWrapperProvider.get());
    }

    /**
     * The return type is Object, so callers must cast the result to the type they expect. The
     * known-receivers value is taken from the module method on every call.
     */
    private Object getExternalContentManager() {
        return ExternalContentManager_Factory.newInstance(KnownReceiversDaggerModule_ProvideKnownReceiversModuleFactory.provideKnownReceiversModule(knownReceiversDaggerModule), providePreferencesProvider.get());
    }

    private InlineResourceConverter getInlineResourceConverter() {
        return new InlineResourceConverter(provideApplicationContextProvider.get(), providePreferencesProvider.get());
    }

    private PgpInviteDelegate getPgpInviteDelegate() {
        return new PgpInviteDelegate(commandFactoryProvider.get(), provideAttachmentProviderClientProvider.get(), connectivityManagerWrapperProvider.get(), provideTrackerProvider.get());
    }

    private PgpBodyDelegate getPgpBodyDelegate() {
        return new PgpBodyDelegate(provideCommandExecutorProvider.get(), commandFactoryProvider.get(), provideApplicationContextProvider.get());
    }

    private CocosBucketProvider getCocosBucketProvider() {
        return new CocosBucketProvider(provideApplicationContextProvider.get());
    }

    /**
     * Pulls preferences from three sources: the compose module's delete-draft preferences,
     * getConfirmDeletePreferences and providePreferencesProvider. It also builds a fresh
     * CocosBucketProvider for each builder.
     */
    private FeedbackBuilder getFeedbackBuilder() {
        return new FeedbackBuilder(provideApplicationContextProvider.get(), getCrashManager(), getVersionCodeProvider(), providePreferencesProvider.get(), getCocosBucketProvider(), ComposeDaggerModule_DeleteDraftDialogPreferencesFactory.deleteDraftDialogPreferences(composeDaggerModule), getConfirmDeletePreferences(), getBillingUserInventory(), providePayMailManagerProvider.get());
    }

    private SmartInboxViewCounter getSmartInboxViewCounter() {
        return new SmartInboxViewCounter(provideApplicationContextProvider.get());
    }

    /**
     * Each factory gets its own new SmartInboxViewCounter, so any state held by a counter is not
     * shared between factories.
     */
    private EnergySmartViewFragmentViewModelFactory getEnergySmartViewFragmentViewModelFactory() {
        return new EnergySmartViewFragmentViewModelFactory(provideTrackerProvider.get(), getSmartInboxViewCounter(), provideFeatureManagerProvider.get());
    }

    private RfcHeaderFragmentViewModelFactory getRfcHeaderFragmentViewModelFactory() {
        return new RfcHeaderFragmentViewModelFactory(provideCommandExecutorProvider.get(), commandsProvider.get());
    }

}
