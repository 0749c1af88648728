package com.meltarix.portal.injection;
import com.meltarix.portal.adapter.RestUiController_Factory;
import com.meltarix.portal.ads.AdController;
import com.meltarix.portal.ads.AdController_Factory;
import com.meltarix.portal.ads.AditionTargetingProvider;
import com.meltarix.portal.ads.AditionTargetingProvider_Factory;
import com.meltarix.portal.ads.ApplicationHelper;
import com.meltarix.portal.ads.ApplicationHelper_Factory;
import com.meltarix.portal.ads.DeviceTargetingHelper;
import com.meltarix.portal.ads.DeviceTargetingHelper_Factory;
import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoader;
import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoaderHelper;
import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoaderHelper_Factory;
import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoader_Factory;
import com.meltarix.portal.ads.inboxad.InboxAdDbInserter;
import com.meltarix.portal.ads.inboxad.InboxAdDbInserter_Factory;
import com.meltarix.portal.ads.inboxad.InboxAdDeleter;
import com.meltarix.portal.ads.inboxad.InboxAdDeleter_Factory;
import com.meltarix.portal.ads.inboxad.InboxAdDownloader;
import com.meltarix.portal.ads.inboxad.InboxAdDownloader_Factory;
import com.meltarix.portal.ads.inboxad.InboxAdMailListInserter_Factory;
import com.meltarix.portal.ads.inboxad.InboxAdPreferences;
import com.meltarix.portal.ads.inboxad.InboxAdPreferences_Factory;
import com.meltarix.portal.ads.inboxad.InboxAdResponseConverter;
import com.meltarix.portal.ads.inboxad.InboxAdResponseConverter_Factory;
import com.meltarix.portal.ads.inboxad.SmAdiCommunicator_Factory;
import com.meltarix.portal.ads.inboxad.UimInboxAdLoader_Factory;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker_Factory;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.authorities.JsonAuthorityConfigFactoryFactory;
import com.meltarix.portal.authorities.JsonAuthorityConfigFactoryFactory_Factory;
import com.meltarix.portal.billing.BillingUserInventory;
import com.meltarix.portal.cleaning.AccountRemover;
import com.meltarix.portal.cleaning.AccountRemover_Factory;
import com.meltarix.portal.cocosconfig.ConfigUpdater;
import com.meltarix.portal.cocosconfig.ConfigUpdater_Factory;
import com.meltarix.portal.commands.CocosCommandProvider;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.commands.mail.rest.MailQuotaRepo;
import com.meltarix.portal.commands.mail.rest.MailQuotaRepo_Factory;
import com.meltarix.portal.commands.mail.rest.SearchRequestExecutor_Factory;
import com.meltarix.portal.commands.mail.rest.SpecialFolderDetector_Factory;
import com.meltarix.portal.commands.mail.rest.TextBodyDownloader_Factory;
import com.meltarix.portal.consents.ConsentStatusProvider;
import com.meltarix.portal.consents.ConsentStatusProvider_Factory;
import com.meltarix.portal.consents.ConsentStorage;
import com.meltarix.portal.consents.ConsentStorage_Factory;
import com.meltarix.portal.consents.GoogleConsentStorage;
import com.meltarix.portal.consents.GoogleConsentStorage_Factory;
import com.meltarix.portal.consents.GooglePersonalizedAdsStatusProvider;
import com.meltarix.portal.consents.GooglePersonalizedAdsStatusProvider_Factory;
import com.meltarix.portal.consents.TracoUserConsentStorage_Factory;
import com.meltarix.portal.core.controller.rest.CommandsProvider;
import com.meltarix.portal.core.controller.rest.CommandsProvider_Factory;
import com.meltarix.portal.core.controller.rest.RestNonPersistedCommandsExecutor_Factory;
import com.meltarix.portal.core.restmail.sync.MailSyncExceptionHandler_Factory;
import com.meltarix.portal.core.restmail.sync.MailSyncer;
import com.meltarix.portal.core.restmail.sync.MailSyncer_Factory;
import com.meltarix.portal.core.restmail.sync.SyncPreferences_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.FavoritesSync;
import com.meltarix.portal.core.restmail.sync.virtualfolder.FavoritesSync_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.GeneralSync;
import com.meltarix.portal.core.restmail.sync.virtualfolder.GeneralSync_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.NewsletterSync_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.OrdersSync_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.SocialMediaSync_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.VirtualFolderCountHelper_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.FavoritesFolder_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.GeneralFolder_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.NewsletterFolder_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.OrdersFolder_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.SocialMediaFolder_Factory;
import com.meltarix.portal.event.stream.AppMessageDispatcher;
import com.meltarix.portal.event.stream.AppMessageDispatcher_Factory;
import com.meltarix.portal.helper.AddressWrapper;
import com.meltarix.portal.helper.AddressWrapper_Factory;
import com.meltarix.portal.helper.AdvertisementHelperProvider;
import com.meltarix.portal.helper.AdvertisementHelperProvider_Factory;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.helper.ConversionHelper;
import com.meltarix.portal.helper.ConversionHelper_Factory;
import com.meltarix.portal.helper.FolderHelperWrapper;
import com.meltarix.portal.helper.FolderHelperWrapper_Factory;
import com.meltarix.portal.helper.contacts.ContactBadgeCharacterExtractor_Factory;
import com.meltarix.portal.helper.contacts.ContactBadgeHelper;
import com.meltarix.portal.helper.contacts.ContactBadgeHelper_Factory;
import com.meltarix.portal.helper.contacts.Contacts;
import com.meltarix.portal.helper.contacts.Contacts_Factory;
import com.meltarix.portal.iap.IapWrapper_Factory;
import com.meltarix.portal.injection.modules.AppMonModule;
import com.meltarix.portal.injection.modules.AppWidgetModule;
import com.meltarix.portal.injection.modules.AppWidgetModule_ProvideAppWidgetDatabaseFactory;
import com.meltarix.portal.injection.modules.AppWidgetModule_ProvideAppWidgetUpdaterFactory;
import com.meltarix.portal.injection.modules.AppWidgetModule_ProvideComapctAppWidgetUpdaterFactory;
import com.meltarix.portal.injection.modules.ApplicationModule;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideBackgroundDispatcherFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideCrashReporterFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideIsInstrumentationTestFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideMailDaoFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideMailTimeFormatterFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvidePermissionDaoFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvidePermissionDatabaseFactory;
import com.meltarix.portal.injection.modules.CocosModule;
import com.meltarix.portal.injection.modules.ComposeDaggerModule;
import com.meltarix.portal.injection.modules.ComposeDaggerModule_ProvideIdentityRepoFactory;
import com.meltarix.portal.injection.modules.DatabaseDaggerModule;
import com.meltarix.portal.injection.modules.DatabaseDaggerModule_ProviderFolderDaoFactory;
import com.meltarix.portal.injection.modules.DeveloperModule;
import com.meltarix.portal.injection.modules.DraftSyncDaggerModule;
import com.meltarix.portal.injection.modules.DraftSyncDaggerModule_ProvideDraftRepoFactory;
import com.meltarix.portal.injection.modules.DraftSyncDaggerModule_ProvideDraftSyncEnqueuerFactory;
import com.meltarix.portal.injection.modules.FAQCocosModule;
import com.meltarix.portal.injection.modules.InboxAdModule;
import com.meltarix.portal.injection.modules.KnownReceiversDaggerModule;
import com.meltarix.portal.injection.modules.MailListExtensionModule;
import com.meltarix.portal.injection.modules.MailOperationQueueModule;
import com.meltarix.portal.injection.modules.MailOperationQueueModule_ProvideMainOperationQueueFactory;
import com.meltarix.portal.injection.modules.MailOperationQueueModule_ProvideMainOperationQueueHandleFactory;
import com.meltarix.portal.injection.modules.MailSearchModule;
import com.meltarix.portal.injection.modules.MailTrustedDialogModule;
import com.meltarix.portal.injection.modules.MailTrustedDialogModule_ProvideTrustedDialogRepoFactory;
import com.meltarix.portal.injection.modules.NetworkModule;
import com.meltarix.portal.injection.modules.NetworkModule_ProvideNonRedirectOkHttpClientFactory;
import com.meltarix.portal.injection.modules.OnboardingWizardCocosModule;
import com.meltarix.portal.injection.modules.OutboxSyncDaggerModule;
import com.meltarix.portal.injection.modules.TrackAndTraceModule;
import com.meltarix.portal.injection.modules.TrackAndTraceModule_ProvideTrackAndTraceRepoFactory;
import com.meltarix.portal.injection.modules.TrackerModule;
import com.meltarix.portal.manager.AdvertisementConfigBlock;
import com.meltarix.portal.manager.ConfigHandler;
import com.meltarix.portal.manager.ConfigHandler_Factory;
import com.meltarix.portal.notifications.BaseNotificationBuilder;
import com.meltarix.portal.notifications.BaseNotificationBuilder_Factory;
import com.meltarix.portal.notifications.message.MessageNotificationBuilder_Factory;
import com.meltarix.portal.notifications.message.MessageNotificationManager_Factory;
import com.meltarix.portal.push.PlayStoreAvailabilityHelper_Factory;
import com.meltarix.portal.queue.MailOperationFactory;
import com.meltarix.portal.queue.MailOperationFactory_Factory;
import com.meltarix.portal.queue.MailOperationQueueDependencyHandler;
import com.meltarix.portal.queue.MailOperationQueueDependencyHandler_Factory;
import com.meltarix.portal.queue.MailOperationQueueModuleAdapter;
import com.meltarix.portal.queue.MailOperationQueueModuleAdapter_Factory;
import com.meltarix.portal.service.AuthorityConfigServiceStubImpl;
import com.meltarix.portal.service.AuthorityConfigServiceStubImpl_Factory;
import com.meltarix.portal.service.OperationEnqueuer_Factory;
import com.meltarix.portal.service.PersistentCommandEnqueuer_Factory;
import com.meltarix.portal.service.UserActionServiceHelper_Factory;
import com.meltarix.portal.tracking.IndexPixelParameters;
import com.meltarix.portal.tracking.IndexPixelParameters_Factory;
import com.meltarix.portal.tracking.TrackingModulePlugin_Factory;
import com.meltarix.portal.trackingcrashes.CrashTrackingConfigBlock;
import com.meltarix.portal.trackingcrashes.optout.CrashTrackingOptOutPreferences;
import com.meltarix.portal.ui.foldermanagement.FolderManagementRepo;
import com.meltarix.portal.ui.foldermanagement.FolderManagementRepo_Factory;
import com.meltarix.portal.ui.login.reenter.EnterPasswordNotificationManager;
import com.meltarix.portal.ui.login.reenter.EnterPasswordNotificationManager_Factory;
import com.meltarix.portal.ui.login.reenter.LogoutEventManager;
import com.meltarix.portal.ui.login.reenter.LogoutEventManager_Factory;
import com.meltarix.portal.ui.maildetails.WebViewHitResultUrlSanitizer_Factory;
import com.meltarix.portal.ui.maillist.MailComposeStarter;
import com.meltarix.portal.ui.maillist.MailsDeleteActionHandler;
import com.meltarix.portal.ui.maillist.MailsDeleteActionHandler_Factory;
import com.meltarix.portal.ui.maillist.MailsGetter;
import com.meltarix.portal.ui.maillist.MailsGetter_Factory;
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftsDeletionActionHandler;
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftsDeletionActionHandler_Factory;
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftsGetter;
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftsGetter_Factory;
import com.meltarix.portal.ui.maillist.view.CategoryNavigationHelper;
import com.meltarix.portal.ui.maillist.view.CategoryNavigationHelper_Factory;
import com.meltarix.portal.ui.maillist.viewmodel.MailListClickExecutor;
import com.meltarix.portal.ui.maillist.viewmodel.MailListClickExecutor_Factory;
import com.meltarix.portal.ui.maillist.viewmodel.converter.DraftItemConverter;
import com.meltarix.portal.ui.maillist.viewmodel.converter.DraftItemConverter_Factory;
import com.meltarix.portal.ui.post.PostAviseRequestManager_Factory;
import com.meltarix.portal.ui.preferences.viewmodel.AccountSettingsViewModelFactory;
import com.meltarix.portal.ui.preferences.viewmodel.AccountSettingsViewModelFactory_Factory;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionNetworkHandler_Factory;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore_Factory;
import com.meltarix.portal.ui.utils.DayAndNightModeHelper;
import com.meltarix.portal.ui.utils.DayAndNightModeHelper_Factory;
import com.meltarix.portal.ui.utils.FolderListPersister;
import com.meltarix.portal.ui.utils.FolderListPersister_Factory;
import com.meltarix.portal.ui.utils.MailProviderBatchOperationProvider_Factory;
import com.meltarix.portal.ui.utils.WebviewDayNightHandler_Factory;
import com.meltarix.portal.util.TimeProvider_Factory;
import com.meltarix.portal.worker.RetryOperationsScheduler_Factory;
import com.meltarix.portal.worker.RetryOperationsWorker;
import com.meltarix.portal.worker.RetryOperationsWorker_Enqueuer_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Holds one Provider per binding. The wrapper picks each object's lifetime. DoubleCheck.provider
 * builds the instance once and returns that same instance to every caller, even under concurrent
 * first access. SingleCheck.provider caches the instance too, but two threads racing on the first
 * get() may each build one. A bare factory builds a new instance on every get(). Changing a
 * wrapper changes sharing for every consumer of that binding.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
    private Provider<AccountRemover> accountRemoverProvider;

    private Provider<AccountSettingsViewModelFactory> accountSettingsViewModelFactoryProvider;

    private Provider<AdController> adControllerProvider;

    private Provider<AddressWrapper> addressWrapperProvider;

    private Provider<AditionTargetingProvider> aditionTargetingProvider;

    private Provider<AdvertisementConfigBlock> advertisementConfigBlockProvider;

    private Provider<AdvertisementHelperProvider> advertisementHelperProvider;

    private Provider<AppMessageDispatcher> appMessageDispatcherProvider;

    private Provider<ApplicationHelper> applicationHelperProvider;

    private Provider<AuthorityConfigServiceStubImpl> authorityConfigServiceStubImplProvider;

    private Provider<BaseNotificationBuilder> baseNotificationBuilderProvider;

    private Provider<BillingUserInventory> billingUserInventoryProvider;

    private Provider<CategoryNavigationHelper> categoryNavigationHelperProvider;

    private Provider<CocosCommandProvider> cocosCommandProvider;

    private Provider<CommandFactory> commandFactoryProvider;

    private Provider<CommandsProvider> commandsProvider;

    private Provider<ConfigHandler> configHandlerProvider;

    private Provider<ConfigUpdater> configUpdaterProvider;

    private Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

    /**
     * A second ConnectivityManagerWrapper type with the same simple name, from the operation-queue
     * package. It is fully qualified to keep it apart from the helper-package wrapper above. Its
     * field is assigned in initialize2 just before the main operation queue is built.
     */
    private Provider<com.meltarix.portal.android.mail.operationqueue.helper.ConnectivityManagerWrapper> connectivityManagerWrapperProvider2;

    private Provider<ConsentStatusProvider> consentStatusProvider;

    private Provider<ConsentStorage> consentStorageProvider;

    private Provider<ContactBadgeHelper> contactBadgeHelperProvider;

    private Provider<Contacts> contactsProvider;

    private Provider<ConversionHelper> conversionHelperProvider;

    private Provider<CrashTrackingConfigBlock> crashTrackingConfigBlockProvider;

    private Provider<CrashTrackingOptOutPreferences> crashTrackingOptOutPreferencesProvider;

    private Provider<DayAndNightModeHelper> dayAndNightModeHelperProvider;

    private Provider<DeviceTargetingHelper> deviceTargetingHelperProvider;

    private Provider<DraftItemConverter> draftItemConverterProvider;

    private Provider<DraftsDeletionActionHandler> draftsDeletionActionHandlerProvider;

    private Provider<DraftsGetter> draftsGetterProvider;

    private Provider<RetryOperationsWorker.Enqueuer> enqueuerProvider3;

    private Provider<EnterPasswordNotificationManager> enterPasswordNotificationManagerProvider;

    private Provider<FavoritesSync> favoritesSyncProvider;

    private Provider<FolderHelperWrapper> folderHelperWrapperProvider;

    private Provider<FolderListPersister> folderListPersisterProvider;

    private Provider<FolderManagementRepo> folderManagementRepoProvider;

    private Provider<GeneralSync> generalSyncProvider;

    private Provider<GoogleConsentStorage> googleConsentStorageProvider;

    private Provider<GoogleInboxAdLoaderHelper> googleInboxAdLoaderHelperProvider;

    private Provider<GoogleInboxAdLoader> googleInboxAdLoaderProvider;

    private Provider<GooglePersonalizedAdsStatusProvider> googlePersonalizedAdsStatusProvider;

    private Provider<InboxAdDbInserter> inboxAdDbInserterProvider;

    private Provider<InboxAdDeleter> inboxAdDeleterProvider;

    private Provider<InboxAdDownloader> inboxAdDownloaderProvider;

    private Provider<InboxAdPreferences> inboxAdPreferencesProvider;

    private Provider<InboxAdResponseConverter> inboxAdResponseConverterProvider;

    private Provider<IndexPixelParameters> indexPixelParametersProvider;

    private Provider<JsonAuthorityConfigFactoryFactory> jsonAuthorityConfigFactoryFactoryProvider;

    private Provider<LogoutEventManager> logoutEventManagerProvider;

    private Provider<MailAppMonProxy> mailAppMonProxyProvider;

    private Provider<MailComposeStarter> mailComposeStarterProvider;

    private Provider<MailListClickExecutor> mailListClickExecutorProvider;

    private Provider<MailModuleTracker> mailModuleTrackerProvider;

    private Provider<MailOperationFactory> mailOperationFactoryProvider;

    private Provider<MailOperationQueueDependencyHandler> mailOperationQueueDependencyHandlerProvider;

    private Provider<MailOperationQueueModuleAdapter> mailOperationQueueModuleAdapterProvider;

    private Provider<MailQuotaRepo> mailQuotaRepoProvider;

    private Provider mailSyncExceptionHandlerProvider;

    private Provider<MailSyncer> mailSyncerProvider;

    private Provider<MailsDeleteActionHandler> mailsDeleteActionHandlerProvider;

    private Provider<MailsGetter> mailsGetterProvider;

    /**
     * Wires this batch of providers from the module instances passed in. Order matters: Java
     * passes a field's current value, so a factory given a provider field gets whatever the field
     * holds at that moment, and a later assignment never reaches it. Every field must therefore be
     * assigned above its first use as an argument. For example, restUiControllerProvider is set
     * before the helper, the virtual-folder syncs and mailSyncerProvider consume it. Fields read
     * here but not assigned in this method must already hold their providers when it runs.
     */
    private void initialize2(final ApplicationModule applicationModuleParam, final NetworkModule networkModuleParam,
        final AppWidgetModule appWidgetModuleParam, final TrackerModule trackerModuleParam,
        final DeveloperModule developerModuleParam, final CocosModule cocosModuleParam,
        final OnboardingWizardCocosModule onboardingWizardCocosModuleParam,
        final FAQCocosModule fAQCocosModuleParam, final MailSearchModule mailSearchModuleParam,
        final KnownReceiversDaggerModule knownReceiversDaggerModuleParam,
        final ComposeDaggerModule composeDaggerModuleParam, final DraftSyncDaggerModule draftSyncDaggerModuleParam,
        final MailOperationQueueModule mailOperationQueueModuleParam, final AppMonModule appMonModuleParam,
        final TrackAndTraceModule trackAndTraceModuleParam, final DatabaseDaggerModule databaseDaggerModuleParam,
        final MailTrustedDialogModule mailTrustedDialogModuleParam,
        final OutboxSyncDaggerModule outboxSyncDaggerModuleParam,
        final MailListExtensionModule mailListExtensionModuleParam, final InboxAdModule inboxAdModuleParam) {
      this.smartInboxPermissionNetworkHandlerProvider = SingleCheck.provider(SmartInboxPermissionNetworkHandler_Factory.create(provideMailCommunicatorProvider));
      this.providePermissionDatabaseProvider = DoubleCheck.provider(ApplicationModule_ProvidePermissionDatabaseFactory.create(applicationModuleParam, provideApplicationContextProvider));
      this.providePermissionDaoProvider = DoubleCheck.provider(ApplicationModule_ProvidePermissionDaoFactory.create(applicationModuleParam, providePermissionDatabaseProvider));
      // Uses the network handler and permission DAO assigned just above. The DAO in turn needs the
      // DoubleCheck permission database, so these three lines must keep this order.
      this.smartInboxPermissionStoreProvider = SingleCheck.provider(SmartInboxPermissionStore_Factory.create(smartInboxPermissionNetworkHandlerProvider, providePermissionDaoProvider, providePreferencesProvider));
      // Not cached, so each consumer gets a new day/night helper built from the application
      // context.
      this.dayAndNightModeHelperProvider = DayAndNightModeHelper_Factory.create(provideApplicationContextProvider);
      // Bare module factory, so the DAO module method runs on every get(). Many consumers below
      // take this provider.
      this.providerFolderDaoProvider = DatabaseDaggerModule_ProviderFolderDaoFactory.create(databaseDaggerModuleParam);
      this.provideAppWidgetDatabaseProvider = DoubleCheck.provider(AppWidgetModule_ProvideAppWidgetDatabaseFactory.create(appWidgetModuleParam, provideApplicationContextProvider));
      // Bare factory, so each get() builds new parameters from nine providers. Several of these
      // (crash opt-out, pay-mail, billing, feature manager) are not assigned in this method and
      // must already be set. The permission store passed here is the one assembled on the lines
      // above.
      this.indexPixelParametersProvider = IndexPixelParameters_Factory.create(crashTrackingOptOutPreferencesProvider, smartInboxPermissionStoreProvider, providePayMailManagerProvider, billingUserInventoryProvider, dayAndNightModeHelperProvider, providerFolderDaoProvider, provideAppWidgetDatabaseProvider, provideFeatureManagerProvider, providePreferencesProvider);
      this.applicationHelperProvider = SingleCheck.provider(ApplicationHelper_Factory.create());
      this.googleConsentStorageProvider = SingleCheck.provider(GoogleConsentStorage_Factory.create(provideApplicationContextProvider));
      this.tracoUserConsentStorageProvider = TracoUserConsentStorage_Factory.create(provideApplicationContextProvider);
      // Shares the bare traco storage factory with the consent status provider on the next line.
      // Each of them gets its own traco storage instance, while this ConsentStorage itself is
      // cached by SingleCheck.
      this.consentStorageProvider = SingleCheck.provider(ConsentStorage_Factory.create(providePreferencesProvider, googleConsentStorageProvider, provideReachTrackerProvider, provideMailApplicationProvider, tracoUserConsentStorageProvider));
      this.consentStatusProvider = ConsentStatusProvider_Factory.create(providePreferencesProvider, consentStorageProvider, tracoUserConsentStorageProvider);
      // DoubleCheck evaluates the instrumentation-test check once per component, and every
      // consumer sees that first result.
      this.provideIsInstrumentationTestProvider = DoubleCheck.provider(ApplicationModule_ProvideIsInstrumentationTestFactory.create(applicationModuleParam));
      this.playStoreAvailabilityHelperProvider = PlayStoreAvailabilityHelper_Factory.create(providePreferencesProvider, provideApplicationContextProvider);
      // Consumes the consent status, application helper and instrumentation flag assigned above.
      // Because it is a bare factory, every get() builds a new plugin.
      this.trackingModulePluginProvider = TrackingModulePlugin_Factory.create(provideApplicationContextProvider, providePreferencesProvider, versionCodeProvider, provideMailApplicationProvider, indexPixelParametersProvider, applicationHelperProvider, consentStatusProvider, provideIsInstrumentationTestProvider, playStoreAvailabilityHelperProvider);
      this.provideMailDaoProvider = DoubleCheck.provider(ApplicationModule_ProvideMailDaoFactory.create(applicationModuleParam));
      this.folderHelperWrapperProvider = SingleCheck.provider(FolderHelperWrapper_Factory.create(provideFolderProviderClientProvider));
      // DoubleCheck on a factory with no inputs keeps a single navigation helper for the
      // component. The mail module tracker shares it.
      this.categoryNavigationHelperProvider = DoubleCheck.provider(CategoryNavigationHelper_Factory.create());
      this.mailModuleTrackerProvider = DoubleCheck.provider(MailModuleTracker_Factory.create(provideTrackerProvider, trackingModulePluginProvider, provideFeatureManagerProvider, providerFolderDaoProvider, provideMailDaoProvider, provideFolderProviderClientProvider, folderHelperWrapperProvider, categoryNavigationHelperProvider, providePreferencesProvider, consentStatusProvider));
      this.inboxAdPreferencesProvider = InboxAdPreferences_Factory.create(provideApplicationContextProvider, advertisementConfigBlockProvider, providePreferencesProvider);
      // The mail-list inserter factory is created inline, so it is not shared with any other
      // consumer. mailAppMonProxyProvider and provideInboxAdDaoProvider must already be set before
      // this line.
      this.inboxAdDbInserterProvider = SingleCheck.provider(InboxAdDbInserter_Factory.create(provideMailProviderClientProvider, provideFolderProviderClientProvider, InboxAdMailListInserter_Factory.create(), mailAppMonProxyProvider, inboxAdPreferencesProvider, provideInboxAdDaoProvider));
      this.folderListPersisterProvider = FolderListPersister_Factory.create(provideFolderProviderClientProvider, MailProviderBatchOperationProvider_Factory.create());
      this.provideBackgroundDispatcherProvider = DoubleCheck.provider(ApplicationModule_ProvideBackgroundDispatcherFactory.create(applicationModuleParam));
      this.folderManagementRepoProvider = FolderManagementRepo_Factory.create(providerFolderDaoProvider, provideBackgroundDispatcherProvider);
      // Bare factory, so each consumer's get() receives a new controller. Its inputs (tracker, ad
      // inserter, folder persister, folder repo) are assigned above, and it must stay ahead of the
      // ad-loader helper, the syncs, MailSyncer, the operation factory and the click executor,
      // which all take it.
      this.restUiControllerProvider = RestUiController_Factory.create(mailModuleTrackerProvider, provideMailProviderClientProvider, provideFolderProviderClientProvider, inboxAdDbInserterProvider, provideAttachmentProviderClientProvider, provideMailApplicationProvider, folderListPersisterProvider, folderManagementRepoProvider);
      // SingleCheck caches the helper, so the controller it receives stays with that cached helper
      // and is not refreshed.
      this.googleInboxAdLoaderHelperProvider = SingleCheck.provider(GoogleInboxAdLoaderHelper_Factory.create(provideApplicationContextProvider, provideInboxAdDaoProvider, restUiControllerProvider));
      this.googlePersonalizedAdsStatusProvider = SingleCheck.provider(GooglePersonalizedAdsStatusProvider_Factory.create(consentStatusProvider, googleConsentStorageProvider));
      // Receives a TimeProvider factory created inline for this consumer alone. The inline
      // TimeProvider factories for the ad downloader and ConfigUpdater are separate objects.
      this.googleInboxAdLoaderProvider = DoubleCheck.provider(GoogleInboxAdLoader_Factory.create(googleInboxAdLoaderHelperProvider, providePreferencesProvider, provideFeatureManagerProvider, TimeProvider_Factory.create(), googlePersonalizedAdsStatusProvider, provideInboxAdDaoProvider, inboxAdDbInserterProvider, provideTrackerProvider));
      this.provideTrackAndTraceRepoProvider = SingleCheck.provider(TrackAndTraceModule_ProvideTrackAndTraceRepoFactory.create(trackAndTraceModuleParam));
      this.enterPasswordNotificationManagerProvider = SingleCheck.provider(EnterPasswordNotificationManager_Factory.create(provideApplicationContextProvider, provideTrackerProvider));
      this.jsonAuthorityConfigFactoryFactoryProvider = JsonAuthorityConfigFactoryFactory_Factory.create(provideApplicationContextProvider);
      this.authorityConfigServiceStubImplProvider = DoubleCheck.provider(AuthorityConfigServiceStubImpl_Factory.create(jsonAuthorityConfigFactoryFactoryProvider, providePreferencesProvider));
      this.logoutEventManagerProvider = LogoutEventManager_Factory.create(provideTrackerProvider, providePreferencesProvider, mailAppMonProxyProvider, enterPasswordNotificationManagerProvider);
      // Derived from the shared base OkHttp builder provider, which must be assigned before this
      // line. DoubleCheck keeps one non-redirect client for the component.
      this.provideNonRedirectOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideNonRedirectOkHttpClientFactory.create(networkModuleParam, provideBaseOkHttpBuilderProvider));
      this.conversionHelperProvider = DoubleCheck.provider(ConversionHelper_Factory.create(provideMailProviderClientProvider, provideFolderProviderClientProvider, provideApplicationContextProvider));
      this.commandsProvider = SingleCheck.provider(CommandsProvider_Factory.create(provideMailCommunicatorProvider, provideMailProviderClientProvider));
      this.advertisementHelperProvider = SingleCheck.provider(AdvertisementHelperProvider_Factory.create());
      this.smAdiCommunicatorProvider = SingleCheck.provider(SmAdiCommunicator_Factory.create(provideMailCommunicatorProvider, provideOkHttpClientProvider));
      this.deviceTargetingHelperProvider = SingleCheck.provider(DeviceTargetingHelper_Factory.create(provideApplicationContextProvider, connectivityManagerWrapperProvider));
      // Shares the cached ApplicationHelper with the tracking plugin, and the device targeting
      // helper built just above.
      this.aditionTargetingProvider = SingleCheck.provider(AditionTargetingProvider_Factory.create(deviceTargetingHelperProvider, applicationHelperProvider));
      this.inboxAdResponseConverterProvider = InboxAdResponseConverter_Factory.create(smAdiCommunicatorProvider);
      // Shares the SingleCheck SmAdi communicator with the response converter above, so both
      // normally talk through one communicator.
      this.inboxAdDownloaderProvider = InboxAdDownloader_Factory.create(advertisementHelperProvider, inboxAdPreferencesProvider, mailAppMonProxyProvider, provideMailProviderClientProvider, smAdiCommunicatorProvider, aditionTargetingProvider, inboxAdResponseConverterProvider, provideInboxAdDaoProvider, TimeProvider_Factory.create());
      this.uimInboxAdLoaderProvider = UimInboxAdLoader_Factory.create(provideMailProviderClientProvider, inboxAdDownloaderProvider, provideInboxAdDaoProvider);
      // The deleter takes the bare UIM loader factory from the line above. Each deleter therefore
      // gets a new loader, and each loader a new downloader.
      this.inboxAdDeleterProvider = InboxAdDeleter_Factory.create(provideTrackerProvider, provideMailProviderClientProvider, uimInboxAdLoaderProvider, provideInboxAdDaoProvider);
      this.mailSyncExceptionHandlerProvider = SingleCheck.provider(MailSyncExceptionHandler_Factory.create());
      this.provideDraftSyncEnqueuerProvider = DraftSyncDaggerModule_ProvideDraftSyncEnqueuerFactory.create(draftSyncDaggerModuleParam);
      this.searchRequestExecutorProvider = SearchRequestExecutor_Factory.create(provideMailCommunicatorProvider);
      this.provideDraftRepoProvider = DraftSyncDaggerModule_ProvideDraftRepoFactory.create(draftSyncDaggerModuleParam);
      // Bare module factory, so the crash reporter module method runs on every get(). The queue
      // adapter, MailSyncer and the operation enqueuer each call it separately.
      this.provideCrashReporterProvider = ApplicationModule_ProvideCrashReporterFactory.create(applicationModuleParam, provideMailApplicationProvider, crashTrackingConfigBlockProvider);
      this.baseNotificationBuilderProvider = SingleCheck.provider(BaseNotificationBuilder_Factory.create());
      this.addressWrapperProvider = SingleCheck.provider(AddressWrapper_Factory.create());
      this.contactsProvider = SingleCheck.provider(Contacts_Factory.create(provideApplicationContextProvider, addressWrapperProvider));
      this.contactBadgeHelperProvider = SingleCheck.provider(ContactBadgeHelper_Factory.create(addressWrapperProvider, contactsProvider, ContactBadgeCharacterExtractor_Factory.create(), provideApplicationContextProvider));
      this.provideTrustedDialogRepoProvider = SingleCheck.provider(MailTrustedDialogModule_ProvideTrustedDialogRepoFactory.create(mailTrustedDialogModuleParam));
      // Needs mailComposeStarterProvider to be set already, and the contact badge helper chain
      // from the lines above. These go from the address wrapper, to contacts, to the badge helper.
      this.messageNotificationBuilderProvider = SingleCheck.provider(MessageNotificationBuilder_Factory.create(provideApplicationContextProvider, contactBadgeHelperProvider, mailComposeStarterProvider, provideTrustedDialogRepoProvider, baseNotificationBuilderProvider, providerFolderDaoProvider, provideFeatureManagerProvider));
      // Bare factory, so a new notification manager on each get(). It shares the cached base and
      // message notification builders.
      this.messageNotificationManagerProvider = MessageNotificationManager_Factory.create(provideMailProviderClientProvider, providePreferencesProvider, provideLauncherBadgeProvider, baseNotificationBuilderProvider, provideApplicationContextProvider, messageNotificationBuilderProvider);
      // DoubleCheck so all five virtual-folder syncs read and write one SyncPreferences instance.
      this.syncPreferencesProvider = DoubleCheck.provider(SyncPreferences_Factory.create(provideApplicationContextProvider));
      this.textBodyDownloaderProvider = SingleCheck.provider(TextBodyDownloader_Factory.create(provideApplicationContextProvider, provideMailProviderClientProvider, provideMailCommunicatorProvider));
      // Each of the five virtual-folder syncs is a bare factory, so every get() builds a new sync.
      // Each one also receives its own folder factory (FavoritesFolder_Factory here) while sharing
      // the DoubleCheck sync preferences. All five take the same seven shared providers in the
      // same order.
      this.favoritesSyncProvider = FavoritesSync_Factory.create(provideFolderProviderClientProvider, provideMailProviderClientProvider, syncPreferencesProvider, textBodyDownloaderProvider, restUiControllerProvider, conversionHelperProvider, searchRequestExecutorProvider, FavoritesFolder_Factory.create());
      this.newsletterSyncProvider = NewsletterSync_Factory.create(provideFolderProviderClientProvider, provideMailProviderClientProvider, syncPreferencesProvider, textBodyDownloaderProvider, restUiControllerProvider, conversionHelperProvider, searchRequestExecutorProvider, NewsletterFolder_Factory.create());
      this.generalSyncProvider = GeneralSync_Factory.create(provideFolderProviderClientProvider, provideMailProviderClientProvider, syncPreferencesProvider, textBodyDownloaderProvider, restUiControllerProvider, conversionHelperProvider, searchRequestExecutorProvider, GeneralFolder_Factory.create());
      this.socialMediaSyncProvider = SocialMediaSync_Factory.create(provideFolderProviderClientProvider, provideMailProviderClientProvider, syncPreferencesProvider, textBodyDownloaderProvider, restUiControllerProvider, conversionHelperProvider, searchRequestExecutorProvider, SocialMediaFolder_Factory.create());
      this.ordersSyncProvider = OrdersSync_Factory.create(provideFolderProviderClientProvider, provideMailProviderClientProvider, syncPreferencesProvider, textBodyDownloaderProvider, restUiControllerProvider, conversionHelperProvider, searchRequestExecutorProvider, OrdersFolder_Factory.create());
      // Virtual folder syncs keyed by their folder name
      this.mapOfStringAndBaseVirtualFolderSyncProvider = MapFactory.builder(5)
          .put("favorites_folder", favoritesSyncProvider).put("newsletter_folder", newsletterSyncProvider)
          .put("general_folder", generalSyncProvider).put("social_media_folder", socialMediaSyncProvider)
          .put("orders_folder", ordersSyncProvider).build();
      // The map assembled just above holds the sync providers, not sync instances. Looking up a
      // key and calling get() therefore builds a fresh sync each time. The builder is sized for
      // exactly the five entries put into it.
      this.mailQuotaRepoProvider = MailQuotaRepo_Factory.create(providePreferencesProvider, provideMailCommunicatorProvider);
      // Built only after every provider it takes is assigned above, notably the virtual-folder map
      // and the inbox-ad deleter and loader. DoubleCheck keeps one syncer for the whole component,
      // and the operation factory and the non-persisted command executor receive that same
      // instance. Its virtual-folder map is the same map object later handed to the count helper.
      this.mailSyncerProvider = DoubleCheck.provider(MailSyncer_Factory.create(provideFolderProviderClientProvider, provideMailProviderClientProvider, provideApplicationContextProvider, provideTrackerProvider, mailSyncExceptionHandlerProvider, inboxAdDeleterProvider, uimInboxAdLoaderProvider, provideDraftSyncEnqueuerProvider, searchRequestExecutorProvider, provideFeatureManagerProvider, provideDraftRepoProvider, provideCrashReporterProvider, messageNotificationManagerProvider, mapOfStringAndBaseVirtualFolderSyncProvider, mailQuotaRepoProvider, commandFactoryProvider, textBodyDownloaderProvider, restUiControllerProvider));
      this.specialFolderDetectorProvider = SingleCheck.provider(SpecialFolderDetector_Factory.create());
      this.appMessageDispatcherProvider = SingleCheck.provider(AppMessageDispatcher_Factory.create(provideApplicationContextProvider));
      // Reuses the same map of sync providers that MailSyncer gets. It also needs the
      // integer-keyed virtual-folder map, which must already be assigned when this line runs.
      this.virtualFolderCountHelperProvider = SingleCheck.provider(VirtualFolderCountHelper_Factory.create(provideMailCommunicatorProvider, provideFolderProviderClientProvider, mapOfStringAndBaseVirtualFolderSyncProvider, mapOfIntegerAndVirtualFolderProvider));
      // Must stay below the mailSyncerProvider assignment, which it consumes. SingleCheck caches
      // one factory, but concurrent first calls may build more than one. All of them would still
      // share the single DoubleCheck syncer.
      this.mailOperationFactoryProvider = SingleCheck.provider(MailOperationFactory_Factory.create(provideFolderProviderClientProvider, provideMailProviderClientProvider, provideMailCommunicatorProvider, commandsProvider, inboxAdDeleterProvider, providePreferencesProvider, mailSyncerProvider, provideApplicationContextProvider, specialFolderDetectorProvider, appMessageDispatcherProvider, virtualFolderCountHelperProvider, restUiControllerProvider));
      this.mailOperationQueueDependencyHandlerProvider = SingleCheck.provider(MailOperationQueueDependencyHandler_Factory.create());
      this.enqueuerProvider3 = SingleCheck.provider(RetryOperationsWorker_Enqueuer_Factory.create(provideApplicationContextProvider));
      // The Enqueuer provider is assigned on the line above and must stay before the scheduler
      // that takes it.
      this.retryOperationsSchedulerProvider = SingleCheck.provider(RetryOperationsScheduler_Factory.create(enqueuerProvider3));
      this.mailOperationQueueModuleAdapterProvider = SingleCheck.provider(MailOperationQueueModuleAdapter_Factory.create(provideCrashReporterProvider));
      // The handle must be assigned before the queue below, which takes it. Both are DoubleCheck,
      // so the module methods run once and every enqueuer sees the same queue.
      this.provideMainOperationQueueHandleProvider = DoubleCheck.provider(MailOperationQueueModule_ProvideMainOperationQueueHandleFactory.create(mailOperationQueueModuleParam, provideApplicationContextProvider, mailOperationFactoryProvider, mailOperationQueueDependencyHandlerProvider, retryOperationsSchedulerProvider, mailOperationQueueModuleAdapterProvider));
      this.connectivityManagerWrapperProvider2 = SingleCheck.provider(com.meltarix.portal.android.mail.operationqueue.helper.ConnectivityManagerWrapper_Factory.create(provideApplicationContextProvider));
      // Takes the operation-queue package's ConnectivityManagerWrapper from the line above, not
      // the helper-package one used for device targeting and account settings. The two are
      // separate types with separate providers.
      this.provideMainOperationQueueProvider = DoubleCheck.provider(MailOperationQueueModule_ProvideMainOperationQueueFactory.create(mailOperationQueueModuleParam, provideMainOperationQueueHandleProvider, connectivityManagerWrapperProvider2));
      // Must follow the main operation queue assignment, which it takes, and precede the
      // persistent enqueuer below.
      this.operationEnqueuerProvider = OperationEnqueuer_Factory.create(provideMailProviderClientProvider, providePreferencesProvider, conversionHelperProvider, provideFolderProviderClientProvider, mailOperationFactoryProvider, provideMainOperationQueueProvider, provideCrashReporterProvider);
      // SingleCheck caches this enqueuer, but it holds the bare OperationEnqueuer provider from
      // the line above. Whether it gets one or several OperationEnqueuer instances depends on how
      // often it calls get().
      this.persistentCommandEnqueuerProvider = SingleCheck.provider(PersistentCommandEnqueuer_Factory.create(providePreferencesProvider, provideCommandExecutorProvider, operationEnqueuerProvider));
      this.webViewHitResultUrlSanitizerProvider = SingleCheck.provider(WebViewHitResultUrlSanitizer_Factory.create());
      this.webviewDayNightHandlerProvider = SingleCheck.provider(WebviewDayNightHandler_Factory.create());
      // The regular and compact widget updaters are separate DoubleCheck bindings, so each module
      // method runs once and their instances are distinct.
      this.provideAppWidgetUpdaterProvider = DoubleCheck.provider(AppWidgetModule_ProvideAppWidgetUpdaterFactory.create(appWidgetModuleParam));
      this.provideComapctAppWidgetUpdaterProvider = DoubleCheck.provider(AppWidgetModule_ProvideComapctAppWidgetUpdaterFactory.create(appWidgetModuleParam));
      this.provideMailTimeFormatterProvider = DoubleCheck.provider(ApplicationModule_ProvideMailTimeFormatterFactory.create(applicationModuleParam, provideApplicationContextProvider));
      // Takes the single MailSyncer, so non-persisted commands and queued operations drive the
      // same syncer.
      this.restNonPersistedCommandsExecutorProvider = RestNonPersistedCommandsExecutor_Factory.create(provideFolderProviderClientProvider, providePreferencesProvider, mailSyncerProvider);
      this.userActionServiceHelperProvider = SingleCheck.provider(UserActionServiceHelper_Factory.create(restNonPersistedCommandsExecutorProvider, providePreferencesProvider, provideMailProviderClientProvider));
      this.configHandlerProvider = SingleCheck.provider(ConfigHandler_Factory.create());
      // cocosCommandProvider must already be assigned. The background dispatcher is the same
      // DoubleCheck one given to the folder repo and the click executor.
      this.configUpdaterProvider = SingleCheck.provider(ConfigUpdater_Factory.create(cocosCommandProvider, TimeProvider_Factory.create(), configHandlerProvider, provideBackgroundDispatcherProvider));
      this.postAviseRequestManagerProvider = PostAviseRequestManager_Factory.create(provideMailCommunicatorProvider);
      // DoubleCheck keeps one AccountRemover for the component, and the account settings factory
      // uses it.
      this.accountRemoverProvider = DoubleCheck.provider(AccountRemover_Factory.create());
      this.provideIdentityRepoProvider = ComposeDaggerModule_ProvideIdentityRepoFactory.create(composeDaggerModuleParam);
      // Takes the helper-package connectivity wrapper, not the operation-queue one. It receives a
      // new IapWrapper factory created inline.
      this.accountSettingsViewModelFactoryProvider = SingleCheck.provider(AccountSettingsViewModelFactory_Factory.create(postAviseRequestManagerProvider, connectivityManagerWrapperProvider, accountRemoverProvider, providePreferencesProvider, provideTrackerProvider, providePayMailManagerProvider, IapWrapper_Factory.create(), provideFeatureManagerProvider, provideIdentityRepoProvider));
      this.mailListClickExecutorProvider = MailListClickExecutor_Factory.create(provideBackgroundDispatcherProvider, provideTrackerProvider, providerFolderDaoProvider, provideInboxAdDaoProvider, restUiControllerProvider);
      this.adControllerProvider = SingleCheck.provider(AdController_Factory.create());
      // The AdController is cached by SingleCheck on the line above, so getters normally share one
      // controller.
      this.mailsGetterProvider = MailsGetter_Factory.create(provideMailProviderClientProvider, adControllerProvider);
      // Must follow the persistent command enqueuer assignment, which it takes.
      this.mailsDeleteActionHandlerProvider = MailsDeleteActionHandler_Factory.create(persistentCommandEnqueuerProvider, provideMailProviderClientProvider);
      this.draftItemConverterProvider = SingleCheck.provider(DraftItemConverter_Factory.create());
      // The draft repo provider is a bare module factory, so the getter and the deletion handler
      // each trigger their own module call.
      this.draftsGetterProvider = DraftsGetter_Factory.create(draftItemConverterProvider, provideDraftRepoProvider);
      this.draftsDeletionActionHandlerProvider = DraftsDeletionActionHandler_Factory.create(provideDraftRepoProvider);
    }
}
