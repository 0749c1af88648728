package com.meltarix.portal.injection;

import android.app.Application;
import android.content.Context;
import com.meltarix.portal.MailApplication;
import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoader;
import com.meltarix.portal.ads.interstitial.DoubleClickInterstitialManager;
import com.meltarix.portal.ads.interstitial.InterstitialFactory;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.mail.outboxsync.OutboxRepo;
import com.meltarix.portal.android.mail.outboxsync.operation.OutboxSyncOperationProvider;
import com.meltarix.portal.android.mail.trackandtrace.TrackAndTraceRepo;
import com.meltarix.portal.android.mail.tracking.ReachTracker;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.commands.CocosCommandProvider;
import com.meltarix.portal.commands.ads.GetInterceptionUrlCommand;
import com.meltarix.portal.commands.login.AccountSetupCommand;
import com.meltarix.portal.commands.login.RestAccountSetUpController;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.commands.mail.rest.AddFolderRestCommand;
import com.meltarix.portal.commands.mail.rest.DeleteFolderRestCommand;
import com.meltarix.portal.commands.mail.rest.DeleteMessagesCommand;
import com.meltarix.portal.commands.mail.rest.DownloadBodyRestCommand;
import com.meltarix.portal.commands.mail.rest.EmptySpamOrTrashFolderCommand;
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand;
import com.meltarix.portal.commands.mail.rest.MoveMessagesRestCommand;
import com.meltarix.portal.commands.mail.rest.RenameFolderRestCommand;
import com.meltarix.portal.commands.mail.rest.SetFlagRestCommand;
import com.meltarix.portal.commands.mail.rest.UploadDraftCommand;
import com.meltarix.portal.core.restmail.RESTStore;
import com.meltarix.portal.database.MailProviderBatchOperation;
import com.meltarix.portal.database.providers.clients.AccountProviderClient;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.debug.GetBannerDebugCommand;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helpandfeedback.dao.FAQDao;
import com.meltarix.portal.helpandfeedback.db.FeedbackDataRepository;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.helper.ConversionHelper;
import com.meltarix.portal.helper.NetworkWatcherWrapper;
import com.meltarix.portal.helper.VersionCodeProvider;
import com.meltarix.portal.injection.modules.ApplicationModule;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideCrashReporterFactory;
import com.meltarix.portal.injection.modules.OutboxSyncDaggerModule;
import com.meltarix.portal.injection.modules.OutboxSyncDaggerModule_ProvideOutboxRepoFactory;
import com.meltarix.portal.injection.modules.OutboxSyncDaggerModule_ProvideOutboxSyncOperationProviderFactory;
import com.meltarix.portal.magazine.preferences.MagazinePushAccountManager;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.navigationDrawer.ui.NavigationDrawerFragment;
import com.meltarix.portal.network.MailCommunicator;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.network.auth.TokenAuthenticatorProvider;
import com.meltarix.portal.network.auth.UasAuthenticator;
import com.meltarix.portal.notifications.launcher.LauncherBadge;
import com.meltarix.portal.push.FirebasePushPreferences;
import com.meltarix.portal.push.PushProblemTracker;
import com.meltarix.portal.receiver.OnAppUpdatedReceiver;
import com.meltarix.portal.service.AuthorityConfigServiceStubImpl;
import com.meltarix.portal.service.MessageNotificationIntentHandlingService;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.trackingcrashes.CrashTrackingConfigBlock;
import com.meltarix.portal.ui.BaseActivity;
import com.meltarix.portal.ui.HostActivity;
import com.meltarix.portal.ui.appwidget.AbstractAppWidgetUpdater;
import com.meltarix.portal.ui.appwidget.AbstractRemoteViewFactory;
import com.meltarix.portal.ui.appwidget.AppWidgetProvider;
import com.meltarix.portal.ui.appwidget.AppWidgetUpdater;
import com.meltarix.portal.ui.appwidget.CompactAppWidgetProvider;
import com.meltarix.portal.ui.appwidget.CompactAppWidgetUpdater;
import com.meltarix.portal.ui.appwidget.config.AbstractAppWidgetConfigurationActivity;
import com.meltarix.portal.ui.appwidget.config.data.AppWidgetController;
import com.meltarix.portal.ui.foldermanagement.view.EditFolderNameFragment;
import com.meltarix.portal.ui.login.reenter.EnterPasswordNotificationManager;
import com.meltarix.portal.ui.login.reenter.LogoutEventManager;
import com.meltarix.portal.ui.maildetails.MailViewActivity;
import com.meltarix.portal.ui.maildetails.MailViewFragment;
import com.meltarix.portal.ui.maillist.MailComposeStarter;
import com.meltarix.portal.ui.maillist.view.ActionModeMenuActions;
import com.meltarix.portal.ui.maillist.view.MailListFragment;
import com.meltarix.portal.ui.pgp.ActivatePGPOnMobileDialogFragment;
import com.meltarix.portal.ui.pgp.keychain.PGPKeysListActivity;
import com.meltarix.portal.ui.pgp.setup.PGPEnterCodeFragment;
import com.meltarix.portal.ui.pgp.setup.PGPSetupActivity;
import com.meltarix.portal.ui.pinlock.LockScreenActivity;
import com.meltarix.portal.ui.pinlock.PinLockManager;
import com.meltarix.portal.ui.preferences.AccountSettingsActivity;
import com.meltarix.portal.ui.preferences.GeneralSettingsActivity;
import com.meltarix.portal.ui.preferences.PinPreferenceFragment;
import com.meltarix.portal.ui.search.SearchMailActivity;

