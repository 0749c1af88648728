/*
 * Declares the app-wide dependency-injection contract for the mail client. Accessor methods hand
 * out shared collaborators, and a long run of one-argument inject overloads each accepts an object
 * that already exists, of one concrete type. Code that needs a collaborator without being injected
 * itself pulls it through an accessor. Objects that exist before their dependencies are set (the
 * application, screens, commands, workers, helpers) are passed to their matching inject overload.
 * One further method derives a child component from a MailHostApiModule. The interface only
 * declares signatures, so all behaviour lives in whatever implementation is bound to it.
 */
package com.meltarix.portal.injection;

import android.app.Application;
import android.content.Context;

import com.meltarix.portal.MailApplication;
import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.ObfuscatedUserIdWorker;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.adapter.RestUiController;
import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoader;
import com.meltarix.portal.ads.interstitial.DoubleClickInterstitialManager;
import com.meltarix.portal.ads.interstitial.InterstitialFactory;
import com.meltarix.portal.ads.network.adition.AditionNetwork;
import com.meltarix.portal.ads.network.doubleclick.DoubleclickNetwork;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.mail.outboxsync.OutboxRepo;
import com.meltarix.portal.android.mail.outboxsync.operation.OutboxSyncOperationProvider;
import com.meltarix.portal.android.mail.trackandtrace.TrackAndTraceRepo;
import com.meltarix.portal.android.mail.tracking.ReachTracker;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.android.mail.tracking.endpoints.TropEndpoint;
import com.meltarix.portal.authenticator.Authenticator;
import com.meltarix.portal.calculation.MailSizeCalculator;
import com.meltarix.portal.cleaning.AccountDataCleanerPostWorker;
import com.meltarix.portal.cocosconfig.ConfigUpdater;
import com.meltarix.portal.commands.CocosCommandProvider;
import com.meltarix.portal.commands.DoAdditionalServiceCommand;
import com.meltarix.portal.commands.DownloadUserDataCommand;
import com.meltarix.portal.commands.ads.GetInterceptionUrlCommand;
import com.meltarix.portal.commands.login.AccountSetupCommand;
import com.meltarix.portal.commands.login.AccountSetupWithAuthCodeCommand;
import com.meltarix.portal.commands.login.ChangeLegacyTokenPasswordCommand;
import com.meltarix.portal.commands.login.ChangeOAuthPasswordCommand;
import com.meltarix.portal.commands.login.OAuth2LoginController;
import com.meltarix.portal.commands.login.OwnerNameResolver;
import com.meltarix.portal.commands.login.RestAccountSetUpController;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.commands.mail.LoadMoreMailsCommand;
import com.meltarix.portal.commands.mail.RefreshFolderCommand;
import com.meltarix.portal.commands.mail.rest.AddFolderRestCommand;
import com.meltarix.portal.commands.mail.rest.ChangeFolderExpireDaysRestCommand;
import com.meltarix.portal.commands.mail.rest.ChangeServerSideIdentitiesCommand;
import com.meltarix.portal.commands.mail.rest.DeleteFolderRestCommand;
import com.meltarix.portal.commands.mail.rest.DeleteMessagesCommand;
import com.meltarix.portal.commands.mail.rest.DownloadAttachmentRestCommand;
import com.meltarix.portal.commands.mail.rest.DownloadAttachmentThumbnailCommand;
import com.meltarix.portal.commands.mail.rest.DownloadBodyRestCommand;
import com.meltarix.portal.commands.mail.rest.DownloadInlineAttachmentsCommand;
import com.meltarix.portal.commands.mail.rest.DownloadMessageRFCHeaderCommand;
import com.meltarix.portal.commands.mail.rest.DownloadMessagesHeadersCommand;
import com.meltarix.portal.commands.mail.rest.EmptySpamOrTrashFolderCommand;
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand;
import com.meltarix.portal.commands.mail.rest.GetMailMetaInfoCommand;
import com.meltarix.portal.commands.mail.rest.GetMessagesIdsCommand;
import com.meltarix.portal.commands.mail.rest.GetSpamSettingCommand;
import com.meltarix.portal.commands.mail.rest.MoveMessagesRestCommand;
import com.meltarix.portal.commands.mail.rest.RenameFolderRestCommand;
import com.meltarix.portal.commands.mail.rest.SendDenyDispositionNotificationRestCommand;
import com.meltarix.portal.commands.mail.rest.SendDispositionNotificationRestCommand;
import com.meltarix.portal.commands.mail.rest.SetFlagRestCommand;
import com.meltarix.portal.commands.mail.rest.TextBodyDownloader;
import com.meltarix.portal.commands.mail.rest.UploadDraftCommand;
import com.meltarix.portal.commands.mail.rest.push.RegisterPushCommand;
import com.meltarix.portal.commands.mail.rest.push.UnRegisterPushCommand;
import com.meltarix.portal.core.restmail.RESTPushRegistrar;
import com.meltarix.portal.core.restmail.RESTStore;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.VirtualFolder;
import com.meltarix.portal.database.MailProviderBatchOperation;
import com.meltarix.portal.database.providers.clients.AccountProviderClient;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.debug.BadgesModule;
import com.meltarix.portal.debug.DebugSmartInboxWizardConfigActivity;
import com.meltarix.portal.debug.GetBannerDebugCommand;
import com.meltarix.portal.debug.OneInboxModule;
import com.meltarix.portal.debug.RatingTypeModule;
import com.meltarix.portal.debug.Swipe2UpsellModule;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helpandfeedback.db.FeedbackDataRepository;
import com.meltarix.portal.helpandfeedback.ui.HelpAndFeedbackActivity;
import com.meltarix.portal.helper.AdvertisementHelper;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.helper.ConversionHelper;
import com.meltarix.portal.helper.NetworkWatcherWrapper;
import com.meltarix.portal.helper.PGPRemoteStatusUpdater;
import com.meltarix.portal.helper.ProcessHelper;
import com.meltarix.portal.helper.VersionCodeProvider;
import com.meltarix.portal.magazine.MagazineFragment;
import com.meltarix.portal.magazine.MagazineModule;
import com.meltarix.portal.magazine.model.MagazineViewModelFactory;
import com.meltarix.portal.magazine.preferences.MagazinePreferenceFragment;
import com.meltarix.portal.magazine.preferences.MagazinePushAccountManager;
import com.meltarix.portal.magazine.push.MagazinePushHandler;
import com.meltarix.portal.magazine.push.RegisterNewsPushCommand;
import com.meltarix.portal.magazine.push.UnregisterNewsPushCommand;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.modules.MailModule;
import com.meltarix.portal.modules.ModuleCrashReporter;
import com.meltarix.portal.modules.di.MailHostApiComponent;
import com.meltarix.portal.modules.di.MailHostApiModule;
import com.meltarix.portal.navigationDrawer.classic.NavigationDrawerClassicFragment;
import com.meltarix.portal.navigationDrawer.classic.NavigationDrawerClassicViewModelFactory;
import com.meltarix.portal.navigationDrawer.ui.DrawerAccountListFragment;
import com.meltarix.portal.navigationDrawer.ui.NavigationDrawerFragment;
import com.meltarix.portal.navigationDrawer.viewmodel.DrawerAccountListContentObserver;
import com.meltarix.portal.navigationDrawer.viewmodel.DrawerAccountListViewModelFactory;
import com.meltarix.portal.navigationDrawer.viewmodel.NavigationDrawerViewModelFactory;
import com.meltarix.portal.network.MailCommunicator;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.network.auth.LegacyTokenAuthenticator;
import com.meltarix.portal.network.auth.TokenAuthenticatorProvider;
import com.meltarix.portal.network.auth.UasAuthenticator;
import com.meltarix.portal.notifications.NotificationChannelManager;
import com.meltarix.portal.notifications.launcher.LauncherBadge;
import com.meltarix.portal.oneinbox.navigationDrawer.NavigationDrawerOneInboxFragment;
import com.meltarix.portal.oneinbox.navigationDrawer.NavigationDrawerOneInboxViewModelFactory;
import com.meltarix.portal.pcl.RequestPCLWorker;
import com.meltarix.portal.poll.PollController;
import com.meltarix.portal.poll.PollWorker;
import com.meltarix.portal.poll.ReschedulePollWorker;
import com.meltarix.portal.push.FirebasePushPreferences;
import com.meltarix.portal.push.MailFirebaseMessagingService;
import com.meltarix.portal.push.PushController;
import com.meltarix.portal.push.PushProblemTracker;
import com.meltarix.portal.receiver.AndroidAccountUpdateHandlerCommand;
import com.meltarix.portal.receiver.OnAppUpdatedReceiver;
import com.meltarix.portal.service.AuthorityConfigServiceStubImpl;
import com.meltarix.portal.service.MessageNotificationIntentHandlingService;
import com.meltarix.portal.service.UserActionServiceHelper;
import com.meltarix.portal.smartinbox.energy.EnergySmartViewFragment;
import com.meltarix.portal.smartinbox.newsletter.NewsletterSmartViewFragment;
import com.meltarix.portal.smartinbox.newsletter.teaser.NewsletterTeaserSmartViewFragment;
import com.meltarix.portal.smartinbox.ui.SmartInboxHeaderFragment;
import com.meltarix.portal.trackandtrace.ui.TnTSmartViewFragment;
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingActivity;
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingPermissionFragment;
import com.meltarix.portal.trackandtrace.ui.onboarding.viewmodel.OnboardingViewModelFactory;
import com.meltarix.portal.trackandtrace.ui.orders.ShoppingListFragment;
import com.meltarix.portal.trackandtrace.views.status.BaseStatusIndicatorItem;
import com.meltarix.portal.tracking.ActivityLifecycleTracker;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.trackingcrashes.CrashTrackingConfigBlock;
import com.meltarix.portal.trackingcrashes.sentry.MailEventBuilderHelper;
import com.meltarix.portal.trackingcrashes.sentry.SentryCustomEventBuilderHelper;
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
import com.meltarix.portal.ui.attachment.AttachmentViewModelFactory;
import com.meltarix.portal.ui.attachment.preview.AttachmentGalleryActivity;
import com.meltarix.portal.ui.attachment.preview.AttachmentPreviewFragment;
import com.meltarix.portal.ui.attachment.preview.UpdateAttachmentPreviewSupportedFileTypesWorker;
import com.meltarix.portal.ui.dialog.ChangeSenderNameProgressFragment;
import com.meltarix.portal.ui.dialog.ChooseFolderDialogFragment;
import com.meltarix.portal.ui.dialog.ConfirmDeleteFolderDialogFragment;
import com.meltarix.portal.ui.foldermanagement.FolderManagementActivity;
import com.meltarix.portal.ui.foldermanagement.view.EditFolderNameFragment;
import com.meltarix.portal.ui.login.MfARedirectActivity;
import com.meltarix.portal.ui.login.reenter.CorruptedAccountDialogFragment;
import com.meltarix.portal.ui.login.reenter.EnterPasswordViewModelFactory;
import com.meltarix.portal.ui.login.reenter.LoginFailedDialogFragment;
import com.meltarix.portal.ui.login.reenter.LogoutEventManager;
import com.meltarix.portal.ui.maildetails.InlineResourceConverter;
import com.meltarix.portal.ui.maildetails.MailObserver;
import com.meltarix.portal.ui.maildetails.MailViewActivity;
import com.meltarix.portal.ui.maildetails.MailViewActivityViewModelFactory;
import com.meltarix.portal.ui.maildetails.MailViewFragment;
import com.meltarix.portal.ui.maildetails.MailViewFragmentViewModelFactory;
import com.meltarix.portal.ui.maildetails.UnsubscribeConsentDialogFragment;
import com.meltarix.portal.ui.maildetails.mailheader.RfcHeaderDialogFragment;
import com.meltarix.portal.ui.maillist.MailComposeStarter;
import com.meltarix.portal.ui.maillist.view.ActionModeMenuActions;
import com.meltarix.portal.ui.maillist.view.EmptyFolderConfirmationDialog;
import com.meltarix.portal.ui.maillist.view.MailListFragment;
import com.meltarix.portal.ui.maillist.view.adapter.MailListMailViewHolder;
import com.meltarix.portal.ui.maillist.view.oneinbox.OneInboxBoardingDialogFragmentBase;
import com.meltarix.portal.ui.maillist.viewmodel.MailListViewModelFactory;
import com.meltarix.portal.ui.main.MainFragment;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutDialogFragment;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutLogicFragment;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutProgressFragment;
import com.meltarix.portal.ui.pgp.ActivatePGPOnMobileDialogFragment;
import com.meltarix.portal.ui.pgp.keychain.PGPKeysListActivity;
import com.meltarix.portal.ui.pgp.keychain.PublicKeySearchDialogFragment;
import com.meltarix.portal.ui.pgp.setup.PGPEnterCodeFragment;
import com.meltarix.portal.ui.pgp.setup.PGPSetupActivity;
import com.meltarix.portal.ui.pinlock.LockScreenActivity;
import com.meltarix.portal.ui.pinlock.PinLockManager;
import com.meltarix.portal.ui.post.PostAviseWebviewActivity;
import com.meltarix.portal.ui.preferences.AboutActivity;
import com.meltarix.portal.ui.preferences.AboutPreferenceFragment;
import com.meltarix.portal.ui.preferences.AccountSettingsActivity;
import com.meltarix.portal.ui.preferences.DataPrivacyActivity;
import com.meltarix.portal.ui.preferences.DebugSettingsFragment;
import com.meltarix.portal.ui.preferences.GeneralSettingsActivity;
import com.meltarix.portal.ui.preferences.GeneralSettingsFragment;
import com.meltarix.portal.ui.preferences.ImprintActivity;
import com.meltarix.portal.ui.preferences.PinPreferenceFragment;
import com.meltarix.portal.ui.preferences.TermsAndConditionsActivity;
import com.meltarix.portal.ui.search.SearchMailActivity;
import com.meltarix.portal.ui.settings.SettingsActivity;
import com.meltarix.portal.ui.smartinbox.PackageTrackingSettingsActivity;
import com.meltarix.portal.ui.smartinbox.SmartAdSettingsActivity;
import com.meltarix.portal.ui.smartinbox.SmartInboxPrivacyActivity;
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsActivity;
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsOverviewActivity;
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsViewModelFactory;
import com.meltarix.portal.ui.utils.MailTimeFormatter;
import com.meltarix.portal.worker.CleanMailDatabaseWorker;
import com.meltarix.portal.worker.DownloadFAQConfigWorker;
import com.meltarix.portal.worker.DownloadOnboardingWizardConfigWorker;
import com.meltarix.portal.worker.DownloadTrustedDialogConfigWorker;
import com.meltarix.portal.worker.LocalPCLWorker;
import com.meltarix.portal.worker.NewsPushSubscriptionUpdateWorker;
import com.meltarix.portal.worker.PacsRequestWorker;
import com.meltarix.portal.worker.PostAviseUserStateUpdateWorker;
import com.meltarix.portal.worker.RatingDialogWorker;
import com.meltarix.portal.worker.RefreshFolderWorker;
import com.meltarix.portal.worker.RetryOperationsWorker;
import com.meltarix.portal.worker.SmartInboxPermissionsReloadWorker;
import com.meltarix.portal.worker.TracoUpdateWorker;

