package com.meltarix.portal.injection;
import android.content.Context;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoader;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.authenticator.Authenticator;
import com.meltarix.portal.authenticator.Authenticator_MembersInjector;
import com.meltarix.portal.calculation.MailSizeCalculator;
import com.meltarix.portal.calculation.MailSizeCalculator_MembersInjector;
import com.meltarix.portal.commands.login.ChangeOAuthPasswordCommand;
import com.meltarix.portal.commands.login.ChangeOAuthPasswordCommand_MembersInjector;
import com.meltarix.portal.commands.login.OAuth2LoginController;
import com.meltarix.portal.commands.login.OAuth2LoginController_MembersInjector;
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeGrantHandler;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.commands.mail.LoadMoreMailsCommand;
import com.meltarix.portal.commands.mail.LoadMoreMailsCommand_MembersInjector;
import com.meltarix.portal.commands.mail.RefreshFolderCommand;
import com.meltarix.portal.commands.mail.RefreshFolderCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.DownloadMessagesHeadersCommand;
import com.meltarix.portal.commands.mail.rest.DownloadMessagesHeadersCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.GetMessagesIdsCommand;
import com.meltarix.portal.commands.mail.rest.GetMessagesIdsCommand_MembersInjector;
import com.meltarix.portal.core.restmail.sync.MailSyncer;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.debug.DebugSmartInboxWizardConfigActivity;
import com.meltarix.portal.debug.DebugSmartInboxWizardConfigActivity_MembersInjector;
import com.meltarix.portal.event.stream.AppMessageDispatcher;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.FolderHelperWrapper;
import com.meltarix.portal.iap.IapWrapper;
import com.meltarix.portal.injection.modules.DraftSyncDaggerModule;
import com.meltarix.portal.injection.modules.DraftSyncDaggerModule_ProvideDraftRepoFactory;
import com.meltarix.portal.injection.modules.OutboxSyncDaggerModule;
import com.meltarix.portal.injection.modules.OutboxSyncDaggerModule_ProvideMailSentEventDispatcherFactory;
import com.meltarix.portal.magazine.model.MagazineAccessTokenProvider;
import com.meltarix.portal.magazine.model.MagazineViewModelFactory;
import com.meltarix.portal.magazine.model.MagazineViewModelFactory_MembersInjector;
import com.meltarix.portal.manager.OnboardingWizardConfigSharedPrefWrapper;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.notifications.NotificationChannelManager;
import com.meltarix.portal.notifications.NotificationChannelManager_MembersInjector;
import com.meltarix.portal.service.UserActionServiceHelper;
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingActivity;
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingActivity_MembersInjector;
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingTrackerHelper;
import com.meltarix.portal.trackandtrace.ui.onboarding.viewmodel.OnboardingViewModelFactory;
import com.meltarix.portal.trackandtrace.ui.onboarding.viewmodel.OnboardingViewModelFactory_MembersInjector;
import com.meltarix.portal.ui.maildetails.MailObserver;
import com.meltarix.portal.ui.maildetails.MailObserver_MembersInjector;
import com.meltarix.portal.ui.maillist.MailListActionProvider;
import com.meltarix.portal.ui.maillist.view.EndlessScrollDecider;
import com.meltarix.portal.ui.maillist.viewmodel.MailListViewModelFactory;
import com.meltarix.portal.ui.maillist.viewmodel.MailListViewModelFactory_MembersInjector;
import com.meltarix.portal.ui.smartinbox.SmartInboxAccountProvider;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore;

