package com.meltarix.portal.injection;

import android.app.Application;
import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.trackandtrace.TrackAndTraceRepo;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.cleaning.AccountRemover;
import com.meltarix.portal.commands.housekeeping.MailDbCompressor;
import com.meltarix.portal.commands.mail.rest.ObfuscatedUserIdRequestExecutor;
import com.meltarix.portal.consents.ConsentStorage;
import com.meltarix.portal.consents.TracoConsentUpdater;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helpandfeedback.ui.HelpAndFeedbackViewModelFactory;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.helper.ConversionHelper;
import com.meltarix.portal.helper.FolderHelperWrapper;
import com.meltarix.portal.helper.update.InAppUpdateHelper;
import com.meltarix.portal.injection.modules.ApplicationModule;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideAppUpdateManagerFactory;
import com.meltarix.portal.injection.modules.ComposeDaggerModule;
import com.meltarix.portal.injection.modules.ComposeDaggerModule_ProvideIdentityRepoFactory;
import com.meltarix.portal.injection.modules.DatabaseDaggerModule;
import com.meltarix.portal.injection.modules.DatabaseDaggerModule_ProviderFolderDaoFactory;
import com.meltarix.portal.magazine.AccountEventHandler_Factory;
import com.meltarix.portal.magazine.NewsPushCommandWrapper;
import com.meltarix.portal.magazine.preferences.MagazinePushAccountManager;
import com.meltarix.portal.manager.CalDavConfigBlock;
import com.meltarix.portal.manager.CardDavConfigBlock;
import com.meltarix.portal.manager.FeedbackDialogConfigBlock;
import com.meltarix.portal.modules.MailLoginWizardStepFactory;
import com.meltarix.portal.modules.MailWizardStepProvider;
import com.meltarix.portal.navigationDrawer.repo.NavigationDrawerRepo;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.poll.PollController;
import com.meltarix.portal.poll.PollWorker;
import com.meltarix.portal.poll.ReschedulePollWorker;
import com.meltarix.portal.trackandtrace.OrderConverter;
import com.meltarix.portal.trackandtrace.ui.TnTSmartViewFragmentViewModelFactory;
import com.meltarix.portal.trackandtrace.ui.orders.viewmodel.ShoppingListViewModelFactory;
import com.meltarix.portal.tracking.TrackAndTraceTrackingHelper;
import com.meltarix.portal.ui.foldermanagement.FolderManagementRepo;
import com.meltarix.portal.ui.foldermanagement.viewmodel.FolderManagementViewModelFactory;
import com.meltarix.portal.ui.main.MainFragmentViewModelFactory;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutLogicViewModelFactory;
import com.meltarix.portal.ui.post.OTTProvider;
import com.meltarix.portal.ui.post.PostAviseAccountBrandMatcher;
import com.meltarix.portal.ui.post.PostAviseRequestManager;
import com.meltarix.portal.ui.post.PostAviseWebpageUrlManager;
import com.meltarix.portal.ui.post.PostAviseWebviewViewModelFactory;
import com.meltarix.portal.ui.preferences.viewmodel.AboutPreferencesViewModelFactory;
import com.meltarix.portal.ui.registration.WebAppHeaderProvider;
import com.meltarix.portal.ui.registration.WebAppHeaderProvider_Factory;
import com.meltarix.portal.ui.settings.viewModel.SettingsViewModelFactory;
import com.meltarix.portal.util.TimeProvider;
import com.meltarix.portal.util.TimeTracker;
import com.meltarix.portal.util.UserAgentCreator;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Wires the application's object graph for LiveApplicationComponent from the three modules held
 * below and a set of providers. Each private getter builds a new object on every call and keeps no
 * reference to it.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
  private final ApplicationModule applicationModule;

  private final DatabaseDaggerModule databaseDaggerModule;

  private final ComposeDaggerModule composeDaggerModule;

  /**
   * The provider fields are not final and start as null. Every getter below dereferences them, so
   * all of them must be assigned before any getter runs, or the call throws NullPointerException.
   */
  private Provider<Context> provideApplicationContextProvider;

  private Provider<Preferences> providePreferencesProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<FolderProviderClient> provideFolderProviderClientProvider;

  private Provider<CoroutineDispatcher> provideBackgroundDispatcherProvider;

  private Provider<CalDavConfigBlock> calDavConfigBlockProvider;

  private Provider<FeedbackDialogConfigBlock> feedbackDialogConfigBlockProvider;

  private Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

  private Provider<AccountRemover> accountRemoverProvider;

  private Provider<UserAgentCreator> userAgentCreatorProvider;

  private Provider<Tracker> provideTrackerProvider;

  private Provider<MailAppMonProxy> mailAppMonProxyProvider;

  private Provider<TrackAndTraceRepo> provideTrackAndTraceRepoProvider;

  private Provider<ConversionHelper> conversionHelperProvider;

  private Provider<TrackAndTraceTrackingHelper> trackAndTraceTrackingHelperProvider;

  private Provider<MailModuleTracker> mailModuleTrackerProvider;

  private Provider<FeatureManager> provideFeatureManagerProvider;

  private Provider<MagazinePushAccountManager> magazinePushAccountManagerProvider;

  private Provider<PostAviseWebpageUrlManager> postAviseWebpageUrlManagerProvider;

  private Provider<MailCommunicatorProvider> provideMailCommunicatorProvider;

  private Provider<OTTProvider> oTTProvider;

  private Provider<PostAviseAccountBrandMatcher> postAviseAccountBrandMatcherProvider;

  private Provider<TimeTracker> timeTrackerProvider;

  private Provider<CardDavConfigBlock> cardDavConfigBlockProvider;

  private Provider<FolderHelperWrapper> folderHelperWrapperProvider;

  private Provider<ConsentStorage> consentStorageProvider;

  /**
   * Both enqueuer providers are read only through the lazy wrappers in getPollController, never
   * directly.
   */
  private Provider<ReschedulePollWorker.Enqueuer> enqueuerProvider5;

  private Provider<PollWorker.Enqueuer> enqueuerProvider6;

  /**
   * Whether the context, preferences and crash manager passed in are shared instances depends on
   * their providers. This getter only guarantees a new MailDbCompressor per call.
   */
  private MailDbCompressor getMailDbCompressor() {
    return new MailDbCompressor(provideApplicationContextProvider.get(), providePreferencesProvider.get(), getCrashManager());
  }

  private HelpAndFeedbackViewModelFactory getHelpAndFeedbackViewModelFactory() {
    return new HelpAndFeedbackViewModelFactory(getFeedbackDataRepo(), getFeedbackBuilder());
  }

  private PollController getPollController() {
    // The two enqueuers are wrapped with DoubleCheck.lazy, so neither provider is asked for its
    // value until the controller first calls get(). Each Lazy then caches that value. A new pair
    // of Lazy wrappers is made on every call, so two controllers never share that cache. Each
    // controller also gets its own TimeProvider.
    return new PollController(providePreferencesProvider.get(), provideFolderProviderClientProvider.get(), getRestNonPersistedCommandsExecutor(), DoubleCheck.lazy(enqueuerProvider5), DoubleCheck.lazy(enqueuerProvider6), new TimeProvider());
  }

  /**
   * OrderConverter has no provider, so the track-and-trace factory and the shopping-list factory
   * each build their own instance. Both wrap whatever ConversionHelper the provider hands out.
   */
  private OrderConverter getOrderConverter() {
    return new OrderConverter(conversionHelperProvider.get());
  }

  private TnTSmartViewFragmentViewModelFactory getTnTSmartViewFragmentViewModelFactory() {
    return new TnTSmartViewFragmentViewModelFactory(getNetworkWatcherWrapper(), trackAndTraceTrackingHelperProvider.get(), mailModuleTrackerProvider.get(), provideTrackAndTraceRepoProvider.get(), getOrderConverter(), providePreferencesProvider.get());
  }

  private FolderManagementRepo getFolderManagementRepo() {
    // The folder DAO comes straight from the database module on every call. The same holds for
    // getMainFragmentViewModelFactory and getNavigationDrawerRepo; no DAO reference is kept here.
    return new FolderManagementRepo(DatabaseDaggerModule_ProviderFolderDaoFactory.providerFolderDao(databaseDaggerModule), provideBackgroundDispatcherProvider.get());
  }

  private FolderManagementViewModelFactory getFolderManagementViewModelFactory() {
    return new FolderManagementViewModelFactory(getFolderManagementRepo(), provideApplicationContextProvider.get(), getFolderListPersister(), providePreferencesProvider.get(), provideTrackerProvider.get());
  }

  /**
   * The manager is requested from the application module on every call, not held in a field. Two
   * update helpers therefore each receive the one requested for them.
   */
  private AppUpdateManager getAppUpdateManager() {
    return ApplicationModule_ProvideAppUpdateManagerFactory.provideAppUpdateManager(applicationModule, provideApplicationContextProvider.get());
  }

  private InAppUpdateHelper getInAppUpdateHelper() {
    return new InAppUpdateHelper(getAppUpdateManager(), provideBackgroundDispatcherProvider.get(), provideTrackerProvider.get());
  }

  private SettingsViewModelFactory getSettingsViewModelFactory() {
    // Each settings factory gets a new InAppUpdateHelper and, through it, a new AppUpdateManager.
    // Only the values taken from providers can be shared with other factories.
    return new SettingsViewModelFactory(providePreferencesProvider.get(), getFeedbackBuilder(), getMailQuotaRepo(), getInAppUpdateHelper(), connectivityManagerWrapperProvider.get(), provideTrackerProvider.get(), accountRemoverProvider.get());
  }

  private PostAviseWebviewViewModelFactory getPostAviseWebviewViewModelFactory() {
    // The identity repository is taken directly from the compose module each time, unlike the
    // other arguments, which come from providers.
    return new PostAviseWebviewViewModelFactory(postAviseWebpageUrlManagerProvider.get(), providePreferencesProvider.get(), provideMailCommunicatorProvider.get(), oTTProvider.get(), provideTrackerProvider.get(), provideFeatureManagerProvider.get(), postAviseAccountBrandMatcherProvider.get(), ComposeDaggerModule_ProvideIdentityRepoFactory.provideIdentityRepo(composeDaggerModule));
  }

  private WebAppHeaderProvider getWebAppHeaderProvider() {
    // Built through its factory's newInstance rather than a constructor; the arguments are the
    // context and the user-agent creator.
    return WebAppHeaderProvider_Factory.newInstance(provideApplicationContextProvider.get(), userAgentCreatorProvider.get());
  }

  /**
   * The declared return type is Object, so a caller needs a cast to use the handler. Each call
   * passes a new NewsPushCommandWrapper.
   */
  private Object getAccountEventHandler() {
    return AccountEventHandler_Factory.newInstance(provideFeatureManagerProvider.get(), magazinePushAccountManagerProvider.get(), providePreferencesProvider.get(), new NewsPushCommandWrapper(), provideTrackerProvider.get());
  }

  private PostAviseRequestManager getPostAviseRequestManager() {
    return new PostAviseRequestManager(provideMailCommunicatorProvider.get());
  }

  private AboutPreferencesViewModelFactory getAboutPreferencesViewModelFactory() {
    return new AboutPreferencesViewModelFactory(provideApplicationProvider.get(), providePreferencesProvider.get());
  }

  private TracoConsentUpdater getTracoConsentUpdater() {
    return new TracoConsentUpdater(provideMailCommunicatorProvider.get(), consentStorageProvider.get(), providePreferencesProvider.get(), getTracoUserConsentStorage());
  }

  private PermissionPlayOutLogicViewModelFactory getPermissionPlayOutLogicViewModelFactory() {
    // The crash manager comes from its own getter, not a provider, so this factory and
    // getMailDbCompressor each receive whatever that getter returns per call.
    return new PermissionPlayOutLogicViewModelFactory(providePreferencesProvider.get(), getPermissionPlayOutHelper(), provideTrackerProvider.get(), connectivityManagerWrapperProvider.get(), timeTrackerProvider.get(), mailAppMonProxyProvider.get(), provideFeatureManagerProvider.get(), getCrashManager());
  }

  private MailLoginWizardStepFactory getMailLoginWizardStepFactory() {
    // Each wizard step factory gets a new MailWizardStepProvider. The CardDAV and CalDAV config
    // blocks are passed CardDAV first, so swapping the constructor order would hand each block to
    // the wrong parameter.
    return new MailLoginWizardStepFactory(provideApplicationProvider.get(), providePreferencesProvider.get(), cardDavConfigBlockProvider.get(), calDavConfigBlockProvider.get(), getPlayStoreAvailabilityHelper(), new MailWizardStepProvider());
  }

  private ShoppingListViewModelFactory getShoppingListViewModelFactory() {
    return new ShoppingListViewModelFactory(provideApplicationContextProvider.get(), provideTrackAndTraceRepoProvider.get(), getOrderConverter(), mailModuleTrackerProvider.get(), getFolderLastVisitDateUpdater(), getMailPclMessageProvider(), providePreferencesProvider.get());
  }

  private MainFragmentViewModelFactory getMainFragmentViewModelFactory() {
    return new MainFragmentViewModelFactory(providePreferencesProvider.get(), folderHelperWrapperProvider.get(), DatabaseDaggerModule_ProviderFolderDaoFactory.providerFolderDao(databaseDaggerModule), mailModuleTrackerProvider.get(), provideFeatureManagerProvider.get(), provideApplicationContextProvider.get(), feedbackDialogConfigBlockProvider.get());
  }

  private ObfuscatedUserIdRequestExecutor getObfuscatedUserIdRequestExecutor() {
    return new ObfuscatedUserIdRequestExecutor(provideMailCommunicatorProvider.get(), providePreferencesProvider.get());
  }

  private NavigationDrawerRepo getNavigationDrawerRepo() {
    return new NavigationDrawerRepo(provideBackgroundDispatcherProvider.get(), DatabaseDaggerModule_ProviderFolderDaoFactory.providerFolderDao(databaseDaggerModule), providePreferencesProvider.get());
  }
}