/**
 * The methods fall into three groups: no-argument accessors, void inject overloads keyed on a
 * parameter type, and a child-component factory. Adding a new injectable class means adding an
 * overload with that exact class as its parameter type. Java picks overloads by the argument's
 * static type, so a class with no overload of its own cannot be passed here unless it is
 * assignable to a listed type.
 */
public interface ApplicationComponent {

    /**
     * The application object is handed in after it exists, so anything this call supplies is
     * absent until the call returns. Code that reads those members earlier in start-up would see
     * them unset. The accessor for MailApplication below is separate, so code that holds only the
     * component can reach the application without a reference to it.
     */
    void inject(MailApplication app);

    //Components
    MailApplication getMailApplication();
    /**
     * The same application is offered under three static types. Callers can then depend on the
     * platform Application type, or on Context alone, instead of the app-specific subclass, which
     * keeps them usable where only the narrower type is needed.
     */
    Application getApplication();
    /**
     * Typed as plain Context, so classes that need only resources, system services or a content
     * resolver can take the narrowest type. The method name says this is the application-level
     * context, but the returned instance is whatever the implementation binds.
     */
    Context getApplicationContext();

    //Providers
    Preferences getPreferences();
    /**
     * The crash-reporting accessors come as a pair. CrashManager and its CrashTrackingConfigBlock
     * are obtained separately, so code can read the configuration without also taking the manager,
     * or the reverse.
     */
    CrashManager getCrashManager();
    CrashTrackingConfigBlock getCrashTrackingConfigBlock();
    /**
     * Connectivity and network watching are exposed through app-owned wrapper types, not platform
     * services. Callers depend on these types, so their behaviour can be replaced in the binding
     * without touching each call site.
     */
    ConnectivityManagerWrapper getConnectivityManagerWrapper();
    NetworkWatcherWrapper getNetworkWatcherWrapper();
    /**
     * Exposed as an object rather than a constant, so code that reads the app's version code gets
     * it through an injectable type that a different binding can supply.
     */
    VersionCodeProvider getVersionCodeProvider();
    /**
     * The method name and the return type differ, and callers must use both as written. The return
     * type is the concrete AuthorityConfigServiceStubImpl, so callers see its full public surface,
     * not only an interface.
     */
    AuthorityConfigServiceStubImpl getAuthorityConfigServiceProxy();
    /**
     * The outbox repository and the provider of outbox sync operations are exposed side by side.
     * Code that syncs the outbox can take both from the same component, rather than one being
     * reachable only by injection.
     */
    OutboxRepo getOutboxRepo();
    OutboxSyncOperationProvider getOutboxSyncOperationProvider();
    /**
     * MailCommunicatorProvider is both handed out here and accepted by an inject overload further
     * down. The accessor returns an instance the implementation supplies. The overload serves an
     * instance created elsewhere that still needs its members filled, and the two need not be the
     * same object.
     */
    MailCommunicatorProvider getMailCommunicatorProvider();
    /**
     * Command execution is reachable without injection, so helpers that only hold the component
     * can run commands through RxCommandExecutor.
     */
    RxCommandExecutor getRxCommandExecutor();
    /**
     * LogoutEventManager likewise has both an accessor and an inject overload. Which instance a
     * caller ends up with depends on the path used, so code that must share logout state should
     * take it from the same source.
     */
    LogoutEventManager getLogoutEventManager();
    TrackAndTraceRepo getTrackAndTraceRepo();
    /**
     * CocosCommandProvider is offered as a shared collaborator. Config-related commands are
     * obtained from it rather than built at each call site.
     */
    CocosCommandProvider getCocosCommandProvider();
    /**
     * Four content-provider clients follow, one per data kind: mail, account, folder and
     * attachment. Each has its own return type, so a caller asks only for the client it uses.
     */
    MailProviderClient getMailProviderClient();
    AccountProviderClient getAccountProviderClient();
    FolderProviderClient getFolderProviderClient();
    AttachmentProviderClient getAttachmentProviderClient();
    /**
     * The nested type is written without an import, so by Java's name rules
     * AccountCleanupComponent sits in this same package. Each call returns a builder that the
     * caller configures and builds itself, so any account-specific input must be given before
     * building.
     */
    AccountCleanupComponent.Builder accountCleanupBuilder();
    /**
     * The method is named getFeedbackDataRepo but returns FeedbackDataRepository. Callers reach
     * the help-and-feedback store through this short name.
     */
    FeedbackDataRepository getFeedbackDataRepo();
    /**
     * CommandFactory is both exposed here and injectable below. The accessor returns a
     * component-supplied factory, while the overload fills one constructed by other code.
     */
    CommandFactory getCommandFactory();
    /**
     * Inbox ad loading, compose launching, launcher badging and paid-mail handling are each
     * exposed as a single accessor. Code outside the injected classes can reach them directly.
     */
    GoogleInboxAdLoader getGoogleInboxAdLoader();
    MailComposeStarter getMailComposeStarter();
    LauncherBadge getLauncherBadge();
    PayMailManager getPayMailManager();
    /**
     * Token authenticators are obtained through TokenAuthenticatorProvider rather than returned
     * directly. The LegacyTokenAuthenticator and UasAuthenticator types also have inject overloads
     * below, so instances built elsewhere can still be filled.
     */
    TokenAuthenticatorProvider getTokenAuthenticatorProvider();
    MagazinePushAccountManager getMagazinePushAccountManager();
    /**
     * Push problem tracking and magazine push account handling are offered as accessors, so
     * push-related code that is not itself injected can still report to and query them.
     */
    PushProblemTracker getPushProblemTracker();
    /**
     * Two tracking types are exposed separately: Tracker and ReachTracker. A caller that needs
     * both makes two calls.
     */
    Tracker getTracker();
    ReachTracker getReachTracker();
    /**
     * The accessor name must be used exactly as written when calling it. It is the only way this
     * interface hands out PinLockManager.
     */
    PinLockManager getPinlockMananger();
    /**
     * FeatureManager is exposed so that any code holding the component can query feature toggles
     * without being injected itself.
     */
    FeatureManager getFeatureManager();

