package com.meltarix.portal.injection;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import com.meltarix.android.pcl.persistance.PCLProvider;
import com.meltarix.portal.MailApplication;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.account.permissions.PermissionDao;
import com.meltarix.portal.account.permissions.PermissionsDatabase;
import com.meltarix.portal.adapter.RestUiController;
import com.meltarix.portal.ads.inboxad.InboxAdDao;
import com.meltarix.portal.ads.inboxad.InboxAdRoomDatabase;
import com.meltarix.portal.ads.inboxad.SmAdiCommunicator;
import com.meltarix.portal.ads.inboxad.UimInboxAdLoader;
import com.meltarix.portal.android.database.dao.AttachmentDao;
import com.meltarix.portal.android.database.dao.FolderDao;
import com.meltarix.portal.android.database.dao.MailDao;
import com.meltarix.portal.android.lib.appmon.AppMon;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.mail.compose.identities.IdentityRepo;
import com.meltarix.portal.android.mail.draftsync.DraftRepo;
import com.meltarix.portal.android.mail.draftsync.operationqueue.DraftOperationEnqueuer;
import com.meltarix.portal.android.mail.operationqueue.OperationQueue;
import com.meltarix.portal.android.mail.operationqueue.OperationQueueHandle;
import com.meltarix.portal.android.mail.outboxsync.OutboxRepo;
import com.meltarix.portal.android.mail.trackandtrace.TrackAndTraceRepo;
import com.meltarix.portal.android.mail.tracking.ReachTracker;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogRepo;
import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.faq.FAQConfigDocument;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.cocosconfig.onboardingconfig.OnboardingWizardConfigDocument;
import com.meltarix.portal.commands.mail.rest.SearchRequestExecutor;
import com.meltarix.portal.commands.mail.rest.SpecialFolderDetector;
import com.meltarix.portal.commands.mail.rest.TextBodyDownloader;
import com.meltarix.portal.consents.TracoUserConsentStorage;
import com.meltarix.portal.core.controller.rest.RestNonPersistedCommandsExecutor;
import com.meltarix.portal.core.restmail.sync.SyncPreferences;
import com.meltarix.portal.core.restmail.sync.virtualfolder.SocialMediaSync;
import com.meltarix.portal.core.restmail.sync.virtualfolder.VirtualFolderCountHelper;
import com.meltarix.portal.database.providers.clients.AccountProviderClient;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.database.providers.clients.VirtualFolderQueryProvider;
import com.meltarix.portal.developer.DeveloperOptions;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helpandfeedback.dao.FAQDao;
import com.meltarix.portal.helper.ProcessHelper;
import com.meltarix.portal.helper.VersionCodeProvider;
import com.meltarix.portal.injection.modules.AppWidgetModule;
import com.meltarix.portal.injection.modules.ApplicationModule;
import com.meltarix.portal.injection.modules.ComposeDaggerModule;
import com.meltarix.portal.injection.modules.DatabaseDaggerModule;
import com.meltarix.portal.injection.modules.DraftSyncDaggerModule;
import com.meltarix.portal.injection.modules.InboxAdModule;
import com.meltarix.portal.injection.modules.KnownReceiversDaggerModule;
import com.meltarix.portal.injection.modules.MailListConnector;
import com.meltarix.portal.injection.modules.OutboxSyncDaggerModule;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.manager.PermissionPlayOutConfigBlock;
import com.meltarix.portal.manager.RatingTypeConfigBlock;
import com.meltarix.portal.manager.RegistrationConfigBlock;
import com.meltarix.portal.manager.SmartInboxConfigBlock;
import com.meltarix.portal.manager.SpamSettingsConfigBlock;
import com.meltarix.portal.manager.TimeoutConfigBlock;
import com.meltarix.portal.manager.UpsellingConfigBlock;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.network.auth.TokenAuthenticatorProvider;
import com.meltarix.portal.notifications.launcher.LauncherBadge;
import com.meltarix.portal.pcl.PclConfigurationProvider;
import com.meltarix.portal.pcl.actions.PCLActions;
import com.meltarix.portal.poll.PollController;
import com.meltarix.portal.push.PlayStoreAvailabilityHelper;
import com.meltarix.portal.push.PushProblemTracker;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.service.UserActionServiceHelper;
import com.meltarix.portal.smartinbox.SmartInboxViewCounter;
import com.meltarix.portal.trackandtrace.TrackAndTraceAdapter;
import com.meltarix.portal.tracking.TrackAndTraceTrackingHelper;
import com.meltarix.portal.tracking.TrackingModulePlugin;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.trusteddialog.TrustedDialogAdapter;
import com.meltarix.portal.ui.appwidget.AppWidgetUpdater;
import com.meltarix.portal.ui.appwidget.CompactAppWidgetUpdater;
import com.meltarix.portal.ui.appwidget.config.data.AppWidgetDatabase;
import com.meltarix.portal.ui.attachment.TokenizedAttachmentUriCreator;
import com.meltarix.portal.ui.attachment.preview.PgpKeyImport;
import com.meltarix.portal.ui.attachment.preview.SaveAttachmentToFile;
import com.meltarix.portal.ui.maildetails.WebViewHitResultUrlSanitizer;
import com.meltarix.portal.ui.maillist.moduleconnector.outbox.OutboxFolderObserver;
import com.meltarix.portal.ui.maillist.moduleconnector.outbox.OutboxGetter;
import com.meltarix.portal.ui.maillist.moduleconnector.outbox.OutboxListItemClickExecutor;
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellConfigBlock;
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellDebugPreferences;
import com.meltarix.portal.ui.maillist.viewmodel.converter.OutboxItemConverter;
import com.meltarix.portal.ui.pinlock.PinLockLifecycleObserver;
import com.meltarix.portal.ui.pinlock.PinLockManager;
import com.meltarix.portal.ui.post.PostAviseAccountBrandMatcher;
import com.meltarix.portal.ui.post.PostAviseRequestManager;
import com.meltarix.portal.ui.post.PostAviseWebpageUrlManager;
import com.meltarix.portal.ui.post.TANUrlParser;
import com.meltarix.portal.ui.rating.RatingDialogManager;
import com.meltarix.portal.ui.search.SearchRepo;
import com.meltarix.portal.ui.search.database.SearchSuggestionsDao;
import com.meltarix.portal.ui.search.database.SearchSuggestionsDatabase;
import com.meltarix.portal.ui.settings.SettingsTrackerHelper;
import com.meltarix.portal.ui.smartinbox.SmartInboxAccountBrandMatcher;
import com.meltarix.portal.ui.smartinbox.SmartInboxAccountProvider;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionNetworkHandler;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore;
import com.meltarix.portal.ui.utils.MailTimeFormatter;
import com.meltarix.portal.ui.utils.WebviewDayNightHandler;
import com.meltarix.portal.util.TimeTracker;
import com.meltarix.portal.util.URLUtilWrapper;
import com.meltarix.portal.util.UserAgentCreator;
import com.meltarix.portal.worker.RatingConfigurationProvider;
import com.meltarix.portal.worker.RetryOperationsScheduler;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Implements LiveApplicationComponent by holding one instance of each module it draws from, plus
 * one javax.inject.Provider per binding. The module fields are final and set once per component,
 * while the Provider fields have no initializer, so they stay null until assigned. No component
 * method may read a Provider field before that assignment, or it throws a NullPointerException.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
  /**
   * Module instances are final, so the component keeps using the same module objects for its whole
   * life. Swapping a module means building a new component rather than reassigning a field.
   */
  private final ApplicationModule applicationModule;

  private final ComposeDaggerModule composeDaggerModule;

  private final InboxAdModule inboxAdModule;

  private final AppWidgetModule appWidgetModule;

  private final DatabaseDaggerModule databaseDaggerModule;

  private final DraftSyncDaggerModule draftSyncDaggerModule;

  private final OutboxSyncDaggerModule outboxSyncDaggerModule;

  private final KnownReceiversDaggerModule knownReceiversDaggerModule;

  /**
   * Each Provider field is the single path to its binding. Consumers call get(), and whether that
   * returns a shared or a fresh object is decided where the field is assigned, not by its
   * declaration.
   */
  private Provider<Boolean> provideIsInstrumentationTestProvider;

  private Provider<SettingsTrackerHelper> settingsTrackerHelperProvider;

  private Provider<UserAgentCreator> userAgentCreatorProvider;

  private Provider<TANUrlParser> tANUrlParserProvider;

  private Provider<PermissionDao> providePermissionDaoProvider;

  private Provider<PermissionsDatabase> providePermissionDatabaseProvider;

  private Provider<OutboxFolderObserver> outboxFolderObserverProvider;

  private Provider<FolderDao> providerFolderDaoProvider;

  private Provider<PostAviseAccountBrandMatcher> postAviseAccountBrandMatcherProvider;

  private Provider<PostAviseRequestManager> postAviseRequestManagerProvider;

  private Provider<AttachmentDao> provideAttachmentDaoProvider;

  private Provider<PostAviseWebpageUrlManager> postAviseWebpageUrlManagerProvider;

  private Provider<PinLockLifecycleObserver> pinLockLifecycleObserverProvider;

  private Provider<PinLockManager> pinLockManagerProvider;

  private Provider<PgpKeyImport> pgpKeyImportProvider;

  private Provider<SaveAttachmentToFile> saveAttachmentToFileProvider;

  private Provider<TokenizedAttachmentUriCreator> tokenizedAttachmentUriCreatorProvider;

  private Provider<PushProblemTracker> pushProblemTrackerProvider;

  private Provider<PlayStoreAvailabilityHelper> playStoreAvailabilityHelperProvider;

  private Provider<TrackingModulePlugin> trackingModulePluginProvider;

  private Provider<Tracker> provideTrackerProvider;

  private Provider<ReachTracker> provideReachTrackerProvider;

  private Provider<TracoUserConsentStorage> tracoUserConsentStorageProvider;

  private Provider<DeveloperOptions> provideDeveloperOptionsProvider;

  private Provider<UserActionServiceHelper> userActionServiceHelperProvider;

  private Provider<OutboxItemConverter> outboxItemConverterProvider;

  private Provider<RatingConfigurationProvider> ratingConfigurationProvider;

  private Provider<RatingDialogManager> ratingDialogManagerProvider;

  private Provider<VersionCodeProvider> versionCodeProvider;

  /**
   * Context, Application and MailApplication each have their own Provider. Code needing one of
   * them has to read the matching field, since the declared types differ.
   */
  private Provider<Context> provideApplicationContextProvider;

  private Provider<MailCommunicatorProvider> provideMailCommunicatorProvider;

  private Provider<MailApplication> provideMailApplicationProvider;

  private Provider<RxCommandExecutor> provideCommandExecutorProvider;

  private Provider<AccountProviderClient> provideAccountProviderClientProvider;

  private Provider<MailDao> provideMailDaoProvider;

  /**
   * Two Provider<OkHttpClient> fields exist: this one and provideOkHttpClientProvider. The type
   * alone cannot tell them apart, so wiring a consumer to the wrong field hands it the other
   * client without any compile error.
   */
  private Provider<OkHttpClient> provideNonRedirectOkHttpClientProvider;

  private Provider<SpecialFolderDetector> specialFolderDetectorProvider;

  /**
   * provideDraftsFolderConnectorProvider and provideOutboxFolderConnectorProvider share the type
   * Provider<MailListConnector>. Only the field chosen decides which connector a caller receives.
   */
  private Provider<MailListConnector> provideDraftsFolderConnectorProvider;

  private Provider<PollController> pollControllerProvider;

  private Provider<OperationQueue> provideMainOperationQueueProvider;

  private Provider<OperationQueueHandle> provideMainOperationQueueHandleProvider;

  private Provider<DraftOperationEnqueuer> provideDraftSyncEnqueuerProvider;

  private Provider<DraftRepo> provideDraftRepoProvider;

  private Provider<SocialMediaSync> socialMediaSyncProvider;

  private Provider<SyncPreferences> syncPreferencesProvider;

  private Provider<VirtualFolderCountHelper> virtualFolderCountHelperProvider;

  private Provider<WebViewHitResultUrlSanitizer> webViewHitResultUrlSanitizerProvider;

  private Provider<URLUtilWrapper> uRLUtilWrapperProvider;

  private Provider<CrashManager> provideCrashReporterProvider;

  private Provider<VirtualFolderQueryProvider> virtualFolderQueryProvider;

  private Provider<WebviewDayNightHandler> webviewDayNightHandlerProvider;

  private Provider<TrustedDialogRepo> provideTrustedDialogRepoProvider;

  private Provider<PayMailManager> providePayMailManagerProvider;

  private Provider<TrustedDialogAdapter> trustedDialogAdapterProvider;

  private Provider<TrackAndTraceAdapter> trackAndTraceAdapterProvider;

  private Provider<TrackAndTraceTrackingHelper> trackAndTraceTrackingHelperProvider;

  private Provider<MailListConnector> provideOutboxFolderConnectorProvider;

  /**
   * This field supplies a SearchSuggestionsDao, and the next one supplies a
   * SearchSuggestionsDatabase. Go by the declared types, not the field names, when tracing them.
   * The $ in both names is a legal Java identifier character.
   */
  private Provider<SearchSuggestionsDao> provideOperationStoreDao$mail_webdeReleaseProvider;

  private Provider<SearchSuggestionsDatabase> provideSearchSuggestionsDatabase$mail_webdeReleaseProvider;

  private Provider<SearchRequestExecutor> searchRequestExecutorProvider;

  private Provider<TextBodyDownloader> textBodyDownloaderProvider;

  private Provider<SearchRepo> searchRepoProvider;

  private Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;

  private Provider<RestNonPersistedCommandsExecutor> restNonPersistedCommandsExecutorProvider;

  private Provider<RestUiController> restUiControllerProvider;

  private Provider<LauncherBadge> provideLauncherBadgeProvider;

  private Provider<ExecutorService> provideExecutorServiceProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<OutboxRepo> provideOutboxRepoProvider;

  private Provider<AppWidgetDatabase> provideAppWidgetDatabaseProvider;

  private Provider<AppWidgetUpdater> provideAppWidgetUpdaterProvider;

  private Provider<CompactAppWidgetUpdater> provideComapctAppWidgetUpdaterProvider;

  private Provider<Swipe2UpsellDebugPreferences> swipe2UpsellDebugPreferencesProvider;

  private Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider;

  private Provider<SmartInboxAccountProvider> smartInboxAccountProvider;

  private Provider<SmartInboxAccountBrandMatcher> smartInboxAccountBrandMatcherProvider;

  private Provider<RetryOperationsScheduler> retryOperationsSchedulerProvider;

  private Provider<Preferences> providePreferencesProvider;

  /**
   * Three Provider<SharedPreferences> fields exist: this one,
   * provideConfigHandlerSharedPreferencesProvider and provideTimeoutSharedPreferencesProvider.
   * They are interchangeable to the compiler, so a mix-up would silently read or write another
   * preferences store.
   */
  private Provider<SharedPreferences> provideOnboardingWizardConfigHandlerSharedPreferencesProvider;

  private Provider<FeatureManager> provideFeatureManagerProvider;

  private Provider<SmAdiCommunicator> smAdiCommunicatorProvider;

  private Provider<InboxAdDao> provideInboxAdDaoProvider;

  /**
   * Declared type is Provider<InboxAdRoomDatabase>. Consumers of InboxAdRoomDatabase must use this
   * field even though its name differs.
   */
  private Provider<InboxAdRoomDatabase> provideDraftsDatabaseProvider;

  private Provider<UimInboxAdLoader> uimInboxAdLoaderProvider;

  private Provider<SmartInboxViewCounter> smartInboxViewCounterProvider;

  private Provider<MailTimeFormatter> provideMailTimeFormatterProvider;

  private Provider<AttachmentProviderClient> provideAttachmentProviderClientProvider;

  private Provider<FolderProviderClient> provideFolderProviderClientProvider;

  private Provider<OutboxListItemClickExecutor> outboxListItemClickExecutorProvider;

  private Provider<MailProviderClient> provideMailProviderClientProvider;

  private Provider<SmartInboxPermissionNetworkHandler> smartInboxPermissionNetworkHandlerProvider;

  private Provider<IdentityRepo> provideIdentityRepoProvider;

  private Provider<OutboxGetter> outboxGetterProvider;

  private Provider<TrackAndTraceRepo> provideTrackAndTraceRepoProvider;

  private Provider<CoroutineDispatcher> provideBackgroundDispatcherProvider;

  private Provider<SharedPreferences> provideConfigHandlerSharedPreferencesProvider;

  private Provider<PermissionPlayOutConfigBlock> permissionPlayOutConfigBlockProvider;

  private Provider<PCLProvider> providePCLProvider;

  private Provider<ProcessHelper> processHelperProvider;

  private Provider<SharedPreferences> provideTimeoutSharedPreferencesProvider;

  private Provider<TimeTracker> timeTrackerProvider;

  private Provider<TokenAuthenticatorProvider> provideTokenAuthenticatorProvider;

  /**
   * OkHttpClient.Builder is mutable. If get() returned one shared builder, changes one consumer
   * makes would show up in clients built by others. Which behavior applies depends on where this
   * field is assigned.
   */
  private Provider<OkHttpClient.Builder> provideBaseOkHttpBuilderProvider;

  private Provider<Interceptor> provideHeaderInterceptorProvider;

  /**
   * provideHttpLoggingInterceptorProvider, provideAppMonInterceptorProvider and
   * setOfInterceptorProvider all have the type Provider<Set<Interceptor>>. Only the field identity
   * separates them. provideHeaderInterceptorProvider differs in supplying a single Interceptor.
   */
  private Provider<Set<Interceptor>> provideHttpLoggingInterceptorProvider;

  private Provider<AppMon> provideAppMonProvider;

  private Provider<Set<Interceptor>> provideAppMonInterceptorProvider;

  private Provider<Set<Interceptor>> setOfInterceptorProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<SmartInboxConfigBlock> smartInboxConfigBlockProvider;

  /**
   * Most config block fields share the type Provider<ConfigBlock<ConfigDocument>>. Timeout,
   * feature, analytics, track-and-trace, crash tracking and the rest differ only by field. Reading
   * the wrong one compiles cleanly but yields another block.
   */
  private Provider<ConfigBlock<ConfigDocument>> provideTimeoutConfigBlockProvider;

  private Provider<ConfigBlock<ConfigDocument>> provideFeatureConfigBlockProvider;

  private Provider<ConfigBlock<ConfigDocument>> provideAnalyticsConfigBlockProvider;

  /**
   * Unlike its neighbours, this field is typed with OnboardingWizardConfigDocument, so it cannot
   * be placed where a ConfigBlock<ConfigDocument> is expected. The same holds for
   * provideFAQConfigBlockProvider with FAQConfigDocument.
   */
  private Provider<ConfigBlock<OnboardingWizardConfigDocument>> provideOnBoardingUIConfigBlockProvider;

  private Provider<ConfigBlock<ConfigDocument>> provideTrackAndTraceConfigBlockProvider;

  private Provider<ConfigBlock<ConfigDocument>> provideCrashTrackingConfigBlockProvider;

  private Provider<ConfigBlock<ConfigDocument>> provideAppMonConfigBlockProvider;

  private Provider<ConfigBlock<ConfigDocument>> provideAdFreeIAPConfigBlockProvider;

  private Provider<ConfigBlock<ConfigDocument>> provideCardDavConfigBlockProvider;

  private Provider<ConfigBlock<ConfigDocument>> provideCalDavConfigBlockProvider;

  private Provider<ConfigBlock<ConfigDocument>> provideInterceptionsConfigBlockProvider;

  private Provider<ConfigBlock<ConfigDocument>> provideModulesConfigBlockProvider;

  private Provider<ConfigBlock<ConfigDocument>> provideSwipe2UpsellConfigBlockProvider;

  private Provider<SpamSettingsConfigBlock> spamSettingsConfigBlockProvider;

  private Provider<Swipe2UpsellConfigBlock> swipe2UpsellConfigBlockProvider;

  /**
   * The typed blocks are declared with their own classes, for example TimeoutConfigBlock. They sit
   * beside similarly named fields of type ConfigBlock<ConfigDocument>, such as
   * provideTimeoutConfigBlockProvider. The two are separate fields with separate types, so code
   * needing the specific class must use the typed one.
   */
  private Provider<TimeoutConfigBlock> timeoutConfigBlockProvider;

  /**
   * Holds a Set of ConfigBlock<ConfigDocument>. Since it is a Set, two equal blocks would collapse
   * into one entry, and code iterating it should not rely on any order.
   */
  private Provider<Set<ConfigBlock<ConfigDocument>>> setOfConfigBlockOfConfigDocumentProvider;

  private Provider<ConfigBlock<ConfigDocument>> provideAgofConfigBlockProvider;

  private Provider<ConfigBlock<ConfigDocument>> providePermissionPlayOutConfigBlockProvider;

  private Provider<ConfigBlock<ConfigDocument>> provideRegistrationConfigBlockProvider;

  /**
   * Typed with FAQConfigDocument rather than ConfigDocument. That keeps this block out of any
   * Set<ConfigBlock<ConfigDocument>>, so it cannot end up in
   * setOfConfigBlockOfConfigDocumentProvider.
   */
  private Provider<ConfigBlock<FAQConfigDocument>> provideFAQConfigBlockProvider;

  private Provider<ConfigBlock<ConfigDocument>> provideFeedbackDialogConfigBlockProvider;

  private Provider<ConfigBlock<ConfigDocument>> provideRatingTypeConfigBlockProvider;

  private Provider<RatingTypeConfigBlock> ratingTypeConfigBlockProvider;

  private Provider<ConfigBlock<ConfigDocument>> provideSpamSettingsConfigBlockProvider;

  private Provider<UpsellingConfigBlock> upsellingConfigBlockProvider;

  private Provider<PCLActions> pCLActionsProvider;

  private Provider<FAQDao> provideFAQDaoProvider;

  private Provider<PclConfigurationProvider> pclConfigurationProvider;

  private Provider<RegistrationConfigBlock> registrationConfigBlockProvider;

  private Provider<ConfigBlock<ConfigDocument>> provideAdvertisementConfigBlockProvider;

  private Provider<ConfigBlock<ConfigDocument>> provideUpsellingConfigBlockProvider;
}
