package com.meltarix.portal.injection;

import com.meltarix.portal.CocosOnboardingWizardConfigHandler;
import com.meltarix.portal.account.AccountIdProvider;
import com.meltarix.portal.account.ObfuscatedUserIdWorker;
import com.meltarix.portal.ads.AdController;
import com.meltarix.portal.ads.AdNetworkFactory;
import com.meltarix.portal.ads.AdPlacementProvider;
import com.meltarix.portal.ads.AditionTargetingProvider;
import com.meltarix.portal.ads.ApplicationHelper;
import com.meltarix.portal.ads.DeviceTargetingHelper;
import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoader;
import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoaderHelper;
import com.meltarix.portal.ads.inboxad.InboxAdDbInserter;
import com.meltarix.portal.ads.inboxad.InboxAdDeleter;
import com.meltarix.portal.ads.inboxad.InboxAdDownloader;
import com.meltarix.portal.ads.inboxad.InboxAdPreferences;
import com.meltarix.portal.ads.inboxad.InboxAdResponseConverter;
import com.meltarix.portal.android.mail.outboxsync.OutboxSyncWorker;
import com.meltarix.portal.android.mail.outboxsync.tracking.NetworkStateTrackingHelper;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.authorities.JsonAuthorityConfigFactoryFactory;
import com.meltarix.portal.billing.BillingUserInventory;
import com.meltarix.portal.calculation.MailSizeCalculator;
import com.meltarix.portal.cleaning.AccountRemover;
import com.meltarix.portal.cocosconfig.CocosBucketProvider;
import com.meltarix.portal.cocosconfig.CocosConfigHandler;
import com.meltarix.portal.cocosconfig.ConfigUpdater;
import com.meltarix.portal.cocosconfig.faq.FAQConfigHandler;
import com.meltarix.portal.cocosconfig.iap.IAPConfigurationProvider;
import com.meltarix.portal.commands.CocosCommandProvider;
import com.meltarix.portal.commands.login.AccountTypeDetector;
import com.meltarix.portal.commands.login.OAuth2LoginController;
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeGrantHandler;
import com.meltarix.portal.commands.login.authcodegrant.OAuth2AuthenticatorFactory;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.commands.mail.rest.MailQuotaRepo;
import com.meltarix.portal.commands.mail.rest.MailViewAttachmentNetworkExecutor;
import com.meltarix.portal.consents.ConsentStatusProvider;
import com.meltarix.portal.consents.ConsentStorage;
import com.meltarix.portal.consents.GoogleConsentStorage;
import com.meltarix.portal.consents.GooglePersonalizedAdsStatusProvider;
import com.meltarix.portal.core.controller.rest.CommandsProvider;
import com.meltarix.portal.core.restmail.sync.BaseVirtualFolderSync;
import com.meltarix.portal.core.restmail.sync.MailSyncer;
import com.meltarix.portal.core.restmail.sync.virtualfolder.FavoritesSync;
import com.meltarix.portal.core.restmail.sync.virtualfolder.GeneralSync;
import com.meltarix.portal.core.restmail.sync.virtualfolder.NewsletterSync;
import com.meltarix.portal.core.restmail.sync.virtualfolder.OrdersSync;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.VirtualFolder;
import com.meltarix.portal.event.stream.AppMessageDispatcher;
import com.meltarix.portal.featuretoggle.features.FeatureProvider;
import com.meltarix.portal.helper.AddressWrapper;
import com.meltarix.portal.helper.AdvertisementHelperProvider;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.helper.ConversionHelper;
import com.meltarix.portal.helper.FolderHelperWrapper;
import com.meltarix.portal.helper.contacts.ContactBadgeHelper;
import com.meltarix.portal.helper.contacts.Contacts;
import com.meltarix.portal.helper.refresh.MailRefresherProvider;
import com.meltarix.portal.iap.EntryPointProvider;
import com.meltarix.portal.injection.modules.MailListConnector;
import com.meltarix.portal.magazine.model.MagazineAccessTokenProvider;
import com.meltarix.portal.magazine.preferences.MagazineAccountFilter;
import com.meltarix.portal.magazine.preferences.MagazinePushAccountManager;
import com.meltarix.portal.manager.AdFreeIAPConfigBlock;
import com.meltarix.portal.manager.AdvertisementConfigBlock;
import com.meltarix.portal.manager.AgofConfigBlock;
import com.meltarix.portal.manager.AnalyticsConfigBlock;
import com.meltarix.portal.manager.AppMonConfigBlock;
import com.meltarix.portal.manager.CalDavConfigBlock;
import com.meltarix.portal.manager.CardDavConfigBlock;
import com.meltarix.portal.manager.ConfigHandler;
import com.meltarix.portal.manager.FAQConfigBlock;
import com.meltarix.portal.manager.FeaturesConfigBlock;
import com.meltarix.portal.manager.FeedbackDialogConfigBlock;
import com.meltarix.portal.manager.InterceptionsConfigBlock;
import com.meltarix.portal.manager.ModulesConfigBlock;
import com.meltarix.portal.manager.OnBoardingWizardConfigBlock;
import com.meltarix.portal.manager.OnboardingWizardConfigSharedPrefWrapper;
import com.meltarix.portal.modules.MailIntentResolver;
import com.meltarix.portal.notifications.BaseNotificationBuilder;
import com.meltarix.portal.notifications.NotificationChannelManager;
import com.meltarix.portal.notifications.message.MessageNotificationBuilder;
import com.meltarix.portal.notifications.message.MessageNotificationManager;
import com.meltarix.portal.oneinbox.OneInboxPreferences;
import com.meltarix.portal.pcl.MailPCLActionExecutor;
import com.meltarix.portal.poll.PollWorker;
import com.meltarix.portal.poll.ReschedulePollWorker;
import com.meltarix.portal.queue.MailOperationFactory;
import com.meltarix.portal.queue.MailOperationQueueDependencyHandler;
import com.meltarix.portal.queue.MailOperationQueueModuleAdapter;
import com.meltarix.portal.service.AuthorityConfigServiceStubImpl;
import com.meltarix.portal.service.OperationEnqueuer;
import com.meltarix.portal.stats.AppStats;
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingTrackerHelper;
import com.meltarix.portal.tracking.ActivityLifecycleTracker;
import com.meltarix.portal.tracking.InAppPurchaseTrackingHelper;
import com.meltarix.portal.tracking.IndexPixelParameters;
import com.meltarix.portal.tracking.networkconnection.NetworkAvailabilityWrapper;
import com.meltarix.portal.tracking.networkconnection.NetworkConnectionTracker;
import com.meltarix.portal.tracking.networkconnection.NetworkConnectionTrackerPreferences;
import com.meltarix.portal.trackingcrashes.CrashTrackingConfigBlock;
import com.meltarix.portal.trackingcrashes.optout.CrashTrackingOptOutPreferences;
import com.meltarix.portal.ui.attachment.AttachmentRepo;
import com.meltarix.portal.ui.attachment.AttachmentViewModelFactory;
import com.meltarix.portal.ui.foldermanagement.FolderManagementRepo;
import com.meltarix.portal.ui.login.MailLoginAdapter;
import com.meltarix.portal.ui.login.reenter.ChangePasswordCommandProvider;
import com.meltarix.portal.ui.login.reenter.EnterPasswordNotificationManager;
import com.meltarix.portal.ui.login.reenter.LogoutEventManager;
import com.meltarix.portal.ui.maildetails.MailPrinter;
import com.meltarix.portal.ui.maildetails.MailViewItemConverter;
import com.meltarix.portal.ui.maildetails.NewsletterUnsubscribeCommandProvider;
import com.meltarix.portal.ui.maillist.MailComposeStarter;
import com.meltarix.portal.ui.maillist.MailListActionProvider;
import com.meltarix.portal.ui.maillist.MailsDeleteActionHandler;
import com.meltarix.portal.ui.maillist.MailsGetter;
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftFolderObserver;
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftListItemClickExecutor;
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftsDeletionActionHandler;
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftsGetter;
import com.meltarix.portal.ui.maillist.moduleconnector.outbox.OutboxDeletionActionHandler;
import com.meltarix.portal.ui.maillist.view.CategoryNavigationHelper;
import com.meltarix.portal.ui.maillist.view.EndlessScrollDecider;
import com.meltarix.portal.ui.maillist.viewmodel.MailListClickExecutor;
import com.meltarix.portal.ui.maillist.viewmodel.converter.DraftItemConverter;
import com.meltarix.portal.ui.maillist.viewmodel.converter.MailListInboxAdItemConverterFactory;
import com.meltarix.portal.ui.pinlock.LockScreenViewModelFactory;
import com.meltarix.portal.ui.post.OTTProvider;
import com.meltarix.portal.ui.preferences.viewmodel.AccountSettingsViewModelFactory;
import com.meltarix.portal.ui.utils.DayAndNightModeHelper;
import com.meltarix.portal.ui.utils.FolderListPersister;
import com.meltarix.portal.worker.NewsPushSubscriptionUpdateWorker;
import com.meltarix.portal.worker.PostAviseUserStateUpdateWorker;
import com.meltarix.portal.worker.RetryOperationsWorker;

