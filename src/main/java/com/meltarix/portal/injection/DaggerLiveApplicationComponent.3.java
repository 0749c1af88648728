package com.meltarix.portal.injection;

import android.content.Context;
import android.content.SharedPreferences;
import com.meltarix.android.pcl.persistance.PCLProvider;
import com.meltarix.portal.MailApplication;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.adapter.RestUiController;
import com.meltarix.portal.ads.inboxad.InboxAdDbInserter;
import com.meltarix.portal.ads.inboxad.InboxAdPreferences;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.mail.compose.ui.dialog.AttachmentsPreviewMailListPreferences;
import com.meltarix.portal.android.mail.outboxsync.OutboxSyncWorker;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.authorities.JsonAuthorityConfigFactoryFactory;
import com.meltarix.portal.billing.BillingUserInventory;
import com.meltarix.portal.commands.CocosCommandProvider;
import com.meltarix.portal.commands.mail.rest.SearchRequestExecutor;
import com.meltarix.portal.consents.ConsentStatusProvider;
import com.meltarix.portal.consents.ConsentStorage;
import com.meltarix.portal.consents.TracoUserConsentStorage;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.debug.AdvertisementModule;
import com.meltarix.portal.debug.AppSettingsModule;
import com.meltarix.portal.debug.BadgesModule;
import com.meltarix.portal.debug.JobsModule;
import com.meltarix.portal.debug.OneInboxModule;
import com.meltarix.portal.debug.RatingTypeModule;
import com.meltarix.portal.debug.Swipe2UpsellModule;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.helper.DeviceInfoHelper;
import com.meltarix.portal.helper.DispatcherProvider;
import com.meltarix.portal.helper.refresh.MailRefresherProvider;
import com.meltarix.portal.iap.IapWrapper;
import com.meltarix.portal.injection.modules.AppMonModule;
import com.meltarix.portal.injection.modules.AppWidgetModule;
import com.meltarix.portal.injection.modules.ApplicationModule;
import com.meltarix.portal.injection.modules.CocosModule;
import com.meltarix.portal.injection.modules.ComposeDaggerModule;
import com.meltarix.portal.injection.modules.DatabaseDaggerModule;
import com.meltarix.portal.injection.modules.DeveloperModule;
import com.meltarix.portal.injection.modules.DraftSyncDaggerModule;
import com.meltarix.portal.injection.modules.FAQCocosModule;
import com.meltarix.portal.injection.modules.InboxAdModule;
import com.meltarix.portal.injection.modules.KnownReceiversDaggerModule;
import com.meltarix.portal.injection.modules.MailListExtensionModule;
import com.meltarix.portal.injection.modules.MailOperationQueueModule;
import com.meltarix.portal.injection.modules.MailSearchModule;
import com.meltarix.portal.injection.modules.MailTrustedDialogModule;
import com.meltarix.portal.injection.modules.NetworkModule;
import com.meltarix.portal.injection.modules.OnboardingWizardCocosModule;
import com.meltarix.portal.injection.modules.OutboxSyncDaggerModule;
import com.meltarix.portal.injection.modules.TrackAndTraceModule;
import com.meltarix.portal.injection.modules.TrackerModule;
import com.meltarix.portal.manager.AdFreeIAPConfigBlock;
import com.meltarix.portal.manager.AdvertisementConfigBlock;
import com.meltarix.portal.manager.BillingClientHelper;
import com.meltarix.portal.manager.OnboardingWizardConfigSharedPrefWrapper;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.manager.PermissionPlayOutConfigBlock;
import com.meltarix.portal.manager.RatingTypeConfigBlock;
import com.meltarix.portal.modules.AttentionMessageSharedPreferences;
import com.meltarix.portal.navigationDrawer.repo.DrawerAccountListRepo;
import com.meltarix.portal.navigationDrawer.viewmodel.DrawerAccountListViewModelFactory;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.notifications.BaseNotificationBuilder;
import com.meltarix.portal.notifications.launcher.LauncherBadge;
import com.meltarix.portal.notifications.message.MessageNotificationBuilder;
import com.meltarix.portal.notifications.message.MessageNotificationManager;
import com.meltarix.portal.oneinbox.OneInboxPreferences;
import com.meltarix.portal.pcl.MailPCLActionExecutor;
import com.meltarix.portal.pcl.MailPclMessageProvider;
import com.meltarix.portal.pcl.PCLDisplayFilterValidator;
import com.meltarix.portal.push.PlayStoreAvailabilityHelper;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.ui.dialog.ConfirmDeletePreferences;
import com.meltarix.portal.ui.foldermanagement.FolderManagementRepo;
import com.meltarix.portal.ui.hostactivity.HostActivityViewModelFactory;
import com.meltarix.portal.ui.maildetails.FolderManagerOpener;
import com.meltarix.portal.ui.maildetails.SmartInboxViewFragmentFactory;
import com.meltarix.portal.ui.maillist.view.ActionModeMenuActions;
import com.meltarix.portal.ui.maillist.view.ActionModeMenuActions_Factory;
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellDebugPreferences;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutHelper;
import com.meltarix.portal.ui.search.FolderNameExtractor;
import com.meltarix.portal.ui.search.SearchActivityViewModelFactory;
import com.meltarix.portal.ui.search.SearchRepo;
import com.meltarix.portal.ui.search.database.SearchSuggestionsDao;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore;
import com.meltarix.portal.ui.utils.FolderListPersister;
import com.meltarix.portal.ui.utils.MailProviderBatchOperationProvider;
import com.meltarix.portal.util.TimeProvider;
import com.meltarix.portal.util.TimeTracker;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Object graph for the application. Shared objects come from the Provider fields, while each
 * private get* helper below builds a new instance with new on every call. Two callers of the same
 * helper never share its result, and nothing in this class caches it.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
  private Provider<Context> provideApplicationContextProvider;

  private Provider<FeatureManager> provideFeatureManagerProvider;

  private Provider<MailProviderClient> provideMailProviderClientProvider;

  private Provider<CoroutineDispatcher> provideBackgroundDispatcherProvider;

  private Provider<Tracker> provideTrackerProvider;

  private Provider<FolderProviderClient> provideFolderProviderClientProvider;

  private Provider<MailAppMonProxy> mailAppMonProxyProvider;

  private Provider<BaseNotificationBuilder> baseNotificationBuilderProvider;

  private Provider<TimeTracker> timeTrackerProvider;

  private Provider<Swipe2UpsellDebugPreferences> swipe2UpsellDebugPreferencesProvider;

  private Provider<MailApplication> provideMailApplicationProvider;

  private Provider<OutboxSyncWorker.Enqueuer> enqueuerProvider4;

  private final DatabaseDaggerModule databaseDaggerModule;

  private Provider<MailCommunicatorProvider> provideMailCommunicatorProvider;

  private Provider<SharedPreferences> provideConfigHandlerSharedPreferencesProvider;

  private Provider<MailPCLActionExecutor> mailPCLActionExecutorProvider;

  private Provider<MessageNotificationBuilder> messageNotificationBuilderProvider;

  private Provider<AttachmentProviderClient> provideAttachmentProviderClientProvider;

  private final ApplicationModule applicationModule;

  private Provider<PCLProvider> providePCLProvider;

  private final OutboxSyncDaggerModule outboxSyncDaggerModule;

  private Provider<CocosCommandProvider> cocosCommandProvider;

  private Provider<RxCommandExecutor> provideCommandExecutorProvider;

  private Provider<RatingTypeConfigBlock> ratingTypeConfigBlockProvider;

  private Provider<AdvertisementConfigBlock> advertisementConfigBlockProvider;

  private Provider<InboxAdDbInserter> inboxAdDbInserterProvider;

  private final ComposeDaggerModule composeDaggerModule;

  private Provider<Preferences> providePreferencesProvider;

  private Provider<FolderManagementRepo> folderManagementRepoProvider;

  private Provider<PermissionPlayOutConfigBlock> permissionPlayOutConfigBlockProvider;

  private Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider;

  private Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;

  private Provider<OnboardingWizardConfigSharedPrefWrapper> onboardingWizardConfigSharedPrefWrapperProvider;

  private Provider<PayMailManager> providePayMailManagerProvider;

  private Provider<ConsentStorage> consentStorageProvider;

  private Provider<MailModuleTracker> mailModuleTrackerProvider;

  private Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

  private Provider<LauncherBadge> provideLauncherBadgeProvider;

  private Provider<SearchSuggestionsDao> provideOperationStoreDao$mail_webdeReleaseProvider;

  private final KnownReceiversDaggerModule knownReceiversDaggerModule;

  private final AppWidgetModule appWidgetModule;

  private final DraftSyncDaggerModule draftSyncDaggerModule;

  private final InboxAdModule inboxAdModule;

  /**
   * The constructor is private, so the only way in is builder(). Only eight of the twenty modules
   * are kept as fields; the rest are used just during the initialize calls and are not reachable
   * afterwards.
   */
  private DaggerLiveApplicationComponent(com.meltarix.portal.injection.modules.ApplicationModule applicationModuleParam, com.meltarix.portal.injection.modules.NetworkModule networkModuleParam, com.meltarix.portal.injection.modules.AppWidgetModule appWidgetModuleParam, com.meltarix.portal.injection.modules.TrackerModule trackerModuleParam, com.meltarix.portal.injection.modules.DeveloperModule developerModuleParam, com.meltarix.portal.injection.modules.CocosModule cocosModuleParam, com.meltarix.portal.injection.modules.OnboardingWizardCocosModule onboardingWizardCocosModuleParam, com.meltarix.portal.injection.modules.FAQCocosModule fAQCocosModuleParam, com.meltarix.portal.injection.modules.MailSearchModule mailSearchModuleParam, com.meltarix.portal.injection.modules.KnownReceiversDaggerModule knownReceiversDaggerModuleParam, com.meltarix.portal.injection.modules.ComposeDaggerModule composeDaggerModuleParam, com.meltarix.portal.injection.modules.DraftSyncDaggerModule draftSyncDaggerModuleParam, com.meltarix.portal.injection.modules.MailOperationQueueModule mailOperationQueueModuleParam, com.meltarix.portal.injection.modules.AppMonModule appMonModuleParam, com.meltarix.portal.injection.modules.TrackAndTraceModule trackAndTraceModuleParam, com.meltarix.portal.injection.modules.DatabaseDaggerModule databaseDaggerModuleParam, com.meltarix.portal.injection.modules.MailTrustedDialogModule mailTrustedDialogModuleParam, com.meltarix.portal.injection.modules.OutboxSyncDaggerModule outboxSyncDaggerModuleParam, com.meltarix.portal.injection.modules.MailListExtensionModule mailListExtensionModuleParam, com.meltarix.portal.injection.modules.InboxAdModule inboxAdModuleParam) {
    // The module fields are assigned before the initialize calls run, so they are already set
    // while the calls are running.
    this.applicationModule = applicationModuleParam;
    this.outboxSyncDaggerModule = outboxSyncDaggerModuleParam;
    this.appWidgetModule = appWidgetModuleParam;
    this.composeDaggerModule = composeDaggerModuleParam;
    this.databaseDaggerModule = databaseDaggerModuleParam;
    this.draftSyncDaggerModule = draftSyncDaggerModuleParam;
    this.inboxAdModule = inboxAdModuleParam;
    this.knownReceiversDaggerModule = knownReceiversDaggerModuleParam;
    // The getters below dereference the non-final Provider fields directly. None of them may be
    // called before all three initialize calls have returned. All three receive the same twenty
    // module arguments in the same order.
    initialize(applicationModuleParam, networkModuleParam, appWidgetModuleParam, trackerModuleParam, developerModuleParam, cocosModuleParam, onboardingWizardCocosModuleParam, fAQCocosModuleParam, mailSearchModuleParam, knownReceiversDaggerModuleParam, composeDaggerModuleParam, draftSyncDaggerModuleParam, mailOperationQueueModuleParam, appMonModuleParam, trackAndTraceModuleParam, databaseDaggerModuleParam, mailTrustedDialogModuleParam, outboxSyncDaggerModuleParam, mailListExtensionModuleParam, inboxAdModuleParam);
    initialize2(applicationModuleParam, networkModuleParam, appWidgetModuleParam, trackerModuleParam, developerModuleParam, cocosModuleParam, onboardingWizardCocosModuleParam, fAQCocosModuleParam, mailSearchModuleParam, knownReceiversDaggerModuleParam, composeDaggerModuleParam, draftSyncDaggerModuleParam, mailOperationQueueModuleParam, appMonModuleParam, trackAndTraceModuleParam, databaseDaggerModuleParam, mailTrustedDialogModuleParam, outboxSyncDaggerModuleParam, mailListExtensionModuleParam, inboxAdModuleParam);
    initialize3(applicationModuleParam, networkModuleParam, appWidgetModuleParam, trackerModuleParam, developerModuleParam, cocosModuleParam, onboardingWizardCocosModuleParam, fAQCocosModuleParam, mailSearchModuleParam, knownReceiversDaggerModuleParam, composeDaggerModuleParam, draftSyncDaggerModuleParam, mailOperationQueueModuleParam, appMonModuleParam, trackAndTraceModuleParam, databaseDaggerModuleParam, mailTrustedDialogModuleParam, outboxSyncDaggerModuleParam, mailListExtensionModuleParam, inboxAdModuleParam);
  }

  /**
   * Entry point for building this component; the constructor cannot be called from outside.
   */
  public static Builder builder() {
    return new Builder();
  }

  private FolderListPersister getFolderListPersister() {
    // Each call creates a fresh MailProviderBatchOperationProvider, so batch state is never shared
    // between persisters.
    return new FolderListPersister(provideFolderProviderClientProvider.get(), new MailProviderBatchOperationProvider());
  }

  private RestUiController getRestUiController() {
    // The tracker and the folder management repo are passed as Lazy through DoubleCheck.lazy.
    // Their providers are not asked until the controller first calls get(), and that Lazy then
    // returns the same value each time. Every RestUiController gets its own Lazy wrappers and its
    // own FolderListPersister.
    return new RestUiController(DoubleCheck.lazy(mailModuleTrackerProvider), provideMailProviderClientProvider.get(), provideFolderProviderClientProvider.get(), inboxAdDbInserterProvider.get(), provideAttachmentProviderClientProvider.get(), provideMailApplicationProvider.get(), getFolderListPersister(), DoubleCheck.lazy(folderManagementRepoProvider));
  }

  private SmartInboxViewFragmentFactory getSmartInboxViewFragmentFactory() {
    return new SmartInboxViewFragmentFactory(provideFeatureManagerProvider.get());
  }

  private ConfirmDeletePreferences getConfirmDeletePreferences() {
    return new ConfirmDeletePreferences(provideApplicationContextProvider.get());
  }

  private FolderManagerOpener getFolderManagerOpener() {
    // getCrashManager() is called on every invocation, so each opener receives whatever that
    // method returns at that moment.
    return new FolderManagerOpener(provideApplicationContextProvider.get(), getCrashManager());
  }

  private BillingUserInventory getBillingUserInventory() {
    return new BillingUserInventory(provideApplicationContextProvider.get());
  }

  private TracoUserConsentStorage getTracoUserConsentStorage() {
    return new TracoUserConsentStorage(provideApplicationContextProvider.get());
  }

  private ConsentStatusProvider getConsentStatusProvider() {
    // Preferences and ConsentStorage come from providers, but the TracoUserConsentStorage is newly
    // built for each ConsentStatusProvider.
    return new ConsentStatusProvider(providePreferencesProvider.get(), consentStorageProvider.get(), getTracoUserConsentStorage());
  }

  private DeviceInfoHelper getDeviceInfoHelper() {
    return new DeviceInfoHelper(provideApplicationContextProvider.get());
  }

  private JobsModule getJobsModule() {
    // The command executor and the command provider are taken from the providers at construction
    // time, not deferred.
    return new JobsModule(provideApplicationContextProvider.get(), provideCommandExecutorProvider.get(), cocosCommandProvider.get());
  }

  private AdvertisementModule getAdvertisementModule() {
    return new AdvertisementModule(provideApplicationContextProvider.get(), advertisementConfigBlockProvider.get());
  }

  private Swipe2UpsellModule getSwipe2UpsellModule() {
    return new Swipe2UpsellModule(provideApplicationContextProvider.get(), swipe2UpsellDebugPreferencesProvider.get());
  }

  private AttentionMessageSharedPreferences getAttentionMessageSharedPreferences() {
    return new AttentionMessageSharedPreferences(provideApplicationContextProvider.get());
  }

  private BadgesModule getBadgesModule() {
    // Each BadgesModule gets its own AttentionMessageSharedPreferences, separate from the one
    // handed to HostActivityViewModelFactory.
    return new BadgesModule(getAttentionMessageSharedPreferences());
  }

  private OneInboxPreferences getOneInboxPreferences() {
    return new OneInboxPreferences(provideApplicationContextProvider.get());
  }

  private OneInboxModule getOneInboxModule() {
    return new OneInboxModule(getOneInboxPreferences());
  }

  private RatingTypeModule getRatingTypeModule() {
    return new RatingTypeModule(ratingTypeConfigBlockProvider.get());
  }

  private AppSettingsModule getAppSettingsModule() {
    return new AppSettingsModule(providePreferencesProvider.get());
  }

  private ActionModeMenuActions getActionModeMenuActions() {
    // The instance is created with no constructor arguments and its members are filled in
    // afterwards by injectActionModeMenuActions. Injected members are therefore not available
    // inside its constructor.
    return injectActionModeMenuActions(ActionModeMenuActions_Factory.newInstance());
  }

  private FolderNameExtractor getFolderNameExtractor() {
    return new FolderNameExtractor(provideApplicationContextProvider.get(), providePreferencesProvider.get());
  }

  private SearchRequestExecutor getSearchRequestExecutor() {
    return new SearchRequestExecutor(provideMailCommunicatorProvider.get());
  }

  private SearchRepo getSearchRepo() {
    // Each SearchRepo builds its own SearchRequestExecutor and its own RestUiController, with a
    // new FolderListPersister. Repeated calls never share these objects.
    return new SearchRepo(providePreferencesProvider.get(), provideMailProviderClientProvider.get(), getSearchRequestExecutor(), provideFolderProviderClientProvider.get(), provideBackgroundDispatcherProvider.get(), getRestUiController());
  }

  private SearchActivityViewModelFactory getSearchActivityViewModelFactory() {
    // One call builds the whole chain: factory, then SearchRepo, then RestUiController, then
    // FolderListPersister. Calling this for every screen creation repeats all of that
    // construction.
    return new SearchActivityViewModelFactory(provideOperationStoreDao$mail_webdeReleaseProvider.get(), provideCommandExecutorProvider.get(), getSearchRepo());
  }

  private AttachmentsPreviewMailListPreferences getAttachmentsPreviewMailListPreferences() {
    return new AttachmentsPreviewMailListPreferences(provideApplicationContextProvider.get());
  }

  private PermissionPlayOutHelper getPermissionPlayOutHelper() {
    // A new TimeProvider is created per helper, while TimeTracker and the connectivity wrapper
    // come from providers.
    return new PermissionPlayOutHelper(provideApplicationContextProvider.get(), provideFeatureManagerProvider.get(), provideMailCommunicatorProvider.get(), permissionPlayOutConfigBlockProvider.get(), provideTrackerProvider.get(), mailAppMonProxyProvider.get(), new TimeProvider(), connectivityManagerWrapperProvider.get(), timeTrackerProvider.get());
  }

  private HostActivityViewModelFactory getHostActivityViewModelFactory() {
    // This AttentionMessageSharedPreferences is a separate instance from the one inside
    // BadgesModule. Any in-memory state in one is not seen by the other.
    return new HostActivityViewModelFactory(smartInboxPermissionStoreProvider.get(), getAttentionMessageSharedPreferences(), provideFeatureManagerProvider.get());
  }

  private MailRefresherProvider getMailRefresherProvider() {
    // All seven dependencies are resolved from providers when the object is built; none of them is
    // deferred.
    return new MailRefresherProvider(provideApplicationContextProvider.get(), providePreferencesProvider.get(), provideFolderProviderClientProvider.get(), persistentCommandEnqueuerProvider.get(), connectivityManagerWrapperProvider.get(), messageNotificationBuilderProvider.get(), enqueuerProvider4.get());
  }

  private AdFreeIAPConfigBlock getAdFreeIAPConfigBlock() {
    // The config SharedPreferences is wrapped in a Lazy, so its provider is not called until the
    // block first uses it. BillingClientHelper and DispatcherProvider are new for each block.
    return new AdFreeIAPConfigBlock(provideApplicationContextProvider.get(), DoubleCheck.lazy(provideConfigHandlerSharedPreferencesProvider), new BillingClientHelper(), new DispatcherProvider());
  }

  private PCLDisplayFilterValidator getPCLDisplayFilterValidator() {
    // Each validator gets its own BillingUserInventory, AdFreeIAPConfigBlock and IapWrapper. Only
    // the application, the onboarding wrapper and the pay-mail manager come from providers.
    return new PCLDisplayFilterValidator(provideMailApplicationProvider.get(), onboardingWizardConfigSharedPrefWrapperProvider.get(), getBillingUserInventory(), getAdFreeIAPConfigBlock(), providePayMailManagerProvider.get(), new IapWrapper());
  }

  private MailPclMessageProvider getMailPclMessageProvider() {
    // Each message provider rebuilds the full validator chain through
    // getPCLDisplayFilterValidator(), including a new AdFreeIAPConfigBlock.
    return new MailPclMessageProvider(providePCLProvider.get(), mailPCLActionExecutorProvider.get(), providePreferencesProvider.get(), getPCLDisplayFilterValidator());
  }

  private InboxAdPreferences getInboxAdPreferences() {
    // The advertisement config block and Preferences come from providers, so several
    // InboxAdPreferences built from here receive whatever those providers return.
    return new InboxAdPreferences(provideApplicationContextProvider.get(), advertisementConfigBlockProvider.get(), providePreferencesProvider.get());
  }

  private PlayStoreAvailabilityHelper getPlayStoreAvailabilityHelper() {
    return new PlayStoreAvailabilityHelper(providePreferencesProvider.get(), provideApplicationContextProvider.get());
  }

  private DrawerAccountListRepo getDrawerAccountListRepo() {
    return new DrawerAccountListRepo(provideBackgroundDispatcherProvider.get(), providePreferencesProvider.get(), provideFolderProviderClientProvider.get(), provideApplicationContextProvider.get());
  }

  private DrawerAccountListViewModelFactory getDrawerAccountListViewModelFactory() {
    // Preferences is passed both to the factory and, through getDrawerAccountListRepo(), to the
    // repo. Each is a separate provider get() call.
    return new DrawerAccountListViewModelFactory(provideApplicationContextProvider.get(), getDrawerAccountListRepo(), providePreferencesProvider.get());
  }

  private MessageNotificationManager getMessageNotificationManager() {
    // Takes messageNotificationBuilderProvider, the same provider used for MailRefresherProvider.
    return new MessageNotificationManager(provideMailProviderClientProvider.get(), providePreferencesProvider.get(), provideLauncherBadgeProvider.get(), baseNotificationBuilderProvider.get(), provideApplicationContextProvider.get(), messageNotificationBuilderProvider.get());
  }

  private JsonAuthorityConfigFactoryFactory getJsonAuthorityConfigFactoryFactory() {
    return new JsonAuthorityConfigFactoryFactory(provideApplicationContextProvider.get());
  }

}