    /**
     * Account is injectable as an instance. Each Account object that needs its members filled must
     * be passed separately, since one call touches only the object given.
     */
    void inject(Account account);
    /**
     * Background workers are accepted as ready-made instances. Their members can only be filled
     * once the worker object exists, so a worker must make this call before it uses them.
     */
    void inject(ObfuscatedUserIdWorker worker);
    void inject(RestUiController restUiController);
    void inject(AditionNetwork aditionNetwork);
    void inject(DoubleClickInterstitialManager doubleClickInterstitialManager);
    void inject(DoubleclickNetwork doubleclickNetwork);
    /**
     * Only the parameter type InterstitialFactory matters for overload selection. The parameter
     * name has no effect on which method a call binds to.
     */
    void inject(InterstitialFactory fullscreenAdHandler);
    void inject(TropEndpoint endpoint);
    /**
     * Authenticator gets its own overload. Any subclass of it with no overload of its own would
     * bind here when passed, and only what this overload fills would be set.
     */
    void inject(Authenticator authenticator);
    void inject(MailSizeCalculator mailSizeCalculator);
    void inject(AccountDataCleanerPostWorker worker);
    void inject(ConfigUpdater configUpdater);
    void inject(DoAdditionalServiceCommand command);
    void inject(DownloadUserDataCommand command);
    void inject(GetInterceptionUrlCommand command);
    /**
     * The two account-setup commands, plain and auth-code based, are distinct parameter types with
     * separate overloads. Each command class must be passed as its own type to reach the right
     * method.
     */
    void inject(AccountSetupCommand command);
    void inject(AccountSetupWithAuthCodeCommand command);
    void inject(ChangeOAuthPasswordCommand command);
    void inject(OAuth2LoginController controller);
    void inject(RestAccountSetUpController controller);
    void inject(OwnerNameResolver ownerNameResolver);
    /**
     * This overload fills a CommandFactory built by other code. It is distinct from the accessor
     * above, which returns an instance the implementation supplies itself.
     */
    void inject(CommandFactory commandFactory);
    void inject(LoadMoreMailsCommand loadMoreMailsCommand);
    void inject(RefreshFolderCommand refreshFolderCommand);
    void inject(DownloadInlineAttachmentsCommand downloadInlineAttachmentsCommand);
    void inject(AddFolderRestCommand addFolderRestCommand);
    void inject(ChangeServerSideIdentitiesCommand changeServerSideIdentitiesCommand);
    void inject(DeleteFolderRestCommand deleteFolderRestCommand);
    void inject(DeleteMessagesCommand deleteMessagesCommand);
    void inject(DownloadAttachmentThumbnailCommand downloadAttachmentThumbnailCommand);
    /**
     * The REST mail commands each need a dedicated overload. Passing a command typed as a shared
     * supertype would fail to compile unless that supertype is itself listed.
     */
    void inject(DownloadMessagesHeadersCommand downloadMessagesHeadersCommand);
    void inject(EmptySpamOrTrashFolderCommand emptySpamOrTrashFolderCommand);
    void inject(GetFoldersRestCommand getFoldersRestCommand);
    /**
     * The parameter is named after new-message meta info, but the overload is keyed on
     * GetMailMetaInfoCommand. That type alone decides which calls reach it.
     */
    void inject(GetMailMetaInfoCommand getNewMessagesMetaInfoCommand);
    void inject(GetMessagesIdsCommand getMessagesIdsCommand);
    void inject(GetSpamSettingCommand getSpamSettingCommand);
    void inject(MoveMessagesRestCommand moveMessagesRestCommand);
    void inject(RenameFolderRestCommand renameFolderRestCommand);
    void inject(SendDenyDispositionNotificationRestCommand sendDenyDispositionNotificationRestCommand);
    void inject(SendDispositionNotificationRestCommand sendDispositionNotificationRestCommand);
    void inject(SetFlagRestCommand setFlagRestCommand);
    void inject(ChangeLegacyTokenPasswordCommand command);
    void inject(ChangeFolderExpireDaysRestCommand command);
    void inject(DownloadAttachmentRestCommand downloadAttachmentRestCommand);
    void inject(DownloadBodyRestCommand downloadBodyRestCommand);
    void inject(DownloadMessageRFCHeaderCommand downloadMessageRFCHeaderCommand);
    /**
     * TextBodyDownloader is accepted here alongside the body-download command. It is injected as
     * its own object rather than receiving its collaborators from that command.
     */
    void inject(TextBodyDownloader textBodyDownloader);
    void inject(UploadDraftCommand uploadDraftCommand);
    void inject(RegisterPushCommand registerPushCommand);
    void inject(UnRegisterPushCommand unRegisterPushCommand);
    void inject(RESTPushRegistrar restPushRegistrar);
    /**
     * The REST store and push registrar are injected as instances, so each store object must be
     * passed in before its injected members are read.
     */
    void inject(RESTStore restStore);
    /**
     * Each VirtualFolder instance is filled separately. Code creating many folders makes one call
     * per folder.
     */
    void inject(VirtualFolder virtualFolder);
    void inject(MailProviderBatchOperation mailProviderBatchOperation);
    /**
     * Four debug modules are injected individually, each keyed on its own class, so a new debug
     * module needs its own overload to be passed here.
     */
    void inject(BadgesModule badgesModule);
    void inject(RatingTypeModule ratingTypeModule);
    void inject(OneInboxModule oneInboxModule);
    void inject(Swipe2UpsellModule swipe2UpsellModule);
    void inject(DebugSmartInboxWizardConfigActivity debugActivity);
    void inject(HelpAndFeedbackActivity helpAndFeedbackActivity);
    void inject(AdvertisementHelper advertisementHelper);
    void inject(ConversionHelper conversionHelper);
    void inject(PGPRemoteStatusUpdater pgpRemoteStatusUpdater);
    void inject(ProcessHelper processHelper);
    void inject(MagazineFragment magazineFragment);
    void inject(MagazineModule magazineModule);
    void inject(MagazinePreferenceFragment magazinePreferenceFragment);
    void inject(MagazinePushHandler magazinePushHandler);
    void inject(MagazineViewModelFactory magazineViewModelFactory);
    void inject(RegisterNewsPushCommand registerNewsPushCommand);
    void inject(UnregisterNewsPushCommand unregisterNewsPushCommand);
    void inject(MailModule mailModule);
    void inject(ModuleCrashReporter crashReporter);
    void inject(NavigationDrawerClassicFragment navigationDrawerClassicFragment);
    void inject(NavigationDrawerClassicViewModelFactory navigationDrawerClassicViewModelFactory);
    void inject(DrawerAccountListFragment drawerAccountListFragment);
    void inject(NavigationDrawerFragment navigationDrawerFragment);
    void inject(DrawerAccountListContentObserver drawerAccountListContentObserver);
    void inject(DrawerAccountListViewModelFactory drawerAccountListViewModelFactory);
    void inject(NavigationDrawerViewModelFactory navigationDrawerViewModelFactory);
    /**
     * MailCommunicator and its provider have separate overloads. Filling the provider does not
     * fill the communicators it hands out; those must be passed on their own.
     */
    void inject(MailCommunicator mailCommunicator);
    void inject(MailCommunicatorProvider mailCommunicatorProvider);
    void inject(LegacyTokenAuthenticator legacyTokenAuthenticator);
    /**
     * The parameter name suggests an abstract authenticator, but the overload accepts
     * UasAuthenticator. Only that class and its subclasses bind here, and the parameter name has
     * no effect.
     */
    void inject(UasAuthenticator abstractTokenAuthenticator);
    void inject(NotificationChannelManager notificationChannelManager);
    void inject(NavigationDrawerOneInboxFragment navigationDrawerOneInboxFragment);
    void inject(NavigationDrawerOneInboxViewModelFactory navigationDrawerOneInboxViewModelFactory);
    void inject(RequestPCLWorker requestPCLWorker);
    void inject(PollController pollController);
    void inject(PollWorker pollWorker);
    void inject(ReschedulePollWorker reschedulePollWorker);
    /**
     * The parameter is named fcmPushPreferences, but the overload's type is
     * FirebasePushPreferences, which decides what binds here.
     */
    void inject(FirebasePushPreferences fcmPushPreferences);
    /**
     * The messaging service is passed in as an existing instance, so members this call fills are
     * unset until it has run inside the service.
     */
    void inject(MailFirebaseMessagingService service);
    void inject(PushController pushController);
    void inject(AndroidAccountUpdateHandlerCommand androidAccountUpdateHandlerCommand);
    void inject(OnAppUpdatedReceiver onAppUpdatedReceiver);
    void inject(MessageNotificationIntentHandlingService service);
    void inject(UserActionServiceHelper userActionServiceHelper);
    void inject(EnergySmartViewFragment fragment);
    void inject(NewsletterSmartViewFragment fragment);
    void inject(NewsletterTeaserSmartViewFragment fragment);
    void inject(SmartInboxHeaderFragment fragment);
    void inject(TnTSmartViewFragment fragment);
    void inject(OnboardingActivity activity);
    void inject(OnboardingPermissionFragment fragment);
    void inject(OnboardingViewModelFactory onboardingViewModelFactory);
    void inject(ShoppingListFragment shoppingListFragment);
    void inject(BaseStatusIndicatorItem baseStatusIndicatorItem);
    /**
     * Activity lifecycle tracking is injected as an object, so the tracker instance must be passed
     * in before it records anything that relies on injected members.
     */
    void inject(ActivityLifecycleTracker activityLifecycleTracker);
    void inject(MailEventBuilderHelper mailEventBuilderHelper);
    void inject(SentryCustomEventBuilderHelper sentryCustomEventBuilderHelper);
    /**
     * Two overloads cover activities: BaseActivity and HostActivity. Java binds by static type, so
     * inject(this) inside BaseActivity always reaches the BaseActivity overload even when the
     * runtime object is a HostActivity, and only the members that overload fills are set.
     */
    void inject(BaseActivity baseActivity);
    void inject(HostActivity activity);
    /**
     * Abstract and concrete widget updater types have separate overloads. Inside
     * AbstractAppWidgetUpdater, this has that static type, so a call from there binds to the
     * abstract overload. A call typed as AppWidgetUpdater reaches the concrete one.
     */
    void inject(AbstractAppWidgetUpdater abstractAppWidgetUpdater);
    /**
     * The parameter name repeats the updater name, but the type is AbstractRemoteViewFactory. That
     * type alone selects this overload.
     */
    void inject(AbstractRemoteViewFactory abstractAppWidgetUpdater);
    void inject(AppWidgetProvider appWidgetProvider);
    void inject(AppWidgetUpdater appWidgetUpdater);
    void inject(CompactAppWidgetProvider compactAppWidgetProvider);
    void inject(CompactAppWidgetUpdater compactAppWidgetUpdater);
    /**
     * The widget configuration activity is keyed on its abstract base, so any subclass without an
     * overload of its own binds here when passed.
     */
    void inject(AbstractAppWidgetConfigurationActivity abstractAppWidgetConfigurationActivity);
    void inject(AppWidgetController appWidgetController);
    void inject(AttachmentViewModelFactory attachmentViewModelFactory);
    void inject(AttachmentGalleryActivity attachmentGalleryActivity);
    void inject(AttachmentPreviewFragment attachmentPreviewFragment);
    /**
     * A worker that refreshes the list of supported attachment preview file types is accepted as
     * an instance, like the other workers.
     */
    void inject(UpdateAttachmentPreviewSupportedFileTypesWorker updateAttachmentPreviewSupportedFileTypesWorker);
    void inject(ChangeSenderNameProgressFragment changeSenderNameProgressFragment);
    void inject(ChooseFolderDialogFragment chooseFolderDialogFragment);
    void inject(ConfirmDeleteFolderDialogFragment confirmDeleteFolderDialogFragment);
    void inject(FolderManagementActivity activity);
    void inject(EditFolderNameFragment fragment);
    void inject(MfARedirectActivity mfARedirectActivity);
    void inject(CorruptedAccountDialogFragment corruptedAccountDialogFragment);
    void inject(LoginFailedDialogFragment loginFailedDialogFragment);
    /**
     * LogoutEventManager also has an accessor above. This overload is for an instance constructed
     * outside the component.
     */
    void inject(LogoutEventManager logoutEventManager);
    void inject(EnterPasswordViewModelFactory enterPasswordViewModelFactory);
    void inject(MailTimeFormatter mailTimeFormatter);
    void inject(InlineResourceConverter inlineResourceConverter);
    void inject(MailObserver mailObserver);
    void inject(MailViewFragment mailViewFragment);
    void inject(MailViewFragmentViewModelFactory mailViewFragmentViewModelFactory);
    void inject(MailViewActivity mailViewActivity);
    void inject(UnsubscribeConsentDialogFragment unsubscribeConsentDialogFragment);
    void inject(RfcHeaderDialogFragment fragment);
    void inject(ActionModeMenuActions actionModeMenuActions);
    void inject(EmptyFolderConfirmationDialog emptyFolderConfirmationDialog);
    void inject(MailListFragment mailListFragment);
    /**
     * List view holders are injected one instance at a time. Each holder object must be passed
     * individually, so one call covers only that holder.
     */
    void inject(MailListMailViewHolder mailListMailViewHolder);
    /**
     * Keyed on a Base class, so subclasses passed with that static type, including inject(this)
     * written in the base, bind here.
     */
    void inject(OneInboxBoardingDialogFragmentBase base);
    void inject(MailViewActivityViewModelFactory mailViewActivityViewModelFactory);
    void inject(MailListViewModelFactory mailListViewModelFactory);
    void inject(MainFragment mainFragment);
    void inject(PermissionPlayOutDialogFragment permissionPlayOutDialogFragment);
    void inject(PermissionPlayOutLogicFragment permissionPlayOutLogicFragment);
    void inject(PermissionPlayOutProgressFragment permissionPlayOutProgressFragment);
    void inject(ActivatePGPOnMobileDialogFragment activatePGPOnMobileDialogFragment);
    void inject(PGPKeysListActivity pgpKeysListActivity);
    void inject(PublicKeySearchDialogFragment publicKeySearchDialogFragment);
    void inject(PGPEnterCodeFragment pgpEnterCodeFragment);
    void inject(PGPSetupActivity pgpSetupActivity);
    void inject(LockScreenActivity lockScreenActivity);
    void inject(PostAviseWebviewActivity postAviseWebViewActivity);
    void inject(AboutActivity aboutActivity);
    void inject(AboutPreferenceFragment aboutPreferenceFragment);
    void inject(AccountSettingsActivity accountSettingsActivity);
    void inject(DataPrivacyActivity dataPrivacyActivity);
    void inject(DebugSettingsFragment debugSettingsFragment);
    void inject(GeneralSettingsActivity generalSettingsActivity);
    void inject(GeneralSettingsFragment generalSettingsFragment);
    void inject(ImprintActivity imprintActivity);
    void inject(PinPreferenceFragment pinPreferenceFragment);
    void inject(TermsAndConditionsActivity termsAndConditionsActivity);
    void inject(SearchMailActivity searchMailActivity);
    void inject(SettingsActivity settingsActivity);
    void inject(PackageTrackingSettingsActivity packageTrackingSettingsActivity);
    void inject(SmartAdSettingsActivity smartAdSettingsActivity);
    void inject(SmartInboxPrivacyActivity smartInboxPrivacyActivity);
    void inject(SmartInboxSettingsActivity smartInboxSettingsActivity);
    void inject(SmartInboxSettingsOverviewActivity smartInboxSettingsOverviewActivity);
    void inject(SmartInboxSettingsViewModelFactory smartInboxSettingsViewModelFactory);
    void inject(CleanMailDatabaseWorker cleanMailDatabaseWorker);
    void inject(DownloadFAQConfigWorker downloadFAQConfigWorker);
    void inject(DownloadOnboardingWizardConfigWorker downloadOnboardingWizardConfigWorker);
    /**
     * Nested types are distinct types in Java. DownloadTrustedDialogConfigWorker.Enqueuer
     * therefore needs this overload of its own, and passing an Enqueuer never reaches the worker's
     * overload.
     */
    void inject(DownloadTrustedDialogConfigWorker.Enqueuer enqueuer);
    /**
     * This overload fills the worker itself. It is separate from the Enqueuer above, so each
     * object must be passed on its own.
     */
    void inject(DownloadTrustedDialogConfigWorker worker);
    void inject(NewsPushSubscriptionUpdateWorker newsPushSubscriptionUpdateWorker);
    void inject(PacsRequestWorker requestWorker);
    void inject(PostAviseUserStateUpdateWorker postAviseUserStateUpdateWorker);
    void inject(RatingDialogWorker ratingDialogWorker);
    void inject(RefreshFolderWorker refreshFolderWorker);
    void inject(RetryOperationsWorker retryOperationsWorker);
    void inject(SmartInboxPermissionsReloadWorker smartInboxPermissionsReloadWorker);
    void inject(TracoUpdateWorker tracoUpdateWorker);
    void inject(LocalPCLWorker localPCLWorker);
    /**
     * Debug commands are injectable like production ones. GetBannerDebugCommand needs its own
     * overload because no shared supertype is listed that it could bind to.
     */
    void inject(GetBannerDebugCommand getBannerDebugCommand);

    //SubComponents
    MailHostApiComponent plusMailModuleComponent(MailHostApiModule mailModule);
}