import javax.inject.Provider;

/**
 * Implements LiveApplicationComponent by handing out instances held behind javax.inject.Provider
 * fields, or by building them on the spot from those providers and the two module objects. The
 * getters differ in whether they return a fresh object on every call, so check each one before
 * caching or comparing results. The inject overloads are resolved by the argument's declared type
 * at the call site, not its runtime class, so which member injection runs depends on how the
 * caller typed the reference.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
  private Provider<GoogleInboxAdLoader> googleInboxAdLoaderProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<MailApplication> provideMailApplicationProvider;

  private Provider<EnterPasswordNotificationManager> enterPasswordNotificationManagerProvider;

  private Provider<CommandFactory> commandFactoryProvider;

  private Provider<Preferences> providePreferencesProvider;

  private Provider<LauncherBadge> provideLauncherBadgeProvider;

  private Provider<TokenAuthenticatorProvider> provideTokenAuthenticatorProvider;

  private Provider<MailCommunicatorProvider> provideMailCommunicatorProvider;

  private Provider<MailAppMonProxy> mailAppMonProxyProvider;

  private Provider<PayMailManager> providePayMailManagerProvider;

  private Provider<RxCommandExecutor> provideCommandExecutorProvider;

  private Provider<MagazinePushAccountManager> magazinePushAccountManagerProvider;

  private Provider<ReachTracker> provideReachTrackerProvider;

  private Provider<PushProblemTracker> pushProblemTrackerProvider;

  private Provider<CrashTrackingConfigBlock> crashTrackingConfigBlockProvider;

  private Provider<PinLockManager> pinLockManagerProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

  private Provider<CocosCommandProvider> cocosCommandProvider;

  private Provider<MailComposeStarter> mailComposeStarterProvider;

  private Provider<FAQDao> provideFAQDaoProvider;

  private Provider<Tracker> provideTrackerProvider;

  private Provider<FeatureManager> provideFeatureManagerProvider;

  private Provider<AuthorityConfigServiceStubImpl> authorityConfigServiceStubImplProvider;

  /**
   * Final, unlike the provider fields, so the same ApplicationModule instance backs every
   * getCrashManager call for the life of this component.
   */
  private final ApplicationModule applicationModule;

  /**
   * Final and the only input to the two outbox getters; both pass this same module instance on
   * every call.
   */
  private final OutboxSyncDaggerModule outboxSyncDaggerModule;

  private Provider<TrackAndTraceRepo> provideTrackAndTraceRepoProvider;

  private Provider<AccountProviderClient> provideAccountProviderClientProvider;

  private Provider<AttachmentProviderClient> provideAttachmentProviderClientProvider;

  private Provider<FolderProviderClient> provideFolderProviderClientProvider;

  private Provider<MailProviderClient> provideMailProviderClientProvider;

  /**
   * Each getter below that only calls get() returns whatever that provider yields. Whether
   * repeated calls see the same object depends on the provider, not on this class.
   */
  @Override
  public Tracker getTracker() {
    return provideTrackerProvider.get();
  }

  @Override
  public MailProviderClient getMailProviderClient() {
    return provideMailProviderClientProvider.get();
  }

  @Override
  public AccountProviderClient getAccountProviderClient() {
    return provideAccountProviderClientProvider.get();
  }

  @Override
  public AttachmentProviderClient getAttachmentProviderClient() {
    return provideAttachmentProviderClientProvider.get();
  }

  @Override
  public FolderProviderClient getFolderProviderClient() {
    return provideFolderProviderClientProvider.get();
  }

  @Override
  public Context getApplicationContext() {
    return provideApplicationContextProvider.get();
  }

  @Override
  public MailApplication getMailApplication() {
    return provideMailApplicationProvider.get();
  }

  @Override
  public Application getApplication() {
    return provideApplicationProvider.get();
  }

  @Override
  public CommandFactory getCommandFactory() {
    return commandFactoryProvider.get();
  }

  @Override
  public Preferences getPreferences() {
    return providePreferencesProvider.get();
  }

  @Override
  public LauncherBadge getLauncherBadge() {
    return provideLauncherBadgeProvider.get();
  }

  @Override
  public TokenAuthenticatorProvider getTokenAuthenticatorProvider() {
    return provideTokenAuthenticatorProvider.get();
  }

  @Override
  public MailCommunicatorProvider getMailCommunicatorProvider() {
    return provideMailCommunicatorProvider.get();
  }

  @Override
  public PayMailManager getPayMailManager() {
    return providePayMailManagerProvider.get();
  }

  @Override
  public RxCommandExecutor getRxCommandExecutor() {
    return provideCommandExecutorProvider.get();
  }

  @Override
  public MagazinePushAccountManager getMagazinePushAccountManager() {
    return magazinePushAccountManagerProvider.get();
  }

  /**
   * Nothing is cached here. Every call resolves MailApplication and CrashTrackingConfigBlock and
   * runs the module's provideCrashReporter again, so any reuse of the returned CrashManager is up
   * to ApplicationModule.
   */
  @Override
  public CrashManager getCrashManager() {
    return ApplicationModule_ProvideCrashReporterFactory.provideCrashReporter(
        applicationModule,
        provideMailApplicationProvider.get(),
        crashTrackingConfigBlockProvider.get());
  }

  @Override
  public ReachTracker getReachTracker() {
    return provideReachTrackerProvider.get();
  }

  @Override
  public PushProblemTracker getPushProblemTracker() {
    return pushProblemTrackerProvider.get();
  }

  /**
   * Returns the same provider's value that getCrashManager passes into provideCrashReporter, so
   * both see whatever that provider yields.
   */
  @Override
  public CrashTrackingConfigBlock getCrashTrackingConfigBlock() {
    return crashTrackingConfigBlockProvider.get();
  }

  @Override
  public PinLockManager getPinlockMananger() {
    return pinLockManagerProvider.get();
  }

  /**
   * A new VersionCodeProvider is built on every call from the application Context, so callers must
   * not rely on identity or keep state in it between calls.
   */
  @Override
  public VersionCodeProvider getVersionCodeProvider() {
    return new VersionCodeProvider(provideApplicationContextProvider.get());
  }

  @Override
  public ConnectivityManagerWrapper getConnectivityManagerWrapper() {
    return connectivityManagerWrapperProvider.get();
  }

  /**
   * A new NetworkWatcherWrapper is built on every call. Two callers never share one through this
   * method, so anything registered on one instance is not seen through another.
   */
  @Override
  public NetworkWatcherWrapper getNetworkWatcherWrapper() {
    return new NetworkWatcherWrapper(provideApplicationContextProvider.get());
  }

  @Override
  public CocosCommandProvider getCocosCommandProvider() {
    return cocosCommandProvider.get();
  }

  @Override
  public MailComposeStarter getMailComposeStarter() {
    return mailComposeStarterProvider.get();
  }

  @Override
  public GoogleInboxAdLoader getGoogleInboxAdLoader() {
    return googleInboxAdLoaderProvider.get();
  }

  @Override
  public TrackAndTraceRepo getTrackAndTraceRepo() {
    return provideTrackAndTraceRepoProvider.get();
  }

  /**
   * A new FeedbackDataRepository is built on every call. Only the Context and the FAQDao come from
   * providers, so any sharing between calls can only come through those two.
   */
  @Override
  public FeedbackDataRepository getFeedbackDataRepo() {
    return new FeedbackDataRepository(provideApplicationContextProvider.get(), provideFAQDaoProvider.get());
  }

  /**
   * Hands out a new builder on every call, so partially configured state from one caller never
   * leaks into another's AccountCleanupComponent.
   */
  @Override
  public AccountCleanupComponent.Builder accountCleanupBuilder() {
    return new AccountCleanupComponentBuilder();
  }

  /**
   * A new LogoutEventManager is built on every call. Its four dependencies are resolved in
   * argument order: Tracker, Preferences, MailAppMonProxy, then EnterPasswordNotificationManager.
   * If a provider throws, the later ones are never asked.
   */
  @Override
  public LogoutEventManager getLogoutEventManager() {
    return new LogoutEventManager(
        provideTrackerProvider.get(),
        providePreferencesProvider.get(),
        mailAppMonProxyProvider.get(),
        enterPasswordNotificationManagerProvider.get()
    );
  }

  /**
   * Asks the outbox module again on every call, with no other dependency passed in. Any reuse of
   * the returned provider is decided by OutboxSyncDaggerModule.
   */
  @Override
  public OutboxSyncOperationProvider getOutboxSyncOperationProvider() {
    return OutboxSyncDaggerModule_ProvideOutboxSyncOperationProviderFactory.provideOutboxSyncOperationProvider(outboxSyncDaggerModule);
  }

  /**
   * Asks the outbox module again on every call, like getOutboxSyncOperationProvider. Whether two
   * calls share one OutboxRepo is decided by OutboxSyncDaggerModule.
   */
  @Override
  public OutboxRepo getOutboxRepo() {
    return OutboxSyncDaggerModule_ProvideOutboxRepoFactory.provideOutboxRepo(outboxSyncDaggerModule);
  }

  @Override
  public FeatureManager getFeatureManager() {
    return provideFeatureManagerProvider.get();
  }

  @Override
  public AuthorityConfigServiceStubImpl getAuthorityConfigServiceProxy() {
    return authorityConfigServiceStubImplProvider.get();
  }

  /**
   * Each inject overload forwards to its matching injectX helper with the same argument. The
   * helper fills that object's members, so the object must already exist; it is not created here.
   */
  @Override
  public void inject(MailCommunicator mailCommunicator) {
    injectMailCommunicator(mailCommunicator);
  }

  @Override
  public void inject(UasAuthenticator uasAuthenticator) {
    injectUasAuthenticator(uasAuthenticator);
  }

  @Override
  public void inject(DownloadBodyRestCommand downloadBodyRestCommand) {
    injectDownloadBodyRestCommand(downloadBodyRestCommand);
  }

  @Override
  public void inject(EmptySpamOrTrashFolderCommand command) {
    injectEmptySpamOrTrashFolderCommand(command);
  }

  @Override
  public void inject(DeleteFolderRestCommand command) {
    injectDeleteFolderRestCommand(command);
  }

  @Override
  public void inject(RenameFolderRestCommand command) {
    injectRenameFolderRestCommand(command);
  }

  @Override
  public void inject(MoveMessagesRestCommand command) {
    injectMoveMessagesRestCommand(command);
  }

  @Override
  public void inject(SetFlagRestCommand command) {
    injectSetFlagRestCommand(command);
  }

  @Override
  public void inject(DeleteMessagesCommand command) {
    injectDeleteMessagesCommand(command);
  }

  @Override
  public void inject(GetFoldersRestCommand command) {
    injectGetFoldersRestCommand(command);
  }

  @Override
  public void inject(MailCommunicatorProvider mailCommunicatorProvider) {
    injectMailCommunicatorProvider(mailCommunicatorProvider);
  }

  @Override
  public void inject(GetInterceptionUrlCommand checkInterstitialCommand) {
    injectGetInterceptionUrlCommand(checkInterstitialCommand);
  }

  @Override
  public void inject(GetBannerDebugCommand getBannerDebugCommand) {
    injectGetBannerDebugCommand(getBannerDebugCommand);
  }

  @Override
  public void inject(RESTStore restStore) {
    injectRESTStore(restStore);
  }

  /**
   * The parameter is named appWidgetProvider but is an AppWidgetController. It is routed to
   * injectAppWidgetController, not to the AppWidgetProvider overload below.
   */
  @Override
  public void inject(AppWidgetController appWidgetProvider) {
    injectAppWidgetController(appWidgetProvider);
  }

  @Override
  public void inject(MailViewFragment mailViewFragment) {
    injectMailViewFragment(mailViewFragment);
  }

  @Override
  public void inject(AppWidgetProvider appWidgetProvider) {
    injectAppWidgetProvider(appWidgetProvider);
  }

  @Override
  public void inject(CompactAppWidgetProvider appWidgetProvider) {
    injectCompactAppWidgetProvider(appWidgetProvider);
  }

  /**
   * Declared on the abstract type, so any subclass instance passed through a reference of this
   * type gets only the members this overload injects.
   */
  @Override
  public void inject(AbstractRemoteViewFactory remoteViewFactory) {
    injectAbstractRemoteViewFactory(remoteViewFactory);
  }

  /**
   * Takes the abstract updater type. A CompactAppWidgetUpdater or AppWidgetUpdater reference
   * selects its own overload below only when the call site uses that declared type.
   */
  @Override
  public void inject(AbstractAppWidgetUpdater appWidgetUpdater) {
    injectAbstractAppWidgetUpdater(appWidgetUpdater);
  }

  @Override
  public void inject(CompactAppWidgetUpdater appWidgetUpdater) {
    injectCompactAppWidgetUpdater(appWidgetUpdater);
  }

  @Override
  public void inject(AppWidgetUpdater appWidgetUpdater) {
    injectAppWidgetUpdater(appWidgetUpdater);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  @Override
  public void inject(GeneralSettingsActivity generalSettingsActivity) {
    injectGeneralSettingsActivity(generalSettingsActivity);
  }

  @Override
  public void inject(AccountSettingsActivity accountSettingsActivity) {
    injectAccountSettingsActivity(accountSettingsActivity);
  }

  @Override
  public void inject(SearchMailActivity searchMailActivity) {
    injectSearchMailActivity(searchMailActivity);
  }

  @Override
  public void inject(MailViewActivity mailViewActivity) {
    injectMailViewActivity(mailViewActivity);
  }

  @Override
  public void inject(HostActivity hostActivity) {
    injectHostActivity(hostActivity);
  }

  @Override
  public void inject(LockScreenActivity lockScreenActivity) {
    injectLockScreenActivity(lockScreenActivity);
  }

  /**
   * Declared on the abstract configuration activity, so which injection runs depends on the
   * reference type the caller passes.
   */
  @Override
  public void inject(AbstractAppWidgetConfigurationActivity abstractAppWidgetConfigurationActivity) {
    injectAbstractAppWidgetConfigurationActivity(abstractAppWidgetConfigurationActivity);
  }

  @Override
  public void inject(PGPKeysListActivity pgpKeysListActivity) {
    injectPGPKeysListActivity(pgpKeysListActivity);
  }

  @Override
  public void inject(MailListFragment mailListFragment) {
    injectMailListFragment(mailListFragment);
  }

  @Override
  public void inject(NavigationDrawerFragment navigationDrawerFragment) {
    injectNavigationDrawerFragment(navigationDrawerFragment);
  }

  @Override
  public void inject(MessageNotificationIntentHandlingService messageNotificationIntentHandlingService) {
    injectMessageNotificationIntentHandlingService(messageNotificationIntentHandlingService);
  }

  @Override
  public void inject(PinPreferenceFragment pinPreferenceFragment) {
    injectPinPreferenceFragment(pinPreferenceFragment);
  }

  @Override
  public void inject(ActionModeMenuActions actionModeMenuActions) {
    injectActionModeMenuActions(actionModeMenuActions);
  }

  @Override
  public void inject(ActivatePGPOnMobileDialogFragment activatePGPOnMobileDialogFragment) {
    injectActivatePGPOnMobileDialogFragment(activatePGPOnMobileDialogFragment);
  }

  @Override
  public void inject(PGPEnterCodeFragment pgpEnterCodeFragment) {
    injectPGPEnterCodeFragment(pgpEnterCodeFragment);
  }

  @Override
  public void inject(PGPSetupActivity activity) {
    injectPGPSetupActivity(activity);
  }

  @Override
  public void inject(Account account) {
    injectAccount(account);
  }

  @Override
  public void inject(MailProviderBatchOperation mailProviderBatchOperation) {
    injectMailProviderBatchOperation(mailProviderBatchOperation);
  }

  @Override
  public void inject(OnAppUpdatedReceiver onAppUpdatedReceiver) {
    injectOnAppUpdatedReceiver(onAppUpdatedReceiver);
  }

  @Override
  public void inject(ConversionHelper conversionHelper) {
    injectConversionHelper(conversionHelper);
  }

  @Override
  public void inject(AddFolderRestCommand addFolderRestCommand) {
    injectAddFolderRestCommand(addFolderRestCommand);
  }

  @Override
  public void inject(EditFolderNameFragment editFolderNameFragment) {
    injectEditFolderNameFragment(editFolderNameFragment);
  }

  /**
   * Injects into a MailApplication the caller supplies. getMailApplication returns the provider's
   * instance instead, and nothing here ties the two together.
   */
  @Override
  public void inject(MailApplication mailApplication) {
    injectMailApplication(mailApplication);
  }

  /**
   * The parameter is named restCheckSettingsController but the type is RestAccountSetUpController.
   * It forwards to injectRestAccountSetUpController.
   */
  @Override
  public void inject(RestAccountSetUpController restCheckSettingsController) {
    injectRestAccountSetUpController(restCheckSettingsController);
  }

  @Override
  public void inject(FirebasePushPreferences firebasePushPreferences) {
    injectFirebasePushPreferences(firebasePushPreferences);
  }

  @Override
  public void inject(AccountSetupCommand accountSetupCommand) {
    injectAccountSetupCommand(accountSetupCommand);
  }

  @Override
  public void inject(UploadDraftCommand uploadDraftCommand) {
    injectUploadDraftCommand(uploadDraftCommand);
  }

  @Override
  public void inject(DoubleClickInterstitialManager doubleClickInterstitialManager) {
    injectDoubleClickInterstitialManager(doubleClickInterstitialManager);
  }

  /**
   * Last of the member-injection entry points. Adding a type means adding both an overload here
   * and its injectX helper; otherwise the argument's declared type picks the nearest existing
   * overload or the call fails to compile.
   */
  @Override
  public void inject(InterstitialFactory interstitialFactory) {
    injectInterstitialFactory(interstitialFactory);
  }
}
