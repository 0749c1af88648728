package com.meltarix.portal.injection;
import com.meltarix.portal.account.AccountIdProvider;
import com.meltarix.portal.account.AccountIdProvider_Factory;
import com.meltarix.portal.account.ObfuscatedUserIdWorker;
import com.meltarix.portal.account.ObfuscatedUserIdWorker_Enqueuer_Factory;
import com.meltarix.portal.ads.AdNetworkFactory;
import com.meltarix.portal.ads.AdNetworkFactory_Factory;
import com.meltarix.portal.ads.AdPlacementProvider;
import com.meltarix.portal.ads.AdPlacementProvider_Factory;
import com.meltarix.portal.ads.AditionTargetingProvider;
import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoader;
import com.meltarix.portal.android.mail.outboxsync.OutboxSyncWorker;
import com.meltarix.portal.android.mail.outboxsync.OutboxSyncWorker_Enqueuer_Factory;
import com.meltarix.portal.android.mail.outboxsync.tracking.NetworkStateTrackingHelper;
import com.meltarix.portal.android.mail.outboxsync.tracking.NetworkStateTrackingHelper_Factory;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.billing.BillingUserInventory;
import com.meltarix.portal.calculation.MailSizeCalculator;
import com.meltarix.portal.calculation.MailSizeCalculator_Factory;
import com.meltarix.portal.cleaning.AccountRemover;
import com.meltarix.portal.cocosconfig.CocosBucketProvider;
import com.meltarix.portal.cocosconfig.ConfigUpdater;
import com.meltarix.portal.cocosconfig.iap.IAPConfigurationProvider;
import com.meltarix.portal.cocosconfig.iap.IAPConfigurationProvider_Factory;
import com.meltarix.portal.commands.CocosCommandProvider;
import com.meltarix.portal.commands.login.AccountTypeDetector;
import com.meltarix.portal.commands.login.AccountTypeDetector_Factory;
import com.meltarix.portal.commands.login.LegacyLoginController_Factory;
import com.meltarix.portal.commands.login.OAuth2LoginController_Factory;
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeGrantHandler;
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeGrantHandler_Factory;
import com.meltarix.portal.commands.login.authcodegrant.CodeVerifierUtil_Factory;
import com.meltarix.portal.commands.login.authcodegrant.OAuth2AuthenticatorFactory_Factory;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.commands.mail.rest.MailViewAttachmentNetworkExecutor;
import com.meltarix.portal.commands.mail.rest.MailViewAttachmentNetworkExecutor_Factory;
import com.meltarix.portal.helper.AddressWrapper;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.helper.FolderHelperWrapper;
import com.meltarix.portal.helper.ProcessHelper_Factory;
import com.meltarix.portal.helper.contacts.ContactBadgeHelper;
import com.meltarix.portal.helper.refresh.MailRefresherProvider;
import com.meltarix.portal.helper.refresh.MailRefresherProvider_Factory;
import com.meltarix.portal.iap.EntryPointProvider;
import com.meltarix.portal.iap.EntryPointProvider_Factory;
import com.meltarix.portal.injection.modules.AppMonModule;
import com.meltarix.portal.injection.modules.AppWidgetModule;
import com.meltarix.portal.injection.modules.ApplicationModule;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideAttachmentDaoFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideExecutorServiceFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvidePCLProviderFactory;
import com.meltarix.portal.injection.modules.CocosModule;
import com.meltarix.portal.injection.modules.ComposeDaggerModule;
import com.meltarix.portal.injection.modules.DatabaseDaggerModule;
import com.meltarix.portal.injection.modules.DeveloperModule;
import com.meltarix.portal.injection.modules.DeveloperModule_ProvideDeveloperOptionsFactory;
import com.meltarix.portal.injection.modules.DraftSyncDaggerModule;
import com.meltarix.portal.injection.modules.FAQCocosModule;
import com.meltarix.portal.injection.modules.InboxAdModule;
import com.meltarix.portal.injection.modules.KnownReceiversDaggerModule;
import com.meltarix.portal.injection.modules.MailListConnector;
import com.meltarix.portal.injection.modules.MailListExtensionModule;
import com.meltarix.portal.injection.modules.MailListExtensionModule_ProvideDraftsFolderConnectorFactory;
import com.meltarix.portal.injection.modules.MailListExtensionModule_ProvideOutboxFolderConnectorFactory;
import com.meltarix.portal.injection.modules.MailOperationQueueModule;
import com.meltarix.portal.injection.modules.MailSearchModule;
import com.meltarix.portal.injection.modules.MailSearchModule_ProvideOperationStoreDao$mail_webdeReleaseFactory;
import com.meltarix.portal.injection.modules.MailSearchModule_ProvideSearchSuggestionsDatabase$mail_webdeReleaseFactory;
import com.meltarix.portal.injection.modules.MailTrustedDialogModule;
import com.meltarix.portal.injection.modules.NetworkModule;
import com.meltarix.portal.injection.modules.OnboardingWizardCocosModule;
import com.meltarix.portal.injection.modules.OutboxSyncDaggerModule;
import com.meltarix.portal.injection.modules.OutboxSyncDaggerModule_ProvideOutboxRepoFactory;
import com.meltarix.portal.injection.modules.TrackAndTraceModule;
import com.meltarix.portal.injection.modules.TrackerModule;
import com.meltarix.portal.magazine.MagazineIntentResolver_Factory;
import com.meltarix.portal.magazine.model.MagazineAccessTokenProvider;
import com.meltarix.portal.magazine.model.MagazineAccessTokenProvider_Factory;
import com.meltarix.portal.magazine.preferences.MagazineAccountFilter;
import com.meltarix.portal.manager.AdvertisementConfigBlock;
import com.meltarix.portal.manager.ConfigHandler;
import com.meltarix.portal.modules.MailIntentResolver;
import com.meltarix.portal.modules.MailIntentResolver_Factory;
import com.meltarix.portal.notifications.NotificationChannelManager_Factory;
import com.meltarix.portal.notifications.message.MessageNotificationBuilder;
import com.meltarix.portal.pcl.MailPCLActionExecutor;
import com.meltarix.portal.pcl.MailPCLActionExecutor_Factory;
import com.meltarix.portal.pcl.PclConfigurationProvider_Factory;
import com.meltarix.portal.pcl.actions.PCLActions_Factory;
import com.meltarix.portal.poll.PollController_Factory;
import com.meltarix.portal.poll.PollWorker;
import com.meltarix.portal.poll.PollWorker_Enqueuer_Factory;
import com.meltarix.portal.poll.ReschedulePollWorker;
import com.meltarix.portal.poll.ReschedulePollWorker_Enqueuer_Factory;
import com.meltarix.portal.smartinbox.SmartInboxViewCounter_Factory;
import com.meltarix.portal.stats.AppStats;
import com.meltarix.portal.stats.AppStats_Factory;
import com.meltarix.portal.trackandtrace.TrackAndTraceAdapter_Factory;
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingTrackerHelper_Factory;
import com.meltarix.portal.tracking.ActivityLifecycleTracker;
import com.meltarix.portal.tracking.ActivityLifecycleTracker_Factory;
import com.meltarix.portal.tracking.InAppPurchaseTrackingHelper;
import com.meltarix.portal.tracking.InAppPurchaseTrackingHelper_Factory;
import com.meltarix.portal.tracking.TrackAndTraceTrackingHelper_Factory;
import com.meltarix.portal.tracking.networkconnection.NetworkAvailabilityWrapper;
import com.meltarix.portal.tracking.networkconnection.NetworkAvailabilityWrapper_Factory;
import com.meltarix.portal.tracking.networkconnection.NetworkConnectionTracker;
import com.meltarix.portal.tracking.networkconnection.NetworkConnectionTrackerPreferences;
import com.meltarix.portal.tracking.networkconnection.NetworkConnectionTrackerPreferences_Factory;
import com.meltarix.portal.tracking.networkconnection.NetworkConnectionTracker_Factory;
import com.meltarix.portal.trusteddialog.TrustedDialogAdapter_Factory;
import com.meltarix.portal.ui.attachment.AttachmentRepo;
import com.meltarix.portal.ui.attachment.AttachmentRepo_Factory;
import com.meltarix.portal.ui.attachment.AttachmentViewModelFactory;
import com.meltarix.portal.ui.attachment.AttachmentViewModelFactory_Factory;
import com.meltarix.portal.ui.attachment.TokenizedAttachmentUriCreator_Factory;
import com.meltarix.portal.ui.attachment.preview.PgpKeyImport_Factory;
import com.meltarix.portal.ui.attachment.preview.SaveAttachmentToFile_Factory;
import com.meltarix.portal.ui.login.MailLoginAdapter;
import com.meltarix.portal.ui.login.MailLoginAdapter_Factory;
import com.meltarix.portal.ui.login.reenter.ChangePasswordCommandProvider;
import com.meltarix.portal.ui.login.reenter.ChangePasswordCommandProvider_Factory;
import com.meltarix.portal.ui.maildetails.MailPrinter;
import com.meltarix.portal.ui.maildetails.MailPrinter_Factory;
import com.meltarix.portal.ui.maildetails.MailViewItemConverter;
import com.meltarix.portal.ui.maildetails.MailViewItemConverter_Factory;
import com.meltarix.portal.ui.maildetails.NewsletterUnsubscribeCommandProvider_Factory;
import com.meltarix.portal.ui.maillist.MailComposeStarter;
import com.meltarix.portal.ui.maillist.MailListActionProvider;
import com.meltarix.portal.ui.maillist.MailListActionProvider_Factory;
import com.meltarix.portal.ui.maillist.MailsDeleteActionHandler;
import com.meltarix.portal.ui.maillist.MailsGetter;
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftFolderObserver;
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftFolderObserver_Factory;
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftListItemClickExecutor;
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftListItemClickExecutor_Factory;
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftsDeletionActionHandler;
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftsGetter;
import com.meltarix.portal.ui.maillist.moduleconnector.outbox.OutboxDeletionActionHandler_Factory;
import com.meltarix.portal.ui.maillist.moduleconnector.outbox.OutboxFolderObserver_Factory;
import com.meltarix.portal.ui.maillist.moduleconnector.outbox.OutboxGetter_Factory;
import com.meltarix.portal.ui.maillist.moduleconnector.outbox.OutboxListItemClickExecutor_Factory;
import com.meltarix.portal.ui.maillist.view.EndlessScrollDecider;
import com.meltarix.portal.ui.maillist.view.EndlessScrollDecider_Factory;
import com.meltarix.portal.ui.maillist.viewmodel.MailListClickExecutor;
import com.meltarix.portal.ui.maillist.viewmodel.converter.MailListInboxAdItemConverterFactory;
import com.meltarix.portal.ui.maillist.viewmodel.converter.MailListInboxAdItemConverterFactory_Factory;
import com.meltarix.portal.ui.maillist.viewmodel.converter.OutboxItemConverter_Factory;
import com.meltarix.portal.ui.pinlock.LockScreenViewModelFactory;
import com.meltarix.portal.ui.pinlock.LockScreenViewModelFactory_Factory;
import com.meltarix.portal.ui.pinlock.PinLockLifecycleObserver_Factory;
import com.meltarix.portal.ui.post.OTTProvider;
import com.meltarix.portal.ui.post.OTTProvider_Factory;
import com.meltarix.portal.ui.post.PostAviseWebpageUrlManager_Factory;
import com.meltarix.portal.ui.post.TANUrlParser_Factory;
import com.meltarix.portal.ui.rating.RatingDialogManager_Factory;
import com.meltarix.portal.ui.search.SearchRepo_Factory;
import com.meltarix.portal.ui.settings.SettingsTrackerHelper_Factory;
import com.meltarix.portal.ui.smartinbox.SmartInboxAccountProvider_Factory;
import com.meltarix.portal.util.TimeProvider_Factory;
import com.meltarix.portal.util.TimeTracker_Factory;
import com.meltarix.portal.util.URLUtilWrapper_Factory;
import com.meltarix.portal.util.UserAgentCreator_Factory;
import com.meltarix.portal.worker.RatingConfigurationProvider_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.SingleCheck;