import java.util.Map;

import javax.inject.Provider;

/**
 * Dagger component holding the providers of the application's dependencies.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
  /**
   * Every field here is a javax.inject.Provider, so nothing is built when the field is assigned;
   * an instance is only obtained through get(). Whether repeated get() calls return the same
   * object depends on how each binding is scoped, not on these fields. None of the fields is
   * final, so each one is null until it is assigned, and calling get() on it before then throws a
   * NullPointerException.
   */
  private Provider<CrashTrackingOptOutPreferences> crashTrackingOptOutPreferencesProvider;

  private Provider<CrashTrackingConfigBlock> crashTrackingConfigBlockProvider;

  /**
   * This type shares its simple name with the imported helper.ConnectivityManagerWrapper, so it
   * has to be written fully qualified here. The trailing 2 keeps the two field names apart. The
   * two providers hand out unrelated types, so assigning one to the other will not compile.
   */
  private Provider<com.meltarix.portal.android.mail.operationqueue.helper.ConnectivityManagerWrapper> connectivityManagerWrapperProvider2;

  private Provider<OperationEnqueuer> operationEnqueuerProvider;

  private Provider<FolderHelperWrapper> folderHelperWrapperProvider;

  private Provider<ConfigHandler> configHandlerProvider;

  /**
   * The field name is the type name with a lower-case first letter, so a type that already ends in
   * Provider keeps a single suffix. Here commandsProvider.get() returns a CommandsProvider, which
   * is itself a provider, not a command. The same holds for accountIdProvider,
   * cocosBucketProvider, featureProvider and the other fields typed Provider<...Provider>.
   */
  private Provider<CommandsProvider> commandsProvider;

  private Provider<AccountIdProvider> accountIdProvider;

  private Provider<CocosConfigHandler> cocosConfigHandlerProvider;

  private Provider<CocosBucketProvider> cocosBucketProvider;

  private Provider<FeatureProvider> featureProvider;

  private Provider<BillingUserInventory> billingUserInventoryProvider;

  private Provider<OnboardingWizardConfigSharedPrefWrapper> onboardingWizardConfigSharedPrefWrapperProvider;

  private Provider<ConfigUpdater> configUpdaterProvider;

  private Provider<BaseNotificationBuilder> baseNotificationBuilderProvider;

  private Provider<MessageNotificationBuilder> messageNotificationBuilderProvider;

  private Provider<MessageNotificationManager> messageNotificationManagerProvider;

  private Provider<FolderListPersister> folderListPersisterProvider;

  private Provider<NotificationChannelManager> notificationChannelManagerProvider;

  private Provider<AppMonConfigBlock> appMonConfigBlockProvider;

  private Provider<NetworkConnectionTrackerPreferences> networkConnectionTrackerPreferencesProvider;

  private Provider<MailOperationQueueDependencyHandler> mailOperationQueueDependencyHandlerProvider;

  private Provider<InboxAdResponseConverter> inboxAdResponseConverterProvider;

  private Provider<InboxAdDbInserter> inboxAdDbInserterProvider;

  private Provider<InboxAdPreferences> inboxAdPreferencesProvider;

  private Provider<MagazineAccessTokenProvider> magazineAccessTokenProvider;

  private Provider<InboxAdDownloader> inboxAdDownloaderProvider;

  private Provider<GoogleInboxAdLoaderHelper> googleInboxAdLoaderHelperProvider;

  private Provider<GoogleInboxAdLoader> googleInboxAdLoaderProvider;

  private Provider<AditionTargetingProvider> aditionTargetingProvider;

  private Provider<ApplicationHelper> applicationHelperProvider;

  private Provider<DeviceTargetingHelper> deviceTargetingHelperProvider;

  /**
   * The name matches the pattern above, so get() returns an AdPlacementProvider instance, not an
   * ad placement.
   */
  private Provider<AdPlacementProvider> adPlacementProvider;

  private Provider<AdvertisementHelperProvider> advertisementHelperProvider;

  private Provider<AdNetworkFactory> adNetworkFactoryProvider;

  private Provider<InboxAdDeleter> inboxAdDeleterProvider;

  private Provider<MailOperationQueueModuleAdapter> mailOperationQueueModuleAdapterProvider;

  private Provider<ConsentStorage> consentStorageProvider;

  private Provider<FavoritesSync> favoritesSyncProvider;

  private Provider<NewsletterSync> newsletterSyncProvider;

  private Provider<OrdersSync> ordersSyncProvider;

  private Provider<GeneralSync> generalSyncProvider;

  private Provider<NetworkAvailabilityWrapper> networkAvailabilityWrapperProvider;

  private Provider<NetworkConnectionTracker> networkConnectionTrackerProvider;

  private Provider<NetworkStateTrackingHelper> networkStateTrackingHelperProvider;

  /**
   * This is the helper.ConnectivityManagerWrapper from the imports. The operation-queue variant of
   * the same simple name is connectivityManagerWrapperProvider2.
   */
  private Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

  private Provider<ContactBadgeHelper> contactBadgeHelperProvider;

  private Provider<MailViewItemConverter> mailViewItemConverterProvider;

  private Provider<OAuth2AuthenticatorFactory> oAuth2AuthenticatorFactoryProvider;

  private Provider<OAuth2LoginController> oAuth2LoginControllerProvider;

  /**
   * This is a raw Provider, so get() returns Object and every use needs a cast. A wrong target
   * type is only caught at run time, as a ClassCastException at that cast, not at compile time.
   */
  private Provider legacyLoginControllerProvider;

  private Provider<MailSizeCalculator> mailSizeCalculatorProvider;

  private Provider<MailIntentResolver> mailIntentResolverProvider;

  private Provider<CategoryNavigationHelper> categoryNavigationHelperProvider;

  private Provider<DayAndNightModeHelper> dayAndNightModeHelperProvider;

  private Provider<ChangePasswordCommandProvider> changePasswordCommandProvider;

  private Provider<DraftItemConverter> draftItemConverterProvider;

  private Provider<ConversionHelper> conversionHelperProvider;

  private Provider<AttachmentViewModelFactory> attachmentViewModelFactoryProvider;

  private Provider<IndexPixelParameters> indexPixelParametersProvider;

  private Provider<OneInboxPreferences> oneInboxPreferencesProvider;

  /**
   * Connectors are looked up by Integer key, and each key holds at most one connector. Map.get
   * returns null for a key that is absent, so callers have to handle a missing connector.
   */
  private Provider<Map<Integer, MailListConnector>> mapOfIntegerAndMailListConnectorProvider;

  private Provider<NewsletterUnsubscribeCommandProvider> newsletterUnsubscribeCommandProvider;

  private Provider<MailSyncer> mailSyncerProvider;

  private Provider<AccountSettingsViewModelFactory> accountSettingsViewModelFactoryProvider;

  private Provider<AuthorizationCodeGrantHandler> authorizationCodeGrantHandlerProvider;

  private Provider<CommandFactory> commandFactoryProvider;

  private Provider<InAppPurchaseTrackingHelper> inAppPurchaseTrackingHelperProvider;

  private Provider<AccountTypeDetector> accountTypeDetectorProvider;

  private Provider<OnboardingTrackerHelper> onboardingTrackerHelperProvider;

  private Provider<MailsGetter> mailsGetterProvider;

  private Provider<EndlessScrollDecider> endlessScrollDeciderProvider;

  private Provider<FolderManagementRepo> folderManagementRepoProvider;

  private Provider<MailPrinter> mailPrinterProvider;

  private Provider<MailViewAttachmentNetworkExecutor> mailViewAttachmentNetworkExecutorProvider;

  private Provider<AttachmentRepo> attachmentRepoProvider;

  private Provider<MailRefresherProvider> mailRefresherProvider;

  private Provider<MailComposeStarter> mailComposeStarterProvider;

  private Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;

  private Provider<MailQuotaRepo> mailQuotaRepoProvider;

  private Provider<CocosOnboardingWizardConfigHandler> cocosOnboardingWizardConfigHandlerProvider;

  /**
   * The name lowers only the first letter of FAQConfigHandler, which gives fAQ. Searching for
   * faqConfigHandler will not find this field.
   */
  private Provider<FAQConfigHandler> fAQConfigHandlerProvider;

  private Provider<MailAppMonProxy> mailAppMonProxyProvider;

  private Provider<MailListClickExecutor> mailListClickExecutorProvider;

  private Provider<MailListInboxAdItemConverterFactory> mailListInboxAdItemConverterFactoryProvider;

  private Provider<MagazinePushAccountManager> magazinePushAccountManagerProvider;

  private Provider<FeaturesConfigBlock> featuresConfigBlockProvider;

  private Provider<MailLoginAdapter> mailLoginAdapterProvider;

  private Provider<AdController> adControllerProvider;

  private Provider<AppMessageDispatcher> appMessageDispatcherProvider;

  private Provider<Contacts> contactsProvider;

  private Provider<AddressWrapper> addressWrapperProvider;

  /**
   * Virtual folders are keyed by Integer with at most one entry per key. An absent key yields null
   * from Map.get, not an exception.
   */
  private Provider<Map<Integer, VirtualFolder>> mapOfIntegerAndVirtualFolderProvider;

  private Provider<MailsDeleteActionHandler> mailsDeleteActionHandlerProvider;

  private Provider<OutboxDeletionActionHandler> outboxDeletionActionHandlerProvider;

  private Provider<DraftsDeletionActionHandler> draftsDeletionActionHandlerProvider;

  private Provider<DraftListItemClickExecutor> draftListItemClickExecutorProvider;

  private Provider<DraftFolderObserver> draftFolderObserverProvider;

  private Provider<DraftsGetter> draftsGetterProvider;

  private Provider<LockScreenViewModelFactory> lockScreenViewModelFactoryProvider;

  private Provider<EntryPointProvider> entryPointProvider;

  private Provider<AdvertisementConfigBlock> advertisementConfigBlockProvider;

  private Provider<IAPConfigurationProvider> iAPConfigurationProvider;

  private Provider<ModulesConfigBlock> modulesConfigBlockProvider;

  private Provider<OnBoardingWizardConfigBlock> onBoardingWizardConfigBlockProvider;

  private Provider<CardDavConfigBlock> cardDavConfigBlockProvider;

  private Provider<AnalyticsConfigBlock> analyticsConfigBlockProvider;

  private Provider<CalDavConfigBlock> calDavConfigBlockProvider;

  private Provider<AgofConfigBlock> agofConfigBlockProvider;

  private Provider<MagazineAccountFilter> magazineAccountFilterProvider;

  private Provider<FeedbackDialogConfigBlock> feedbackDialogConfigBlockProvider;

  private Provider<FAQConfigBlock> fAQConfigBlockProvider;

  private Provider<InterceptionsConfigBlock> interceptionsConfigBlockProvider;

  private Provider<AdFreeIAPConfigBlock> adFreeIAPConfigBlockProvider;

  /**
   * The name follows the type name OTTProvider with only the first letter lowered. get() returns
   * an OTTProvider instance.
   */
  private Provider<OTTProvider> oTTProvider;

  private Provider<MailListActionProvider> mailListActionProvider;

  private Provider<GooglePersonalizedAdsStatusProvider> googlePersonalizedAdsStatusProvider;

  private Provider<ConsentStatusProvider> consentStatusProvider;

  private Provider<GoogleConsentStorage> googleConsentStorageProvider;

  private Provider<MailOperationFactory> mailOperationFactoryProvider;

  /**
   * These syncs are keyed by String, so keys are case-sensitive, and an unknown or differently
   * cased name gives null from Map.get.
   */
  private Provider<Map<String, BaseVirtualFolderSync>> mapOfStringAndBaseVirtualFolderSyncProvider;

  private Provider<JsonAuthorityConfigFactoryFactory> jsonAuthorityConfigFactoryFactoryProvider;

  private Provider<CocosCommandProvider> cocosCommandProvider;

  private Provider<MailPCLActionExecutor> mailPCLActionExecutorProvider;

  private Provider<AuthorityConfigServiceStubImpl> authorityConfigServiceStubImplProvider;

  /**
   * This is a raw Provider, so get() returns Object and every use has to cast it. A mismatched
   * type only surfaces as a ClassCastException at run time.
   */
  private Provider mailSyncExceptionHandlerProvider;

  private Provider<LogoutEventManager> logoutEventManagerProvider;

  private Provider<EnterPasswordNotificationManager> enterPasswordNotificationManagerProvider;

  private Provider<AccountRemover> accountRemoverProvider;

  /**
   * This is a raw Provider, so get() yields Object. Type mistakes at the cast are not caught by
   * the compiler.
   */
  private Provider magazineIntentResolverProvider;

  private Provider<MailModuleTracker> mailModuleTrackerProvider;

  private Provider<AppStats> appStatsProvider;

  /**
   * The numbered enqueuerProvider fields differ only by suffix. Each one is tied to the Enqueuer
   * nested in a different worker class, so use the generic argument, not the number, to pick the
   * right one. This one is for PostAviseUserStateUpdateWorker.
   */
  private Provider<PostAviseUserStateUpdateWorker.Enqueuer> enqueuerProvider;

  /**
   * This is the Enqueuer nested in NewsPushSubscriptionUpdateWorker. It is a distinct type from
   * the other Enqueuer fields, so they cannot be swapped.
   */
  private Provider<NewsPushSubscriptionUpdateWorker.Enqueuer> enqueuerProvider2;

  /**
   * This is the Enqueuer nested in RetryOperationsWorker.
   */
  private Provider<RetryOperationsWorker.Enqueuer> enqueuerProvider3;

  /**
   * This is the Enqueuer nested in OutboxSyncWorker.
   */
  private Provider<OutboxSyncWorker.Enqueuer> enqueuerProvider4;

  /**
   * This is the Enqueuer nested in ReschedulePollWorker. It is a separate type from
   * PollWorker.Enqueuer in enqueuerProvider6.
   */
  private Provider<ReschedulePollWorker.Enqueuer> enqueuerProvider5;

  /**
   * This is the Enqueuer nested in PollWorker. It is a separate type from
   * ReschedulePollWorker.Enqueuer in enqueuerProvider5.
   */
  private Provider<PollWorker.Enqueuer> enqueuerProvider6;

  private Provider<ObfuscatedUserIdWorker.Enqueuer> enqueuerProvider7;
}
