package com.meltarix.portal.injection;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import com.meltarix.portal.CocosOnboardingWizardConfigHandler;
import com.meltarix.portal.CocosOnboardingWizardConfigHandler_Factory;
import com.meltarix.portal.MailApplication;
import com.meltarix.portal.ads.inboxad.InboxAdRoomDatabase;
import com.meltarix.portal.android.lib.appmon.AppMon;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.appmon.MailAppMonProxy_Factory;
import com.meltarix.portal.billing.BillingUserInventory;
import com.meltarix.portal.billing.BillingUserInventory_Factory;
import com.meltarix.portal.cocosconfig.CocosBucketProvider;
import com.meltarix.portal.cocosconfig.CocosBucketProvider_Factory;
import com.meltarix.portal.cocosconfig.CocosConfigHandler;
import com.meltarix.portal.cocosconfig.CocosConfigHandler_Factory;
import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.faq.FAQConfigDocument;
import com.meltarix.portal.cocosconfig.faq.FAQConfigHandler;
import com.meltarix.portal.cocosconfig.faq.FAQConfigHandler_Factory;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.commands.CocosCommandProvider;
import com.meltarix.portal.commands.CocosCommandProvider_Factory;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.commands.mail.CommandFactory_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.FavoritesFolder_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.GeneralFolder_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.NewsletterFolder_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.OrdersFolder_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.SocialMediaFolder_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.UnifiedInboxFolder_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.VirtualFolder;
import com.meltarix.portal.database.providers.clients.AccountProviderClient;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.VirtualFolderQueryProvider_Factory;
import com.meltarix.portal.featuretoggle.features.FeatureProvider;
import com.meltarix.portal.featuretoggle.features.FeatureProvider_Factory;
import com.meltarix.portal.helpandfeedback.dao.FAQDao;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.helper.ConnectivityManagerWrapper_Factory;
import com.meltarix.portal.helper.DispatcherProvider_Factory;
import com.meltarix.portal.helper.VersionCodeProvider_Factory;
import com.meltarix.portal.injection.modules.AppMonModule;
import com.meltarix.portal.injection.modules.AppMonModule_ProvideAppMonConfigBlockFactory;
import com.meltarix.portal.injection.modules.AppMonModule_ProvideAppMonFactory;
import com.meltarix.portal.injection.modules.AppWidgetModule;
import com.meltarix.portal.injection.modules.ApplicationModule;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideAccountProviderClientFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideApplicationContextFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideApplicationFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideAttachmentProviderClientFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideCommandExecutorFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideFeatureManagerFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideFolderProviderClientFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideLauncherBadgeFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideMailApplicationFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideMailProviderClientFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvidePayMailManagerFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvidePreferencesFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideTokenAuthenticatorProviderFactory;
import com.meltarix.portal.injection.modules.CocosModule;
import com.meltarix.portal.injection.modules.CocosModule_ProvideAdFreeIAPConfigBlockFactory;
import com.meltarix.portal.injection.modules.CocosModule_ProvideAdvertisementConfigBlockFactory;
import com.meltarix.portal.injection.modules.CocosModule_ProvideAgofConfigBlockFactory;
import com.meltarix.portal.injection.modules.CocosModule_ProvideAnalyticsConfigBlockFactory;
import com.meltarix.portal.injection.modules.CocosModule_ProvideCalDavConfigBlockFactory;
import com.meltarix.portal.injection.modules.CocosModule_ProvideCardDavConfigBlockFactory;
import com.meltarix.portal.injection.modules.CocosModule_ProvideConfigHandlerSharedPreferencesFactory;
import com.meltarix.portal.injection.modules.CocosModule_ProvideCrashTrackingConfigBlockFactory;
import com.meltarix.portal.injection.modules.CocosModule_ProvideFeatureConfigBlockFactory;
import com.meltarix.portal.injection.modules.CocosModule_ProvideFeedbackDialogConfigBlockFactory;
import com.meltarix.portal.injection.modules.CocosModule_ProvideInterceptionsConfigBlockFactory;
import com.meltarix.portal.injection.modules.CocosModule_ProvideModulesConfigBlockFactory;
import com.meltarix.portal.injection.modules.CocosModule_ProvidePermissionPlayOutConfigBlockFactory;
import com.meltarix.portal.injection.modules.CocosModule_ProvideRatingTypeConfigBlockFactory;
import com.meltarix.portal.injection.modules.CocosModule_ProvideRegistrationConfigBlockFactory;
import com.meltarix.portal.injection.modules.CocosModule_ProvideSpamSettingsConfigBlockFactory;
import com.meltarix.portal.injection.modules.CocosModule_ProvideSwipe2UpsellConfigBlockFactory;
import com.meltarix.portal.injection.modules.CocosModule_ProvideTimeoutConfigBlockFactory;
import com.meltarix.portal.injection.modules.CocosModule_ProvideTimeoutSharedPreferencesFactory;
import com.meltarix.portal.injection.modules.CocosModule_ProvideTrackAndTraceConfigBlockFactory;
import com.meltarix.portal.injection.modules.CocosModule_ProvideUpsellingConfigBlockFactory;
import com.meltarix.portal.injection.modules.ComposeDaggerModule;
import com.meltarix.portal.injection.modules.DatabaseDaggerModule;
import com.meltarix.portal.injection.modules.DeveloperModule;
import com.meltarix.portal.injection.modules.DraftSyncDaggerModule;
import com.meltarix.portal.injection.modules.FAQCocosModule;
import com.meltarix.portal.injection.modules.FAQCocosModule_ProvideFAQConfigBlockFactory;
import com.meltarix.portal.injection.modules.FAQCocosModule_ProvideFAQDaoFactory;
import com.meltarix.portal.injection.modules.InboxAdModule;
import com.meltarix.portal.injection.modules.InboxAdModule_ProvideDraftsDatabaseFactory;
import com.meltarix.portal.injection.modules.InboxAdModule_ProvideInboxAdDaoFactory;
import com.meltarix.portal.injection.modules.KnownReceiversDaggerModule;
import com.meltarix.portal.injection.modules.MailListExtensionModule;
import com.meltarix.portal.injection.modules.MailOperationQueueModule;
import com.meltarix.portal.injection.modules.MailSearchModule;
import com.meltarix.portal.injection.modules.MailTrustedDialogModule;
import com.meltarix.portal.injection.modules.NetworkModule;
import com.meltarix.portal.injection.modules.NetworkModule_ProvideAppMonInterceptorFactory;
import com.meltarix.portal.injection.modules.NetworkModule_ProvideBaseOkHttpBuilderFactory;
import com.meltarix.portal.injection.modules.NetworkModule_ProvideHeaderInterceptorFactory;
import com.meltarix.portal.injection.modules.NetworkModule_ProvideHttpLoggingInterceptorFactory;
import com.meltarix.portal.injection.modules.NetworkModule_ProvideMailCommunicatorProviderFactory;
import com.meltarix.portal.injection.modules.NetworkModule_ProvideOkHttpClientFactory;
import com.meltarix.portal.injection.modules.OnboardingWizardCocosModule;
import com.meltarix.portal.injection.modules.OnboardingWizardCocosModule_ProvideOnBoardingUIConfigBlockFactory;
import com.meltarix.portal.injection.modules.OnboardingWizardCocosModule_ProvideOnboardingWizardConfigHandlerSharedPreferencesFactory;
import com.meltarix.portal.injection.modules.OutboxSyncDaggerModule;
import com.meltarix.portal.injection.modules.TrackAndTraceModule;
import com.meltarix.portal.injection.modules.TrackerModule;
import com.meltarix.portal.injection.modules.TrackerModule_ProvideReachTrackerFactory;
import com.meltarix.portal.injection.modules.TrackerModule_ProvideTrackerFactory;
import com.meltarix.portal.magazine.preferences.MagazineAccountFilter;
import com.meltarix.portal.magazine.preferences.MagazineAccountFilter_Factory;
import com.meltarix.portal.magazine.preferences.MagazinePushAccountManager;
import com.meltarix.portal.magazine.preferences.MagazinePushAccountManager_Factory;
import com.meltarix.portal.manager.AdFreeIAPConfigBlock;
import com.meltarix.portal.manager.AdFreeIAPConfigBlock_Factory;
import com.meltarix.portal.manager.AdvertisementConfigBlock;
import com.meltarix.portal.manager.AdvertisementConfigBlock_Factory;
import com.meltarix.portal.manager.AgofConfigBlock;
import com.meltarix.portal.manager.AgofConfigBlock_Factory;
import com.meltarix.portal.manager.AnalyticsConfigBlock;
import com.meltarix.portal.manager.AnalyticsConfigBlock_Factory;
import com.meltarix.portal.manager.AppMonConfigBlock;
import com.meltarix.portal.manager.AppMonConfigBlock_Factory;
import com.meltarix.portal.manager.BillingClientHelper_Factory;
import com.meltarix.portal.manager.CalDavConfigBlock;
import com.meltarix.portal.manager.CalDavConfigBlock_Factory;
import com.meltarix.portal.manager.CardDavConfigBlock;
import com.meltarix.portal.manager.CardDavConfigBlock_Factory;
import com.meltarix.portal.manager.FAQConfigBlock;
import com.meltarix.portal.manager.FAQConfigBlock_Factory;
import com.meltarix.portal.manager.FeaturesConfigBlock;
import com.meltarix.portal.manager.FeaturesConfigBlock_Factory;
import com.meltarix.portal.manager.FeedbackDialogConfigBlock;
import com.meltarix.portal.manager.FeedbackDialogConfigBlock_Factory;
import com.meltarix.portal.manager.InterceptionsConfigBlock;
import com.meltarix.portal.manager.InterceptionsConfigBlock_Factory;
import com.meltarix.portal.manager.ModulesConfigBlock;
import com.meltarix.portal.manager.ModulesConfigBlock_Factory;
import com.meltarix.portal.manager.OnBoardingWizardConfigBlock;
import com.meltarix.portal.manager.OnBoardingWizardConfigBlock_Factory;
import com.meltarix.portal.manager.OnboardingWizardConfigSharedPrefWrapper;
import com.meltarix.portal.manager.OnboardingWizardConfigSharedPrefWrapper_Factory;
import com.meltarix.portal.manager.PermissionPlayOutConfigBlock;
import com.meltarix.portal.manager.PermissionPlayOutConfigBlock_Factory;
import com.meltarix.portal.manager.RatingTypeConfigBlock_Factory;
import com.meltarix.portal.manager.RegistrationConfigBlock_Factory;
import com.meltarix.portal.manager.SmartInboxConfigBlock_Factory;
import com.meltarix.portal.manager.SpamSettingsConfigBlock_Factory;
import com.meltarix.portal.manager.TimeoutConfigBlock_Factory;
import com.meltarix.portal.manager.UpsellingConfigBlock_Factory;
import com.meltarix.portal.oneinbox.OneInboxPreferences;
import com.meltarix.portal.oneinbox.OneInboxPreferences_Factory;
import com.meltarix.portal.push.PushProblemTracker_Factory;
import com.meltarix.portal.trackingcrashes.CrashTrackingConfigBlock;
import com.meltarix.portal.trackingcrashes.CrashTrackingConfigBlock_Factory;
import com.meltarix.portal.trackingcrashes.optout.CrashTrackingOptOutPreferences;
import com.meltarix.portal.trackingcrashes.optout.CrashTrackingOptOutPreferences_Factory;
import com.meltarix.portal.ui.maillist.MailComposeStarter;
import com.meltarix.portal.ui.maillist.MailComposeStarter_Factory;
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellConfigBlock_Factory;
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellDebugPreferences_Factory;
import com.meltarix.portal.ui.pinlock.PinLockManager;
import com.meltarix.portal.ui.pinlock.PinLockManager_Factory;
import com.meltarix.portal.ui.post.PostAviseAccountBrandMatcher;
import com.meltarix.portal.ui.post.PostAviseAccountBrandMatcher_Factory;
import com.meltarix.portal.ui.smartinbox.SmartInboxAccountBrandMatcher_Factory;
import com.meltarix.portal.worker.NewsPushSubscriptionUpdateWorker;
import com.meltarix.portal.worker.NewsPushSubscriptionUpdateWorker_Enqueuer_Factory;
import com.meltarix.portal.worker.PostAviseUserStateUpdateWorker;
import com.meltarix.portal.worker.PostAviseUserStateUpdateWorker_Enqueuer_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.SetFactory;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/*
 * The generated component wires the dependency graph for the
 * application: it creates the providers for config blocks, network, and
 * storage, and connects them in the initialize step.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
  private Provider<BillingUserInventory> billingUserInventoryProvider;

  private Provider<CrashTrackingOptOutPreferences> crashTrackingOptOutPreferencesProvider;

  private Provider<CrashTrackingConfigBlock> crashTrackingConfigBlockProvider;

  private Provider<PinLockManager> pinLockManagerProvider;

  private Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

  /**
   * Fields named provide…ConfigBlockProvider hold the module view of a block as
   * ConfigBlock<ConfigDocument>. That view is the type the config set collects.
   */
  private Provider<ConfigBlock<ConfigDocument>> provideCrashTrackingConfigBlockProvider;

  private Provider<FeedbackDialogConfigBlock> feedbackDialogConfigBlockProvider;

  private Provider<ModulesConfigBlock> modulesConfigBlockProvider;

  private Provider<AdvertisementConfigBlock> advertisementConfigBlockProvider;

  private Provider<ConfigBlock<ConfigDocument>> provideAdvertisementConfigBlockProvider;

  private Provider<CardDavConfigBlock> cardDavConfigBlockProvider;

  private Provider<ConfigBlock<ConfigDocument>> provideCardDavConfigBlockProvider;

  private Provider<CalDavConfigBlock> calDavConfigBlockProvider;

  private Provider<ConfigBlock<ConfigDocument>> provideCalDavConfigBlockProvider;

  private Provider<AgofConfigBlock> agofConfigBlockProvider;

  private Provider<ConfigBlock<ConfigDocument>> provideAgofConfigBlockProvider;

  private Provider<InterceptionsConfigBlock> interceptionsConfigBlockProvider;

  private Provider<CommandFactory> commandFactoryProvider;

  private Provider<FeaturesConfigBlock> featuresConfigBlockProvider;

  private Provider<ConfigBlock<ConfigDocument>> provideFeatureConfigBlockProvider;

  private Provider<PermissionPlayOutConfigBlock> permissionPlayOutConfigBlockProvider;

  private Provider<AdFreeIAPConfigBlock> adFreeIAPConfigBlockProvider;

  private Provider<ConfigBlock<ConfigDocument>> provideAdFreeIAPConfigBlockProvider;

  /**
   * Enqueuer for PostAviseUserStateUpdateWorker. The similarly named enqueuerProvider2 belongs to
   * NewsPushSubscriptionUpdateWorker.
   */
  private Provider<PostAviseUserStateUpdateWorker.Enqueuer> enqueuerProvider;

  private Provider<AnalyticsConfigBlock> analyticsConfigBlockProvider;

  private Provider<ConfigBlock<ConfigDocument>> provideAnalyticsConfigBlockProvider;

  private Provider<AppMonConfigBlock> appMonConfigBlockProvider;

  private Provider<ConfigBlock<ConfigDocument>> provideAppMonConfigBlockProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<SharedPreferences> provideConfigHandlerSharedPreferencesProvider;

  private Provider<CocosConfigHandler> cocosConfigHandlerProvider;

  private Provider<OnBoardingWizardConfigBlock> onBoardingWizardConfigBlockProvider;

  private Provider<OnboardingWizardConfigSharedPrefWrapper> onboardingWizardConfigSharedPrefWrapperProvider;

  private Provider<CocosOnboardingWizardConfigHandler> cocosOnboardingWizardConfigHandlerProvider;

  private Provider<FAQDao> provideFAQDaoProvider;

  private Provider<FAQConfigBlock> fAQConfigBlockProvider;

  private Provider<ConfigBlock<FAQConfigDocument>> provideFAQConfigBlockProvider;

  private Provider<FAQConfigHandler> fAQConfigHandlerProvider;

  private Provider<CocosBucketProvider> cocosBucketProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<AppMon> provideAppMonProvider;

  private Provider<PostAviseAccountBrandMatcher> postAviseAccountBrandMatcherProvider;

  private Provider<FeatureProvider> featureProvider;

  private Provider<OneInboxPreferences> oneInboxPreferencesProvider;

  private Provider<MailAppMonProxy> mailAppMonProxyProvider;

  private Provider<Set<Interceptor>> provideAppMonInterceptorProvider;

  private Provider<OkHttpClient.Builder> provideBaseOkHttpBuilderProvider;

  private Provider<AccountProviderClient> provideAccountProviderClientProvider;

  private Provider<NewsPushSubscriptionUpdateWorker.Enqueuer> enqueuerProvider2;

  private Provider<CocosCommandProvider> cocosCommandProvider;

  /**
   * Keys are the integers listed in the map built in initialize. Values are built anew on each map
   * request.
   */
  private Provider<Map<Integer, VirtualFolder>> mapOfIntegerAndVirtualFolderProvider;

  private Provider<AttachmentProviderClient> provideAttachmentProviderClientProvider;

  private Provider<MailApplication> provideMailApplicationProvider;

  private Provider<RxCommandExecutor> provideCommandExecutorProvider;

  private Provider<MagazineAccountFilter> magazineAccountFilterProvider;

  private Provider<MagazinePushAccountManager> magazinePushAccountManagerProvider;

  private Provider<MailComposeStarter> mailComposeStarterProvider;

  /**
   * Yields the InboxAdRoomDatabase that the InboxAd DAO provider reads.
   */
  private Provider<InboxAdRoomDatabase> provideDraftsDatabaseProvider;

  /**
   * Each factory's create() keeps the provider objects it is handed at that moment, so every field
   * must be assigned before any line that passes it on. Moving a line above the one that fills its
   * dependency would leave that factory holding null instead of a provider. DoubleCheck wrapping
   * gives one instance per component, even across threads. SingleCheck also memoizes but does not
   * lock, so threads that race on the first get() may each build an instance. A bare factory
   * builds a new instance on every get(). Several module parameters are accepted here without
   * being used.
   */
  private void initialize(final ApplicationModule applicationModuleParam, final NetworkModule networkModuleParam, final AppWidgetModule appWidgetModuleParam, final TrackerModule trackerModuleParam, final DeveloperModule developerModuleParam, final CocosModule cocosModuleParam, final OnboardingWizardCocosModule onboardingWizardCocosModuleParam, final FAQCocosModule fAQCocosModuleParam, final MailSearchModule mailSearchModuleParam, final KnownReceiversDaggerModule knownReceiversDaggerModuleParam, final ComposeDaggerModule composeDaggerModuleParam, final DraftSyncDaggerModule draftSyncDaggerModuleParam, final MailOperationQueueModule mailOperationQueueModuleParam, final AppMonModule appMonModuleParam, final TrackAndTraceModule trackAndTraceModuleParam, final DatabaseDaggerModule databaseDaggerModuleParam, final MailTrustedDialogModule mailTrustedDialogModuleParam, final OutboxSyncDaggerModule outboxSyncDaggerModuleParam, final MailListExtensionModule mailListExtensionModuleParam, final InboxAdModule inboxAdModuleParam) {
    this.provideTrackerProvider = DoubleCheck.provider(TrackerModule_ProvideTrackerFactory.create(trackerModuleParam));
    this.provideApplicationContextProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationContextFactory.create(applicationModuleParam));
    // Six entries, matching the presized capacity of 6. The raw Provider casts are needed because
    // each factory is typed to its own folder class, and Java generics do not accept that where a
    // Provider<VirtualFolder> is expected. The folder factories are unscoped, so every get() of
    // this map builds new folder objects.
    this.mapOfIntegerAndVirtualFolderProvider = MapFactory.<Integer, VirtualFolder>builder(6).put(Integer.valueOf(12), (Provider) GeneralFolder_Factory.create()).put(Integer.valueOf(9), (Provider) FavoritesFolder_Factory.create()).put(Integer.valueOf(10), (Provider) NewsletterFolder_Factory.create()).put(Integer.valueOf(14), (Provider) SocialMediaFolder_Factory.create()).put(Integer.valueOf(-1), (Provider) UnifiedInboxFolder_Factory.create()).put(Integer.valueOf(11), (Provider) OrdersFolder_Factory.create()).build();
    // Captures the map provider assigned just above. The query provider is memoized, but each map
    // get() it makes still builds new folders.
    this.virtualFolderQueryProvider = SingleCheck.provider(VirtualFolderQueryProvider_Factory.create(mapOfIntegerAndVirtualFolderProvider));
    this.provideAttachmentProviderClientProvider = DoubleCheck.provider(ApplicationModule_ProvideAttachmentProviderClientFactory.create(applicationModuleParam, provideApplicationContextProvider));
    // Needs the virtual folder query provider and the attachment client, so it comes after lines
    // 318 and 319.
    this.provideMailProviderClientProvider = DoubleCheck.provider(ApplicationModule_ProvideMailProviderClientFactory.create(applicationModuleParam, provideApplicationContextProvider, virtualFolderQueryProvider, provideAttachmentProviderClientProvider));
    this.provideAccountProviderClientProvider = DoubleCheck.provider(ApplicationModule_ProvideAccountProviderClientFactory.create(applicationModuleParam, provideApplicationContextProvider));
    this.provideFolderProviderClientProvider = DoubleCheck.provider(ApplicationModule_ProvideFolderProviderClientFactory.create(applicationModuleParam, provideApplicationContextProvider));
    this.provideMailApplicationProvider = DoubleCheck.provider(ApplicationModule_ProvideMailApplicationFactory.create(applicationModuleParam));
    this.provideApplicationProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(applicationModuleParam));
    // Needs the mail application provider from line 323. Many later providers read these
    // preferences.
    this.providePreferencesProvider = DoubleCheck.provider(ApplicationModule_ProvidePreferencesFactory.create(applicationModuleParam, provideMailApplicationProvider));
    this.provideCommandExecutorProvider = DoubleCheck.provider(ApplicationModule_ProvideCommandExecutorFactory.create(applicationModuleParam));
    this.commandFactoryProvider = DoubleCheck.provider(CommandFactory_Factory.create(provideMailProviderClientProvider, providePreferencesProvider, provideCommandExecutorProvider));
    this.provideLauncherBadgeProvider = DoubleCheck.provider(ApplicationModule_ProvideLauncherBadgeFactory.create(applicationModuleParam, provideApplicationContextProvider, provideMailProviderClientProvider, providePreferencesProvider));
    this.provideTokenAuthenticatorProvider = DoubleCheck.provider(ApplicationModule_ProvideTokenAuthenticatorProviderFactory.create(applicationModuleParam));
    this.provideMailCommunicatorProvider = DoubleCheck.provider(NetworkModule_ProvideMailCommunicatorProviderFactory.create(networkModuleParam));
    this.providePayMailManagerProvider = DoubleCheck.provider(ApplicationModule_ProvidePayMailManagerFactory.create(applicationModuleParam, provideApplicationContextProvider, providePreferencesProvider));
    // Depends on the pay mail manager assigned on the line before.
    this.magazineAccountFilterProvider = SingleCheck.provider(MagazineAccountFilter_Factory.create(provideApplicationProvider, providePreferencesProvider, providePayMailManagerProvider));
    this.magazinePushAccountManagerProvider = SingleCheck.provider(MagazinePushAccountManager_Factory.create(magazineAccountFilterProvider));
    // Unscoped, but only the double-checked crash tracking block uses it here, so one instance is
    // created in practice.
    this.crashTrackingOptOutPreferencesProvider = CrashTrackingOptOutPreferences_Factory.create(provideApplicationContextProvider);
    this.crashTrackingConfigBlockProvider = DoubleCheck.provider(CrashTrackingConfigBlock_Factory.create(provideApplicationContextProvider, provideMailApplicationProvider, crashTrackingOptOutPreferencesProvider));
    this.provideReachTrackerProvider = DoubleCheck.provider(TrackerModule_ProvideReachTrackerFactory.create(trackerModuleParam));
    this.pushProblemTrackerProvider = DoubleCheck.provider(PushProblemTracker_Factory.create(provideApplicationContextProvider));
    this.pinLockManagerProvider = DoubleCheck.provider(PinLockManager_Factory.create(provideApplicationContextProvider));
    this.connectivityManagerWrapperProvider = SingleCheck.provider(ConnectivityManagerWrapper_Factory.create(provideApplicationContextProvider));
    // Wraps the double-checked crash tracking block, so every call hands the module method the
    // same CrashTrackingConfigBlock that FeatureProvider also receives.
    this.provideCrashTrackingConfigBlockProvider = CocosModule_ProvideCrashTrackingConfigBlockFactory.create(cocosModuleParam, crashTrackingConfigBlockProvider);
    // One double-checked SharedPreferences instance backs every config block from here to line 380
    // and the CocosConfigHandler. It must be assigned before the first block at line 342.
    this.provideConfigHandlerSharedPreferencesProvider = DoubleCheck.provider(CocosModule_ProvideConfigHandlerSharedPreferencesFactory.create(cocosModuleParam, provideApplicationContextProvider));
    this.feedbackDialogConfigBlockProvider = SingleCheck.provider(FeedbackDialogConfigBlock_Factory.create(provideConfigHandlerSharedPreferencesProvider));
    this.provideFeedbackDialogConfigBlockProvider = CocosModule_ProvideFeedbackDialogConfigBlockFactory.create(cocosModuleParam, feedbackDialogConfigBlockProvider);
    this.modulesConfigBlockProvider = SingleCheck.provider(ModulesConfigBlock_Factory.create(provideConfigHandlerSharedPreferencesProvider));
    this.provideModulesConfigBlockProvider = CocosModule_ProvideModulesConfigBlockFactory.create(cocosModuleParam, modulesConfigBlockProvider);
    this.advertisementConfigBlockProvider = SingleCheck.provider(AdvertisementConfigBlock_Factory.create(provideConfigHandlerSharedPreferencesProvider, provideApplicationContextProvider));
    this.provideAdvertisementConfigBlockProvider = CocosModule_ProvideAdvertisementConfigBlockFactory.create(cocosModuleParam, advertisementConfigBlockProvider);
    this.smartInboxConfigBlockProvider = SingleCheck.provider(SmartInboxConfigBlock_Factory.create(provideConfigHandlerSharedPreferencesProvider));
    // The track-and-trace entry of the config set is built from smartInboxConfigBlockProvider.
    // Since that provider is single-checked, the set and FeatureProvider (line 400) share one
    // SmartInboxConfigBlock.
    this.provideTrackAndTraceConfigBlockProvider = CocosModule_ProvideTrackAndTraceConfigBlockFactory.create(cocosModuleParam, smartInboxConfigBlockProvider);
    this.cardDavConfigBlockProvider = SingleCheck.provider(CardDavConfigBlock_Factory.create(provideConfigHandlerSharedPreferencesProvider));
    this.provideCardDavConfigBlockProvider = CocosModule_ProvideCardDavConfigBlockFactory.create(cocosModuleParam, cardDavConfigBlockProvider);
    this.calDavConfigBlockProvider = SingleCheck.provider(CalDavConfigBlock_Factory.create(provideConfigHandlerSharedPreferencesProvider));
    this.provideCalDavConfigBlockProvider = CocosModule_ProvideCalDavConfigBlockFactory.create(cocosModuleParam, calDavConfigBlockProvider);
    this.agofConfigBlockProvider = SingleCheck.provider(AgofConfigBlock_Factory.create(provideConfigHandlerSharedPreferencesProvider));
    this.provideAgofConfigBlockProvider = CocosModule_ProvideAgofConfigBlockFactory.create(cocosModuleParam, agofConfigBlockProvider);
    this.interceptionsConfigBlockProvider = SingleCheck.provider(InterceptionsConfigBlock_Factory.create(provideConfigHandlerSharedPreferencesProvider));
    this.provideInterceptionsConfigBlockProvider = CocosModule_ProvideInterceptionsConfigBlockFactory.create(cocosModuleParam, interceptionsConfigBlockProvider);
    this.upsellingConfigBlockProvider = SingleCheck.provider(UpsellingConfigBlock_Factory.create(provideConfigHandlerSharedPreferencesProvider));
    this.provideUpsellingConfigBlockProvider = CocosModule_ProvideUpsellingConfigBlockFactory.create(cocosModuleParam, upsellingConfigBlockProvider);
    this.spamSettingsConfigBlockProvider = SingleCheck.provider(SpamSettingsConfigBlock_Factory.create(provideConfigHandlerSharedPreferencesProvider));
    this.provideSpamSettingsConfigBlockProvider = CocosModule_ProvideSpamSettingsConfigBlockFactory.create(cocosModuleParam, spamSettingsConfigBlockProvider);
    this.registrationConfigBlockProvider = SingleCheck.provider(RegistrationConfigBlock_Factory.create(provideConfigHandlerSharedPreferencesProvider));
    this.provideRegistrationConfigBlockProvider = CocosModule_ProvideRegistrationConfigBlockFactory.create(cocosModuleParam, registrationConfigBlockProvider);
    this.featuresConfigBlockProvider = SingleCheck.provider(FeaturesConfigBlock_Factory.create(provideConfigHandlerSharedPreferencesProvider));
    this.provideFeatureConfigBlockProvider = CocosModule_ProvideFeatureConfigBlockFactory.create(cocosModuleParam, featuresConfigBlockProvider);
    this.swipe2UpsellConfigBlockProvider = SingleCheck.provider(Swipe2UpsellConfigBlock_Factory.create(provideConfigHandlerSharedPreferencesProvider));
    this.provideSwipe2UpsellConfigBlockProvider = CocosModule_ProvideSwipe2UpsellConfigBlockFactory.create(cocosModuleParam, swipe2UpsellConfigBlockProvider);
    this.permissionPlayOutConfigBlockProvider = SingleCheck.provider(PermissionPlayOutConfigBlock_Factory.create(provideConfigHandlerSharedPreferencesProvider, provideApplicationContextProvider));
    this.providePermissionPlayOutConfigBlockProvider = CocosModule_ProvidePermissionPlayOutConfigBlockFactory.create(cocosModuleParam, permissionPlayOutConfigBlockProvider);
    // Unscoped, and BillingClientHelper and DispatcherProvider come from bare factories. Each
    // request therefore builds a new block with new helpers.
    this.adFreeIAPConfigBlockProvider = AdFreeIAPConfigBlock_Factory.create(provideApplicationContextProvider, provideConfigHandlerSharedPreferencesProvider, BillingClientHelper_Factory.create(), DispatcherProvider_Factory.create());
    this.provideAdFreeIAPConfigBlockProvider = CocosModule_ProvideAdFreeIAPConfigBlockFactory.create(cocosModuleParam, adFreeIAPConfigBlockProvider);
    // The timeout block reads its own SharedPreferences rather than the config handler preferences
    // used by the other blocks.
    this.provideTimeoutSharedPreferencesProvider = DoubleCheck.provider(CocosModule_ProvideTimeoutSharedPreferencesFactory.create(cocosModuleParam, provideApplicationContextProvider));
    // Unscoped. The timeout block captures whatever enqueuer it receives when it is first created.
    this.enqueuerProvider = PostAviseUserStateUpdateWorker_Enqueuer_Factory.create(provideApplicationContextProvider);
    this.timeoutConfigBlockProvider = SingleCheck.provider(TimeoutConfigBlock_Factory.create(provideTimeoutSharedPreferencesProvider, enqueuerProvider));
    this.provideTimeoutConfigBlockProvider = CocosModule_ProvideTimeoutConfigBlockFactory.create(cocosModuleParam, timeoutConfigBlockProvider);
    // Left unscoped, so FeatureProvider and the config set each get their own
    // AnalyticsConfigBlock. Both instances read the same double-checked config handler
    // SharedPreferences.
    this.analyticsConfigBlockProvider = AnalyticsConfigBlock_Factory.create(provideConfigHandlerSharedPreferencesProvider);
    this.provideAnalyticsConfigBlockProvider = CocosModule_ProvideAnalyticsConfigBlockFactory.create(cocosModuleParam, analyticsConfigBlockProvider);
    this.ratingTypeConfigBlockProvider = SingleCheck.provider(RatingTypeConfigBlock_Factory.create(provideConfigHandlerSharedPreferencesProvider));
    this.provideRatingTypeConfigBlockProvider = CocosModule_ProvideRatingTypeConfigBlockFactory.create(cocosModuleParam, ratingTypeConfigBlockProvider);
    this.appMonConfigBlockProvider = SingleCheck.provider(AppMonConfigBlock_Factory.create(provideConfigHandlerSharedPreferencesProvider));
    // The AppMon block goes through AppMonModule rather than CocosModule, yet it still joins the
    // same ConfigDocument set at line 382.
    this.provideAppMonConfigBlockProvider = AppMonModule_ProvideAppMonConfigBlockFactory.create(appMonModuleParam, appMonConfigBlockProvider);
    // The sizes (20, 0) mean twenty single-element providers and no collection providers, matching
    // the twenty addProvider calls. Keep them in step when a block is added. Each get() of this
    // set calls all twenty providers again, so unscoped entries such as the AdFreeIAP and
    // analytics blocks come back as fresh instances. Scoped entries return the same object each
    // time.
    this.setOfConfigBlockOfConfigDocumentProvider = SetFactory.<ConfigBlock<ConfigDocument>>builder(20, 0).addProvider(provideCrashTrackingConfigBlockProvider).addProvider(provideFeedbackDialogConfigBlockProvider).addProvider(provideModulesConfigBlockProvider).addProvider(provideAdvertisementConfigBlockProvider).addProvider(provideTrackAndTraceConfigBlockProvider).addProvider(provideCardDavConfigBlockProvider).addProvider(provideCalDavConfigBlockProvider).addProvider(provideAgofConfigBlockProvider).addProvider(provideInterceptionsConfigBlockProvider).addProvider(provideUpsellingConfigBlockProvider).addProvider(provideSpamSettingsConfigBlockProvider).addProvider(provideRegistrationConfigBlockProvider).addProvider(provideFeatureConfigBlockProvider).addProvider(provideSwipe2UpsellConfigBlockProvider).addProvider(providePermissionPlayOutConfigBlockProvider).addProvider(provideAdFreeIAPConfigBlockProvider).addProvider(provideTimeoutConfigBlockProvider).addProvider(provideAnalyticsConfigBlockProvider).addProvider(provideRatingTypeConfigBlockProvider).addProvider(provideAppMonConfigBlockProvider).build();
    this.cocosConfigHandlerProvider = SingleCheck.provider(CocosConfigHandler_Factory.create(setOfConfigBlockOfConfigDocumentProvider, provideConfigHandlerSharedPreferencesProvider));
    // The onboarding wizard keeps separate SharedPreferences and a separate handler. Its block is
    // not part of the set at line 382.
    this.provideOnboardingWizardConfigHandlerSharedPreferencesProvider = DoubleCheck.provider(OnboardingWizardCocosModule_ProvideOnboardingWizardConfigHandlerSharedPreferencesFactory.create(onboardingWizardCocosModuleParam, provideApplicationContextProvider));
    // Single-checked, so the onboarding block (line 386) and FeatureProvider (line 400) share one
    // wrapper.
    this.onboardingWizardConfigSharedPrefWrapperProvider = SingleCheck.provider(OnboardingWizardConfigSharedPrefWrapper_Factory.create(provideOnboardingWizardConfigHandlerSharedPreferencesProvider, provideApplicationContextProvider));
    this.onBoardingWizardConfigBlockProvider = SingleCheck.provider(OnBoardingWizardConfigBlock_Factory.create(onboardingWizardConfigSharedPrefWrapperProvider));
    this.provideOnBoardingUIConfigBlockProvider = OnboardingWizardCocosModule_ProvideOnBoardingUIConfigBlockFactory.create(onboardingWizardCocosModuleParam, onBoardingWizardConfigBlockProvider);
    this.cocosOnboardingWizardConfigHandlerProvider = SingleCheck.provider(CocosOnboardingWizardConfigHandler_Factory.create(provideOnBoardingUIConfigBlockProvider));
    // The FAQ chain is typed ConfigBlock<FAQConfigDocument>, so it cannot join the ConfigDocument
    // set. It feeds its own FAQConfigHandler instead.
    this.provideFAQDaoProvider = DoubleCheck.provider(FAQCocosModule_ProvideFAQDaoFactory.create(fAQCocosModuleParam, provideApplicationContextProvider));
    this.fAQConfigBlockProvider = SingleCheck.provider(FAQConfigBlock_Factory.create(provideApplicationContextProvider, provideFAQDaoProvider));
    this.provideFAQConfigBlockProvider = FAQCocosModule_ProvideFAQConfigBlockFactory.create(fAQCocosModuleParam, fAQConfigBlockProvider);
    this.fAQConfigHandlerProvider = SingleCheck.provider(FAQConfigHandler_Factory.create(provideFAQConfigBlockProvider));
    // Unscoped, so each consumer request reads the version code anew through a new provider
    // instance.
    this.versionCodeProvider = VersionCodeProvider_Factory.create(provideApplicationContextProvider);
    this.cocosBucketProvider = CocosBucketProvider_Factory.create(provideApplicationContextProvider);
    this.provideAppMonProvider = DoubleCheck.provider(AppMonModule_ProvideAppMonFactory.create(appMonModuleParam, provideApplicationContextProvider));
    this.smartInboxAccountBrandMatcherProvider = SingleCheck.provider(SmartInboxAccountBrandMatcher_Factory.create());
    this.swipe2UpsellDebugPreferencesProvider = SingleCheck.provider(Swipe2UpsellDebugPreferences_Factory.create(provideApplicationContextProvider));
    this.postAviseAccountBrandMatcherProvider = SingleCheck.provider(PostAviseAccountBrandMatcher_Factory.create(provideApplicationProvider));
    this.oneInboxPreferencesProvider = OneInboxPreferences_Factory.create(provideApplicationContextProvider);
    // Receives the concrete block providers rather than the module-wrapped ones, so it must come
    // after all of them. Scoped blocks are the same objects the config set holds. The unscoped
    // analytics block is not.
    this.featureProvider = SingleCheck.provider(FeatureProvider_Factory.create(provideApplicationContextProvider, crashTrackingConfigBlockProvider, smartInboxConfigBlockProvider, smartInboxAccountBrandMatcherProvider, onboardingWizardConfigSharedPrefWrapperProvider, featuresConfigBlockProvider, advertisementConfigBlockProvider, swipe2UpsellConfigBlockProvider, swipe2UpsellDebugPreferencesProvider, appMonConfigBlockProvider, permissionPlayOutConfigBlockProvider, postAviseAccountBrandMatcherProvider, analyticsConfigBlockProvider, oneInboxPreferencesProvider, providePreferencesProvider));
    this.provideFeatureManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideFeatureManagerFactory.create(applicationModuleParam, featureProvider));
    // Depends on AppMon (line 395) and the feature manager (line 401), both double-checked, so the
    // proxy sees single instances of each.
    this.mailAppMonProxyProvider = SingleCheck.provider(MailAppMonProxy_Factory.create(provideAppMonProvider, provideFeatureManagerProvider));
    // Unscoped. The command provider receives a new BillingUserInventory each time it is created.
    this.billingUserInventoryProvider = BillingUserInventory_Factory.create(provideApplicationContextProvider);
    this.provideHeaderInterceptorProvider = NetworkModule_ProvideHeaderInterceptorFactory.create(networkModuleParam, provideApplicationContextProvider);
    // The AppMon interceptor needs the AppMon proxy and the feature manager, so the whole feature
    // chain (lines 395–402) must be built before the network providers.
    this.provideAppMonInterceptorProvider = NetworkModule_ProvideAppMonInterceptorFactory.create(networkModuleParam, mailAppMonProxyProvider, provideFeatureManagerProvider);
    this.provideHttpLoggingInterceptorProvider = NetworkModule_ProvideHttpLoggingInterceptorFactory.create(networkModuleParam);
    // One single interceptor plus two providers that contribute whole sets, hence builder(1, 2).
    // An empty contributed set adds nothing. Because the OkHttp builder below is double-checked,
    // this set is read only once, so the interceptors are fixed when the builder is first
    // requested.
    this.setOfInterceptorProvider = SetFactory.<Interceptor>builder(1, 2).addProvider(provideHeaderInterceptorProvider).addCollectionProvider(provideAppMonInterceptorProvider).addCollectionProvider(provideHttpLoggingInterceptorProvider).build();
    this.provideBaseOkHttpBuilderProvider = DoubleCheck.provider(NetworkModule_ProvideBaseOkHttpBuilderFactory.create(networkModuleParam, setOfInterceptorProvider));
    // The client is built once from the shared double-checked builder assigned on the line before.
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam, provideBaseOkHttpBuilderProvider));
    // Single-checked, unlike the PostAvise enqueuer at line 373, which builds a new enqueuer on
    // each get().
    this.enqueuerProvider2 = SingleCheck.provider(NewsPushSubscriptionUpdateWorker_Enqueuer_Factory.create(provideApplicationContextProvider));
    // The last Cocos step, taking thirteen providers. It has to follow the config handlers (lines
    // 383, 388, 392) and the OkHttp client (line 409).
    this.cocosCommandProvider = SingleCheck.provider(CocosCommandProvider_Factory.create(provideApplicationContextProvider, cocosConfigHandlerProvider, cocosOnboardingWizardConfigHandlerProvider, fAQConfigHandlerProvider, providePayMailManagerProvider, providePreferencesProvider, versionCodeProvider, provideAccountProviderClientProvider, cocosBucketProvider, mailAppMonProxyProvider, billingUserInventoryProvider, provideOkHttpClientProvider, enqueuerProvider2));
    this.mailComposeStarterProvider = SingleCheck.provider(MailComposeStarter_Factory.create());
    // Unscoped, so every request asks the module again for an InboxAdRoomDatabase. Any reuse of
    // the database has to come from the module itself, because the component does not memoize it.
    this.provideDraftsDatabaseProvider = InboxAdModule_ProvideDraftsDatabaseFactory.create(inboxAdModuleParam, provideApplicationContextProvider);
    // Also unscoped. Each DAO request pulls a database through the unscoped provider above.
    this.provideInboxAdDaoProvider = InboxAdModule_ProvideInboxAdDaoFactory.create(inboxAdModuleParam, provideDraftsDatabaseProvider);
  }
}