import java.util.Map;

import javax.inject.Provider;

/**
 * Holds one Provider per binding. A factory keeps the Provider references it is given at creation
 * time, so every field passed to a factory must already be assigned when that factory is created.
 * If a field is still null at that point, the failure appears only later, as a
 * NullPointerException on the first get(). Each binding picks its own caching.
 * DoubleCheck.provider builds the instance once under a lock and returns that same object from
 * then on. SingleCheck.provider caches without locking: threads racing on the first get() can each
 * build an instance, but only one of them is kept. A bare factory builds a new object on every
 * get().
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
  private Provider<AccountIdProvider> accountIdProvider;

  private Provider<AccountRemover> accountRemoverProvider;

  private Provider<AccountTypeDetector> accountTypeDetectorProvider;

  private Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;

  private Provider<AdNetworkFactory> adNetworkFactoryProvider;

  private Provider<AdPlacementProvider> adPlacementProvider;

  private Provider<AddressWrapper> addressWrapperProvider;

  private Provider<AditionTargetingProvider> aditionTargetingProvider;

  private Provider<AdvertisementConfigBlock> advertisementConfigBlockProvider;

  private Provider<AppStats> appStatsProvider;

  private Provider<AttachmentRepo> attachmentRepoProvider;

  private Provider<AttachmentViewModelFactory> attachmentViewModelFactoryProvider;

  private Provider<AuthorizationCodeGrantHandler> authorizationCodeGrantHandlerProvider;

  private Provider<BillingUserInventory> billingUserInventoryProvider;

  private Provider<ChangePasswordCommandProvider> changePasswordCommandProvider;

  private Provider<CocosBucketProvider> cocosBucketProvider;

  private Provider<CocosCommandProvider> cocosCommandProvider;

  private Provider<CommandFactory> commandFactoryProvider;

  private Provider<ConfigHandler> configHandlerProvider;

  private Provider<ConfigUpdater> configUpdaterProvider;

  private Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

  private Provider<ContactBadgeHelper> contactBadgeHelperProvider;

  private Provider<DraftFolderObserver> draftFolderObserverProvider;

  private Provider<DraftListItemClickExecutor> draftListItemClickExecutorProvider;

  private Provider<DraftsDeletionActionHandler> draftsDeletionActionHandlerProvider;

  private Provider<DraftsGetter> draftsGetterProvider;

  private Provider<EndlessScrollDecider> endlessScrollDeciderProvider;

  /**
   * The four enqueuer fields differ only by their numeric suffix; the generic type shows which
   * worker each one schedules.
   */
  private Provider<OutboxSyncWorker.Enqueuer> enqueuerProvider4;

  private Provider<ReschedulePollWorker.Enqueuer> enqueuerProvider5;

  private Provider<PollWorker.Enqueuer> enqueuerProvider6;

  private Provider<ObfuscatedUserIdWorker.Enqueuer> enqueuerProvider7;

  private Provider<EntryPointProvider> entryPointProvider;

  private Provider<FolderHelperWrapper> folderHelperWrapperProvider;

  private Provider<GoogleInboxAdLoader> googleInboxAdLoaderProvider;

  private Provider<IAPConfigurationProvider> iAPConfigurationProvider;

  private Provider<InAppPurchaseTrackingHelper> inAppPurchaseTrackingHelperProvider;

  /**
   * Raw Provider type: get() returns Object here, so the element type is checked only at runtime,
   * wherever the result is cast.
   */
  private Provider legacyLoginControllerProvider;

  private Provider<LockScreenViewModelFactory> lockScreenViewModelFactoryProvider;

  private Provider<MagazineAccessTokenProvider> magazineAccessTokenProvider;

  private Provider<MagazineAccountFilter> magazineAccountFilterProvider;

  /**
   * Raw Provider type, like legacyLoginControllerProvider: no compile-time check of what get()
   * returns.
   */
  private Provider magazineIntentResolverProvider;

  private Provider<MailAppMonProxy> mailAppMonProxyProvider;

  private Provider<MailComposeStarter> mailComposeStarterProvider;

  private Provider<MailIntentResolver> mailIntentResolverProvider;

  private Provider<MailListActionProvider> mailListActionProvider;

  private Provider<MailListClickExecutor> mailListClickExecutorProvider;

  private Provider<MailListInboxAdItemConverterFactory> mailListInboxAdItemConverterFactoryProvider;

  private Provider<MailLoginAdapter> mailLoginAdapterProvider;

  private Provider<MailModuleTracker> mailModuleTrackerProvider;

  private Provider<MailPCLActionExecutor> mailPCLActionExecutorProvider;

  private Provider<MailPrinter> mailPrinterProvider;

  private Provider<MailRefresherProvider> mailRefresherProvider;

  private Provider<MailSizeCalculator> mailSizeCalculatorProvider;

  private Provider<MailViewAttachmentNetworkExecutor> mailViewAttachmentNetworkExecutorProvider;

  private Provider<MailViewItemConverter> mailViewItemConverterProvider;

  private Provider<MailsDeleteActionHandler> mailsDeleteActionHandlerProvider;

  private Provider<MailsGetter> mailsGetterProvider;

  /**
   * Only the keys put into the map in initialize3 are present; Map.get for any other key returns
   * null.
   */
  private Provider<Map<Integer, MailListConnector>> mapOfIntegerAndMailListConnectorProvider;

  private Provider<MessageNotificationBuilder> messageNotificationBuilderProvider;

  private Provider<NetworkAvailabilityWrapper> networkAvailabilityWrapperProvider;

  private Provider<NetworkConnectionTrackerPreferences> networkConnectionTrackerPreferencesProvider;

  private Provider<NetworkConnectionTracker> networkConnectionTrackerProvider;

  private Provider<NetworkStateTrackingHelper> networkStateTrackingHelperProvider;

  private Provider<OTTProvider> oTTProvider;

  /**
   * Wires the third batch of bindings. Providers such as provideApplicationContextProvider,
   * providePreferencesProvider, provideTrackerProvider, provideDraftRepoProvider,
   * mailComposeStarterProvider, draftsGetterProvider and draftsDeletionActionHandlerProvider must
   * be assigned before this method runs. Inside the method, each provider is assigned above every
   * line that passes it on, so moving a line above its dependency captures null. Most of the
   * module parameters go unused here; the method takes the full set anyway. The unchecked
   * suppression covers the raw Provider fields.
   */
  @SuppressWarnings("unchecked")
  private void initialize3(final ApplicationModule applicationModuleParam, final NetworkModule networkModuleParam, final AppWidgetModule appWidgetModuleParam, final TrackerModule trackerModuleParam, final DeveloperModule developerModuleParam, final CocosModule cocosModuleParam, final OnboardingWizardCocosModule onboardingWizardCocosModuleParam, final FAQCocosModule fAQCocosModuleParam, final MailSearchModule mailSearchModuleParam, final KnownReceiversDaggerModule knownReceiversDaggerModuleParam, final ComposeDaggerModule composeDaggerModuleParam, final DraftSyncDaggerModule draftSyncDaggerModuleParam, final MailOperationQueueModule mailOperationQueueModuleParam, final AppMonModule appMonModuleParam, final TrackAndTraceModule trackAndTraceModuleParam, final DatabaseDaggerModule databaseDaggerModuleParam, final MailTrustedDialogModule mailTrustedDialogModuleParam, final OutboxSyncDaggerModule outboxSyncDaggerModuleParam, final MailListExtensionModule mailListExtensionModuleParam, final InboxAdModule inboxAdModuleParam) {
    // Unscoped: every get() builds a new observer over the drafts repo provider.
    this.draftFolderObserverProvider = DraftFolderObserver_Factory.create(provideDraftRepoProvider);

    this.draftListItemClickExecutorProvider = DraftListItemClickExecutor_Factory.create(mailComposeStarterProvider);

    // The four draft providers above must be assigned first. The connector binding itself is
    // unscoped, so each get() asks the module for a connector again.
    this.provideDraftsFolderConnectorProvider = MailListExtensionModule_ProvideDraftsFolderConnectorFactory.create(mailListExtensionModuleParam, draftsGetterProvider, draftsDeletionActionHandlerProvider, draftFolderObserverProvider, draftListItemClickExecutorProvider);

    // Not cached here. The outbox getter, deletion handler and folder observer each call into the
    // module on their own, so whether they share one repo depends on the module method.
    this.provideOutboxRepoProvider = OutboxSyncDaggerModule_ProvideOutboxRepoFactory.create(outboxSyncDaggerModuleParam);

    // Cached after the first get(), so every OutboxGetter uses the same converter.
    this.outboxItemConverterProvider = SingleCheck.provider(OutboxItemConverter_Factory.create());

    this.outboxGetterProvider = OutboxGetter_Factory.create(provideOutboxRepoProvider, outboxItemConverterProvider);

    this.outboxDeletionActionHandlerProvider = OutboxDeletionActionHandler_Factory.create(provideOutboxRepoProvider);

    this.outboxFolderObserverProvider = OutboxFolderObserver_Factory.create(provideOutboxRepoProvider);

    this.outboxListItemClickExecutorProvider = OutboxListItemClickExecutor_Factory.create(provideApplicationContextProvider);

    // Must come after the four outbox providers on the lines above. Like the drafts connector,
    // this binding is unscoped.
    this.provideOutboxFolderConnectorProvider = MailListExtensionModule_ProvideOutboxFolderConnectorFactory.create(mailListExtensionModuleParam, outboxGetterProvider, outboxDeletionActionHandlerProvider, outboxFolderObserverProvider, outboxListItemClickExecutorProvider);

    // list connectors for the drafts (1) and outbox (4) folders
    this.mapOfIntegerAndMailListConnectorProvider = MapFactory.<Integer, MailListConnector>builder(2).put(1, provideDraftsFolderConnectorProvider).put(4, provideOutboxFolderConnectorProvider).build();

    // Receives the connector map as a Provider. MapFactory calls get() on every entry's provider
    // each time the map is requested. Both connector providers are unscoped, so each new map holds
    // freshly built connectors, even though this action provider itself is cached.
    this.mailListActionProvider = SingleCheck.provider(MailListActionProvider_Factory.create(provideApplicationContextProvider, mailListClickExecutorProvider, mailsGetterProvider, mailsDeleteActionHandlerProvider, mapOfIntegerAndMailListConnectorProvider));

    this.provideSearchSuggestionsDatabase$mail_webdeReleaseProvider = SingleCheck.provider(MailSearchModule_ProvideSearchSuggestionsDatabase$mail_webdeReleaseFactory.create(mailSearchModuleParam, provideApplicationContextProvider));

    // Depends on the search suggestions database from the line above. That database is
    // SingleCheck-cached, so a racing first access can build more than one database object before
    // one is kept.
    this.provideOperationStoreDao$mail_webdeReleaseProvider = SingleCheck.provider(MailSearchModule_ProvideOperationStoreDao$mail_webdeReleaseFactory.create(mailSearchModuleParam, provideSearchSuggestionsDatabase$mail_webdeReleaseProvider));

    this.pCLActionsProvider = PCLActions_Factory.create(provideApplicationContextProvider);

    // Relies on pCLActionsProvider from the previous line. PCLActions itself is unscoped, so each
    // get() builds new actions.
    this.mailPCLActionExecutorProvider = SingleCheck.provider(MailPCLActionExecutor_Factory.create(pCLActionsProvider, provideTrackerProvider, providePreferencesProvider));

    this.ratingDialogManagerProvider = SingleCheck.provider(RatingDialogManager_Factory.create(provideApplicationContextProvider, provideCrashReporterProvider, provideTrackerProvider, ratingTypeConfigBlockProvider));

    this.appStatsProvider = SingleCheck.provider(AppStats_Factory.create(provideApplicationContextProvider));

    // One TimeTracker for the whole component, built behind a lock. It gets its own TimeProvider
    // factory. The other TimeProvider_Factory.create() calls below each make a separate unscoped
    // factory, so no time provider object is shared between these bindings.
    this.timeTrackerProvider = DoubleCheck.provider(TimeTracker_Factory.create(TimeProvider_Factory.create()));

    // Relies on accountRemoverProvider and pinLockManagerProvider already being set;
    // pinLockManagerProvider is also passed to the lifecycle observer further down.
    this.lockScreenViewModelFactoryProvider = SingleCheck.provider(LockScreenViewModelFactory_Factory.create(accountRemoverProvider, providePreferencesProvider, pinLockManagerProvider));

    this.networkStateTrackingHelperProvider = SingleCheck.provider(NetworkStateTrackingHelper_Factory.create(provideApplicationContextProvider));

    // Captures networkStateTrackingHelperProvider, so it must stay below the line that assigns it.
    this.enqueuerProvider4 = SingleCheck.provider(OutboxSyncWorker_Enqueuer_Factory.create(provideApplicationContextProvider, provideTrackerProvider, networkStateTrackingHelperProvider));

    // Unscoped: a new MailRefresherProvider on each request. The outbox sync enqueuer it receives
    // is the cached one from the line above.
    this.mailRefresherProvider = MailRefresherProvider_Factory.create(provideApplicationContextProvider, providePreferencesProvider, provideFolderProviderClientProvider, persistentCommandEnqueuerProvider, connectivityManagerWrapperProvider, messageNotificationBuilderProvider, enqueuerProvider4);

    // DoubleCheck: a single executor service for the lifetime of the component.
    this.provideExecutorServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideExecutorServiceFactory.create(applicationModuleParam));

    this.adPlacementProvider = SingleCheck.provider(AdPlacementProvider_Factory.create(advertisementConfigBlockProvider));

    this.mailIntentResolverProvider = SingleCheck.provider(MailIntentResolver_Factory.create());

    // DoubleCheck: built once with the application context and kept from then on.
    this.providePCLProvider = DoubleCheck.provider(ApplicationModule_ProvidePCLProviderFactory.create(applicationModuleParam, provideApplicationContextProvider));

    this.accountIdProvider = DoubleCheck.provider(AccountIdProvider_Factory.create());

    this.provideDeveloperOptionsProvider = DoubleCheck.provider(DeveloperModule_ProvideDeveloperOptionsFactory.create(developerModuleParam));

    this.pinLockLifecycleObserverProvider = SingleCheck.provider(PinLockLifecycleObserver_Factory.create(pinLockManagerProvider));

    this.processHelperProvider = SingleCheck.provider(ProcessHelper_Factory.create(provideApplicationContextProvider, provideTrackerProvider));

    // Unlike enqueuerProvider6, this enqueuer is not cached. PollController is unscoped as well,
    // so each new controller gets a new reschedule enqueuer but the shared poll enqueuer.
    this.enqueuerProvider5 = ReschedulePollWorker_Enqueuer_Factory.create(provideApplicationContextProvider);

    this.enqueuerProvider6 = SingleCheck.provider(PollWorker_Enqueuer_Factory.create(provideApplicationContextProvider));

    // Needs enqueuerProvider5 and enqueuerProvider6 from the two lines above;
    // restNonPersistedCommandsExecutorProvider must already be set.
    this.pollControllerProvider = PollController_Factory.create(providePreferencesProvider, provideFolderProviderClientProvider, restNonPersistedCommandsExecutorProvider, enqueuerProvider5, enqueuerProvider6, TimeProvider_Factory.create());

    this.provideAttachmentDaoProvider = DoubleCheck.provider(ApplicationModule_ProvideAttachmentDaoFactory.create(applicationModuleParam));

    this.entryPointProvider = SingleCheck.provider(EntryPointProvider_Factory.create());

    // Unscoped search repo. The track-and-trace adapter on the next line captures this provider,
    // so it has to stay above it.
    this.searchRepoProvider = SearchRepo_Factory.create(providePreferencesProvider, provideMailProviderClientProvider, searchRequestExecutorProvider, provideFolderProviderClientProvider, provideBackgroundDispatcherProvider, restUiControllerProvider);

    this.trackAndTraceAdapterProvider = SingleCheck.provider(TrackAndTraceAdapter_Factory.create(provideMailCommunicatorProvider, folderHelperWrapperProvider, searchRepoProvider, providePreferencesProvider, persistentCommandEnqueuerProvider, textBodyDownloaderProvider));

    this.oAuth2AuthenticatorFactoryProvider = SingleCheck.provider(OAuth2AuthenticatorFactory_Factory.create(provideOkHttpClientProvider, provideApplicationContextProvider));

    // A single grant handler, built behind a lock. MailLoginAdapter and OAuth2LoginController both
    // capture this provider, so they share one handler. This line must therefore stay above both
    // of them.
    this.authorizationCodeGrantHandlerProvider = DoubleCheck.provider(AuthorizationCodeGrantHandler_Factory.create(oAuth2AuthenticatorFactoryProvider, CodeVerifierUtil_Factory.create()));

    // Cached with DoubleCheck. It depends on cocosCommandProvider, commandFactoryProvider,
    // configUpdaterProvider and configHandlerProvider being assigned before this method.
    this.mailLoginAdapterProvider = DoubleCheck.provider(MailLoginAdapter_Factory.create(provideApplicationContextProvider, cocosCommandProvider, providePreferencesProvider, commandFactoryProvider, authorizationCodeGrantHandlerProvider, configUpdaterProvider, configHandlerProvider));

    this.trustedDialogAdapterProvider = SingleCheck.provider(TrustedDialogAdapter_Factory.create(provideApplicationContextProvider, cocosBucketProvider, provideOkHttpClientProvider));

    // Unscoped: a new wrapper on every get(), using the non-redirect OkHttp client.
    this.networkAvailabilityWrapperProvider = NetworkAvailabilityWrapper_Factory.create(provideApplicationContextProvider, provideNonRedirectOkHttpClientProvider);

    this.networkConnectionTrackerPreferencesProvider = NetworkConnectionTrackerPreferences_Factory.create(provideApplicationContextProvider, TimeProvider_Factory.create());

    // Built from the two providers above. The tracker is unscoped, so every request creates a new
    // one.
    this.networkConnectionTrackerProvider = NetworkConnectionTracker_Factory.create(networkAvailabilityWrapperProvider, provideTrackerProvider, providePreferencesProvider, provideApplicationContextProvider, networkConnectionTrackerPreferencesProvider, provideBackgroundDispatcherProvider, provideCrashReporterProvider);

    // A single ActivityLifecycleTracker for the component. It receives the unscoped network
    // connection tracker provider, so it must come after that provider is assigned.
    this.activityLifecycleTrackerProvider = DoubleCheck.provider(ActivityLifecycleTracker_Factory.create(provideTrackerProvider, networkConnectionTrackerProvider));

    this.inAppPurchaseTrackingHelperProvider = InAppPurchaseTrackingHelper_Factory.create(provideApplicationContextProvider, provideTrackerProvider, providePreferencesProvider, providePayMailManagerProvider);

    // Shares the grant handler with MailLoginAdapter. mailAppMonProxyProvider must already be set.
    this.oAuth2LoginControllerProvider = SingleCheck.provider(OAuth2LoginController_Factory.create(provideOkHttpClientProvider, provideApplicationContextProvider, authorizationCodeGrantHandlerProvider, mailAppMonProxyProvider));

    this.accountTypeDetectorProvider = SingleCheck.provider(AccountTypeDetector_Factory.create());

    this.notificationChannelManagerProvider = SingleCheck.provider(NotificationChannelManager_Factory.create(provideApplicationContextProvider, providePreferencesProvider));

    this.enqueuerProvider7 = SingleCheck.provider(ObfuscatedUserIdWorker_Enqueuer_Factory.create(provideApplicationContextProvider, providePreferencesProvider));

    this.mailSizeCalculatorProvider = SingleCheck.provider(MailSizeCalculator_Factory.create(provideMailProviderClientProvider));

    this.magazineIntentResolverProvider = SingleCheck.provider(MagazineIntentResolver_Factory.create());

    // provideApplicationProvider, provideFeatureManagerProvider and
    // smartInboxAccountBrandMatcherProvider must be assigned before this method runs.
    this.smartInboxAccountProvider = SingleCheck.provider(SmartInboxAccountProvider_Factory.create(provideApplicationProvider, providePreferencesProvider, provideFeatureManagerProvider, smartInboxAccountBrandMatcherProvider));

    this.onboardingTrackerHelperProvider = SingleCheck.provider(OnboardingTrackerHelper_Factory.create(provideTrackerProvider));

    // DoubleCheck: one access token provider, built behind a lock. magazineAccountFilterProvider
    // must already be set.
    this.magazineAccessTokenProvider = DoubleCheck.provider(MagazineAccessTokenProvider_Factory.create(magazineAccountFilterProvider, provideMailCommunicatorProvider));

    // provideInboxAdDaoProvider and googleInboxAdLoaderProvider must be assigned before this
    // method runs.
    this.mailListInboxAdItemConverterFactoryProvider = SingleCheck.provider(MailListInboxAdItemConverterFactory_Factory.create(provideInboxAdDaoProvider, googleInboxAdLoaderProvider, provideFeatureManagerProvider));

    this.endlessScrollDeciderProvider = SingleCheck.provider(EndlessScrollDecider_Factory.create());

    this.mailPrinterProvider = SingleCheck.provider(MailPrinter_Factory.create());

    // provideAttachmentProviderClientProvider, addressWrapperProvider, contactBadgeHelperProvider
    // and provideTrustedDialogRepoProvider must be assigned before this method runs.
    this.mailViewItemConverterProvider = SingleCheck.provider(MailViewItemConverter_Factory.create(provideAttachmentProviderClientProvider, provideApplicationContextProvider, addressWrapperProvider, contactBadgeHelperProvider, provideTrustedDialogRepoProvider, provideTrackerProvider));

    this.newsletterUnsubscribeCommandProvider = SingleCheck.provider(NewsletterUnsubscribeCommandProvider_Factory.create());

    this.saveAttachmentToFileProvider = SingleCheck.provider(SaveAttachmentToFile_Factory.create(provideAttachmentProviderClientProvider, provideApplicationContextProvider));

    this.mailViewAttachmentNetworkExecutorProvider = SingleCheck.provider(MailViewAttachmentNetworkExecutor_Factory.create(provideMailCommunicatorProvider, provideMailProviderClientProvider, providePreferencesProvider));

    // Unscoped. PgpKeyImport and AttachmentViewModelFactory both capture this provider, so it must
    // be assigned above both.
    this.tokenizedAttachmentUriCreatorProvider = TokenizedAttachmentUriCreator_Factory.create(provideApplicationContextProvider, provideMailApplicationProvider, providePreferencesProvider);

    // Needs tokenizedAttachmentUriCreatorProvider from the previous line. Import objects are built
    // per request.
    this.pgpKeyImportProvider = PgpKeyImport_Factory.create(tokenizedAttachmentUriCreatorProvider, provideApplicationContextProvider);

    // Takes eleven providers. Three of them are assigned on the lines just above:
    // saveAttachmentToFileProvider, mailViewAttachmentNetworkExecutorProvider and
    // pgpKeyImportProvider. provideMailDaoProvider and trackingModulePluginProvider must already
    // be set.
    this.attachmentRepoProvider = SingleCheck.provider(AttachmentRepo_Factory.create(provideAttachmentDaoProvider, provideMailDaoProvider, provideApplicationContextProvider, commandFactoryProvider, provideMailCommunicatorProvider, providePreferencesProvider, saveAttachmentToFileProvider, mailViewAttachmentNetworkExecutorProvider, pgpKeyImportProvider, provideBackgroundDispatcherProvider, trackingModulePluginProvider));

    this.adNetworkFactoryProvider = SingleCheck.provider(AdNetworkFactory_Factory.create(aditionTargetingProvider));

    // Needs appStatsProvider, which is assigned earlier in this method. versionCodeProvider,
    // providePayMailManagerProvider and billingUserInventoryProvider must already be set.
    this.ratingConfigurationProvider = SingleCheck.provider(RatingConfigurationProvider_Factory.create(provideApplicationContextProvider, providePreferencesProvider, versionCodeProvider, provideAccountProviderClientProvider, providePayMailManagerProvider, cocosBucketProvider, appStatsProvider, billingUserInventoryProvider));

    // Unscoped counter. Both PclConfigurationProvider and TrackAndTraceTrackingHelper capture this
    // provider, and each get() builds a new counter object.
    this.smartInboxViewCounterProvider = SmartInboxViewCounter_Factory.create(provideApplicationContextProvider);

    // Needs smartInboxViewCounterProvider from the line above, along with the shared preferences,
    // version code, bucket and billing providers.
    this.pclConfigurationProvider = SingleCheck.provider(PclConfigurationProvider_Factory.create(provideApplicationContextProvider, providePreferencesProvider, versionCodeProvider, provideAccountProviderClientProvider, smartInboxViewCounterProvider, cocosBucketProvider, billingUserInventoryProvider, provideFeatureManagerProvider));

    this.legacyLoginControllerProvider = SingleCheck.provider(LegacyLoginController_Factory.create(provideApplicationContextProvider));

    this.userAgentCreatorProvider = SingleCheck.provider(UserAgentCreator_Factory.create(provideApplicationContextProvider));

    // Needs attachmentRepoProvider and tokenizedAttachmentUriCreatorProvider, both assigned above.
    // The attachment repo is cached; the URI creator is built per request.
    this.attachmentViewModelFactoryProvider = SingleCheck.provider(AttachmentViewModelFactory_Factory.create(provideAttachmentProviderClientProvider, commandFactoryProvider, tokenizedAttachmentUriCreatorProvider, connectivityManagerWrapperProvider, attachmentRepoProvider, providePreferencesProvider));

    this.uRLUtilWrapperProvider = SingleCheck.provider(URLUtilWrapper_Factory.create());

    // Needs uRLUtilWrapperProvider from the previous line. mailModuleTrackerProvider must already
    // be set.
    this.trackAndTraceTrackingHelperProvider = SingleCheck.provider(TrackAndTraceTrackingHelper_Factory.create(mailModuleTrackerProvider, uRLUtilWrapperProvider, smartInboxViewCounterProvider));

    this.settingsTrackerHelperProvider = SingleCheck.provider(SettingsTrackerHelper_Factory.create(provideTrackerProvider));

    this.tANUrlParserProvider = SingleCheck.provider(TANUrlParser_Factory.create());

    // Captures tANUrlParserProvider, which is assigned on the line before.
    this.postAviseWebpageUrlManagerProvider = SingleCheck.provider(PostAviseWebpageUrlManager_Factory.create(tANUrlParserProvider));

    this.oTTProvider = SingleCheck.provider(OTTProvider_Factory.create(provideApplicationProvider));

    // Same inputs as RatingConfigurationProvider apart from appStatsProvider, so the same
    // providers must be set before this line.
    this.iAPConfigurationProvider = SingleCheck.provider(IAPConfigurationProvider_Factory.create(provideApplicationContextProvider, providePreferencesProvider, versionCodeProvider, provideAccountProviderClientProvider, providePayMailManagerProvider, cocosBucketProvider, billingUserInventoryProvider));

    this.changePasswordCommandProvider = SingleCheck.provider(ChangePasswordCommandProvider_Factory.create());
  }
}