import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Object graph for the live application. Each Provider field supplies one binding, and the private
 * inject methods below fill the fields of objects created elsewhere, so a target gets only what
 * its own inject method passes in.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
    /**
     * None of the Provider fields is final or assigned in this class body, so all must be set
     * before any inject method runs. A null field makes the matching get() throw
     * NullPointerException.
     */
    private Provider<AppMessageDispatcher> appMessageDispatcherProvider;
    private Provider<AuthorizationCodeGrantHandler> authorizationCodeGrantHandlerProvider;
    private Provider<CommandFactory> commandFactoryProvider;
    private Provider<EndlessScrollDecider> endlessScrollDeciderProvider;
    private Provider<FolderHelperWrapper> folderHelperWrapperProvider;
    private Provider<GoogleInboxAdLoader> googleInboxAdLoaderProvider;
    private Provider<MagazineAccessTokenProvider> magazineAccessTokenProvider;
    private Provider<MailAppMonProxy> mailAppMonProxyProvider;
    private Provider<MailListActionProvider> mailListActionProvider;
    private Provider<MailModuleTracker> mailModuleTrackerProvider;
    private Provider<MailSyncer> mailSyncerProvider;
    private Provider<OAuth2LoginController> oAuth2LoginControllerProvider;
    private Provider<OnboardingTrackerHelper> onboardingTrackerHelperProvider;
    private Provider<OnboardingWizardConfigSharedPrefWrapper> onboardingWizardConfigSharedPrefWrapperProvider;
    private Provider<Context> provideApplicationContextProvider;

    private Provider<RxCommandExecutor> provideCommandExecutorProvider;
    private Provider<FeatureManager> provideFeatureManagerProvider;
    private Provider<FolderProviderClient> provideFolderProviderClientProvider;
    private Provider<MailCommunicatorProvider> provideMailCommunicatorProvider;
    private Provider<MailProviderClient> provideMailProviderClientProvider;
    private Provider<OkHttpClient> provideOkHttpClientProvider;
    private Provider<Preferences> providePreferencesProvider;
    private Provider<SmartInboxAccountProvider> smartInboxAccountProvider;

    private Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider;
    private Provider<UserActionServiceHelper> userActionServiceHelperProvider;
    /**
     * The two modules are held directly rather than behind providers, because their factory
     * methods are called straight from injectMailListViewModelFactory.
     */
    private final DraftSyncDaggerModule draftSyncDaggerModule;
    private final OutboxSyncDaggerModule outboxSyncDaggerModule;

    /**
     * Fills the fields and returns the same instance so callers can use the result inline. get()
     * is called on every injection, so whether several commands share one login controller depends
     * on how that provider is bound.
     */
    private ChangeOAuthPasswordCommand injectChangeOAuthPasswordCommand(ChangeOAuthPasswordCommand instance) {
        ChangeOAuthPasswordCommand_MembersInjector.injectContext(instance,
                this.provideApplicationContextProvider.get());
        ChangeOAuthPasswordCommand_MembersInjector.injectLoginController(instance,
                this.oAuth2LoginControllerProvider.get());
        // The verifier comes from a component getter, not a provider field, and that getter is
        // called again for each command injected.
        ChangeOAuthPasswordCommand_MembersInjector.injectCorrectLoginIdentityVerifier(instance,
                getCorrectLoginIdentityVerifier());
        return instance;
    }

    /**
     * Shares the OkHttpClient provider with injectOAuth2LoginController, so both use one client
     * exactly when that provider returns the same instance each time.
     */
    private Authenticator injectAuthenticator(Authenticator instance) {
        Authenticator_MembersInjector.injectCrashManager(instance, getCrashManager());
        Authenticator_MembersInjector.injectOkHttpClient(instance, this.provideOkHttpClientProvider.get());
        return instance;
    }

    /**
     * Four independent fields. The authorization-code handler and app-monitoring proxy are fetched
     * fresh from their providers on every injection.
     */
    private OAuth2LoginController injectOAuth2LoginController(OAuth2LoginController instance) {
        OAuth2LoginController_MembersInjector.injectOkHttpClient(instance, this.provideOkHttpClientProvider.get());
        OAuth2LoginController_MembersInjector.injectContext(instance, this.provideApplicationContextProvider.get());
        OAuth2LoginController_MembersInjector.injectAuthorizationCodeGrantHandler(instance,
                this.authorizationCodeGrantHandlerProvider.get());
        OAuth2LoginController_MembersInjector.injectMailAppMonProxy(instance, this.mailAppMonProxyProvider.get());
        return instance;
    }

    /**
     * Only the communicator provider is set. Anything else the command needs has to come from its
     * own constructor or caller.
     */
    private DownloadMessagesHeadersCommand injectDownloadMessagesHeadersCommand(
            DownloadMessagesHeadersCommand instance) {
        DownloadMessagesHeadersCommand_MembersInjector.injectMailCommunicatorProvider(instance,
                this.provideMailCommunicatorProvider.get());
        return instance;
    }

    private GetMessagesIdsCommand injectGetMessagesIdsCommand(GetMessagesIdsCommand instance) {
        GetMessagesIdsCommand_MembersInjector.injectMailCommunicatorProvider(instance,
                this.provideMailCommunicatorProvider.get());
        return instance;
    }

    private MailSizeCalculator injectMailSizeCalculator(MailSizeCalculator instance) {
        MailSizeCalculator_MembersInjector.injectMailProviderClient(instance,
                this.provideMailProviderClientProvider.get());
        return instance;
    }

    /**
     * The flow repository comes from the same getter that injectOnboardingViewModelFactory uses,
     * so whether activity and view-model factory see one repository depends on that getter.
     */
    private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance) {
        OnboardingActivity_MembersInjector.injectSmartInboxAccountProvider(instance, this.smartInboxAccountProvider.get());
        OnboardingActivity_MembersInjector.injectOnboardingTrackerHelper(instance, this.onboardingTrackerHelperProvider.get());
        OnboardingActivity_MembersInjector.injectOnboardingFlowRepository(instance, getOnboardingFlowRepository());
        return instance;
    }

    /**
     * Eight fields from a mix of provider fields and component getters. Each getter is called once
     * per injection, and the flow repository is requested here as well as in
     * injectOnboardingActivity.
     */
    private OnboardingViewModelFactory injectOnboardingViewModelFactory(OnboardingViewModelFactory instance) {
        OnboardingViewModelFactory_MembersInjector.injectPreferences(instance, this.providePreferencesProvider.get());
        OnboardingViewModelFactory_MembersInjector.injectSmartInboxPermissionStore(instance,
                this.smartInboxPermissionStoreProvider.get());
        OnboardingViewModelFactory_MembersInjector.injectNetworkWatcherWrapper(instance, getNetworkWatcherWrapper());
        OnboardingViewModelFactory_MembersInjector.injectMailCommunicatorProvider(instance,
                this.provideMailCommunicatorProvider.get());
        OnboardingViewModelFactory_MembersInjector.injectOnboardingTrackerHelper(instance,
                this.onboardingTrackerHelperProvider.get());
        OnboardingViewModelFactory_MembersInjector.injectOnboardingWizardConfigSharedPrefWrapper(instance,
                this.onboardingWizardConfigSharedPrefWrapperProvider.get());
        OnboardingViewModelFactory_MembersInjector.injectOnboardingScreenRepository(instance,
                getOnboardingScreenRepository());
        OnboardingViewModelFactory_MembersInjector.injectOnboardingFlowRepository(instance, getOnboardingFlowRepository());
        return instance;
    }

    /**
     * Draws the shared-preference wrapper from the same provider as
     * injectOnboardingViewModelFactory. Whether both see one wrapper depends on that binding.
     */
    private DebugSmartInboxWizardConfigActivity injectDebugSmartInboxWizardConfigActivity(
            DebugSmartInboxWizardConfigActivity instance) {
        DebugSmartInboxWizardConfigActivity_MembersInjector.injectOnboardingWizardConfigSharedPrefWrapper(instance,
                this.onboardingWizardConfigSharedPrefWrapperProvider.get());
        return instance;
    }

    /**
     * Needs both context and preferences. An instance injected before the providers are assigned
     * gets a NullPointerException, not a half-filled manager.
     */
    private NotificationChannelManager injectNotificationChannelManager(NotificationChannelManager instance) {
        NotificationChannelManager_MembersInjector.injectContext(instance,
                this.provideApplicationContextProvider.get());
        NotificationChannelManager_MembersInjector.injectPreferences(instance, this.providePreferencesProvider.get());
        return instance;
    }

    private LoadMoreMailsCommand injectLoadMoreMailsCommand(LoadMoreMailsCommand instance) {
        LoadMoreMailsCommand_MembersInjector.injectCommandFactory(instance, this.commandFactoryProvider.get());
        return instance;
    }

    /**
     * The non-persisted executor comes from a component getter rather than a provider field, so it
     * is fetched again for each command.
     */
    private RefreshFolderCommand injectRefreshFolderCommand(RefreshFolderCommand instance) {
        RefreshFolderCommand_MembersInjector.injectFolderProviderClient(instance,
                this.provideFolderProviderClientProvider.get());
        RefreshFolderCommand_MembersInjector.injectPreferences(instance, this.providePreferencesProvider.get());
        RefreshFolderCommand_MembersInjector.injectRestNonPersistedCommandsExecutor(instance,
                getRestNonPersistedCommandsExecutor());
        return instance;
    }

    /**
     * Only the access-token provider is set. Any other dependency of the factory is outside this
     * component.
     */
    private MagazineViewModelFactory injectMagazineViewModelFactory(
            MagazineViewModelFactory instance) {
        MagazineViewModelFactory_MembersInjector.injectMagazineAccessTokenProvider(instance,
                this.magazineAccessTokenProvider.get());
        return instance;
    }

    /**
     * Every setter here is independent of the others. Reordering only changes the order in which
     * providers are asked for objects, which matters only where a provider builds its object on
     * first request.
     */
    private MailListViewModelFactory injectMailListViewModelFactory(
            MailListViewModelFactory instance) {
        MailListViewModelFactory_MembersInjector.injectContext(instance,
                this.provideApplicationContextProvider.get());
        MailListViewModelFactory_MembersInjector.injectFolderProviderClient(instance,
                this.provideFolderProviderClientProvider.get());
        MailListViewModelFactory_MembersInjector.injectMailListProcessor(instance, getMailListProcessor());
        MailListViewModelFactory_MembersInjector.injectMailProviderClient(instance,
                this.provideMailProviderClientProvider.get());
        MailListViewModelFactory_MembersInjector.injectPreferences(instance, this.providePreferencesProvider.get());
        MailListViewModelFactory_MembersInjector.injectUserActionServiceHelper(instance,
                this.userActionServiceHelperProvider.get());
        MailListViewModelFactory_MembersInjector.injectEndlessScrollDecider(instance,
                this.endlessScrollDeciderProvider.get());
        MailListViewModelFactory_MembersInjector.injectTracker(instance, this.mailModuleTrackerProvider.get());
        MailListViewModelFactory_MembersInjector.injectRxCommandExecutor(instance,
                this.provideCommandExecutorProvider.get());
        MailListViewModelFactory_MembersInjector.injectMailSyncer(instance, this.mailSyncerProvider.get());
        MailListViewModelFactory_MembersInjector.injectMessageDispatcher(instance, this.appMessageDispatcherProvider.get());
        // No provider sits between module and target here. The module method runs on every
        // injection, so any reuse of the dispatcher is up to the module itself.
        MailListViewModelFactory_MembersInjector.injectMailSentEventDispatcher(instance,
                OutboxSyncDaggerModule_ProvideMailSentEventDispatcherFactory.provideMailSentEventDispatcher(this.outboxSyncDaggerModule));
        MailListViewModelFactory_MembersInjector.injectFolderHelperWrapper(instance, this.folderHelperWrapperProvider.get());
        MailListViewModelFactory_MembersInjector.injectGoogleInboxAdLoader(instance, this.googleInboxAdLoaderProvider.get());
        MailListViewModelFactory_MembersInjector.injectInboxAdTrackerHelper(instance, getInboxAdTrackerHelper());
        // Same as the dispatcher above: provideDraftRepo runs on each injection with nothing
        // caching its result in this class.
        MailListViewModelFactory_MembersInjector.injectDraftRepo(instance,
                DraftSyncDaggerModule_ProvideDraftRepoFactory.provideDraftRepo(this.draftSyncDaggerModule));
        MailListViewModelFactory_MembersInjector.injectMailListActionProvider(instance, this.mailListActionProvider.get());
        MailListViewModelFactory_MembersInjector.injectDeleteNotUndoableSwipesPreferences(instance,
                getDeleteNotUndoableSwipesPreferences());
        // Same getCrashManager call as injectAuthenticator. Both targets hold one crash manager
        // only if that getter returns a single instance.
        MailListViewModelFactory_MembersInjector.injectCrashManager(instance, getCrashManager());
        MailListViewModelFactory_MembersInjector.injectNotificationCanceler(instance, getNotificationCanceler());
        MailListViewModelFactory_MembersInjector.injectInboxAdDao(instance, getInboxAdDao());
        MailListViewModelFactory_MembersInjector.injectFeatureManager(instance, this.provideFeatureManagerProvider.get());
        MailListViewModelFactory_MembersInjector.injectFolderLastVisitDateUpdater(instance,
                getFolderLastVisitDateUpdater());
        // A new IapWrapper is built on every injection, so two view-model factories never share
        // one.
        MailListViewModelFactory_MembersInjector.injectInAppPurchaseApi(instance, new IapWrapper());
        return instance;
    }

    private MailObserver injectMailObserver(MailObserver instance) {
        MailObserver_MembersInjector.injectContext(instance, this.provideApplicationContextProvider.get());
        return instance;
    }

}
