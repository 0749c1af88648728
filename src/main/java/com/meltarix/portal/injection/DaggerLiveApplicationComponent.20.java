package com.meltarix.portal.injection;

import android.content.Context;

import com.meltarix.portal.MailApplication;
import com.meltarix.portal.account.ObfuscatedUserIdWorker;
import com.meltarix.portal.account.ObfuscatedUserIdWorker_MembersInjector;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.adapter.RestUiController;
import com.meltarix.portal.ads.network.adition.AditionNetwork;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.mail.contracts.AccountDataHolder;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.android.mail.tracking.endpoints.TropEndpoint;
import com.meltarix.portal.cleaning.AccountDataCleanerPostWorker;
import com.meltarix.portal.cleaning.AccountDataCleanerPostWorker_MembersInjector;
import com.meltarix.portal.cleaning.AccountRemover;
import com.meltarix.portal.cocosconfig.ConfigUpdater;
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeGrantHandler;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.commands.mail.rest.TextBodyDownloader;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.VirtualFolder;
import com.meltarix.portal.database.providers.clients.AccountProviderClient;
import com.meltarix.portal.debug.BadgesModule;
import com.meltarix.portal.debug.OneInboxModule;
import com.meltarix.portal.debug.RatingTypeModule;
import com.meltarix.portal.debug.Swipe2UpsellModule;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.PGPRemoteStatusUpdater;
import com.meltarix.portal.helper.ProcessHelper;
import com.meltarix.portal.helper.contacts.ContactBadgeHelper;
import com.meltarix.portal.injection.modules.AccountCleanupModule;
import com.meltarix.portal.injection.modules.AccountCleanupModule_ProvideAccountUuidFactory;
import com.meltarix.portal.injection.modules.AccountCleanupModule_ProvideMobsiManagerFactory;
import com.meltarix.portal.injection.modules.KnownReceiversDaggerModule;
import com.meltarix.portal.injection.modules.KnownReceiversDaggerModule_ProvideKnownReceiversModuleFactory;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.manager.UpsellingConfigBlock;
import com.meltarix.portal.modules.MailIntentResolver;
import com.meltarix.portal.navigationDrawer.classic.NavigationDrawerClassicFragment;
import com.meltarix.portal.navigationDrawer.classic.NavigationDrawerClassicFragment_MembersInjector;
import com.meltarix.portal.navigationDrawer.classic.NavigationDrawerClassicViewModelFactory;
import com.meltarix.portal.navigationDrawer.classic.NavigationDrawerClassicViewModelFactory_MembersInjector;
import com.meltarix.portal.navigationDrawer.viewmodel.DrawerAccountListContentObserver;
import com.meltarix.portal.navigationDrawer.viewmodel.DrawerAccountListViewModelFactory;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.oneinbox.navigationDrawer.NavigationDrawerOneInboxFragment;
import com.meltarix.portal.oneinbox.navigationDrawer.NavigationDrawerOneInboxFragment_MembersInjector;
import com.meltarix.portal.oneinbox.navigationDrawer.NavigationDrawerOneInboxViewModelFactory;
import com.meltarix.portal.oneinbox.navigationDrawer.NavigationDrawerOneInboxViewModelFactory_MembersInjector;
import com.meltarix.portal.poll.PollController;
import com.meltarix.portal.poll.PollWorker;
import com.meltarix.portal.poll.PollWorker_MembersInjector;
import com.meltarix.portal.receiver.AndroidAccountUpdateHandlerCommand;
import com.meltarix.portal.receiver.AndroidAccountUpdateHandlerCommand_MembersInjector;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.service.UserActionServiceHelper;
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingPermissionFragment;
import com.meltarix.portal.trackandtrace.ui.orders.ShoppingListFragment;
import com.meltarix.portal.trackandtrace.ui.orders.ShoppingListFragment_MembersInjector;
import com.meltarix.portal.trackandtrace.views.status.BaseStatusIndicatorItem;
import com.meltarix.portal.trackandtrace.views.status.BaseStatusIndicatorItem_MembersInjector;
import com.meltarix.portal.tracking.ActivityLifecycleTracker;
import com.meltarix.portal.trackingcrashes.sentry.MailEventBuilderHelper;
import com.meltarix.portal.trackingcrashes.sentry.SentryCustomEventBuilderHelper;
import com.meltarix.portal.ui.attachment.AttachmentRepo;
import com.meltarix.portal.ui.attachment.AttachmentViewModelFactory;
import com.meltarix.portal.ui.attachment.preview.UpdateAttachmentPreviewSupportedFileTypesWorker;
import com.meltarix.portal.ui.attachment.preview.UpdateAttachmentPreviewSupportedFileTypesWorker_MembersInjector;
import com.meltarix.portal.ui.dialog.ConfirmDeleteFolderDialogFragment;
import com.meltarix.portal.ui.login.reenter.ChangePasswordCommandProvider;
import com.meltarix.portal.ui.login.reenter.CorruptedAccountDialogFragment;
import com.meltarix.portal.ui.login.reenter.CorruptedAccountDialogFragment_MembersInjector;
import com.meltarix.portal.ui.login.reenter.EnterPasswordNotificationManager;
import com.meltarix.portal.ui.login.reenter.EnterPasswordViewModelFactory;
import com.meltarix.portal.ui.login.reenter.EnterPasswordViewModelFactory_MembersInjector;
import com.meltarix.portal.ui.login.reenter.LogoutEventManager;
import com.meltarix.portal.ui.maildetails.InlineResourceConverter;
import com.meltarix.portal.ui.maillist.view.adapter.MailListMailViewHolder;
import com.meltarix.portal.ui.maillist.view.oneinbox.OneInboxBoardingDialogFragmentBase;
import com.meltarix.portal.ui.maillist.view.oneinbox.OneInboxBoardingDialogFragmentBase_MembersInjector;
import com.meltarix.portal.ui.main.MainFragment;
import com.meltarix.portal.ui.main.MainFragment_MembersInjector;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore;
import com.meltarix.portal.ui.utils.MailTimeFormatter;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Component that sets fields on objects it did not create: each private inject method fills one
 * type's members, and each value is looked up at the moment of injection. Every provider field
 * must be assigned before the first inject call, or the first get() on it throws a
 * NullPointerException.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {

    private Provider<AccountRemover> accountRemoverProvider;

    private Provider<Context> provideApplicationContextProvider;

    private Provider<AttachmentRepo> attachmentRepoProvider;

    private Provider<AuthorizationCodeGrantHandler> authorizationCodeGrantHandlerProvider;

    private Provider<ChangePasswordCommandProvider> changePasswordCommandProvider;

    private Provider<ContactBadgeHelper> contactBadgeHelperProvider;

    private Provider<EnterPasswordNotificationManager> enterPasswordNotificationManagerProvider;

    private Provider<MailIntentResolver> mailIntentResolverProvider;

    private Provider<MailModuleTracker> mailModuleTrackerProvider;

    private Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;

    private Provider<AccountProviderClient> provideAccountProviderClientProvider;

    private Provider<CoroutineDispatcher> provideBackgroundDispatcherProvider;

    private Provider<RxCommandExecutor> provideCommandExecutorProvider;

    private Provider<FeatureManager> provideFeatureManagerProvider;

    private Provider<MailApplication> provideMailApplicationProvider;

    private Provider<MailCommunicatorProvider> provideMailCommunicatorProvider;

    private Provider<MailTimeFormatter> provideMailTimeFormatterProvider;

    private Provider<PayMailManager> providePayMailManagerProvider;

    private Provider<Preferences> providePreferencesProvider;

    private Provider<Tracker> provideTrackerProvider;

    private Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider;

    private Provider<UpsellingConfigBlock> upsellingConfigBlockProvider;

    /**
     * Held as the module object itself. Each injection calls the module's provide method again, so
     * this component never caches the known receivers repository.
     */
    private final KnownReceiversDaggerModule knownReceiversDaggerModule;

    /**
     * Fills the password re-entry factory with preferences, command execution, login handling,
     * notification, removal and tracking members. The passed instance is returned unchanged in
     * identity, so callers can inject and use it in one expression.
     */
    private EnterPasswordViewModelFactory injectEnterPasswordViewModelFactory(
            EnterPasswordViewModelFactory instance) {
        EnterPasswordViewModelFactory_MembersInjector.injectPreferences(instance,
                providePreferencesProvider.get());
        EnterPasswordViewModelFactory_MembersInjector.injectRxCommandExecutor(instance,
                provideCommandExecutorProvider.get());
        EnterPasswordViewModelFactory_MembersInjector.injectAuthorizationCodeGrantHandler(instance,
                authorizationCodeGrantHandlerProvider.get());
        // This member receives the result of a getter, not the get() of a stored provider field.
        // Each call may build a new provider object.
        EnterPasswordViewModelFactory_MembersInjector.injectMailRefresherProvider(instance,
                getMailRefresherProvider());
        EnterPasswordViewModelFactory_MembersInjector.injectChangePasswordCommandProvider(
                instance, changePasswordCommandProvider.get());
        EnterPasswordViewModelFactory_MembersInjector.injectEnterPasswordNotificationManager(
                instance, enterPasswordNotificationManagerProvider.get());
        EnterPasswordViewModelFactory_MembersInjector.injectAccountRemover(instance,
                accountRemoverProvider.get());
        EnterPasswordViewModelFactory_MembersInjector.injectTracker(instance,
                provideTrackerProvider.get());
        return instance;
    }

    private AndroidAccountUpdateHandlerCommand injectAndroidAccountUpdateHandlerCommand(
            AndroidAccountUpdateHandlerCommand instance) {
        // The context member receives the MailApplication binding, not the application context
        // provider used by the view-model factories. Both bindings stay separate.
        AndroidAccountUpdateHandlerCommand_MembersInjector.injectContext(instance,
                provideMailApplicationProvider.get());
        AndroidAccountUpdateHandlerCommand_MembersInjector.injectPreferences(instance,
                providePreferencesProvider.get());
        AndroidAccountUpdateHandlerCommand_MembersInjector.injectAccountRemover(instance,
                accountRemoverProvider.get());
        return instance;
    }

    /**
     * Mixes shared provider lookups with getter calls such as the order converter and view-model
     * factory. Getter-built values may be new objects on every injection.
     */
    private ShoppingListFragment injectShoppingListFragment(ShoppingListFragment instance) {
        ShoppingListFragment_MembersInjector.injectShoppingListViewModelFactory(instance,
                getShoppingListViewModelFactory());
        ShoppingListFragment_MembersInjector.injectMailModuleTracker(instance,
                mailModuleTrackerProvider.get());
        ShoppingListFragment_MembersInjector.injectContactBadgeHelper(instance,
                contactBadgeHelperProvider.get());
        ShoppingListFragment_MembersInjector.injectMailPclMessageProvider(instance,
                getMailPclMessageProvider());
        ShoppingListFragment_MembersInjector.injectOrderConverter(instance, getOrderConverter());
        ShoppingListFragment_MembersInjector.injectFeatureManager(instance,
                provideFeatureManagerProvider.get());
        ShoppingListFragment_MembersInjector.injectMailTimeFormatter(instance,
                provideMailTimeFormatterProvider.get());
        ShoppingListFragment_MembersInjector.injectAttachmentsPreviewMailListPreferences(instance,
                getAttachmentsPreviewMailListPreferences());
        return instance;
    }

    /**
     * The member named tracker receives the MailModuleTracker, not the Tracker binding that other
     * inject methods pass to their tracker members. Keep this split when rewiring.
     */
    private MainFragment injectMainFragment(MainFragment instance) {
        MainFragment_MembersInjector.injectTracker(instance, mailModuleTrackerProvider.get());
        MainFragment_MembersInjector.injectMailIntentResolver(instance,
                mailIntentResolverProvider.get());
        MainFragment_MembersInjector.injectMainFragmentViewModelFactory(instance,
                getMainFragmentViewModelFactory());
        return instance;
    }

    private UpdateAttachmentPreviewSupportedFileTypesWorker injectUpdateAttachmentPreviewSupportedFileTypesWorker(
            UpdateAttachmentPreviewSupportedFileTypesWorker instance) {
        UpdateAttachmentPreviewSupportedFileTypesWorker_MembersInjector.injectPreferences(instance,
                providePreferencesProvider.get());
        UpdateAttachmentPreviewSupportedFileTypesWorker_MembersInjector.injectMailCommunicatorProvider(
                instance, provideMailCommunicatorProvider.get());
        UpdateAttachmentPreviewSupportedFileTypesWorker_MembersInjector.injectAttachmentRepo(
                instance, attachmentRepoProvider.get());
        return instance;
    }

    /**
     * The worker's only member is the poll controller, obtained from a getter on each injection.
     */
    private PollWorker injectPollWorker(PollWorker instance) {
        PollWorker_MembersInjector.injectPollController(instance, getPollController());
        return instance;
    }

    private NavigationDrawerOneInboxFragment injectNavigationDrawerOneInboxFragment(
            NavigationDrawerOneInboxFragment instance) {
        // Both navigation drawer fragments receive the MailModuleTracker as their tracker helper,
        // unlike the dialogs that take the Tracker binding.
        NavigationDrawerOneInboxFragment_MembersInjector.injectTrackerHelper(instance,
                mailModuleTrackerProvider.get());
        return instance;
    }

    private CorruptedAccountDialogFragment injectCorruptedAccountDialogFragment(
            CorruptedAccountDialogFragment instance) {
        // Preferences and the account remover here are the same bindings the password re-entry and
        // account update paths use.
        CorruptedAccountDialogFragment_MembersInjector.injectPreferences(instance,
                providePreferencesProvider.get());
        CorruptedAccountDialogFragment_MembersInjector.injectTrackerHelper(instance,
                provideTrackerProvider.get());
        CorruptedAccountDialogFragment_MembersInjector.injectAccountRemover(instance,
                accountRemoverProvider.get());
        // The coroutine context passed here is the background dispatcher. Work the dialog starts
        // with it does not run on the main thread.
        CorruptedAccountDialogFragment_MembersInjector.injectCoroutineContext(instance,
                provideBackgroundDispatcherProvider.get());
        return instance;
    }

    /**
     * The crash manager is fetched through a getter here and in the cleaner worker, so the two
     * workers need not share one instance.
     */
    private ObfuscatedUserIdWorker injectObfuscatedUserIdWorker(
            ObfuscatedUserIdWorker instance) {
        ObfuscatedUserIdWorker_MembersInjector.injectObfuscatedUserIdRequestExecutor(instance,
                getObfuscatedUserIdRequestExecutor());
        ObfuscatedUserIdWorker_MembersInjector.injectPreferences(instance,
                providePreferencesProvider.get());
        ObfuscatedUserIdWorker_MembersInjector.injectCrashManager(instance, getCrashManager());
        return instance;
    }

    private NavigationDrawerClassicFragment injectNavigationDrawerClassicFragment(
            NavigationDrawerClassicFragment instance) {
        NavigationDrawerClassicFragment_MembersInjector.injectTrackerHelper(instance,
                mailModuleTrackerProvider.get());
        return instance;
    }

    /**
     * The classic factory also receives the feature manager and smart inbox permission store. The
     * one-inbox factory gets neither, so code shared between them cannot rely on those members.
     */
    private NavigationDrawerClassicViewModelFactory injectNavigationDrawerClassicViewModelFactory(
            NavigationDrawerClassicViewModelFactory instance) {
        NavigationDrawerClassicViewModelFactory_MembersInjector.injectContext(instance,
                provideApplicationContextProvider.get());
        NavigationDrawerClassicViewModelFactory_MembersInjector.injectSmartInboxPermissionStore(
                instance, smartInboxPermissionStoreProvider.get());
        NavigationDrawerClassicViewModelFactory_MembersInjector.injectNavigationDrawerRepo(
                instance, getNavigationDrawerRepo());
        NavigationDrawerClassicViewModelFactory_MembersInjector.injectFeatureManager(instance,
                provideFeatureManagerProvider.get());
        NavigationDrawerClassicViewModelFactory_MembersInjector.injectUpSellingConfigBlock(instance,
                upsellingConfigBlockProvider.get());
        NavigationDrawerClassicViewModelFactory_MembersInjector.injectPreferences(instance,
                providePreferencesProvider.get());
        NavigationDrawerClassicViewModelFactory_MembersInjector.injectCommandEnquirer(instance,
                persistentCommandEnqueuerProvider.get());
        return instance;
    }

    private NavigationDrawerOneInboxViewModelFactory injectNavigationDrawerOneInboxViewModelFactory(
            NavigationDrawerOneInboxViewModelFactory instance) {
        NavigationDrawerOneInboxViewModelFactory_MembersInjector.injectContext(instance,
                provideApplicationContextProvider.get());
        NavigationDrawerOneInboxViewModelFactory_MembersInjector.injectNavigationDrawerRepo(
                instance, getNavigationDrawerRepo());
        NavigationDrawerOneInboxViewModelFactory_MembersInjector.injectUpSellingConfigBlock(
                instance, upsellingConfigBlockProvider.get());
        NavigationDrawerOneInboxViewModelFactory_MembersInjector.injectPreferences(instance,
                providePreferencesProvider.get());
        NavigationDrawerOneInboxViewModelFactory_MembersInjector.injectCommandEnquirer(instance,
                persistentCommandEnqueuerProvider.get());
        return instance;
    }

    private OneInboxBoardingDialogFragmentBase injectOneInboxBoardingDialogFragmentBase(
            OneInboxBoardingDialogFragmentBase instance) {
        OneInboxBoardingDialogFragmentBase_MembersInjector.injectPreferences(instance,
                providePreferencesProvider.get());
        OneInboxBoardingDialogFragmentBase_MembersInjector.injectTrackerHelper(instance,
                provideTrackerProvider.get());
        return instance;
    }

    private BaseStatusIndicatorItem injectBaseStatusIndicatorItem(BaseStatusIndicatorItem instance) {
        BaseStatusIndicatorItem_MembersInjector.injectDayAndNightModeHelper(instance,
                getDayAndNightModeHelper());
        return instance;
    }

    /**
     * Gathers every store the cleaner touches for an account: pay-mail data, preferences, the
     * account provider client, feedback data, known receivers, the crash manager and smart inbox
     * permissions. Adding a new per-account store means adding its injection here.
     */
    private AccountDataCleanerPostWorker injectAccountDataCleanerPostWorker(
            AccountDataCleanerPostWorker instance) {
        AccountDataCleanerPostWorker_MembersInjector.injectPayMailManager(instance,
                providePayMailManagerProvider.get());
        AccountDataCleanerPostWorker_MembersInjector.injectPreferences(instance,
                providePreferencesProvider.get());
        AccountDataCleanerPostWorker_MembersInjector.injectAccountProviderClient(instance,
                provideAccountProviderClientProvider.get());
        AccountDataCleanerPostWorker_MembersInjector.injectFeedbackDataRepository(instance,
                getFeedbackDataRepo());
        // The known receivers repository comes straight from the module on each injection rather
        // than through a provider field.
        AccountDataCleanerPostWorker_MembersInjector.injectKnownReceiversRepo(instance,
                KnownReceiversDaggerModule_ProvideKnownReceiversModuleFactory.provideKnownReceiversModule(knownReceiversDaggerModule));
        AccountDataCleanerPostWorker_MembersInjector.injectCrashManager(instance, getCrashManager());
        AccountDataCleanerPostWorker_MembersInjector.injectPermissionStore(instance,
                smartInboxPermissionStoreProvider.get());
        return instance;
    }

    /**
     * This override and all the following inject overrides leave the argument as passed. This
     * component sets none of its fields.
     */
    @Override
    public void inject(RestUiController restUiController) {
    }

    @Override
    public void inject(AditionNetwork aditionNetwork) {
    }

    @Override
    public void inject(TropEndpoint tropEndpoint) {
    }

    @Override
    public void inject(ConfigUpdater command) {
    }

    @Override
    public void inject(CommandFactory commandFactory) {
    }

    @Override
    public void inject(TextBodyDownloader command) {
    }

    @Override
    public void inject(VirtualFolder virtualFolder) {
    }

    @Override
    public void inject(BadgesModule badgesModule) {
    }

    @Override
    public void inject(OneInboxModule oneInboxModule) {
    }

    @Override
    public void inject(RatingTypeModule ratingTypeModule) {
    }

    @Override
    public void inject(Swipe2UpsellModule swipe2UpsellModule) {
    }

    @Override
    public void inject(PGPRemoteStatusUpdater pGPRemoteStatusUpdater) {
    }

    @Override
    public void inject(ProcessHelper processHelper) {
    }

    @Override
    public void inject(DrawerAccountListContentObserver drawerAccountListContentObserver) {
    }

    @Override
    public void inject(DrawerAccountListViewModelFactory drawerAccountListViewModelFactory) {
    }

    @Override
    public void inject(PollController pollController) {
    }

    @Override
    public void inject(UserActionServiceHelper userActionServiceHelper) {
    }

    @Override
    public void inject(OnboardingPermissionFragment onboardingPermissionFragment) {
    }

    @Override
    public void inject(ActivityLifecycleTracker activityLifecycleTracker) {
    }

    @Override
    public void inject(MailEventBuilderHelper mailEventBuilderHelper) {
    }

    @Override
    public void inject(SentryCustomEventBuilderHelper sentryCustomEventBuilderHelper) {
    }

    @Override
    public void inject(AttachmentViewModelFactory attachmentViewModelFactory) {
    }

    @Override
    public void inject(ConfirmDeleteFolderDialogFragment confirmDeleteFolderDialogFragment) {
    }

    @Override
    public void inject(LogoutEventManager logoutEventManager) {
    }

    @Override
    public void inject(InlineResourceConverter inlineResourceConverter) {
    }

    @Override
    public void inject(MailListMailViewHolder mailListMailViewHolder) {
    }

    @Override
    public void inject(MailTimeFormatter mailTimeFormatter) {
    }

    /**
     * Inner, non-static class, so each instance keeps a reference to the enclosing component. Its
     * values come from the AccountCleanupModule passed in, one module per instance.
     */
    private final class AccountCleanupComponentImpl implements AccountCleanupComponent {

        private final AccountCleanupModule accountCleanupModule;

        private AccountCleanupComponentImpl(AccountCleanupModule accountCleanupModuleParam) {
            this.accountCleanupModule = accountCleanupModuleParam;
        }

        /**
         * Asks the module for the account uuid first and hands it back to the same module to build
         * the AccountDataHolder. Nothing is cached, so every call repeats both module calls.
         */
        private AccountDataHolder getProvideMobsiManager() {
            return AccountCleanupModule_ProvideMobsiManagerFactory.provideMobsiManager(accountCleanupModule,
                    AccountCleanupModule_ProvideAccountUuidFactory.provideAccountUuid(accountCleanupModule));
        }
    }
}
