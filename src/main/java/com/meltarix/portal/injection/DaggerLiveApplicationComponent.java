package com.meltarix.portal.injection;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.core.app.NotificationManagerCompat;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.common.collect.ImmutableSet;
import com.meltarix.android.pcl.persistance.PCLProvider;
import com.meltarix.portal.CocosOnboardingWizardConfigHandler;
import com.meltarix.portal.CocosOnboardingWizardConfigHandler_Factory;
import com.meltarix.portal.GradleModuleInitializer;
import com.meltarix.portal.MailApplication;
import com.meltarix.portal.MailApplication_MembersInjector;
import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.AccountIdProvider;
import com.meltarix.portal.account.AccountIdProvider_Factory;
import com.meltarix.portal.account.Account_MembersInjector;
import com.meltarix.portal.account.ObfuscatedUserIdWorker;
import com.meltarix.portal.account.ObfuscatedUserIdWorker_Enqueuer_Factory;
import com.meltarix.portal.account.ObfuscatedUserIdWorker_MembersInjector;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.account.permissions.PermissionDao;
import com.meltarix.portal.account.permissions.PermissionsDatabase;
import com.meltarix.portal.adapter.RestUiController;
import com.meltarix.portal.adapter.RestUiController_Factory;
import com.meltarix.portal.ads.AdController;
import com.meltarix.portal.ads.AdController_Factory;
import com.meltarix.portal.ads.AdNetworkFactory;
import com.meltarix.portal.ads.AdNetworkFactory_Factory;
import com.meltarix.portal.ads.AdPlacementProvider;
import com.meltarix.portal.ads.AdPlacementProvider_Factory;
import com.meltarix.portal.ads.AditionTargetingProvider;
import com.meltarix.portal.ads.AditionTargetingProvider_Factory;
import com.meltarix.portal.ads.ApplicationHelper;
import com.meltarix.portal.ads.ApplicationHelper_Factory;
import com.meltarix.portal.ads.DeviceTargetingHelper;
import com.meltarix.portal.ads.DeviceTargetingHelper_Factory;
import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoader;
import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoaderHelper;
import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoaderHelper_Factory;
import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoader_Factory;
import com.meltarix.portal.ads.inboxad.InboxAdDao;
import com.meltarix.portal.ads.inboxad.InboxAdDbInserter;
import com.meltarix.portal.ads.inboxad.InboxAdDbInserter_Factory;
import com.meltarix.portal.ads.inboxad.InboxAdDeleter;
import com.meltarix.portal.ads.inboxad.InboxAdDeleter_Factory;
import com.meltarix.portal.ads.inboxad.InboxAdDownloader;
import com.meltarix.portal.ads.inboxad.InboxAdDownloader_Factory;
import com.meltarix.portal.ads.inboxad.InboxAdMailListInserter_Factory;
import com.meltarix.portal.ads.inboxad.InboxAdPreferences;
import com.meltarix.portal.ads.inboxad.InboxAdPreferences_Factory;
import com.meltarix.portal.ads.inboxad.InboxAdResponseConverter;
import com.meltarix.portal.ads.inboxad.InboxAdResponseConverter_Factory;
import com.meltarix.portal.ads.inboxad.InboxAdRoomDatabase;
import com.meltarix.portal.ads.inboxad.SmAdiCommunicator;
import com.meltarix.portal.ads.inboxad.SmAdiCommunicator_Factory;
import com.meltarix.portal.ads.inboxad.UimInboxAdLoader;
import com.meltarix.portal.ads.inboxad.UimInboxAdLoader_Factory;
import com.meltarix.portal.ads.interstitial.DoubleClickInterstitialManager;
import com.meltarix.portal.ads.interstitial.DoubleClickInterstitialManager_MembersInjector;
import com.meltarix.portal.ads.interstitial.InterstitialFactory;
import com.meltarix.portal.ads.interstitial.InterstitialFactory_MembersInjector;
import com.meltarix.portal.ads.network.adition.AditionNetwork;
import com.meltarix.portal.ads.network.doubleclick.DoubleclickNetwork;
import com.meltarix.portal.ads.network.doubleclick.DoubleclickNetwork_MembersInjector;
import com.meltarix.portal.android.database.dao.AttachmentDao;
import com.meltarix.portal.android.database.dao.FolderDao;
import com.meltarix.portal.android.database.dao.MailDao;
import com.meltarix.portal.android.lib.appmon.AppMon;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.mail.compose.identities.IdentityRepo;
import com.meltarix.portal.android.mail.compose.ui.dialog.AttachmentsPreviewMailListPreferences;
import com.meltarix.portal.android.mail.contracts.AccountDataHolder;
import com.meltarix.portal.android.mail.draftsync.DraftRepo;
import com.meltarix.portal.android.mail.draftsync.operationqueue.DraftOperationEnqueuer;
import com.meltarix.portal.android.mail.feedbackdialog.di.FeedbackDialogInjectionModule;
import com.meltarix.portal.android.mail.operationqueue.OperationQueue;
import com.meltarix.portal.android.mail.operationqueue.OperationQueueHandle;
import com.meltarix.portal.android.mail.outboxsync.OutboxRepo;
import com.meltarix.portal.android.mail.outboxsync.OutboxSyncWorker;
import com.meltarix.portal.android.mail.outboxsync.OutboxSyncWorker_Enqueuer_Factory;
import com.meltarix.portal.android.mail.outboxsync.operation.OutboxSyncOperationProvider;
import com.meltarix.portal.android.mail.outboxsync.tracking.NetworkStateTrackingHelper;
import com.meltarix.portal.android.mail.outboxsync.tracking.NetworkStateTrackingHelper_Factory;
import com.meltarix.portal.android.mail.trackandtrace.TrackAndTraceRepo;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker_Factory;
import com.meltarix.portal.android.mail.tracking.ReachTracker;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.android.mail.tracking.endpoints.TropEndpoint;
import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogRepo;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.appmon.MailAppMonProxy_Factory;
import com.meltarix.portal.authenticator.AccountManagerWrapper;
import com.meltarix.portal.authenticator.Authenticator;
import com.meltarix.portal.authenticator.Authenticator_MembersInjector;
import com.meltarix.portal.authorities.JsonAuthorityConfigFactoryFactory;
import com.meltarix.portal.authorities.JsonAuthorityConfigFactoryFactory_Factory;
import com.meltarix.portal.billing.BillingUserInventory;
import com.meltarix.portal.billing.BillingUserInventory_Factory;
import com.meltarix.portal.calculation.MailSizeCalculator;
import com.meltarix.portal.calculation.MailSizeCalculator_Factory;
import com.meltarix.portal.calculation.MailSizeCalculator_MembersInjector;
import com.meltarix.portal.cleaning.AccountDataCleaner;
import com.meltarix.portal.cleaning.AccountDataCleanerPostWorker;
import com.meltarix.portal.cleaning.AccountDataCleanerPostWorker_MembersInjector;
import com.meltarix.portal.cleaning.AccountRemover;
import com.meltarix.portal.cleaning.AccountRemover_Factory;
import com.meltarix.portal.cocosconfig.CocosBucketProvider;
import com.meltarix.portal.cocosconfig.CocosBucketProvider_Factory;
import com.meltarix.portal.cocosconfig.CocosConfigHandler;
import com.meltarix.portal.cocosconfig.CocosConfigHandler_Factory;
import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.ConfigUpdater;
import com.meltarix.portal.cocosconfig.ConfigUpdater_Factory;
import com.meltarix.portal.cocosconfig.faq.FAQConfigDocument;
import com.meltarix.portal.cocosconfig.faq.FAQConfigHandler;
import com.meltarix.portal.cocosconfig.faq.FAQConfigHandler_Factory;
import com.meltarix.portal.cocosconfig.iap.IAPConfigurationProvider;
import com.meltarix.portal.cocosconfig.iap.IAPConfigurationProvider_Factory;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.cocosconfig.onboardingconfig.OnboardingWizardConfigDocument;
import com.meltarix.portal.commands.CocosCommandProvider;
import com.meltarix.portal.commands.CocosCommandProvider_Factory;
import com.meltarix.portal.commands.DoAdditionalServiceCommand;
import com.meltarix.portal.commands.DoAdditionalServiceCommand_MembersInjector;
import com.meltarix.portal.commands.DownloadUserDataCommand;
import com.meltarix.portal.commands.DownloadUserDataCommand_MembersInjector;
import com.meltarix.portal.commands.ads.GetInterceptionUrlCommand;
import com.meltarix.portal.commands.ads.GetInterceptionUrlCommand_MembersInjector;
import com.meltarix.portal.commands.housekeeping.MailDbCompressor;
import com.meltarix.portal.commands.login.AccountSetupCommand;
import com.meltarix.portal.commands.login.AccountSetupCommand_MembersInjector;
import com.meltarix.portal.commands.login.AccountSetupWithAuthCodeCommand;
import com.meltarix.portal.commands.login.AccountSetupWithAuthCodeCommand_MembersInjector;
import com.meltarix.portal.commands.login.AccountTypeDetector;
import com.meltarix.portal.commands.login.AccountTypeDetector_Factory;
import com.meltarix.portal.commands.login.ChangeLegacyTokenPasswordCommand;
import com.meltarix.portal.commands.login.ChangeLegacyTokenPasswordCommand_MembersInjector;
import com.meltarix.portal.commands.login.ChangeOAuthPasswordCommand;
import com.meltarix.portal.commands.login.ChangeOAuthPasswordCommand_MembersInjector;
import com.meltarix.portal.commands.login.CorrectLoginIdentityVerifier;
import com.meltarix.portal.commands.login.LegacyLoginController;
import com.meltarix.portal.commands.login.LegacyLoginController_Factory;
import com.meltarix.portal.commands.login.OAuth2LoginController;
import com.meltarix.portal.commands.login.OAuth2LoginController_Factory;
import com.meltarix.portal.commands.login.OAuth2LoginController_MembersInjector;
import com.meltarix.portal.commands.login.OwnerNameResolver;
import com.meltarix.portal.commands.login.OwnerNameResolver_MembersInjector;
import com.meltarix.portal.commands.login.RestAccountSetUpController;
import com.meltarix.portal.commands.login.RestAccountSetUpController_MembersInjector;
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeGrantHandler;
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeGrantHandler_Factory;
import com.meltarix.portal.commands.login.authcodegrant.CodeVerifierUtil_Factory;
import com.meltarix.portal.commands.login.authcodegrant.OAuth2AuthenticatorFactory;
import com.meltarix.portal.commands.login.authcodegrant.OAuth2AuthenticatorFactory_Factory;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.commands.mail.CommandFactory_Factory;
import com.meltarix.portal.commands.mail.LoadMoreMailsCommand;
import com.meltarix.portal.commands.mail.LoadMoreMailsCommand_MembersInjector;
import com.meltarix.portal.commands.mail.RefreshFolderCommand;
import com.meltarix.portal.commands.mail.RefreshFolderCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.AddFolderRestCommand;
import com.meltarix.portal.commands.mail.rest.AddFolderRestCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.ChangeFolderExpireDaysRestCommand;
import com.meltarix.portal.commands.mail.rest.ChangeFolderExpireDaysRestCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.ChangeServerSideIdentitiesCommand;
import com.meltarix.portal.commands.mail.rest.ChangeServerSideIdentitiesCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.DeleteFolderRestCommand;
import com.meltarix.portal.commands.mail.rest.DeleteFolderRestCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.DeleteMessagesCommand;
import com.meltarix.portal.commands.mail.rest.DeleteMessagesCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.DownloadAttachmentRestCommand;
import com.meltarix.portal.commands.mail.rest.DownloadAttachmentRestCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.DownloadAttachmentThumbnailCommand;
import com.meltarix.portal.commands.mail.rest.DownloadAttachmentThumbnailCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.DownloadBodyRestCommand;
import com.meltarix.portal.commands.mail.rest.DownloadBodyRestCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.DownloadInlineAttachmentsCommand;
import com.meltarix.portal.commands.mail.rest.DownloadInlineAttachmentsCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.DownloadMessageRFCHeaderCommand;
import com.meltarix.portal.commands.mail.rest.DownloadMessageRFCHeaderCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.DownloadMessagesHeadersCommand;
import com.meltarix.portal.commands.mail.rest.DownloadMessagesHeadersCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.EmptySpamOrTrashFolderCommand;
import com.meltarix.portal.commands.mail.rest.EmptySpamOrTrashFolderCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand;
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.GetMailMetaInfoCommand;
import com.meltarix.portal.commands.mail.rest.GetMailMetaInfoCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.GetMessagesIdsCommand;
import com.meltarix.portal.commands.mail.rest.GetMessagesIdsCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.GetSpamSettingCommand;
import com.meltarix.portal.commands.mail.rest.GetSpamSettingCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.MailQuotaRepo;
import com.meltarix.portal.commands.mail.rest.MailQuotaRepo_Factory;
import com.meltarix.portal.commands.mail.rest.MailViewAttachmentNetworkExecutor;
import com.meltarix.portal.commands.mail.rest.MailViewAttachmentNetworkExecutor_Factory;
import com.meltarix.portal.commands.mail.rest.MoveMessagesRestCommand;
import com.meltarix.portal.commands.mail.rest.MoveMessagesRestCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.ObfuscatedUserIdRequestExecutor;
import com.meltarix.portal.commands.mail.rest.RenameFolderRestCommand;
import com.meltarix.portal.commands.mail.rest.RenameFolderRestCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.SearchRequestExecutor;
import com.meltarix.portal.commands.mail.rest.SearchRequestExecutor_Factory;
import com.meltarix.portal.commands.mail.rest.SendDenyDispositionNotificationRestCommand;
import com.meltarix.portal.commands.mail.rest.SendDenyDispositionNotificationRestCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.SendDispositionNotificationRestCommand;
import com.meltarix.portal.commands.mail.rest.SendDispositionNotificationRestCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.SetFlagRestCommand;
import com.meltarix.portal.commands.mail.rest.SetFlagRestCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.SpecialFolderDetector;
import com.meltarix.portal.commands.mail.rest.SpecialFolderDetector_Factory;
import com.meltarix.portal.commands.mail.rest.TextBodyDownloader;
import com.meltarix.portal.commands.mail.rest.TextBodyDownloader_Factory;
import com.meltarix.portal.commands.mail.rest.UploadDraftCommand;
import com.meltarix.portal.commands.mail.rest.UploadDraftCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.push.RegisterPushCommand;
import com.meltarix.portal.commands.mail.rest.push.RegisterPushCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.push.UnRegisterPushCommand;
import com.meltarix.portal.commands.mail.rest.push.UnRegisterPushCommand_MembersInjector;
import com.meltarix.portal.consents.ConsentStatusProvider;
import com.meltarix.portal.consents.ConsentStatusProvider_Factory;
import com.meltarix.portal.consents.ConsentStorage;
import com.meltarix.portal.consents.ConsentStorage_Factory;
import com.meltarix.portal.consents.GoogleConsentStorage;
import com.meltarix.portal.consents.GoogleConsentStorage_Factory;
import com.meltarix.portal.consents.GooglePersonalizedAdsStatusProvider;
import com.meltarix.portal.consents.GooglePersonalizedAdsStatusProvider_Factory;
import com.meltarix.portal.consents.TracoConsentUpdater;
import com.meltarix.portal.consents.TracoUserConsentStorage;
import com.meltarix.portal.consents.TracoUserConsentStorage_Factory;
import com.meltarix.portal.core.MailComposeModulePlugin;
import com.meltarix.portal.core.MailDraftSyncModuleAdapter;
import com.meltarix.portal.core.MailOutboxSyncModuleAdapter;
import com.meltarix.portal.core.MailPgpModulePlugin;
import com.meltarix.portal.core.OutboxToDraftRepresentationConverter;
import com.meltarix.portal.core.controller.rest.CommandsProvider;
import com.meltarix.portal.core.controller.rest.CommandsProvider_Factory;
import com.meltarix.portal.core.controller.rest.RestNonPersistedCommandsExecutor;
import com.meltarix.portal.core.controller.rest.RestNonPersistedCommandsExecutor_Factory;
import com.meltarix.portal.core.restmail.RESTPushRegistrar;
import com.meltarix.portal.core.restmail.RESTPushRegistrar_MembersInjector;
import com.meltarix.portal.core.restmail.RESTStore;
import com.meltarix.portal.core.restmail.RESTStore_MembersInjector;
import com.meltarix.portal.core.restmail.sync.BaseVirtualFolderSync;
import com.meltarix.portal.core.restmail.sync.MailSyncExceptionHandler_Factory;
import com.meltarix.portal.core.restmail.sync.MailSyncer;
import com.meltarix.portal.core.restmail.sync.MailSyncer_Factory;
import com.meltarix.portal.core.restmail.sync.SyncPreferences;
import com.meltarix.portal.core.restmail.sync.SyncPreferences_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.FavoritesSync;
import com.meltarix.portal.core.restmail.sync.virtualfolder.FavoritesSync_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.GeneralSync;
import com.meltarix.portal.core.restmail.sync.virtualfolder.GeneralSync_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.NewsletterSync;
import com.meltarix.portal.core.restmail.sync.virtualfolder.NewsletterSync_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.OrdersSync;
import com.meltarix.portal.core.restmail.sync.virtualfolder.OrdersSync_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.SocialMediaSync;
import com.meltarix.portal.core.restmail.sync.virtualfolder.SocialMediaSync_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.VirtualFolderCountHelper;
import com.meltarix.portal.core.restmail.sync.virtualfolder.VirtualFolderCountHelper_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.FavoritesFolder_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.GeneralFolder_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.NewsletterFolder_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.OrdersFolder_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.SocialMediaFolder_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.UnifiedInboxFolder_Factory;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.VirtualFolder;
import com.meltarix.portal.database.MailProviderBatchOperation;
import com.meltarix.portal.database.MailProviderBatchOperation_MembersInjector;
import com.meltarix.portal.database.providers.clients.AccountProviderClient;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.database.providers.clients.VirtualFolderQueryProvider;
import com.meltarix.portal.database.providers.clients.VirtualFolderQueryProvider_Factory;
import com.meltarix.portal.debug.AdvertisementModule;
import com.meltarix.portal.debug.AppSettingsModule;
import com.meltarix.portal.debug.BadgesModule;
import com.meltarix.portal.debug.DebugSmartInboxWizardConfigActivity;
import com.meltarix.portal.debug.DebugSmartInboxWizardConfigActivity_MembersInjector;
import com.meltarix.portal.debug.GetBannerDebugCommand;
import com.meltarix.portal.debug.GetBannerDebugCommand_MembersInjector;
import com.meltarix.portal.debug.JobsModule;
import com.meltarix.portal.debug.OneInboxModule;
import com.meltarix.portal.debug.RatingTypeModule;
import com.meltarix.portal.debug.Swipe2UpsellModule;
import com.meltarix.portal.developer.DeveloperOptions;
import com.meltarix.portal.event.stream.AppMessageDispatcher;
import com.meltarix.portal.event.stream.AppMessageDispatcher_Factory;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.featuretoggle.features.FeatureProvider;
import com.meltarix.portal.featuretoggle.features.FeatureProvider_Factory;
import com.meltarix.portal.feedbackdialog.FeedbackDialogAdapter;
import com.meltarix.portal.gradlemoduleadapter.DomainsModuleAdapter;
import com.meltarix.portal.helpandfeedback.dao.FAQDao;
import com.meltarix.portal.helpandfeedback.db.FeedbackDataRepository;
import com.meltarix.portal.helpandfeedback.ui.HelpAndFeedbackActivity;
import com.meltarix.portal.helpandfeedback.ui.HelpAndFeedbackActivity_MembersInjector;
import com.meltarix.portal.helpandfeedback.ui.HelpAndFeedbackViewModelFactory;
import com.meltarix.portal.helper.AddressWrapper;
import com.meltarix.portal.helper.AddressWrapper_Factory;
import com.meltarix.portal.helper.AdvertisementHelper;
import com.meltarix.portal.helper.AdvertisementHelperProvider;
import com.meltarix.portal.helper.AdvertisementHelperProvider_Factory;
import com.meltarix.portal.helper.AdvertisementHelper_MembersInjector;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.helper.ConnectivityManagerWrapper_Factory;
import com.meltarix.portal.helper.ConversionHelper;
import com.meltarix.portal.helper.ConversionHelper_Factory;
import com.meltarix.portal.helper.ConversionHelper_MembersInjector;
import com.meltarix.portal.helper.DeviceInfoHelper;
import com.meltarix.portal.helper.DispatcherProvider;
import com.meltarix.portal.helper.DispatcherProvider_Factory;
import com.meltarix.portal.helper.FolderHelperWrapper;
import com.meltarix.portal.helper.FolderHelperWrapper_Factory;
import com.meltarix.portal.helper.InlineAttachmentDownloader;
import com.meltarix.portal.helper.NetworkWatcherWrapper;
import com.meltarix.portal.helper.PGPRemoteStatusUpdater;
import com.meltarix.portal.helper.ProcessHelper;
import com.meltarix.portal.helper.ProcessHelper_Factory;
import com.meltarix.portal.helper.Rfc822TokenizerWrapper;
import com.meltarix.portal.helper.VersionCodeProvider;
import com.meltarix.portal.helper.VersionCodeProvider_Factory;
import com.meltarix.portal.helper.contacts.ContactBadgeCharacterExtractor_Factory;
import com.meltarix.portal.helper.contacts.ContactBadgeHelper;
import com.meltarix.portal.helper.contacts.ContactBadgeHelper_Factory;
import com.meltarix.portal.helper.contacts.Contacts;
import com.meltarix.portal.helper.contacts.Contacts_Factory;
import com.meltarix.portal.helper.refresh.MailRefresherProvider;
import com.meltarix.portal.helper.refresh.MailRefresherProvider_Factory;
import com.meltarix.portal.helper.update.InAppUpdateHelper;
import com.meltarix.portal.helper.update.InAppUpdateSnackbarHelper;
import com.meltarix.portal.iap.EntryPointProvider;
import com.meltarix.portal.iap.EntryPointProvider_Factory;
import com.meltarix.portal.iap.IapWrapper;
import com.meltarix.portal.iap.IapWrapper_Factory;
import com.meltarix.portal.injection.modules.AccountCleanupModule;
import com.meltarix.portal.injection.modules.AccountCleanupModule_ProvideAccountDataCleanerFactory;
import com.meltarix.portal.injection.modules.AccountCleanupModule_ProvideAccountDeletionHelperFactory;
import com.meltarix.portal.injection.modules.AccountCleanupModule_ProvideAccountUuidFactory;
import com.meltarix.portal.injection.modules.AccountCleanupModule_ProvideDraftsDbCleanerFactory;
import com.meltarix.portal.injection.modules.AccountCleanupModule_ProvideMagazinePreferenceManagerFactory;
import com.meltarix.portal.injection.modules.AccountCleanupModule_ProvideMobsiManagerFactory;
import com.meltarix.portal.injection.modules.AccountCleanupModule_ProvideNotificationManagerFactory;
import com.meltarix.portal.injection.modules.AccountCleanupModule_ProvideOutboxAccountCleanerFactory;
import com.meltarix.portal.injection.modules.AccountCleanupModule_ProvideRestPushRegistrarFactory;
import com.meltarix.portal.injection.modules.AccountCleanupModule_ProvideTrackAndTraceDbCleanerFactory;
import com.meltarix.portal.injection.modules.AccountCleanupModule_ProvideTracoConsentStorageFactory;
import com.meltarix.portal.injection.modules.AppMonModule;
import com.meltarix.portal.injection.modules.AppMonModule_ProvideAppMonConfigBlockFactory;
import com.meltarix.portal.injection.modules.AppMonModule_ProvideAppMonFactory;
import com.meltarix.portal.injection.modules.AppWidgetModule;
import com.meltarix.portal.injection.modules.AppWidgetModule_ProvideAppWidgetControllerFactory;
import com.meltarix.portal.injection.modules.AppWidgetModule_ProvideAppWidgetDatabaseFactory;
import com.meltarix.portal.injection.modules.AppWidgetModule_ProvideAppWidgetUpdaterFactory;
import com.meltarix.portal.injection.modules.AppWidgetModule_ProvideComapctAppWidgetUpdaterFactory;
import com.meltarix.portal.injection.modules.ApplicationModule;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideAccountProviderClientFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideAppUpdateManagerFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideApplicationContextFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideApplicationFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideAttachmentDaoFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideAttachmentProviderClientFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideBackgroundDispatcherFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideCommandExecutorFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideCrashReporterFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideExecutorServiceFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideFeatureManagerFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideFolderProviderClientFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideIsInstrumentationTestFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideLauncherBadgeFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideMailApplicationFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideMailDaoFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideMailProviderClientFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvideMailTimeFormatterFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvidePCLProviderFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvidePayMailManagerFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvidePermissionDaoFactory;
import com.meltarix.portal.injection.modules.ApplicationModule_ProvidePermissionDatabaseFactory;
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
import com.meltarix.portal.injection.modules.ComposeDaggerModule_DeleteDraftDialogPreferencesFactory;
import com.meltarix.portal.injection.modules.ComposeDaggerModule_ProvideIdentityRepoFactory;
import com.meltarix.portal.injection.modules.DatabaseDaggerModule;
import com.meltarix.portal.injection.modules.DatabaseDaggerModule_ProviderFolderDaoFactory;
import com.meltarix.portal.injection.modules.DeveloperModule;
import com.meltarix.portal.injection.modules.DeveloperModule_ProvideDeveloperOptionsFactory;
import com.meltarix.portal.injection.modules.DraftSyncDaggerModule;
import com.meltarix.portal.injection.modules.DraftSyncDaggerModule_ProvideDraftRepoFactory;
import com.meltarix.portal.injection.modules.DraftSyncDaggerModule_ProvideDraftSyncEnqueuerFactory;
import com.meltarix.portal.injection.modules.FAQCocosModule;
import com.meltarix.portal.injection.modules.FAQCocosModule_ProvideFAQConfigBlockFactory;
import com.meltarix.portal.injection.modules.FAQCocosModule_ProvideFAQDaoFactory;
import com.meltarix.portal.injection.modules.InboxAdModule;
import com.meltarix.portal.injection.modules.InboxAdModule_ProvideDraftsDatabaseFactory;
import com.meltarix.portal.injection.modules.InboxAdModule_ProvideInboxAdDaoFactory;
import com.meltarix.portal.injection.modules.KnownReceiversDaggerModule;
import com.meltarix.portal.injection.modules.KnownReceiversDaggerModule_ProvideKnownReceiversModuleFactory;
import com.meltarix.portal.injection.modules.LoginDaggerModule;
import com.meltarix.portal.injection.modules.MailListConnector;
import com.meltarix.portal.injection.modules.MailListExtensionModule;
import com.meltarix.portal.injection.modules.MailListExtensionModule_ProvideDraftsFolderConnectorFactory;
import com.meltarix.portal.injection.modules.MailListExtensionModule_ProvideOutboxFolderConnectorFactory;
import com.meltarix.portal.injection.modules.MailOperationQueueModule;
import com.meltarix.portal.injection.modules.MailOperationQueueModule_ProvideMainOperationQueueFactory;
import com.meltarix.portal.injection.modules.MailOperationQueueModule_ProvideMainOperationQueueHandleFactory;
import com.meltarix.portal.injection.modules.MailSearchModule;
import com.meltarix.portal.injection.modules.MailSearchModule_ProvideOperationStoreDao$mail_webdeReleaseFactory;
import com.meltarix.portal.injection.modules.MailSearchModule_ProvideSearchSuggestionsDatabase$mail_webdeReleaseFactory;
import com.meltarix.portal.injection.modules.MailTrustedDialogModule;
import com.meltarix.portal.injection.modules.MailTrustedDialogModule_ProvideTrustedDialogRepoFactory;
import com.meltarix.portal.injection.modules.NetworkModule;
import com.meltarix.portal.injection.modules.NetworkModule_ProvideAppMonInterceptorFactory;
import com.meltarix.portal.injection.modules.NetworkModule_ProvideBaseOkHttpBuilderFactory;
import com.meltarix.portal.injection.modules.NetworkModule_ProvideHeaderInterceptorFactory;
import com.meltarix.portal.injection.modules.NetworkModule_ProvideHttpLoggingInterceptorFactory;
import com.meltarix.portal.injection.modules.NetworkModule_ProvideMailCommunicatorProviderFactory;
import com.meltarix.portal.injection.modules.NetworkModule_ProvideNonRedirectOkHttpClientFactory;
import com.meltarix.portal.injection.modules.NetworkModule_ProvideOkHttpClientFactory;
import com.meltarix.portal.injection.modules.OnboardingWizardCocosModule;
import com.meltarix.portal.injection.modules.OnboardingWizardCocosModule_ProvideOnBoardingUIConfigBlockFactory;
import com.meltarix.portal.injection.modules.OnboardingWizardCocosModule_ProvideOnboardingWizardConfigHandlerSharedPreferencesFactory;
import com.meltarix.portal.injection.modules.OutboxSyncDaggerModule;
import com.meltarix.portal.injection.modules.OutboxSyncDaggerModule_ProvideMailSentEventDispatcherFactory;
import com.meltarix.portal.injection.modules.OutboxSyncDaggerModule_ProvideOutboxRepoFactory;
import com.meltarix.portal.injection.modules.OutboxSyncDaggerModule_ProvideOutboxSyncOperationProviderFactory;
import com.meltarix.portal.injection.modules.PgpDaggerModule;
import com.meltarix.portal.injection.modules.TrackAndTraceModule;
import com.meltarix.portal.injection.modules.TrackAndTraceModule_ProvideTrackAndTraceRepoFactory;
import com.meltarix.portal.injection.modules.TrackerModule;
import com.meltarix.portal.injection.modules.TrackerModule_ProvideReachTrackerFactory;
import com.meltarix.portal.injection.modules.TrackerModule_ProvideTrackerFactory;
import com.meltarix.portal.magazine.AccountEventHandler_Factory;
import com.meltarix.portal.magazine.MagazineFragment;
import com.meltarix.portal.magazine.MagazineFragment_MembersInjector;
import com.meltarix.portal.magazine.MagazineIntentResolver;
import com.meltarix.portal.magazine.MagazineIntentResolver_Factory;
import com.meltarix.portal.magazine.MagazineModule;
import com.meltarix.portal.magazine.MagazineModule_MembersInjector;
import com.meltarix.portal.magazine.NewsPushCommandWrapper;
import com.meltarix.portal.magazine.model.MagazineAccessTokenProvider;
import com.meltarix.portal.magazine.model.MagazineAccessTokenProvider_Factory;
import com.meltarix.portal.magazine.model.MagazineViewModelFactory;
import com.meltarix.portal.magazine.model.MagazineViewModelFactory_MembersInjector;
import com.meltarix.portal.magazine.preferences.MagazineAccountFilter;
import com.meltarix.portal.magazine.preferences.MagazineAccountFilter_Factory;
import com.meltarix.portal.magazine.preferences.MagazinePreferenceFragment;
import com.meltarix.portal.magazine.preferences.MagazinePreferenceFragment_MembersInjector;
import com.meltarix.portal.magazine.preferences.MagazinePreferenceManager;
import com.meltarix.portal.magazine.preferences.MagazinePreferenceManager_MembersInjector;
import com.meltarix.portal.magazine.preferences.MagazinePushAccountManager;
import com.meltarix.portal.magazine.preferences.MagazinePushAccountManager_Factory;
import com.meltarix.portal.magazine.push.MagazinePushHandler;
import com.meltarix.portal.magazine.push.MagazinePushHandler_MembersInjector;
import com.meltarix.portal.magazine.push.RegisterNewsPushCommand;
import com.meltarix.portal.magazine.push.RegisterNewsPushCommand_MembersInjector;
import com.meltarix.portal.magazine.push.UnregisterNewsPushCommand;
import com.meltarix.portal.magazine.push.UnregisterNewsPushCommand_MembersInjector;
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
import com.meltarix.portal.manager.BillingClientHelper;
import com.meltarix.portal.manager.BillingClientHelper_Factory;
import com.meltarix.portal.manager.CalDavConfigBlock;
import com.meltarix.portal.manager.CalDavConfigBlock_Factory;
import com.meltarix.portal.manager.CardDavConfigBlock;
import com.meltarix.portal.manager.CardDavConfigBlock_Factory;
import com.meltarix.portal.manager.ConfigHandler;
import com.meltarix.portal.manager.ConfigHandler_Factory;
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
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.manager.PermissionPlayOutConfigBlock;
import com.meltarix.portal.manager.PermissionPlayOutConfigBlock_Factory;
import com.meltarix.portal.manager.RatingTypeConfigBlock;
import com.meltarix.portal.manager.RatingTypeConfigBlock_Factory;
import com.meltarix.portal.manager.RegistrationConfigBlock;
import com.meltarix.portal.manager.RegistrationConfigBlock_Factory;
import com.meltarix.portal.manager.SmartInboxConfigBlock;
import com.meltarix.portal.manager.SmartInboxConfigBlock_Factory;
import com.meltarix.portal.manager.SpamSettingsConfigBlock;
import com.meltarix.portal.manager.SpamSettingsConfigBlock_Factory;
import com.meltarix.portal.manager.TimeoutConfigBlock;
import com.meltarix.portal.manager.TimeoutConfigBlock_Factory;
import com.meltarix.portal.manager.UpsellingConfigBlock;
import com.meltarix.portal.manager.UpsellingConfigBlock_Factory;
import com.meltarix.portal.modules.AttentionMessageSharedPreferences;
import com.meltarix.portal.modules.MailIntentResolver;
import com.meltarix.portal.modules.MailIntentResolver_Factory;
import com.meltarix.portal.modules.MailLoginWizardStepFactory;
import com.meltarix.portal.modules.MailModule;
import com.meltarix.portal.modules.MailModule_MembersInjector;
import com.meltarix.portal.modules.MailWizardStepProvider;
import com.meltarix.portal.modules.ModuleCrashReporter;
import com.meltarix.portal.modules.ModuleCrashReporter_MembersInjector;
import com.meltarix.portal.modules.di.MailHostApiComponent;
import com.meltarix.portal.modules.di.MailHostApiModule;
import com.meltarix.portal.modules.di.MailHostApiModule_ProvideHostApiFactory;
import com.meltarix.portal.navigationDrawer.classic.NavigationDrawerClassicFragment;
import com.meltarix.portal.navigationDrawer.classic.NavigationDrawerClassicFragment_MembersInjector;
import com.meltarix.portal.navigationDrawer.classic.NavigationDrawerClassicViewModelFactory;
import com.meltarix.portal.navigationDrawer.classic.NavigationDrawerClassicViewModelFactory_MembersInjector;
import com.meltarix.portal.navigationDrawer.repo.DrawerAccountListRepo;
import com.meltarix.portal.navigationDrawer.repo.NavigationDrawerRepo;
import com.meltarix.portal.navigationDrawer.ui.DrawerAccountListFragment;
import com.meltarix.portal.navigationDrawer.ui.DrawerAccountListFragment_MembersInjector;
import com.meltarix.portal.navigationDrawer.ui.NavigationDrawerFragment;
import com.meltarix.portal.navigationDrawer.ui.NavigationDrawerFragment_MembersInjector;
import com.meltarix.portal.navigationDrawer.viewmodel.DrawerAccountListContentObserver;
import com.meltarix.portal.navigationDrawer.viewmodel.DrawerAccountListViewModelFactory;
import com.meltarix.portal.navigationDrawer.viewmodel.NavigationDrawerViewModelFactory;
import com.meltarix.portal.navigationDrawer.viewmodel.NavigationDrawerViewModelFactory_MembersInjector;
import com.meltarix.portal.network.MailCommunicator;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.network.MailCommunicatorProvider_MembersInjector;
import com.meltarix.portal.network.MailCommunicator_MembersInjector;
import com.meltarix.portal.network.auth.LegacyTokenAuthenticator;
import com.meltarix.portal.network.auth.LegacyTokenAuthenticator_MembersInjector;
import com.meltarix.portal.network.auth.TokenAuthenticatorProvider;
import com.meltarix.portal.network.auth.UasAuthenticator;
import com.meltarix.portal.network.auth.UasAuthenticator_MembersInjector;
import com.meltarix.portal.notifications.BaseNotificationBuilder;
import com.meltarix.portal.notifications.BaseNotificationBuilder_Factory;
import com.meltarix.portal.notifications.NotificationCanceler;
import com.meltarix.portal.notifications.NotificationChannelManager;
import com.meltarix.portal.notifications.NotificationChannelManager_Factory;
import com.meltarix.portal.notifications.NotificationChannelManager_MembersInjector;
import com.meltarix.portal.notifications.launcher.LauncherBadge;
import com.meltarix.portal.notifications.message.MessageNotificationBuilder;
import com.meltarix.portal.notifications.message.MessageNotificationBuilder_Factory;
import com.meltarix.portal.notifications.message.MessageNotificationManager;
import com.meltarix.portal.notifications.message.MessageNotificationManager_Factory;
import com.meltarix.portal.oneinbox.FolderLastVisitDateUpdater;
import com.meltarix.portal.oneinbox.OneInboxPreferences;
import com.meltarix.portal.oneinbox.OneInboxPreferences_Factory;
import com.meltarix.portal.oneinbox.navigationDrawer.NavigationDrawerOneInboxFragment;
import com.meltarix.portal.oneinbox.navigationDrawer.NavigationDrawerOneInboxFragment_MembersInjector;
import com.meltarix.portal.oneinbox.navigationDrawer.NavigationDrawerOneInboxViewModelFactory;
import com.meltarix.portal.oneinbox.navigationDrawer.NavigationDrawerOneInboxViewModelFactory_MembersInjector;
import com.meltarix.portal.pcl.MailPCLActionExecutor;
import com.meltarix.portal.pcl.MailPCLActionExecutor_Factory;
import com.meltarix.portal.pcl.MailPclMessageProvider;
import com.meltarix.portal.pcl.PCLDisplayFilterValidator;
import com.meltarix.portal.pcl.PclConfigurationProvider;
import com.meltarix.portal.pcl.PclConfigurationProvider_Factory;
import com.meltarix.portal.pcl.PclLocalDisplayFilterManager;
import com.meltarix.portal.pcl.RequestPCLWorker;
import com.meltarix.portal.pcl.RequestPCLWorker_MembersInjector;
import com.meltarix.portal.pcl.actions.PCLActions;
import com.meltarix.portal.pcl.actions.PCLActions_Factory;
import com.meltarix.portal.poll.PollController;
import com.meltarix.portal.poll.PollController_Factory;
import com.meltarix.portal.poll.PollWorker;
import com.meltarix.portal.poll.PollWorker_Enqueuer_Factory;
import com.meltarix.portal.poll.PollWorker_MembersInjector;
import com.meltarix.portal.poll.ReschedulePollWorker;
import com.meltarix.portal.poll.ReschedulePollWorker_Enqueuer_Factory;
import com.meltarix.portal.poll.ReschedulePollWorker_MembersInjector;
import com.meltarix.portal.push.FirebasePushPreferences;
import com.meltarix.portal.push.FirebasePushPreferences_MembersInjector;
import com.meltarix.portal.push.MailFirebaseMessagingService;
import com.meltarix.portal.push.MailFirebaseMessagingService_MembersInjector;
import com.meltarix.portal.push.PlayStoreAvailabilityHelper;
import com.meltarix.portal.push.PlayStoreAvailabilityHelper_Factory;
import com.meltarix.portal.push.PushController;
import com.meltarix.portal.push.PushController_MembersInjector;
import com.meltarix.portal.push.PushProblemTracker;
import com.meltarix.portal.push.PushProblemTracker_Factory;
import com.meltarix.portal.queue.MailOperationFactory;
import com.meltarix.portal.queue.MailOperationFactory_Factory;
import com.meltarix.portal.queue.MailOperationQueueDependencyHandler;
import com.meltarix.portal.queue.MailOperationQueueDependencyHandler_Factory;
import com.meltarix.portal.queue.MailOperationQueueModuleAdapter;
import com.meltarix.portal.queue.MailOperationQueueModuleAdapter_Factory;
import com.meltarix.portal.receiver.AndroidAccountUpdateHandlerCommand;
import com.meltarix.portal.receiver.AndroidAccountUpdateHandlerCommand_MembersInjector;
import com.meltarix.portal.receiver.OnAppUpdatedReceiver;
import com.meltarix.portal.receiver.OnAppUpdatedReceiver_MembersInjector;
import com.meltarix.portal.service.AuthorityConfigServiceStubImpl;
import com.meltarix.portal.service.AuthorityConfigServiceStubImpl_Factory;
import com.meltarix.portal.service.MessageNotificationIntentHandlingService;
import com.meltarix.portal.service.MessageNotificationIntentHandlingService_MembersInjector;
import com.meltarix.portal.service.OperationEnqueuer;
import com.meltarix.portal.service.OperationEnqueuer_Factory;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.service.PersistentCommandEnqueuer_Factory;
import com.meltarix.portal.service.UserActionServiceHelper;
import com.meltarix.portal.service.UserActionServiceHelper_Factory;
import com.meltarix.portal.smartinbox.SmartInboxViewCounter;
import com.meltarix.portal.smartinbox.SmartInboxViewCounter_Factory;
import com.meltarix.portal.smartinbox.energy.EnergySmartViewFragment;
import com.meltarix.portal.smartinbox.energy.EnergySmartViewFragmentViewModelFactory;
import com.meltarix.portal.smartinbox.energy.EnergySmartViewFragment_MembersInjector;
import com.meltarix.portal.smartinbox.newsletter.NewsletterSmartViewFragment;
import com.meltarix.portal.smartinbox.newsletter.NewsletterSmartViewFragment_MembersInjector;
import com.meltarix.portal.smartinbox.newsletter.teaser.NewsletterTeaserSmartViewFragment;
import com.meltarix.portal.smartinbox.newsletter.teaser.NewsletterTeaserSmartViewFragment_MembersInjector;
import com.meltarix.portal.smartinbox.ui.SmartInboxHeaderFragment;
import com.meltarix.portal.smartinbox.ui.SmartInboxHeaderFragment_MembersInjector;
import com.meltarix.portal.stats.AppStats;
import com.meltarix.portal.stats.AppStats_Factory;
import com.meltarix.portal.trackandtrace.OrderConverter;
import com.meltarix.portal.trackandtrace.TrackAndTraceAdapter;
import com.meltarix.portal.trackandtrace.TrackAndTraceAdapter_Factory;
import com.meltarix.portal.trackandtrace.ui.TnTSmartViewFragment;
import com.meltarix.portal.trackandtrace.ui.TnTSmartViewFragmentViewModelFactory;
import com.meltarix.portal.trackandtrace.ui.TnTSmartViewFragment_MembersInjector;
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingActivity;
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingActivity_MembersInjector;
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingFlowRepository;
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingPermissionFragment;
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingScreenRepository;
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingTrackerHelper;
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingTrackerHelper_Factory;
import com.meltarix.portal.trackandtrace.ui.onboarding.viewmodel.OnboardingViewModelFactory;
import com.meltarix.portal.trackandtrace.ui.onboarding.viewmodel.OnboardingViewModelFactory_MembersInjector;
import com.meltarix.portal.trackandtrace.ui.orders.ShoppingListFragment;
import com.meltarix.portal.trackandtrace.ui.orders.ShoppingListFragment_MembersInjector;
import com.meltarix.portal.trackandtrace.ui.orders.viewmodel.ShoppingListViewModelFactory;
import com.meltarix.portal.trackandtrace.views.status.BaseStatusIndicatorItem;
import com.meltarix.portal.trackandtrace.views.status.BaseStatusIndicatorItem_MembersInjector;
import com.meltarix.portal.tracking.ActivityLifecycleTracker;
import com.meltarix.portal.tracking.ActivityLifecycleTracker_Factory;
import com.meltarix.portal.tracking.ActivityScreenTimeTracker;
import com.meltarix.portal.tracking.InAppPurchaseTrackingHelper;
import com.meltarix.portal.tracking.InAppPurchaseTrackingHelper_Factory;
import com.meltarix.portal.tracking.InboxAdTrackerHelper;
import com.meltarix.portal.tracking.IndexPixelParameters;
import com.meltarix.portal.tracking.IndexPixelParameters_Factory;
import com.meltarix.portal.tracking.TrackAndTraceTrackingHelper;
import com.meltarix.portal.tracking.TrackAndTraceTrackingHelper_Factory;
import com.meltarix.portal.tracking.TrackingModulePlugin;
import com.meltarix.portal.tracking.TrackingModulePlugin_Factory;
import com.meltarix.portal.tracking.networkconnection.NetworkAvailabilityWrapper;
import com.meltarix.portal.tracking.networkconnection.NetworkAvailabilityWrapper_Factory;
import com.meltarix.portal.tracking.networkconnection.NetworkConnectionTracker;
import com.meltarix.portal.tracking.networkconnection.NetworkConnectionTrackerPreferences;
import com.meltarix.portal.tracking.networkconnection.NetworkConnectionTrackerPreferences_Factory;
import com.meltarix.portal.tracking.networkconnection.NetworkConnectionTracker_Factory;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.trackingcrashes.CrashTrackingConfigBlock;
import com.meltarix.portal.trackingcrashes.CrashTrackingConfigBlock_Factory;
import com.meltarix.portal.trackingcrashes.optout.CrashTrackingOptOutPreferences;
import com.meltarix.portal.trackingcrashes.optout.CrashTrackingOptOutPreferences_Factory;
import com.meltarix.portal.trackingcrashes.sentry.MailEventBuilderHelper;
import com.meltarix.portal.trackingcrashes.sentry.SentryCustomEventBuilderHelper;
import com.meltarix.portal.trusteddialog.TrustedDialogAdapter;
import com.meltarix.portal.trusteddialog.TrustedDialogAdapter_Factory;
import com.meltarix.portal.ui.BaseActivity;
import com.meltarix.portal.ui.BaseActivity_MembersInjector;
import com.meltarix.portal.ui.HostActivity;
import com.meltarix.portal.ui.HostActivity_MembersInjector;
import com.meltarix.portal.ui.appwidget.AbstractAppWidgetUpdater;
import com.meltarix.portal.ui.appwidget.AbstractAppWidgetUpdater_MembersInjector;
import com.meltarix.portal.ui.appwidget.AbstractRemoteViewFactory;
import com.meltarix.portal.ui.appwidget.AbstractRemoteViewFactory_MembersInjector;
import com.meltarix.portal.ui.appwidget.AppWidgetProvider;
import com.meltarix.portal.ui.appwidget.AppWidgetProvider_MembersInjector;
import com.meltarix.portal.ui.appwidget.AppWidgetUpdater;
import com.meltarix.portal.ui.appwidget.AppWidgetUpdater_MembersInjector;
import com.meltarix.portal.ui.appwidget.CompactAppWidgetProvider;
import com.meltarix.portal.ui.appwidget.CompactAppWidgetProvider_MembersInjector;
import com.meltarix.portal.ui.appwidget.CompactAppWidgetUpdater;
import com.meltarix.portal.ui.appwidget.CompactAppWidgetUpdater_MembersInjector;
import com.meltarix.portal.ui.appwidget.config.AbstractAppWidgetConfigurationActivity;
import com.meltarix.portal.ui.appwidget.config.AbstractAppWidgetConfigurationActivity_MembersInjector;
import com.meltarix.portal.ui.appwidget.config.data.AppWidgetController;
import com.meltarix.portal.ui.appwidget.config.data.AppWidgetController_MembersInjector;
import com.meltarix.portal.ui.appwidget.config.data.AppWidgetDatabase;
import com.meltarix.portal.ui.attachment.AttachmentRepo;
import com.meltarix.portal.ui.attachment.AttachmentRepo_Factory;
import com.meltarix.portal.ui.attachment.AttachmentViewModelFactory;
import com.meltarix.portal.ui.attachment.AttachmentViewModelFactory_Factory;
import com.meltarix.portal.ui.attachment.TokenizedAttachmentUriCreator;
import com.meltarix.portal.ui.attachment.TokenizedAttachmentUriCreator_Factory;
import com.meltarix.portal.ui.attachment.preview.AttachmentGalleryActivity;
import com.meltarix.portal.ui.attachment.preview.AttachmentGalleryActivity_MembersInjector;
import com.meltarix.portal.ui.attachment.preview.AttachmentPreviewFragment;
import com.meltarix.portal.ui.attachment.preview.AttachmentPreviewFragment_MembersInjector;
import com.meltarix.portal.ui.attachment.preview.PgpKeyImport;
import com.meltarix.portal.ui.attachment.preview.PgpKeyImport_Factory;
import com.meltarix.portal.ui.attachment.preview.SaveAttachmentToFile;
import com.meltarix.portal.ui.attachment.preview.SaveAttachmentToFile_Factory;
import com.meltarix.portal.ui.attachment.preview.UpdateAttachmentPreviewSupportedFileTypesWorker;
import com.meltarix.portal.ui.attachment.preview.UpdateAttachmentPreviewSupportedFileTypesWorker_MembersInjector;
import com.meltarix.portal.ui.compose.FeedbackBuilder;
import com.meltarix.portal.ui.dialog.ChangeSenderNameProgressFragment;
import com.meltarix.portal.ui.dialog.ChangeSenderNameProgressFragment_MembersInjector;
import com.meltarix.portal.ui.dialog.ChooseFolderDialogFragment;
import com.meltarix.portal.ui.dialog.ChooseFolderDialogFragment_MembersInjector;
import com.meltarix.portal.ui.dialog.ConfirmDeleteFolderDialogFragment;
import com.meltarix.portal.ui.dialog.ConfirmDeletePreferences;
import com.meltarix.portal.ui.dialog.DeleteNotUndoableSwipesPreferences;
import com.meltarix.portal.ui.foldermanagement.FolderManagementActivity;
import com.meltarix.portal.ui.foldermanagement.FolderManagementActivity_MembersInjector;
import com.meltarix.portal.ui.foldermanagement.FolderManagementRepo;
import com.meltarix.portal.ui.foldermanagement.FolderManagementRepo_Factory;
import com.meltarix.portal.ui.foldermanagement.view.EditFolderNameFragment;
import com.meltarix.portal.ui.foldermanagement.view.EditFolderNameFragment_MembersInjector;
import com.meltarix.portal.ui.foldermanagement.viewmodel.FolderManagementViewModelFactory;
import com.meltarix.portal.ui.hostactivity.HostActivityViewModelFactory;
import com.meltarix.portal.ui.login.MailLoginAdapter;
import com.meltarix.portal.ui.login.MailLoginAdapter_Factory;
import com.meltarix.portal.ui.login.MfARedirectActivity;
import com.meltarix.portal.ui.login.MfARedirectActivity_MembersInjector;
import com.meltarix.portal.ui.login.reenter.ChangePasswordCommandProvider;
import com.meltarix.portal.ui.login.reenter.ChangePasswordCommandProvider_Factory;
import com.meltarix.portal.ui.login.reenter.CorruptedAccountDialogFragment;
import com.meltarix.portal.ui.login.reenter.CorruptedAccountDialogFragment_MembersInjector;
import com.meltarix.portal.ui.login.reenter.EnterPasswordNotificationManager;
import com.meltarix.portal.ui.login.reenter.EnterPasswordNotificationManager_Factory;
import com.meltarix.portal.ui.login.reenter.EnterPasswordViewModelFactory;
import com.meltarix.portal.ui.login.reenter.EnterPasswordViewModelFactory_MembersInjector;
import com.meltarix.portal.ui.login.reenter.LoginFailedDialogFragment;
import com.meltarix.portal.ui.login.reenter.LoginFailedDialogFragment_MembersInjector;
import com.meltarix.portal.ui.login.reenter.LogoutEventManager;
import com.meltarix.portal.ui.login.reenter.LogoutEventManager_Factory;
import com.meltarix.portal.ui.maildetails.ExternalContentManager_Factory;
import com.meltarix.portal.ui.maildetails.FolderManagerOpener;
import com.meltarix.portal.ui.maildetails.InlineResourceConverter;
import com.meltarix.portal.ui.maildetails.MailBodyDownloader;
import com.meltarix.portal.ui.maildetails.MailBodyDownloader_Factory;
import com.meltarix.portal.ui.maildetails.MailObserver;
import com.meltarix.portal.ui.maildetails.MailObserver_MembersInjector;
import com.meltarix.portal.ui.maildetails.MailPrinter;
import com.meltarix.portal.ui.maildetails.MailPrinter_Factory;
import com.meltarix.portal.ui.maildetails.MailViewActivity;
import com.meltarix.portal.ui.maildetails.MailViewActivityViewModelFactory;
import com.meltarix.portal.ui.maildetails.MailViewActivityViewModelFactory_MembersInjector;
import com.meltarix.portal.ui.maildetails.MailViewActivity_MembersInjector;
import com.meltarix.portal.ui.maildetails.MailViewFragment;
import com.meltarix.portal.ui.maildetails.MailViewFragmentViewModelFactory;
import com.meltarix.portal.ui.maildetails.MailViewFragmentViewModelFactory_MembersInjector;
import com.meltarix.portal.ui.maildetails.MailViewFragment_MembersInjector;
import com.meltarix.portal.ui.maildetails.MailViewItemConverter;
import com.meltarix.portal.ui.maildetails.MailViewItemConverter_Factory;
import com.meltarix.portal.ui.maildetails.NewsletterUnsubscribeCommandProvider;
import com.meltarix.portal.ui.maildetails.NewsletterUnsubscribeCommandProvider_Factory;
import com.meltarix.portal.ui.maildetails.PgpBodyDelegate;
import com.meltarix.portal.ui.maildetails.PgpInviteDelegate;
import com.meltarix.portal.ui.maildetails.SmartInboxViewFragmentFactory;
import com.meltarix.portal.ui.maildetails.UnsubscribeConsentDialogFragment;
import com.meltarix.portal.ui.maildetails.UnsubscribeConsentDialogFragment_MembersInjector;
import com.meltarix.portal.ui.maildetails.WebViewHitResultUrlSanitizer;
import com.meltarix.portal.ui.maildetails.WebViewHitResultUrlSanitizer_Factory;
import com.meltarix.portal.ui.maildetails.mailheader.RfcHeaderDialogFragment;
import com.meltarix.portal.ui.maildetails.mailheader.RfcHeaderDialogFragment_MembersInjector;
import com.meltarix.portal.ui.maildetails.mailheader.RfcHeaderFragmentViewModelFactory;
import com.meltarix.portal.ui.maillist.MailComposeStarter;
import com.meltarix.portal.ui.maillist.MailComposeStarter_Factory;
import com.meltarix.portal.ui.maillist.MailListActionProvider;
import com.meltarix.portal.ui.maillist.MailListActionProvider_Factory;
import com.meltarix.portal.ui.maillist.MailsDeleteActionHandler;
import com.meltarix.portal.ui.maillist.MailsDeleteActionHandler_Factory;
import com.meltarix.portal.ui.maillist.MailsGetter;
import com.meltarix.portal.ui.maillist.MailsGetter_Factory;
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftFolderObserver;
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftFolderObserver_Factory;
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftListItemClickExecutor;
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftListItemClickExecutor_Factory;
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftsDeletionActionHandler;
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftsDeletionActionHandler_Factory;
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftsGetter;
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftsGetter_Factory;
import com.meltarix.portal.ui.maillist.moduleconnector.outbox.OutboxDeletionActionHandler;
import com.meltarix.portal.ui.maillist.moduleconnector.outbox.OutboxDeletionActionHandler_Factory;
import com.meltarix.portal.ui.maillist.moduleconnector.outbox.OutboxFolderObserver;
import com.meltarix.portal.ui.maillist.moduleconnector.outbox.OutboxFolderObserver_Factory;
import com.meltarix.portal.ui.maillist.moduleconnector.outbox.OutboxGetter;
import com.meltarix.portal.ui.maillist.moduleconnector.outbox.OutboxGetter_Factory;
import com.meltarix.portal.ui.maillist.moduleconnector.outbox.OutboxListItemClickExecutor;
import com.meltarix.portal.ui.maillist.moduleconnector.outbox.OutboxListItemClickExecutor_Factory;
import com.meltarix.portal.ui.maillist.oneinbox.OneInboxMailListRepo;
import com.meltarix.portal.ui.maillist.view.ActionModeMenuActions;
import com.meltarix.portal.ui.maillist.view.ActionModeMenuActions_Factory;
import com.meltarix.portal.ui.maillist.view.ActionModeMenuActions_MembersInjector;
import com.meltarix.portal.ui.maillist.view.CategoryNavigationHelper;
import com.meltarix.portal.ui.maillist.view.CategoryNavigationHelper_Factory;
import com.meltarix.portal.ui.maillist.view.EmptyFolderConfirmationDialog;
import com.meltarix.portal.ui.maillist.view.EmptyFolderConfirmationDialog_MembersInjector;
import com.meltarix.portal.ui.maillist.view.EndlessScrollDecider;
import com.meltarix.portal.ui.maillist.view.EndlessScrollDecider_Factory;
import com.meltarix.portal.ui.maillist.view.MailListFragment;
import com.meltarix.portal.ui.maillist.view.MailListFragment_MembersInjector;
import com.meltarix.portal.ui.maillist.view.adapter.MailListMailViewHolder;
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellConfigBlock;
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellConfigBlock_Factory;
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellDebugPreferences;
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellDebugPreferences_Factory;
import com.meltarix.portal.ui.maillist.view.oneinbox.OneInboxBoardingDialogFragmentBase;
import com.meltarix.portal.ui.maillist.view.oneinbox.OneInboxBoardingDialogFragmentBase_MembersInjector;
import com.meltarix.portal.ui.maillist.viewmodel.MailListClickExecutor;
import com.meltarix.portal.ui.maillist.viewmodel.MailListClickExecutor_Factory;
import com.meltarix.portal.ui.maillist.viewmodel.MailListProcessor;
import com.meltarix.portal.ui.maillist.viewmodel.MailListViewModelFactory;
import com.meltarix.portal.ui.maillist.viewmodel.MailListViewModelFactory_MembersInjector;
import com.meltarix.portal.ui.maillist.viewmodel.converter.DraftItemConverter;
import com.meltarix.portal.ui.maillist.viewmodel.converter.DraftItemConverter_Factory;
import com.meltarix.portal.ui.maillist.viewmodel.converter.MailListInboxAdItemConverterFactory;
import com.meltarix.portal.ui.maillist.viewmodel.converter.MailListInboxAdItemConverterFactory_Factory;
import com.meltarix.portal.ui.maillist.viewmodel.converter.OutboxItemConverter;
import com.meltarix.portal.ui.maillist.viewmodel.converter.OutboxItemConverter_Factory;
import com.meltarix.portal.ui.main.MainFragment;
import com.meltarix.portal.ui.main.MainFragmentViewModelFactory;
import com.meltarix.portal.ui.main.MainFragment_MembersInjector;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutDialogFragment;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutDialogFragment_MembersInjector;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutHelper;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutLogicFragment;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutLogicFragment_MembersInjector;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutLogicViewModelFactory;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutProgressFragment;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutProgressFragment_MembersInjector;
import com.meltarix.portal.ui.pgp.ActivatePGPOnMobileDialogFragment;
import com.meltarix.portal.ui.pgp.ActivatePGPOnMobileDialogFragment_MembersInjector;
import com.meltarix.portal.ui.pgp.keychain.PGPKeysListActivity;
import com.meltarix.portal.ui.pgp.keychain.PGPKeysListActivity_MembersInjector;
import com.meltarix.portal.ui.pgp.keychain.PublicKeySearchDialogFragment;
import com.meltarix.portal.ui.pgp.keychain.PublicKeySearchDialogFragment_MembersInjector;
import com.meltarix.portal.ui.pgp.setup.PGPEnterCodeFragment;
import com.meltarix.portal.ui.pgp.setup.PGPEnterCodeFragment_MembersInjector;
import com.meltarix.portal.ui.pgp.setup.PGPSetupActivity;
import com.meltarix.portal.ui.pgp.setup.PGPSetupActivity_MembersInjector;
import com.meltarix.portal.ui.pinlock.LockScreenActivity;
import com.meltarix.portal.ui.pinlock.LockScreenActivity_MembersInjector;
import com.meltarix.portal.ui.pinlock.LockScreenViewModelFactory;
import com.meltarix.portal.ui.pinlock.LockScreenViewModelFactory_Factory;
import com.meltarix.portal.ui.pinlock.PinLockLifecycleObserver;
import com.meltarix.portal.ui.pinlock.PinLockLifecycleObserver_Factory;
import com.meltarix.portal.ui.pinlock.PinLockManager;
import com.meltarix.portal.ui.pinlock.PinLockManager_Factory;
import com.meltarix.portal.ui.post.OTTProvider;
import com.meltarix.portal.ui.post.OTTProvider_Factory;
import com.meltarix.portal.ui.post.PostAviseAccountBrandMatcher;
import com.meltarix.portal.ui.post.PostAviseAccountBrandMatcher_Factory;
import com.meltarix.portal.ui.post.PostAviseRequestManager;
import com.meltarix.portal.ui.post.PostAviseRequestManager_Factory;
import com.meltarix.portal.ui.post.PostAviseWebpageUrlManager;
import com.meltarix.portal.ui.post.PostAviseWebpageUrlManager_Factory;
import com.meltarix.portal.ui.post.PostAviseWebviewActivity;
import com.meltarix.portal.ui.post.PostAviseWebviewActivity_MembersInjector;
import com.meltarix.portal.ui.post.PostAviseWebviewViewModelFactory;
import com.meltarix.portal.ui.post.TANUrlParser;
import com.meltarix.portal.ui.post.TANUrlParser_Factory;
import com.meltarix.portal.ui.preferences.AboutActivity;
import com.meltarix.portal.ui.preferences.AboutActivity_MembersInjector;
import com.meltarix.portal.ui.preferences.AboutPreferenceFragment;
import com.meltarix.portal.ui.preferences.AboutPreferenceFragment_MembersInjector;
import com.meltarix.portal.ui.preferences.AccountSettingsActivity;
import com.meltarix.portal.ui.preferences.AccountSettingsActivity_MembersInjector;
import com.meltarix.portal.ui.preferences.AccountSettingsFragment;
import com.meltarix.portal.ui.preferences.AccountSettingsFragment_MembersInjector;
import com.meltarix.portal.ui.preferences.DataPrivacyActivity;
import com.meltarix.portal.ui.preferences.DataPrivacyActivity_MembersInjector;
import com.meltarix.portal.ui.preferences.DebugSettingsFragment;
import com.meltarix.portal.ui.preferences.DebugSettingsFragment_MembersInjector;
import com.meltarix.portal.ui.preferences.GeneralSettingsActivity;
import com.meltarix.portal.ui.preferences.GeneralSettingsActivity_MembersInjector;
import com.meltarix.portal.ui.preferences.GeneralSettingsFragment;
import com.meltarix.portal.ui.preferences.GeneralSettingsFragment_MembersInjector;
import com.meltarix.portal.ui.preferences.ImprintActivity;
import com.meltarix.portal.ui.preferences.ImprintActivity_MembersInjector;
import com.meltarix.portal.ui.preferences.PinPreferenceFragment;
import com.meltarix.portal.ui.preferences.PinPreferenceFragment_MembersInjector;
import com.meltarix.portal.ui.preferences.TermsAndConditionsActivity;
import com.meltarix.portal.ui.preferences.TermsAndConditionsActivity_MembersInjector;
import com.meltarix.portal.ui.preferences.viewmodel.AboutPreferencesViewModelFactory;
import com.meltarix.portal.ui.preferences.viewmodel.AccountSettingsViewModelFactory;
import com.meltarix.portal.ui.preferences.viewmodel.AccountSettingsViewModelFactory_Factory;
import com.meltarix.portal.ui.rating.RatingDialogManager;
import com.meltarix.portal.ui.rating.RatingDialogManager_Factory;
import com.meltarix.portal.ui.registration.WebAppHeaderProvider;
import com.meltarix.portal.ui.registration.WebAppHeaderProvider_Factory;
import com.meltarix.portal.ui.search.FolderNameExtractor;
import com.meltarix.portal.ui.search.SearchActivityViewModelFactory;
import com.meltarix.portal.ui.search.SearchMailActivity;
import com.meltarix.portal.ui.search.SearchMailActivity_MembersInjector;
import com.meltarix.portal.ui.search.SearchRepo;
import com.meltarix.portal.ui.search.SearchRepo_Factory;
import com.meltarix.portal.ui.search.database.SearchSuggestionsDao;
import com.meltarix.portal.ui.search.database.SearchSuggestionsDatabase;
import com.meltarix.portal.ui.settings.SettingsActivity;
import com.meltarix.portal.ui.settings.SettingsActivity_MembersInjector;
import com.meltarix.portal.ui.settings.SettingsTrackerHelper;
import com.meltarix.portal.ui.settings.SettingsTrackerHelper_Factory;
import com.meltarix.portal.ui.settings.viewModel.SettingsViewModelFactory;
import com.meltarix.portal.ui.smartinbox.PackageTrackingSettingsActivity;
import com.meltarix.portal.ui.smartinbox.PackageTrackingSettingsActivity_MembersInjector;
import com.meltarix.portal.ui.smartinbox.SmartAdSettingsActivity;
import com.meltarix.portal.ui.smartinbox.SmartAdSettingsActivity_MembersInjector;
import com.meltarix.portal.ui.smartinbox.SmartInboxAccountBrandMatcher;
import com.meltarix.portal.ui.smartinbox.SmartInboxAccountBrandMatcher_Factory;
import com.meltarix.portal.ui.smartinbox.SmartInboxAccountProvider;
import com.meltarix.portal.ui.smartinbox.SmartInboxAccountProvider_Factory;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionNetworkHandler;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionNetworkHandler_Factory;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore_Factory;
import com.meltarix.portal.ui.smartinbox.SmartInboxPrivacyActivity;
import com.meltarix.portal.ui.smartinbox.SmartInboxPrivacyActivity_MembersInjector;
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsActivity;
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsActivity_MembersInjector;
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsOverviewActivity;
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsOverviewActivity_MembersInjector;
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsViewModelFactory;
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsViewModelFactory_MembersInjector;
import com.meltarix.portal.ui.utils.DayAndNightModeHelper;
import com.meltarix.portal.ui.utils.DayAndNightModeHelper_Factory;
import com.meltarix.portal.ui.utils.FolderListPersister;
import com.meltarix.portal.ui.utils.FolderListPersister_Factory;
import com.meltarix.portal.ui.utils.MailProviderBatchOperationProvider;
import com.meltarix.portal.ui.utils.MailProviderBatchOperationProvider_Factory;
import com.meltarix.portal.ui.utils.MailTimeFormatter;
import com.meltarix.portal.ui.utils.WebviewDayNightHandler;
import com.meltarix.portal.ui.utils.WebviewDayNightHandler_Factory;
import com.meltarix.portal.util.TimeProvider;
import com.meltarix.portal.util.TimeProvider_Factory;
import com.meltarix.portal.util.TimeTracker;
import com.meltarix.portal.util.TimeTracker_Factory;
import com.meltarix.portal.util.URLUtilWrapper;
import com.meltarix.portal.util.URLUtilWrapper_Factory;
import com.meltarix.portal.util.UserAgentCreator;
import com.meltarix.portal.util.UserAgentCreator_Factory;
import com.meltarix.portal.worker.CleanMailDatabaseWorker;
import com.meltarix.portal.worker.CleanMailDatabaseWorker_MembersInjector;
import com.meltarix.portal.worker.DownloadFAQConfigWorker;
import com.meltarix.portal.worker.DownloadFAQConfigWorker_MembersInjector;
import com.meltarix.portal.worker.DownloadOnboardingWizardConfigWorker;
import com.meltarix.portal.worker.DownloadOnboardingWizardConfigWorker_MembersInjector;
import com.meltarix.portal.worker.DownloadTrustedDialogConfigWorker;
import com.meltarix.portal.worker.DownloadTrustedDialogConfigWorker_Enqueuer_MembersInjector;
import com.meltarix.portal.worker.DownloadTrustedDialogConfigWorker_MembersInjector;
import com.meltarix.portal.worker.LocalPCLWorker;
import com.meltarix.portal.worker.LocalPCLWorker_MembersInjector;
import com.meltarix.portal.worker.NewsPushSubscriptionUpdateWorker;
import com.meltarix.portal.worker.NewsPushSubscriptionUpdateWorker_Enqueuer_Factory;
import com.meltarix.portal.worker.NewsPushSubscriptionUpdateWorker_MembersInjector;
import com.meltarix.portal.worker.PacsRequestWorker;
import com.meltarix.portal.worker.PacsRequestWorker_MembersInjector;
import com.meltarix.portal.worker.PostAviseUserStateUpdateWorker;
import com.meltarix.portal.worker.PostAviseUserStateUpdateWorker_Enqueuer_Factory;
import com.meltarix.portal.worker.PostAviseUserStateUpdateWorker_MembersInjector;
import com.meltarix.portal.worker.RatingConfigurationProvider;
import com.meltarix.portal.worker.RatingConfigurationProvider_Factory;
import com.meltarix.portal.worker.RatingDialogWorker;
import com.meltarix.portal.worker.RatingDialogWorker_MembersInjector;
import com.meltarix.portal.worker.RefreshFolderWorker;
import com.meltarix.portal.worker.RefreshFolderWorker_MembersInjector;
import com.meltarix.portal.worker.RetryOperationsScheduler;
import com.meltarix.portal.worker.RetryOperationsScheduler_Factory;
import com.meltarix.portal.worker.RetryOperationsWorker;
import com.meltarix.portal.worker.RetryOperationsWorker_Enqueuer_Factory;
import com.meltarix.portal.worker.RetryOperationsWorker_MembersInjector;
import com.meltarix.portal.worker.SmartInboxPermissionsReloadWorker;
import com.meltarix.portal.worker.SmartInboxPermissionsReloadWorker_MembersInjector;
import com.meltarix.portal.worker.TracoUpdateWorker;
import com.meltarix.portal.worker.TracoUpdateWorker_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;
import dagger.internal.SingleCheck;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Dagger component holding the providers of the application's dependencies.
 *
 * Implements LiveApplicationComponent by holding one instance of each module it draws from, plus
 * one javax.inject.Provider per binding. The module fields are final and set once per component,
 * while the Provider fields have no initializer, so they stay null until assigned. No component
 * method may read a Provider field before that assignment, or it throws a NullPointerException.
 *
 * Object graph for the application. Shared objects come from the Provider fields, while each
 * private get* helper below builds a new instance with new on every call. Two callers of the same
 * helper never share its result, and nothing in this class caches it.
 *
 * Implements LiveApplicationComponent by building each object from the module instances and
 * Provider fields below. Every private get method constructs a new object on each call, so two
 * calls never return the same instance even when their inputs are shared. Constructor arguments
 * are positional and must keep the parameter order of the class being built.
 *
 * Wires the application's object graph for LiveApplicationComponent from the three modules held
 * below and a set of providers. Each private getter builds a new object on every call and keeps no
 * reference to it.
 *
 * The generated component wires the dependency graph for the
 * application: it creates the providers for config blocks, network, and
 * storage, and connects them in the initialize step.
 *
 * Holds one Provider per binding. The wrapper picks each object's lifetime. DoubleCheck.provider
 * builds the instance once and returns that same instance to every caller, even under concurrent
 * first access. SingleCheck.provider caches the instance too, but two threads racing on the first
 * get() may each build one. A bare factory builds a new instance on every get(). Changing a
 * wrapper changes sharing for every consumer of that binding.
 *
 * Holds one Provider per binding. A factory keeps the Provider references it is given at creation
 * time, so every field passed to a factory must already be assigned when that factory is created.
 * If a field is still null at that point, the failure appears only later, as a
 * NullPointerException on the first get(). Each binding picks its own caching.
 * DoubleCheck.provider builds the instance once under a lock and returns that same object from
 * then on. SingleCheck.provider caches without locking: threads racing on the first get() can each
 * build an instance, but only one of them is kept. A bare factory builds a new object on every
 * get().
 *
 * Implements LiveApplicationComponent by handing out instances held behind javax.inject.Provider
 * fields, or by building them on the spot from those providers and the two module objects. The
 * getters differ in whether they return a fresh object on every call, so check each one before
 * caching or comparing results. The inject overloads are resolved by the argument's declared type
 * at the call site, not its runtime class, so which member injection runs depends on how the
 * caller typed the reference.
 *
 * Each inject overload takes an object that already exists and hands it to a private helper named
 * after the target's type. This class never constructs the targets itself. Adding a new target
 * type means adding an overload here, a matching helper, and the declaration in
 * LiveApplicationComponent, which is the only type callers see.
 *
 * Component behind LiveApplicationComponent. It keeps one Provider per shared dependency and fills
 * the fields of objects it did not construct. Each public inject overload hands off to a private
 * inject method that sets members on the instance passed in. Those members are still unset while
 * that object's constructor runs.
 *
 * Dagger component that fills the injected fields of activities, fragments, widgets and helpers.
 * Each inject method sets fields on an instance it did not create and returns that same instance.
 * Which object a Provider.get() hands back, shared or new, is decided by how that provider was
 * built, not here.
 *
 * Holds one Provider per binding. None of the fields is final or assigned in this class body, so
 * each must be set before any inject method runs; a null field fails with a NullPointerException
 * on its first get().
 *
 * Dagger component for the live app. Each inject method fills the members of an object that
 * something else already constructed, such as the application, a receiver, a fragment or a
 * command, and returns that same object. Nothing here calls a constructor on those types, so their
 * injected fields stay unset until the matching inject method has run.
 *
 * Component that fills the injectable fields of objects created elsewhere, such as Android
 * services, fragments and commands. Each inject method writes into the instance it is given and
 * returns that same instance, so callers may either use the return value or keep their own
 * reference.
 *
 * Object graph for the live application. Each Provider field supplies one binding, and the private
 * inject methods below fill the fields of objects created elsewhere, so a target gets only what
 * its own inject method passes in.
 *
 * Holds one Provider per shared binding and fills the injectable members of objects that are
 * constructed elsewhere. Activities and fragments are instantiated by the Android framework, so
 * they get their members set after construction instead of through a constructor. Every member is
 * set before the instance is handed back, so a caller can use the returned object immediately.
 *
 * Implements LiveApplicationComponent by filling in the fields of objects that already exist, one
 * inject method per target type. Each method writes into the instance it is given and returns that
 * same instance, so callers can assign or chain the result.
 *
 * Fills the injectable fields of objects that are created outside this component: activities,
 * fragments, workers and modules. Each inject method writes into the instance it is given and
 * returns that same instance, so the caller can inject and use the result in one expression.
 *
 * Component that sets fields on objects it did not create: each private inject method fills one
 * type's members, and each value is looked up at the moment of injection. Every provider field
 * must be assigned before the first inject call, or the first get() on it throws a
 * NullPointerException.
 *
 * The root component. Its Provider fields are shared by the two inner subcomponents, so a binding
 * resolved here is the one their injections receive.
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
     * A second ConnectivityManagerWrapper type with the same simple name, from the operation-queue
     * package. It is fully qualified to keep it apart from the helper-package wrapper above. Its
     * field is assigned in initialize2 just before the main operation queue is built.
     */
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
   * Declared without a type argument, so get() returns Object and no type is checked at the call
   * site. What is accepted is decided only by the parameter of
   * ChangeLegacyTokenPasswordCommand_MembersInjector.injectLoginController.
   */
/**
   * Raw Provider type: get() returns Object here, so the element type is checked only at runtime,
   * wherever the result is cast.
   */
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
   * Only the keys put into the map in initialize3 are present; Map.get for any other key returns
   * null.
   */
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

    /**
   * Provider fields are not final, so they are assigned after construction. Each must be set
   * before any inject method runs, or the matching get() throws a NullPointerException.
   */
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

      /**
     * None of the Provider fields is final or assigned in this class body, so all must be set
     * before any inject method runs. A null field makes the matching get() throw
     * NullPointerException.
     */
private Provider<AppMessageDispatcher> appMessageDispatcherProvider;

  private Provider<Contacts> contactsProvider;

  private Provider<AddressWrapper> addressWrapperProvider;

    /**
   * Keys are the integers listed in the map built in initialize. Values are built anew on each map
   * request.
   */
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

    /**
   * This is a Provider of IAPConfigurationProvider, despite the field name. get() returns the
   * configuration provider that MailModule stores.
   */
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

    /**
   * The field holds a Provider of GooglePersonalizedAdsStatusProvider. Calling get() yields the
   * status provider object itself, not another Provider.
   */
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
   * This Provider is declared without a type argument, so get() returns Object. The compiler
   * cannot check the value against the type that the MagazineFragment injector expects, so a wrong
   * binding type shows up only where it is used.
   */
/**
   * Raw Provider type, like legacyLoginControllerProvider: no compile-time check of what get()
   * returns.
   */
/**
   * This is a raw Provider, so get() yields Object. Type mistakes at the cast are not caught by
   * the compiler.
   */
  private Provider magazineIntentResolverProvider;

    /**
   * This MailModuleTracker binding is separate from the Tracker binding below. Some injectors
   * named injectTracker or injectTrackerHelper take one and some the other, so check the target's
   * parameter type before swapping them.
   */
private Provider<MailModuleTracker> mailModuleTrackerProvider;

  private Provider<AppStats> appStatsProvider;

    /**
   * Enqueuer for PostAviseUserStateUpdateWorker. The similarly named enqueuerProvider2 belongs to
   * NewsPushSubscriptionUpdateWorker.
   */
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
   * The four enqueuer fields differ only by their numeric suffix; the generic type shows which
   * worker each one schedules.
   */
/**
   * This is the Enqueuer nested in OutboxSyncWorker.
   */
  private Provider<OutboxSyncWorker.Enqueuer> enqueuerProvider4;

    /**
   * Both enqueuer providers are read only through the lazy wrappers in getPollController, never
   * directly.
   */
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

    /**
   * The odd numeric suffix is part of the name used by injectAccountSetupWithAuthCodeCommand.
   * Rename both together.
   */
private Provider<ObfuscatedUserIdWorker.Enqueuer> enqueuerProvider7;

    /**
   * Final, unlike the provider fields, so the same ApplicationModule instance backs every
   * getCrashManager call for the life of this component.
   */
/**
   * Module instances are final, so the component keeps using the same module objects for its whole
   * life. Swapping a module means building a new component rather than reassigning a field.
   */
  private final ApplicationModule applicationModule;

          /**
   * This is the only dependency held directly rather than behind a Provider.
   * GeneralSettingsFragment gets its draft-dialog preferences by passing this module to a static
   * factory on every injection, so the field must be set before that injection runs.
   */
/**
   * The only dependency held as a module rather than as a Provider. Identity repositories are
   * obtained by calling the module directly on every injection, not through a cached Provider.
   */
/**
     * Final and kept for the life of the component, because identity repos are requested from this
     * module at each injection and not through a stored Provider.
     */
private final ComposeDaggerModule composeDaggerModule;

  private final InboxAdModule inboxAdModule;

  private final AppWidgetModule appWidgetModule;

      /**
     * The module fields are final and hold the instances the module factory methods are called on
     * directly, bypassing any Provider field.
     */
private final DatabaseDaggerModule databaseDaggerModule;

      /**
     * The two modules are held directly rather than behind providers, because their factory
     * methods are called straight from injectMailListViewModelFactory.
     */
private final DraftSyncDaggerModule draftSyncDaggerModule;

    /**
   * Final and the only input to the two outbox getters; both pass this same module instance on
   * every call.
   */
private final OutboxSyncDaggerModule outboxSyncDaggerModule;

        /**
     * Held as the module object itself. Each injection calls the module's provide method again, so
     * this component never caches the known receivers repository.
     */
/**
   * Kept as a plain module instance rather than a Provider. The known-receivers repo is obtained
   * by calling the module's provide method on every injection of MailViewFragmentViewModelFactory.
   */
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

      /**
     * None of these provider fields is final or set where it is declared. Every one must be
     * assigned before any inject method runs, or the first get() on it throws a
     * NullPointerException.
     */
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

    /**
   * None of the Provider fields is final or assigned in the code here. Each must be set before any
   * inject method reads it; a field still null makes its get() call throw NullPointerException.
   */
private Provider<UserActionServiceHelper> userActionServiceHelperProvider;

  private Provider<OutboxItemConverter> outboxItemConverterProvider;

  private Provider<RatingConfigurationProvider> ratingConfigurationProvider;

  private Provider<RatingDialogManager> ratingDialogManagerProvider;

  private Provider<VersionCodeProvider> versionCodeProvider;

      /**
   * In the inject methods shown, the application context is consumed only through DoubleCheck.lazy
   * in injectPGPKeysListActivity.
   */
/**
   * The provider fields are not final and start as null. Every getter below dereferences them, so
   * all of them must be assigned before any getter runs, or the call throws NullPointerException.
   */
/**
   * Context, Application and MailApplication each have their own Provider. Code needing one of
   * them has to read the matching field, since the declared types differ.
   */
  private Provider<Context> provideApplicationContextProvider;

  private Provider<MailCommunicatorProvider> provideMailCommunicatorProvider;

    /**
   * None of these Provider fields is final, so each must be assigned before any inject method
   * runs. An unassigned field throws a NullPointerException on its first get() call.
   */
private Provider<MailApplication> provideMailApplicationProvider;

    /**
   * Injected only into HostActivity in the methods shown.
   */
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

    /**
   * The enqueuer is handed out eagerly to MailListFragment and MailViewActivity, but lazily to
   * HostActivity.
   */
private Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;

  private Provider<RestNonPersistedCommandsExecutor> restNonPersistedCommandsExecutorProvider;

  private Provider<RestUiController> restUiControllerProvider;

  private Provider<LauncherBadge> provideLauncherBadgeProvider;

    /**
   * In the inject methods shown, only PGPKeysListActivity receives an executor from this provider.
   */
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

      /**
     * The Provider fields are not final. They must all be assigned before any get method runs,
     * because calling get() on an unset field throws NullPointerException.
     */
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
   * Yields the InboxAdRoomDatabase that the InboxAd DAO provider reads.
   */
/**
   * Declared type is Provider<InboxAdRoomDatabase>. Consumers of InboxAdRoomDatabase must use this
   * field even though its name differs.
   */
  private Provider<InboxAdRoomDatabase> provideDraftsDatabaseProvider;

  private Provider<UimInboxAdLoader> uimInboxAdLoaderProvider;

  private Provider<SmartInboxViewCounter> smartInboxViewCounterProvider;

  private Provider<MailTimeFormatter> provideMailTimeFormatterProvider;

  private Provider<AttachmentProviderClient> provideAttachmentProviderClientProvider;

    /**
   * MailListFragment gets the folder client eagerly, while the widget-configuration activity gets
   * it through a Lazy.
   */
private Provider<FolderProviderClient> provideFolderProviderClientProvider;

  private Provider<OutboxListItemClickExecutor> outboxListItemClickExecutorProvider;

    /**
   * Only MailViewActivity receives the mail provider client among these inject methods.
   */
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

    /**
   * Fields named provide…ConfigBlockProvider hold the module view of a block as
   * ConfigBlock<ConfigDocument>. That view is the type the config set collects.
   */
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

    private RestNonPersistedCommandsExecutor getRestNonPersistedCommandsExecutor() {
        return new RestNonPersistedCommandsExecutor(
                provideFolderProviderClientProvider.get(),
                providePreferencesProvider.get(),
                mailSyncerProvider.get()
        );
    }

    /**
     * The tracker is passed as a DoubleCheck.lazy wrapper, so it is not obtained from
     * provideTrackerProvider until first used, and then only once per wrapper.
     */
    private ActivityScreenTimeTracker getActivityScreenTimeTracker() {
        return new ActivityScreenTimeTracker(
                provideFeatureManagerProvider.get(),
                timeTrackerProvider.get(),
                DoubleCheck.lazy(provideTrackerProvider),
                mailAppMonProxyProvider.get(),
                getConsentStatusProvider(),
                providePreferencesProvider.get()
        );
    }

    private CrashTrackingOptOutPreferences getCrashTrackingOptOutPreferences() {
        return new CrashTrackingOptOutPreferences(provideApplicationContextProvider.get());
    }

    private DayAndNightModeHelper getDayAndNightModeHelper() {
        return new DayAndNightModeHelper(provideApplicationContextProvider.get());
    }

    /**
     * Three inputs are wrapped with DoubleCheck.lazy, so the permission store, the folder DAO and
     * the tracker are resolved on first access. The crash opt-out preferences and the day/night
     * helper are built fresh for this instance.
     */
    private IndexPixelParameters getIndexPixelParameters() {
        return new IndexPixelParameters(getCrashTrackingOptOutPreferences(), DoubleCheck.lazy(smartInboxPermissionStoreProvider), providePayMailManagerProvider.get(), getBillingUserInventory(), getDayAndNightModeHelper(), DoubleCheck.lazy(providerFolderDaoProvider), provideAppWidgetDatabaseProvider.get(), provideFeatureManagerProvider.get(), providePreferencesProvider.get());
    }

    /**
     * Builds a new IndexPixelParameters, and with it a new CrashTrackingOptOutPreferences and
     * DayAndNightModeHelper, on every call.
     */
    private TrackingModulePlugin getTrackingModulePlugin() {
        return new TrackingModulePlugin(provideApplicationContextProvider.get(), providePreferencesProvider.get(), getVersionCodeProvider(), provideMailApplicationProvider.get(), getIndexPixelParameters(), applicationHelperProvider.get(), getConsentStatusProvider(), provideIsInstrumentationTestProvider.get(), getPlayStoreAvailabilityHelper(), provideOkHttpClientProvider.get());
    }

    private DomainsModuleAdapter getDomainsModuleAdapter() {
        return new DomainsModuleAdapter(providePreferencesProvider.get(), provideMailCommunicatorProvider.get());
    }

    private MailComposeModulePlugin getMailComposeModulePlugin() {
        // The attachment DAO is the only lazy argument here; every other dependency is resolved
        // when this method runs.
        return new MailComposeModulePlugin(DoubleCheck.lazy(provideAttachmentDaoProvider), providePreferencesProvider.get(), commandFactoryProvider.get(), persistentCommandEnqueuerProvider.get(), provideAttachmentProviderClientProvider.get(), providePayMailManagerProvider.get(), pinLockManagerProvider.get(), provideApplicationContextProvider.get(), connectivityManagerWrapperProvider.get(), provideMailCommunicatorProvider.get(), webviewDayNightHandlerProvider.get(), entryPointProvider.get(), provideOkHttpClientProvider.get(), provideFeatureManagerProvider.get());
    }

    private MailPgpModulePlugin getMailPgpModulePlugin() {
        return new MailPgpModulePlugin(providePreferencesProvider.get(), provideCommandExecutorProvider.get(), provideMailCommunicatorProvider.get());
    }

    private MailDraftSyncModuleAdapter getMailDraftSyncModuleAdapter() {
        return new MailDraftSyncModuleAdapter(provideApplicationContextProvider.get(), providePreferencesProvider.get(), getCrashManager(), provideMailCommunicatorProvider.get());
    }

    /**
     * Each converter gets its own new TimeProvider rather than one from a Provider.
     */
    private OutboxToDraftRepresentationConverter getOutboxToDraftRepresentationConverter() {
        return new OutboxToDraftRepresentationConverter(new TimeProvider());
    }

    private MailOutboxSyncModuleAdapter getMailOutboxSyncModuleAdapter() {
        // The draft repo is passed lazily, so calling this method does not resolve
        // provideDraftRepoProvider.
        return new MailOutboxSyncModuleAdapter(provideApplicationContextProvider.get(), providePreferencesProvider.get(), provideMailCommunicatorProvider.get(), DoubleCheck.lazy(provideDraftRepoProvider), getOutboxToDraftRepresentationConverter(), provideFolderProviderClientProvider.get(), mailAppMonProxyProvider.get(), getCrashManager());
    }

    /**
     * Building the initializer also builds the tracking, domains, compose, PGP, draft sync and
     * outbox sync plugins. A call is therefore much costlier than the other get methods and
     * creates all of those objects anew. FeedbackDialogAdapter takes no dependencies and is
     * created inline.
     */
    private GradleModuleInitializer getGradleModuleInitializer() {
        return new GradleModuleInitializer(provideApplicationContextProvider.get(), getTrackingModulePlugin(), provideOkHttpClientProvider.get(), getDomainsModuleAdapter(), getMailComposeModulePlugin(), getMailPgpModulePlugin(), getMailDraftSyncModuleAdapter(), getMailOutboxSyncModuleAdapter(), trackAndTraceAdapterProvider.get(), mailLoginAdapterProvider.get(), trustedDialogAdapterProvider.get(), providePreferencesProvider.get(), new FeedbackDialogAdapter());
    }

    private AccountManagerWrapper getAccountManagerWrapper() {
        return new AccountManagerWrapper(provideApplicationContextProvider.get());
    }

    private CorrectLoginIdentityVerifier getCorrectLoginIdentityVerifier() {
        return new CorrectLoginIdentityVerifier(provideMailCommunicatorProvider.get(), oAuth2LoginControllerProvider.get(), getAccountManagerWrapper());
    }

    /**
     * Takes both the Application and the application Context paths separately;
     * provideApplicationProvider feeds only this object in the code here.
     */
    private PclLocalDisplayFilterManager getPclLocalDisplayFilterManager() {
        return new PclLocalDisplayFilterManager(providePCLProvider.get(), providePreferencesProvider.get(), provideApplicationProvider.get(), provideFeatureManagerProvider.get());
    }

    private MailQuotaRepo getMailQuotaRepo() {
        return new MailQuotaRepo(providePreferencesProvider.get(), provideMailCommunicatorProvider.get());
    }

    private PGPRemoteStatusUpdater getPGPRemoteStatusUpdater() {
        return new PGPRemoteStatusUpdater(provideMailCommunicatorProvider.get(), provideAccountProviderClientProvider.get(), providePreferencesProvider.get());
    }

    private OnboardingFlowRepository getOnboardingFlowRepository() {
        return new OnboardingFlowRepository(smartInboxPermissionStoreProvider.get());
    }

    /**
     * Each call creates a new OnboardingFlowRepository chain over the single store from
     * smartInboxPermissionStoreProvider.get().
     */
    private OnboardingScreenRepository getOnboardingScreenRepository() {
        return new OnboardingScreenRepository(getOnboardingFlowRepository());
    }

    /**
     * The folder DAO comes straight from the module method on every call, not through
     * providerFolderDaoProvider, so any caching that field applies does not reach this object.
     */
    private FolderLastVisitDateUpdater getFolderLastVisitDateUpdater() {
        return new FolderLastVisitDateUpdater(DatabaseDaggerModule_ProviderFolderDaoFactory.providerFolderDao(databaseDaggerModule), provideMailProviderClientProvider.get());
    }

    private OneInboxMailListRepo getOneInboxMailListRepo() {
        return new OneInboxMailListRepo(provideMailProviderClientProvider.get(), provideFolderProviderClientProvider.get(), mailSyncerProvider.get(), providePreferencesProvider.get(), provideBackgroundDispatcherProvider.get());
    }

    /**
     * A new FolderLastVisitDateUpdater and OneInboxMailListRepo are built for each processor,
     * while the remaining arguments come from the Provider fields.
     */
    private MailListProcessor getMailListProcessor() {
        return new MailListProcessor(folderHelperWrapperProvider.get(), contactBadgeHelperProvider.get(), provideFolderProviderClientProvider.get(), getFolderLastVisitDateUpdater(), getMailPclMessageProvider(), mailListInboxAdItemConverterFactoryProvider.get(), provideTrustedDialogRepoProvider.get(), mailListActionProvider.get(), provideFeatureManagerProvider.get(), getOneInboxMailListRepo(), categoryNavigationHelperProvider.get());
    }

    /**
     * Unlike ActivityScreenTimeTracker, this takes the tracker eagerly with get(), so the tracker
     * is resolved when the helper is built.
     */
    private InboxAdTrackerHelper getInboxAdTrackerHelper() {
        return new InboxAdTrackerHelper(swipe2UpsellConfigBlockProvider.get(), swipe2UpsellDebugPreferencesProvider.get(), provideTrackerProvider.get());
    }

    private DeleteNotUndoableSwipesPreferences getDeleteNotUndoableSwipesPreferences() {
        return new DeleteNotUndoableSwipesPreferences(provideApplicationContextProvider.get());
    }

    private NotificationCanceler getNotificationCanceler() {
        return new NotificationCanceler(provideApplicationContextProvider.get());
    }

    /**
     * Goes through the module method on each call; this class keeps no reference to the returned
     * database, so repeated calls do not reuse one here.
     */
    private InboxAdRoomDatabase getInboxAdRoomDatabase() {
        return InboxAdModule_ProvideDraftsDatabaseFactory.provideDraftsDatabase(inboxAdModule, provideApplicationContextProvider.get());
    }

    /**
     * Each DAO request first fetches a database via getInboxAdRoomDatabase, so DAO and database
     * are obtained together every time.
     */
    private InboxAdDao getInboxAdDao() {
        return InboxAdModule_ProvideInboxAdDaoFactory.provideInboxAdDao(inboxAdModule, getInboxAdRoomDatabase());
    }

    /**
     * Constructed through the static newInstance method on the factory rather than with new. The
     * argument order follows that method's parameters.
     */
    private MailBodyDownloader getMailBodyDownloader() {
        return MailBodyDownloader_Factory.newInstance(provideMailProviderClientProvider.get(), provideCommandExecutorProvider.get(), commandFactoryProvider.get(), connectivityManagerWrapperProvider.get());
    }

    /**
     * The return type is Object, so callers must cast the result to the type they expect. The
     * known-receivers value is taken from the module method on every call.
     */
    private Object getExternalContentManager() {
        return ExternalContentManager_Factory.newInstance(KnownReceiversDaggerModule_ProvideKnownReceiversModuleFactory.provideKnownReceiversModule(knownReceiversDaggerModule), providePreferencesProvider.get());
    }

    private InlineResourceConverter getInlineResourceConverter() {
        return new InlineResourceConverter(provideApplicationContextProvider.get(), providePreferencesProvider.get());
    }

    private PgpInviteDelegate getPgpInviteDelegate() {
        return new PgpInviteDelegate(commandFactoryProvider.get(), provideAttachmentProviderClientProvider.get(), connectivityManagerWrapperProvider.get(), provideTrackerProvider.get());
    }

    private PgpBodyDelegate getPgpBodyDelegate() {
        return new PgpBodyDelegate(provideCommandExecutorProvider.get(), commandFactoryProvider.get(), provideApplicationContextProvider.get());
    }

    private CocosBucketProvider getCocosBucketProvider() {
        return new CocosBucketProvider(provideApplicationContextProvider.get());
    }

    /**
     * Pulls preferences from three sources: the compose module's delete-draft preferences,
     * getConfirmDeletePreferences and providePreferencesProvider. It also builds a fresh
     * CocosBucketProvider for each builder.
     */
    private FeedbackBuilder getFeedbackBuilder() {
        return new FeedbackBuilder(provideApplicationContextProvider.get(), getCrashManager(), getVersionCodeProvider(), providePreferencesProvider.get(), getCocosBucketProvider(), ComposeDaggerModule_DeleteDraftDialogPreferencesFactory.deleteDraftDialogPreferences(composeDaggerModule), getConfirmDeletePreferences(), getBillingUserInventory(), providePayMailManagerProvider.get());
    }

    private SmartInboxViewCounter getSmartInboxViewCounter() {
        return new SmartInboxViewCounter(provideApplicationContextProvider.get());
    }

    /**
     * Each factory gets its own new SmartInboxViewCounter, so any state held by a counter is not
     * shared between factories.
     */
    private EnergySmartViewFragmentViewModelFactory getEnergySmartViewFragmentViewModelFactory() {
        return new EnergySmartViewFragmentViewModelFactory(provideTrackerProvider.get(), getSmartInboxViewCounter(), provideFeatureManagerProvider.get());
    }

    private RfcHeaderFragmentViewModelFactory getRfcHeaderFragmentViewModelFactory() {
        return new RfcHeaderFragmentViewModelFactory(provideCommandExecutorProvider.get(), commandsProvider.get());
    }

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

    /**
     * Wires this batch of providers from the module instances passed in. Order matters: Java
     * passes a field's current value, so a factory given a provider field gets whatever the field
     * holds at that moment, and a later assignment never reaches it. Every field must therefore be
     * assigned above its first use as an argument. For example, restUiControllerProvider is set
     * before the helper, the virtual-folder syncs and mailSyncerProvider consume it. Fields read
     * here but not assigned in this method must already hold their providers when it runs.
     */
    private void initialize2(final ApplicationModule applicationModuleParam, final NetworkModule networkModuleParam,
        final AppWidgetModule appWidgetModuleParam, final TrackerModule trackerModuleParam,
        final DeveloperModule developerModuleParam, final CocosModule cocosModuleParam,
        final OnboardingWizardCocosModule onboardingWizardCocosModuleParam,
        final FAQCocosModule fAQCocosModuleParam, final MailSearchModule mailSearchModuleParam,
        final KnownReceiversDaggerModule knownReceiversDaggerModuleParam,
        final ComposeDaggerModule composeDaggerModuleParam, final DraftSyncDaggerModule draftSyncDaggerModuleParam,
        final MailOperationQueueModule mailOperationQueueModuleParam, final AppMonModule appMonModuleParam,
        final TrackAndTraceModule trackAndTraceModuleParam, final DatabaseDaggerModule databaseDaggerModuleParam,
        final MailTrustedDialogModule mailTrustedDialogModuleParam,
        final OutboxSyncDaggerModule outboxSyncDaggerModuleParam,
        final MailListExtensionModule mailListExtensionModuleParam, final InboxAdModule inboxAdModuleParam) {
      this.smartInboxPermissionNetworkHandlerProvider = SingleCheck.provider(SmartInboxPermissionNetworkHandler_Factory.create(provideMailCommunicatorProvider));
      this.providePermissionDatabaseProvider = DoubleCheck.provider(ApplicationModule_ProvidePermissionDatabaseFactory.create(applicationModuleParam, provideApplicationContextProvider));
      this.providePermissionDaoProvider = DoubleCheck.provider(ApplicationModule_ProvidePermissionDaoFactory.create(applicationModuleParam, providePermissionDatabaseProvider));
      // Uses the network handler and permission DAO assigned just above. The DAO in turn needs the
      // DoubleCheck permission database, so these three lines must keep this order.
      this.smartInboxPermissionStoreProvider = SingleCheck.provider(SmartInboxPermissionStore_Factory.create(smartInboxPermissionNetworkHandlerProvider, providePermissionDaoProvider, providePreferencesProvider));
      // Not cached, so each consumer gets a new day/night helper built from the application
      // context.
      this.dayAndNightModeHelperProvider = DayAndNightModeHelper_Factory.create(provideApplicationContextProvider);
      // Bare module factory, so the DAO module method runs on every get(). Many consumers below
      // take this provider.
      this.providerFolderDaoProvider = DatabaseDaggerModule_ProviderFolderDaoFactory.create(databaseDaggerModuleParam);
      this.provideAppWidgetDatabaseProvider = DoubleCheck.provider(AppWidgetModule_ProvideAppWidgetDatabaseFactory.create(appWidgetModuleParam, provideApplicationContextProvider));
      // Bare factory, so each get() builds new parameters from nine providers. Several of these
      // (crash opt-out, pay-mail, billing, feature manager) are not assigned in this method and
      // must already be set. The permission store passed here is the one assembled on the lines
      // above.
      this.indexPixelParametersProvider = IndexPixelParameters_Factory.create(crashTrackingOptOutPreferencesProvider, smartInboxPermissionStoreProvider, providePayMailManagerProvider, billingUserInventoryProvider, dayAndNightModeHelperProvider, providerFolderDaoProvider, provideAppWidgetDatabaseProvider, provideFeatureManagerProvider, providePreferencesProvider);
      this.applicationHelperProvider = SingleCheck.provider(ApplicationHelper_Factory.create());
      this.googleConsentStorageProvider = SingleCheck.provider(GoogleConsentStorage_Factory.create(provideApplicationContextProvider));
      this.tracoUserConsentStorageProvider = TracoUserConsentStorage_Factory.create(provideApplicationContextProvider);
      // Shares the bare traco storage factory with the consent status provider on the next line.
      // Each of them gets its own traco storage instance, while this ConsentStorage itself is
      // cached by SingleCheck.
      this.consentStorageProvider = SingleCheck.provider(ConsentStorage_Factory.create(providePreferencesProvider, googleConsentStorageProvider, provideReachTrackerProvider, provideMailApplicationProvider, tracoUserConsentStorageProvider));
      this.consentStatusProvider = ConsentStatusProvider_Factory.create(providePreferencesProvider, consentStorageProvider, tracoUserConsentStorageProvider);
      // DoubleCheck evaluates the instrumentation-test check once per component, and every
      // consumer sees that first result.
      this.provideIsInstrumentationTestProvider = DoubleCheck.provider(ApplicationModule_ProvideIsInstrumentationTestFactory.create(applicationModuleParam));
      this.playStoreAvailabilityHelperProvider = PlayStoreAvailabilityHelper_Factory.create(providePreferencesProvider, provideApplicationContextProvider);
      // Consumes the consent status, application helper and instrumentation flag assigned above.
      // Because it is a bare factory, every get() builds a new plugin.
      this.trackingModulePluginProvider = TrackingModulePlugin_Factory.create(provideApplicationContextProvider, providePreferencesProvider, versionCodeProvider, provideMailApplicationProvider, indexPixelParametersProvider, applicationHelperProvider, consentStatusProvider, provideIsInstrumentationTestProvider, playStoreAvailabilityHelperProvider, provideOkHttpClientProvider);
      this.provideMailDaoProvider = DoubleCheck.provider(ApplicationModule_ProvideMailDaoFactory.create(applicationModuleParam));
      this.folderHelperWrapperProvider = SingleCheck.provider(FolderHelperWrapper_Factory.create(provideFolderProviderClientProvider));
      // DoubleCheck on a factory with no inputs keeps a single navigation helper for the
      // component. The mail module tracker shares it.
      this.categoryNavigationHelperProvider = DoubleCheck.provider(CategoryNavigationHelper_Factory.create());
      this.mailModuleTrackerProvider = DoubleCheck.provider(MailModuleTracker_Factory.create(provideTrackerProvider, trackingModulePluginProvider, provideFeatureManagerProvider, providerFolderDaoProvider, provideMailDaoProvider, provideFolderProviderClientProvider, folderHelperWrapperProvider, categoryNavigationHelperProvider, providePreferencesProvider, consentStatusProvider));
      this.inboxAdPreferencesProvider = InboxAdPreferences_Factory.create(provideApplicationContextProvider, advertisementConfigBlockProvider, providePreferencesProvider);
      // The mail-list inserter factory is created inline, so it is not shared with any other
      // consumer. mailAppMonProxyProvider and provideInboxAdDaoProvider must already be set before
      // this line.
      this.inboxAdDbInserterProvider = SingleCheck.provider(InboxAdDbInserter_Factory.create(provideMailProviderClientProvider, provideFolderProviderClientProvider, InboxAdMailListInserter_Factory.create(), mailAppMonProxyProvider, inboxAdPreferencesProvider, provideInboxAdDaoProvider));
      this.folderListPersisterProvider = FolderListPersister_Factory.create(provideFolderProviderClientProvider, MailProviderBatchOperationProvider_Factory.create());
      this.provideBackgroundDispatcherProvider = DoubleCheck.provider(ApplicationModule_ProvideBackgroundDispatcherFactory.create(applicationModuleParam));
      this.folderManagementRepoProvider = FolderManagementRepo_Factory.create(providerFolderDaoProvider, provideBackgroundDispatcherProvider);
      // Bare factory, so each consumer's get() receives a new controller. Its inputs (tracker, ad
      // inserter, folder persister, folder repo) are assigned above, and it must stay ahead of the
      // ad-loader helper, the syncs, MailSyncer, the operation factory and the click executor,
      // which all take it.
      this.restUiControllerProvider = RestUiController_Factory.create(mailModuleTrackerProvider, provideMailProviderClientProvider, provideFolderProviderClientProvider, inboxAdDbInserterProvider, provideAttachmentProviderClientProvider, provideMailApplicationProvider, folderListPersisterProvider, folderManagementRepoProvider);
      // SingleCheck caches the helper, so the controller it receives stays with that cached helper
      // and is not refreshed.
      this.googleInboxAdLoaderHelperProvider = SingleCheck.provider(GoogleInboxAdLoaderHelper_Factory.create(provideApplicationContextProvider, provideInboxAdDaoProvider, restUiControllerProvider));
      this.googlePersonalizedAdsStatusProvider = SingleCheck.provider(GooglePersonalizedAdsStatusProvider_Factory.create(consentStatusProvider, googleConsentStorageProvider));
      // Receives a TimeProvider factory created inline for this consumer alone. The inline
      // TimeProvider factories for the ad downloader and ConfigUpdater are separate objects.
      this.googleInboxAdLoaderProvider = DoubleCheck.provider(GoogleInboxAdLoader_Factory.create(googleInboxAdLoaderHelperProvider, providePreferencesProvider, provideFeatureManagerProvider, TimeProvider_Factory.create(), googlePersonalizedAdsStatusProvider, provideInboxAdDaoProvider, inboxAdDbInserterProvider, provideTrackerProvider));
      this.provideTrackAndTraceRepoProvider = SingleCheck.provider(TrackAndTraceModule_ProvideTrackAndTraceRepoFactory.create(trackAndTraceModuleParam));
      this.enterPasswordNotificationManagerProvider = SingleCheck.provider(EnterPasswordNotificationManager_Factory.create(provideApplicationContextProvider, provideTrackerProvider));
      this.jsonAuthorityConfigFactoryFactoryProvider = JsonAuthorityConfigFactoryFactory_Factory.create(provideApplicationContextProvider);
      this.authorityConfigServiceStubImplProvider = DoubleCheck.provider(AuthorityConfigServiceStubImpl_Factory.create(jsonAuthorityConfigFactoryFactoryProvider, providePreferencesProvider));
      this.logoutEventManagerProvider = LogoutEventManager_Factory.create(provideTrackerProvider, providePreferencesProvider, mailAppMonProxyProvider, enterPasswordNotificationManagerProvider);
      // Derived from the shared base OkHttp builder provider, which must be assigned before this
      // line. DoubleCheck keeps one non-redirect client for the component.
      this.provideNonRedirectOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideNonRedirectOkHttpClientFactory.create(networkModuleParam, provideBaseOkHttpBuilderProvider));
      this.conversionHelperProvider = DoubleCheck.provider(ConversionHelper_Factory.create(provideMailProviderClientProvider, provideFolderProviderClientProvider, provideApplicationContextProvider));
      this.commandsProvider = SingleCheck.provider(CommandsProvider_Factory.create(provideMailCommunicatorProvider, provideMailProviderClientProvider));
      this.advertisementHelperProvider = SingleCheck.provider(AdvertisementHelperProvider_Factory.create());
      this.smAdiCommunicatorProvider = SingleCheck.provider(SmAdiCommunicator_Factory.create(provideMailCommunicatorProvider, provideOkHttpClientProvider));
      this.deviceTargetingHelperProvider = SingleCheck.provider(DeviceTargetingHelper_Factory.create(provideApplicationContextProvider, connectivityManagerWrapperProvider));
      // Shares the cached ApplicationHelper with the tracking plugin, and the device targeting
      // helper built just above.
      this.aditionTargetingProvider = SingleCheck.provider(AditionTargetingProvider_Factory.create(deviceTargetingHelperProvider, applicationHelperProvider));
      this.inboxAdResponseConverterProvider = InboxAdResponseConverter_Factory.create(smAdiCommunicatorProvider);
      // Shares the SingleCheck SmAdi communicator with the response converter above, so both
      // normally talk through one communicator.
      this.inboxAdDownloaderProvider = InboxAdDownloader_Factory.create(advertisementHelperProvider, inboxAdPreferencesProvider, mailAppMonProxyProvider, provideMailProviderClientProvider, smAdiCommunicatorProvider, aditionTargetingProvider, inboxAdResponseConverterProvider, provideInboxAdDaoProvider, TimeProvider_Factory.create());
      this.uimInboxAdLoaderProvider = UimInboxAdLoader_Factory.create(provideMailProviderClientProvider, inboxAdDownloaderProvider, provideInboxAdDaoProvider);
      // The deleter takes the bare UIM loader factory from the line above. Each deleter therefore
      // gets a new loader, and each loader a new downloader.
      this.inboxAdDeleterProvider = InboxAdDeleter_Factory.create(provideTrackerProvider, provideMailProviderClientProvider, uimInboxAdLoaderProvider, provideInboxAdDaoProvider);
      this.mailSyncExceptionHandlerProvider = SingleCheck.provider(MailSyncExceptionHandler_Factory.create());
      this.provideDraftSyncEnqueuerProvider = DraftSyncDaggerModule_ProvideDraftSyncEnqueuerFactory.create(draftSyncDaggerModuleParam);
      this.searchRequestExecutorProvider = SearchRequestExecutor_Factory.create(provideMailCommunicatorProvider);
      this.provideDraftRepoProvider = DraftSyncDaggerModule_ProvideDraftRepoFactory.create(draftSyncDaggerModuleParam);
      // Bare module factory, so the crash reporter module method runs on every get(). The queue
      // adapter, MailSyncer and the operation enqueuer each call it separately.
      this.provideCrashReporterProvider = ApplicationModule_ProvideCrashReporterFactory.create(applicationModuleParam, provideMailApplicationProvider, crashTrackingConfigBlockProvider);
      this.baseNotificationBuilderProvider = SingleCheck.provider(BaseNotificationBuilder_Factory.create());
      this.addressWrapperProvider = SingleCheck.provider(AddressWrapper_Factory.create());
      this.contactsProvider = SingleCheck.provider(Contacts_Factory.create(provideApplicationContextProvider, addressWrapperProvider));
      this.contactBadgeHelperProvider = SingleCheck.provider(ContactBadgeHelper_Factory.create(addressWrapperProvider, contactsProvider, ContactBadgeCharacterExtractor_Factory.create(), provideApplicationContextProvider));
      this.provideTrustedDialogRepoProvider = SingleCheck.provider(MailTrustedDialogModule_ProvideTrustedDialogRepoFactory.create(mailTrustedDialogModuleParam));
      // Needs mailComposeStarterProvider to be set already, and the contact badge helper chain
      // from the lines above. These go from the address wrapper, to contacts, to the badge helper.
      this.messageNotificationBuilderProvider = SingleCheck.provider(MessageNotificationBuilder_Factory.create(provideApplicationContextProvider, contactBadgeHelperProvider, mailComposeStarterProvider, provideTrustedDialogRepoProvider, baseNotificationBuilderProvider, providerFolderDaoProvider, provideFeatureManagerProvider));
      // Bare factory, so a new notification manager on each get(). It shares the cached base and
      // message notification builders.
      this.messageNotificationManagerProvider = MessageNotificationManager_Factory.create(provideMailProviderClientProvider, providePreferencesProvider, provideLauncherBadgeProvider, baseNotificationBuilderProvider, provideApplicationContextProvider, messageNotificationBuilderProvider);
      // DoubleCheck so all five virtual-folder syncs read and write one SyncPreferences instance.
      this.syncPreferencesProvider = DoubleCheck.provider(SyncPreferences_Factory.create(provideApplicationContextProvider));
      this.textBodyDownloaderProvider = SingleCheck.provider(TextBodyDownloader_Factory.create(provideApplicationContextProvider, provideMailProviderClientProvider, provideMailCommunicatorProvider));
      // Each of the five virtual-folder syncs is a bare factory, so every get() builds a new sync.
      // Each one also receives its own folder factory (FavoritesFolder_Factory here) while sharing
      // the DoubleCheck sync preferences. All five take the same seven shared providers in the
      // same order.
      this.favoritesSyncProvider = FavoritesSync_Factory.create(provideFolderProviderClientProvider, provideMailProviderClientProvider, syncPreferencesProvider, textBodyDownloaderProvider, restUiControllerProvider, conversionHelperProvider, searchRequestExecutorProvider, FavoritesFolder_Factory.create());
      this.newsletterSyncProvider = NewsletterSync_Factory.create(provideFolderProviderClientProvider, provideMailProviderClientProvider, syncPreferencesProvider, textBodyDownloaderProvider, restUiControllerProvider, conversionHelperProvider, searchRequestExecutorProvider, NewsletterFolder_Factory.create());
      this.generalSyncProvider = GeneralSync_Factory.create(provideFolderProviderClientProvider, provideMailProviderClientProvider, syncPreferencesProvider, textBodyDownloaderProvider, restUiControllerProvider, conversionHelperProvider, searchRequestExecutorProvider, GeneralFolder_Factory.create());
      this.socialMediaSyncProvider = SocialMediaSync_Factory.create(provideFolderProviderClientProvider, provideMailProviderClientProvider, syncPreferencesProvider, textBodyDownloaderProvider, restUiControllerProvider, conversionHelperProvider, searchRequestExecutorProvider, SocialMediaFolder_Factory.create());
      this.ordersSyncProvider = OrdersSync_Factory.create(provideFolderProviderClientProvider, provideMailProviderClientProvider, syncPreferencesProvider, textBodyDownloaderProvider, restUiControllerProvider, conversionHelperProvider, searchRequestExecutorProvider, OrdersFolder_Factory.create());
      // Virtual folder syncs keyed by their folder name
      this.mapOfStringAndBaseVirtualFolderSyncProvider = MapFactory.<String, BaseVirtualFolderSync>builder(5)
          .put("favorites_folder", (Provider) favoritesSyncProvider).put("newsletter_folder", (Provider) newsletterSyncProvider)
          .put("general_folder", (Provider) generalSyncProvider).put("social_media_folder", (Provider) socialMediaSyncProvider)
          .put("orders_folder", (Provider) ordersSyncProvider).build();
      // The map assembled just above holds the sync providers, not sync instances. Looking up a
      // key and calling get() therefore builds a fresh sync each time. The builder is sized for
      // exactly the five entries put into it.
      this.mailQuotaRepoProvider = MailQuotaRepo_Factory.create(providePreferencesProvider, provideMailCommunicatorProvider);
      // Built only after every provider it takes is assigned above, notably the virtual-folder map
      // and the inbox-ad deleter and loader. DoubleCheck keeps one syncer for the whole component,
      // and the operation factory and the non-persisted command executor receive that same
      // instance. Its virtual-folder map is the same map object later handed to the count helper.
      this.mailSyncerProvider = DoubleCheck.provider(MailSyncer_Factory.create(provideFolderProviderClientProvider, provideMailProviderClientProvider, provideApplicationContextProvider, provideTrackerProvider, mailSyncExceptionHandlerProvider, inboxAdDeleterProvider, uimInboxAdLoaderProvider, provideDraftSyncEnqueuerProvider, searchRequestExecutorProvider, provideFeatureManagerProvider, provideDraftRepoProvider, provideCrashReporterProvider, messageNotificationManagerProvider, mapOfStringAndBaseVirtualFolderSyncProvider, mailQuotaRepoProvider, commandFactoryProvider, textBodyDownloaderProvider, restUiControllerProvider));
      this.specialFolderDetectorProvider = SingleCheck.provider(SpecialFolderDetector_Factory.create());
      this.appMessageDispatcherProvider = SingleCheck.provider(AppMessageDispatcher_Factory.create(provideApplicationContextProvider));
      // Reuses the same map of sync providers that MailSyncer gets. It also needs the
      // integer-keyed virtual-folder map, which must already be assigned when this line runs.
      this.virtualFolderCountHelperProvider = SingleCheck.provider(VirtualFolderCountHelper_Factory.create(provideMailCommunicatorProvider, provideFolderProviderClientProvider, mapOfStringAndBaseVirtualFolderSyncProvider, mapOfIntegerAndVirtualFolderProvider));
      // Must stay below the mailSyncerProvider assignment, which it consumes. SingleCheck caches
      // one factory, but concurrent first calls may build more than one. All of them would still
      // share the single DoubleCheck syncer.
      this.mailOperationFactoryProvider = SingleCheck.provider(MailOperationFactory_Factory.create(provideFolderProviderClientProvider, provideMailProviderClientProvider, provideMailCommunicatorProvider, commandsProvider, inboxAdDeleterProvider, providePreferencesProvider, mailSyncerProvider, provideApplicationContextProvider, specialFolderDetectorProvider, appMessageDispatcherProvider, virtualFolderCountHelperProvider, restUiControllerProvider));
      this.mailOperationQueueDependencyHandlerProvider = SingleCheck.provider(MailOperationQueueDependencyHandler_Factory.create());
      this.enqueuerProvider3 = SingleCheck.provider(RetryOperationsWorker_Enqueuer_Factory.create(provideApplicationContextProvider));
      // The Enqueuer provider is assigned on the line above and must stay before the scheduler
      // that takes it.
      this.retryOperationsSchedulerProvider = SingleCheck.provider(RetryOperationsScheduler_Factory.create(enqueuerProvider3));
      this.mailOperationQueueModuleAdapterProvider = SingleCheck.provider(MailOperationQueueModuleAdapter_Factory.create(provideCrashReporterProvider));
      // The handle must be assigned before the queue below, which takes it. Both are DoubleCheck,
      // so the module methods run once and every enqueuer sees the same queue.
      this.provideMainOperationQueueHandleProvider = DoubleCheck.provider(MailOperationQueueModule_ProvideMainOperationQueueHandleFactory.create(mailOperationQueueModuleParam, provideApplicationContextProvider, mailOperationFactoryProvider, mailOperationQueueDependencyHandlerProvider, retryOperationsSchedulerProvider, mailOperationQueueModuleAdapterProvider));
      this.connectivityManagerWrapperProvider2 = SingleCheck.provider(com.meltarix.portal.android.mail.operationqueue.helper.ConnectivityManagerWrapper_Factory.create(provideApplicationContextProvider));
      // Takes the operation-queue package's ConnectivityManagerWrapper from the line above, not
      // the helper-package one used for device targeting and account settings. The two are
      // separate types with separate providers.
      this.provideMainOperationQueueProvider = DoubleCheck.provider(MailOperationQueueModule_ProvideMainOperationQueueFactory.create(mailOperationQueueModuleParam, provideMainOperationQueueHandleProvider, connectivityManagerWrapperProvider2));
      // Must follow the main operation queue assignment, which it takes, and precede the
      // persistent enqueuer below.
      this.operationEnqueuerProvider = OperationEnqueuer_Factory.create(provideMailProviderClientProvider, providePreferencesProvider, conversionHelperProvider, provideFolderProviderClientProvider, mailOperationFactoryProvider, provideMainOperationQueueProvider, provideCrashReporterProvider);
      // SingleCheck caches this enqueuer, but it holds the bare OperationEnqueuer provider from
      // the line above. Whether it gets one or several OperationEnqueuer instances depends on how
      // often it calls get().
      this.persistentCommandEnqueuerProvider = SingleCheck.provider(PersistentCommandEnqueuer_Factory.create(providePreferencesProvider, provideCommandExecutorProvider, operationEnqueuerProvider));
      this.webViewHitResultUrlSanitizerProvider = SingleCheck.provider(WebViewHitResultUrlSanitizer_Factory.create());
      this.webviewDayNightHandlerProvider = SingleCheck.provider(WebviewDayNightHandler_Factory.create());
      // The regular and compact widget updaters are separate DoubleCheck bindings, so each module
      // method runs once and their instances are distinct.
      this.provideAppWidgetUpdaterProvider = DoubleCheck.provider(AppWidgetModule_ProvideAppWidgetUpdaterFactory.create(appWidgetModuleParam));
      this.provideComapctAppWidgetUpdaterProvider = DoubleCheck.provider(AppWidgetModule_ProvideComapctAppWidgetUpdaterFactory.create(appWidgetModuleParam));
      this.provideMailTimeFormatterProvider = DoubleCheck.provider(ApplicationModule_ProvideMailTimeFormatterFactory.create(applicationModuleParam, provideApplicationContextProvider));
      // Takes the single MailSyncer, so non-persisted commands and queued operations drive the
      // same syncer.
      this.restNonPersistedCommandsExecutorProvider = RestNonPersistedCommandsExecutor_Factory.create(provideFolderProviderClientProvider, providePreferencesProvider, mailSyncerProvider);
      this.userActionServiceHelperProvider = SingleCheck.provider(UserActionServiceHelper_Factory.create(restNonPersistedCommandsExecutorProvider, providePreferencesProvider, provideMailProviderClientProvider));
      this.configHandlerProvider = SingleCheck.provider(ConfigHandler_Factory.create());
      // cocosCommandProvider must already be assigned. The background dispatcher is the same
      // DoubleCheck one given to the folder repo and the click executor.
      this.configUpdaterProvider = SingleCheck.provider(ConfigUpdater_Factory.create(cocosCommandProvider, TimeProvider_Factory.create(), configHandlerProvider, provideBackgroundDispatcherProvider));
      this.postAviseRequestManagerProvider = PostAviseRequestManager_Factory.create(provideMailCommunicatorProvider);
      // DoubleCheck keeps one AccountRemover for the component, and the account settings factory
      // uses it.
      this.accountRemoverProvider = DoubleCheck.provider(AccountRemover_Factory.create());
      this.provideIdentityRepoProvider = ComposeDaggerModule_ProvideIdentityRepoFactory.create(composeDaggerModuleParam);
      // Takes the helper-package connectivity wrapper, not the operation-queue one. It receives a
      // new IapWrapper factory created inline.
      this.accountSettingsViewModelFactoryProvider = SingleCheck.provider(AccountSettingsViewModelFactory_Factory.create(postAviseRequestManagerProvider, connectivityManagerWrapperProvider, accountRemoverProvider, providePreferencesProvider, provideTrackerProvider, providePayMailManagerProvider, IapWrapper_Factory.create(), provideFeatureManagerProvider, provideIdentityRepoProvider));
      this.mailListClickExecutorProvider = MailListClickExecutor_Factory.create(provideBackgroundDispatcherProvider, provideTrackerProvider, providerFolderDaoProvider, provideInboxAdDaoProvider, restUiControllerProvider);
      this.adControllerProvider = SingleCheck.provider(AdController_Factory.create());
      // The AdController is cached by SingleCheck on the line above, so getters normally share one
      // controller.
      this.mailsGetterProvider = MailsGetter_Factory.create(provideMailProviderClientProvider, adControllerProvider);
      // Must follow the persistent command enqueuer assignment, which it takes.
      this.mailsDeleteActionHandlerProvider = MailsDeleteActionHandler_Factory.create(persistentCommandEnqueuerProvider, provideMailProviderClientProvider);
      this.draftItemConverterProvider = SingleCheck.provider(DraftItemConverter_Factory.create());
      // The draft repo provider is a bare module factory, so the getter and the deletion handler
      // each trigger their own module call.
      this.draftsGetterProvider = DraftsGetter_Factory.create(draftItemConverterProvider, provideDraftRepoProvider);
      this.draftsDeletionActionHandlerProvider = DraftsDeletionActionHandler_Factory.create(provideDraftRepoProvider);
    }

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

  /**
   * Java picks among the inject overloads by the argument's declared type at compile time. A
   * subclass held in a variable of its parent type therefore goes through the parent's overload
   * and helper. A bare null argument matches every overload and will not compile without a cast.
   */
  @Override
  public void inject(MailFirebaseMessagingService target) {
    // The target is filled in place and nothing is returned, so the caller keeps using the same
    // reference. Anything this call supplies is usable only after it returns.
    injectMailFirebaseMessagingService(target);
  }

  @Override
  public void inject(RESTPushRegistrar target) {
    injectRESTPushRegistrar(target);
  }

  @Override
  public void inject(MagazinePushHandler target) {
    injectMagazinePushHandler(target);
  }

  @Override
  public void inject(RegisterNewsPushCommand target) {
    injectRegisterNewsPushCommand(target);
  }

  @Override
  public void inject(UnregisterNewsPushCommand target) {
    injectUnregisterNewsPushCommand(target);
  }

  @Override
  public void inject(MagazineFragment target) {
    injectMagazineFragment(target);
  }

  @Override
  public void inject(MagazinePreferenceFragment target) {
    injectMagazinePreferenceFragment(target);
  }

  @Override
  public void inject(SendDispositionNotificationRestCommand target) {
    injectSendDispositionNotificationRestCommand(target);
  }

  @Override
  public void inject(SendDenyDispositionNotificationRestCommand target) {
    injectSendDenyDispositionNotificationRestCommand(target);
  }

  @Override
  public void inject(GetSpamSettingCommand target) {
    injectGetSpamSettingCommand(target);
  }

  @Override
  public void inject(DownloadUserDataCommand target) {
    injectDownloadUserDataCommand(target);
  }

  @Override
  public void inject(RegisterPushCommand target) {
    injectRegisterPushCommand(target);
  }

  @Override
  public void inject(UnRegisterPushCommand target) {
    injectUnRegisterPushCommand(target);
  }

  @Override
  public void inject(DownloadAttachmentRestCommand target) {
    injectDownloadAttachmentRestCommand(target);
  }

  /**
   * LegacyTokenAuthenticator and the Authenticator below are separate overloads. Which helper runs
   * depends only on the declared type of the argument at the call site.
   */
  @Override
  public void inject(LegacyTokenAuthenticator target) {
    injectLegacyTokenAuthenticator(target);
  }

  @Override
  public void inject(ChangeServerSideIdentitiesCommand target) {
    injectChangeServerSideIdentitiesCommand(target);
  }

  /**
   * The parameter names on these overloads differ from one another but have no effect on which
   * overload is chosen.
   */
  @Override
  public void inject(ChangeSenderNameProgressFragment fragment) {
    injectChangeSenderNameProgressFragment(fragment);
  }

  @Override
  public void inject(PublicKeySearchDialogFragment target) {
    injectPublicKeySearchDialogFragment(target);
  }

  @Override
  public void inject(LoginFailedDialogFragment target) {
    injectLoginFailedDialogFragment(target);
  }

  @Override
  public void inject(DoAdditionalServiceCommand target) {
    injectDoAdditionalServiceCommand(target);
  }

  @Override
  public void inject(OwnerNameResolver target) {
    injectOwnerNameResolver(target);
  }

  @Override
  public void inject(DownloadInlineAttachmentsCommand downloadInlineAttachmentCommand) {
    injectDownloadInlineAttachmentsCommand(downloadInlineAttachmentCommand);
  }

  @Override
  public void inject(DownloadAttachmentThumbnailCommand downloadAttachmentThumbnailCommand) {
    injectDownloadAttachmentThumbnailCommand(downloadAttachmentThumbnailCommand);
  }

  @Override
  public void inject(ChangeOAuthPasswordCommand changeOAuthPasswordCommand) {
    injectChangeOAuthPasswordCommand(changeOAuthPasswordCommand);
  }

  /**
   * This is the Authenticator type imported from the authenticator package, not the
   * LegacyTokenAuthenticator handled above.
   */
  @Override
  public void inject(Authenticator target) {
    injectAuthenticator(target);
  }

  @Override
  public void inject(OAuth2LoginController target) {
    injectOAuth2LoginController(target);
  }

  @Override
  public void inject(DownloadMessagesHeadersCommand command) {
    injectDownloadMessagesHeadersCommand(command);
  }

  @Override
  public void inject(GetMessagesIdsCommand command) {
    injectGetMessagesIdsCommand(command);
  }

  @Override
  public void inject(MailSizeCalculator target) {
    injectMailSizeCalculator(target);
  }

  @Override
  public void inject(OnboardingActivity target) {
    injectOnboardingActivity(target);
  }

  @Override
  public void inject(OnboardingViewModelFactory target) {
    injectOnboardingViewModelFactory(target);
  }

  @Override
  public void inject(DebugSmartInboxWizardConfigActivity target) {
    injectDebugSmartInboxWizardConfigActivity(target);
  }

  @Override
  public void inject(NotificationChannelManager target) {
    injectNotificationChannelManager(target);
  }

  @Override
  public void inject(LoadMoreMailsCommand loadMoreMailsCommand) {
    injectLoadMoreMailsCommand(loadMoreMailsCommand);
  }

  @Override
  public void inject(RefreshFolderCommand refreshFolderCommand) {
    injectRefreshFolderCommand(refreshFolderCommand);
  }

  @Override
  public void inject(MagazineViewModelFactory target) {
    injectMagazineViewModelFactory(target);
  }

  @Override
  public void inject(MailListViewModelFactory target) {
    injectMailListViewModelFactory(target);
  }

  @Override
  public void inject(MailObserver target) {
    injectMailObserver(target);
  }

  @Override
  public void inject(MailViewFragmentViewModelFactory target) {
    injectMailViewFragmentViewModelFactory(target);
  }

  @Override
  public void inject(AdvertisementHelper target) {
    injectAdvertisementHelper(target);
  }

  /**
   * Workers reach this component as instances that were already built. Each worker type has its
   * own overload, so a new worker class needs its own entry rather than relying on a shared parent
   * type.
   */
  @Override
  public void inject(RatingDialogWorker target) {
    injectRatingDialogWorker(target);
  }

  @Override
  public void inject(LocalPCLWorker target) {
    injectLocalPCLWorker(target);
  }

  @Override
  public void inject(RequestPCLWorker target) {
    injectRequestPCLWorker(target);
  }

  @Override
  public void inject(ModuleCrashReporter target) {
    injectModuleCrashReporter(target);
  }

  @Override
  public void inject(MailViewActivityViewModelFactory target) {
    injectMailViewActivityViewModelFactory(target);
  }

  @Override
  public void inject(RetryOperationsWorker target) {
    injectRetryOperationsWorker(target);
  }

  @Override
  public void inject(RefreshFolderWorker target) {
    injectRefreshFolderWorker(target);
  }

  @Override
  public void inject(DebugSettingsFragment target) {
    injectDebugSettingsFragment(target);
  }

  @Override
  public void inject(AccountSetupWithAuthCodeCommand target) {
    injectAccountSetupWithAuthCodeCommand(target);
  }

  @Override
  public void inject(ChooseFolderDialogFragment f) {
    injectChooseFolderDialogFragment(f);
  }

  @Override
  public void inject(MfARedirectActivity target) {
    injectMfARedirectActivity(target);
  }

  @Override
  public void inject(ChangeLegacyTokenPasswordCommand target) {
    injectChangeLegacyTokenPasswordCommand(target);
  }

  @Override
  public void inject(EnergySmartViewFragment target) {
    injectEnergySmartViewFragment(target);
  }

  @Override
  public void inject(PacsRequestWorker target) {
    injectPacsRequestWorker(target);
  }

  @Override
  public void inject(SmartInboxPrivacyActivity target) {
    injectSmartInboxPrivacyActivity(target);
  }

  @Override
  public void inject(ImprintActivity target) {
    injectImprintActivity(target);
  }

  @Override
  public void inject(TermsAndConditionsActivity target) {
    injectTermsAndConditionsActivity(target);
  }

  @Override
  public void inject(DataPrivacyActivity target) {
    injectDataPrivacyActivity(target);
  }

  @Override
  public void inject(AttachmentPreviewFragment attachmentPreviewFragment) {
    injectAttachmentPreviewFragment(attachmentPreviewFragment);
  }

  @Override
  public void inject(UnsubscribeConsentDialogFragment dialog) {
    injectUnsubscribeConsentDialogFragment(dialog);
  }

  @Override
  public void inject(AttachmentGalleryActivity target) {
    injectAttachmentGalleryActivity(target);
  }

  @Override
  public void inject(DownloadMessageRFCHeaderCommand target) {
    injectDownloadMessageRFCHeaderCommand(target);
  }

  @Override
  public void inject(RfcHeaderDialogFragment target) {
    injectRfcHeaderDialogFragment(target);
  }

  @Override
  public void inject(EmptyFolderConfirmationDialog target) {
    injectEmptyFolderConfirmationDialog(target);
  }

  @Override
  public void inject(GetMailMetaInfoCommand target) {
    injectGetMailMetaInfoCommand(target);
  }

  @Override
  public void inject(CleanMailDatabaseWorker target) {
    injectCleanMailDatabaseWorker(target);
  }

  @Override
  public void inject(NewsletterSmartViewFragment target) {
    injectNewsletterSmartViewFragment(target);
  }

  @Override
  public void inject(DownloadOnboardingWizardConfigWorker target) {
    injectDownloadOnboardingWizardConfigWorker(target);
  }

  @Override
  public void inject(NewsletterTeaserSmartViewFragment teaserNewsletter) {
    injectNewsletterTeaserSmartViewFragment(teaserNewsletter);
  }

  @Override
  public void inject(DownloadFAQConfigWorker target) {
    injectDownloadFAQConfigWorker(target);
  }

  @Override
  public void inject(HelpAndFeedbackActivity helpAndFeedbackActivity) {
    injectHelpAndFeedbackActivity(helpAndFeedbackActivity);
  }

  @Override
  public void inject(ReschedulePollWorker reschedulePollWorker) {
    injectReschedulePollWorker(reschedulePollWorker);
  }

  @Override
  public void inject(PushController target) {
    injectPushController(target);
  }

  @Override
  public void inject(TnTSmartViewFragment target) {
    injectTnTSmartViewFragment(target);
  }

  @Override
  public void inject(SmartInboxSettingsViewModelFactory target) {
    injectSmartInboxSettingsViewModelFactory(target);
  }

  @Override
  public void inject(SmartInboxSettingsOverviewActivity target) {
    injectSmartInboxSettingsOverviewActivity(target);
  }

  @Override
  public void inject(SmartInboxSettingsActivity target) {
    injectSmartInboxSettingsActivity(target);
  }

  @Override
  public void inject(PackageTrackingSettingsActivity target) {
    injectPackageTrackingSettingsActivity(target);
  }

  @Override
  public void inject(SmartAdSettingsActivity target) {
    injectSmartAdSettingsActivity(target);
  }

  @Override
  public void inject(ChangeFolderExpireDaysRestCommand target) {
    injectChangeFolderExpireDaysRestCommand(target);
  }

  @Override
  public void inject(FolderManagementActivity target) {
    injectFolderManagementActivity(target);
  }

  @Override
  public void inject(PermissionPlayOutDialogFragment target) {
    injectPermissionPlayOutDialogFragment(target);
  }

  @Override
  public void inject(SettingsActivity target) {
    injectSettingsActivity(target);
  }

  @Override
  public void inject(DownloadTrustedDialogConfigWorker target) {
    injectDownloadTrustedDialogConfigWorker(target);
  }

  /**
   * The helper name leaves out the outer class and reads as injectEnqueuer. Only the parameter
   * type links it to DownloadTrustedDialogConfigWorker.Enqueuer rather than to the worker overload
   * just above.
   */
  @Override
  public void inject(DownloadTrustedDialogConfigWorker.Enqueuer target) {
    injectEnqueuer(target);
  }

  @Override
  public void inject(PostAviseWebviewActivity target) {
    injectPostAviseWebviewActivity(target);
  }

  /**
   * MagazineModule is treated as an injection target like the other types here. It receives its
   * dependencies from this component on an instance that was created before the call.
   */
  @Override
  public void inject(MagazineModule target) {
    injectMagazineModule(target);
  }

  /**
   * Each inject overload applies only to the exact static type of its argument. A subclass passed
   * through a different declared type reaches a different overload, or none at all.
   */
  @Override
  public void inject(PostAviseUserStateUpdateWorker postAviseUserStateUpdateJob) {
    injectPostAviseUserStateUpdateWorker(postAviseUserStateUpdateJob);
  }

  @Override
  public void inject(NewsPushSubscriptionUpdateWorker postAviseUserStateUpdateJob) {
    injectNewsPushSubscriptionUpdateWorker(postAviseUserStateUpdateJob);
  }

  @Override
  public void inject(AboutActivity aboutActivity) {
    injectAboutActivity(aboutActivity);
  }

  @Override
  public void inject(AboutPreferenceFragment aboutPreferenceFragment) {
    injectAboutPreferenceFragment(aboutPreferenceFragment);
  }

  @Override
  public void inject(SmartInboxPermissionsReloadWorker smartInboxPermissionsReloadWorker) {
    injectSmartInboxPermissionsReloadWorker(smartInboxPermissionsReloadWorker);
  }

  @Override
  public void inject(DoubleclickNetwork doubleclickNetwork) {
    injectDoubleclickNetwork(doubleclickNetwork);
  }

  @Override
  public void inject(TracoUpdateWorker tracoUpdateWorker) {
    injectTracoUpdateWorker(tracoUpdateWorker);
  }

  @Override
  public void inject(SmartInboxHeaderFragment smartInboxHeaderFragment) {
    injectSmartInboxHeaderFragment(smartInboxHeaderFragment);
  }

  @Override
  public void inject(GeneralSettingsFragment generalSettingsFragment) {
    injectGeneralSettingsFragment(generalSettingsFragment);
  }

  @Override
  public void inject(PermissionPlayOutLogicFragment permissionPlayOutLogicFragment) {
    injectPermissionPlayOutLogicFragment(permissionPlayOutLogicFragment);
  }

  @Override
  public void inject(NavigationDrawerViewModelFactory navigationDrawerViewModelFactory) {
    injectNavigationDrawerViewModelFactory(navigationDrawerViewModelFactory);
  }

  @Override
  public void inject(DrawerAccountListFragment drawerAccountListFragment) {
    injectDrawerAccountListFragment(drawerAccountListFragment);
  }

  @Override
  public void inject(PermissionPlayOutProgressFragment permissionPlayOutProgressFragment) {
    injectPermissionPlayOutProgressFragment(permissionPlayOutProgressFragment);
  }

  @Override
  public void inject(MailModule mailModule) {
    injectMailModule(mailModule);
  }

  @Override
  public void inject(EnterPasswordViewModelFactory enterPasswordViewModelFactory) {
    injectEnterPasswordViewModelFactory(enterPasswordViewModelFactory);
  }

  @Override
  public void inject(AndroidAccountUpdateHandlerCommand androidAccountUpdateHandlerCommand) {
    injectAndroidAccountUpdateHandlerCommand(androidAccountUpdateHandlerCommand);
  }

  @Override
  public void inject(ShoppingListFragment shoppingListFragment) {
    injectShoppingListFragment(shoppingListFragment);
  }

  @Override
  public void inject(MainFragment mainFragment) {
    injectMainFragment(mainFragment);
  }

  /**
   * Sets the members of an already constructed UpdateAttachmentPreviewSupportedFileTypesWorker.
   * The caller has to invoke this before the worker reads any injected field.
   */
  @Override
  public void inject(
      UpdateAttachmentPreviewSupportedFileTypesWorker updateAttachmentPreviewSupportedFileTypesWorker) {
    injectUpdateAttachmentPreviewSupportedFileTypesWorker(updateAttachmentPreviewSupportedFileTypesWorker);
  }

  @Override
  public void inject(PollWorker pollWorker) {
    injectPollWorker(pollWorker);
  }

  @Override
  public void inject(NavigationDrawerOneInboxFragment navigationDrawerOneInboxFragment) {
    injectNavigationDrawerOneInboxFragment(navigationDrawerOneInboxFragment);
  }

  @Override
  public void inject(CorruptedAccountDialogFragment corruptedAccountDialogFragment) {
    injectCorruptedAccountDialogFragment(corruptedAccountDialogFragment);
  }

  @Override
  public void inject(ObfuscatedUserIdWorker obfuscatedUserIdWorker) {
    injectObfuscatedUserIdWorker(obfuscatedUserIdWorker);
  }

  @Override
  public void inject(NavigationDrawerClassicFragment navigationDrawerClassicFragment) {
    injectNavigationDrawerClassicFragment(navigationDrawerClassicFragment);
  }

  @Override
  public void inject(
      NavigationDrawerClassicViewModelFactory navigationDrawerClassicViewModelFactory) {
    injectNavigationDrawerClassicViewModelFactory(navigationDrawerClassicViewModelFactory);
  }

  @Override
  public void inject(
      NavigationDrawerOneInboxViewModelFactory navigationDrawerOneInboxViewModelFactory) {
    injectNavigationDrawerOneInboxViewModelFactory(navigationDrawerOneInboxViewModelFactory);
  }

  @Override
  public void inject(OneInboxBoardingDialogFragmentBase oneInboxBoardingDialogFragmentBase) {
    injectOneInboxBoardingDialogFragmentBase(oneInboxBoardingDialogFragmentBase);
  }

  /**
   * BaseStatusIndicatorItem is injected by calling this explicitly. It receives nothing unless
   * some caller passes it in.
   */
  @Override
  public void inject(BaseStatusIndicatorItem baseStatusIndicatorItem) {
    injectBaseStatusIndicatorItem(baseStatusIndicatorItem);
  }

  @Override
  public void inject(AccountDataCleanerPostWorker accountDataCleanerPostWorker) {
    injectAccountDataCleanerPostWorker(accountDataCleanerPostWorker);
  }

  @Override
  public MailHostApiComponent plusMailModuleComponent(MailHostApiModule module) {
    // A null module fails here with NullPointerException before any subcomponent is built, so
    // MailHostApiComponentImpl never sees null.
    Preconditions.checkNotNull(module);
    // Each call returns a new MailHostApiComponentImpl. Nothing is cached, so two calls with the
    // same module give two separate subcomponents.
    return new MailHostApiComponentImpl(module);
  }

  /**
   * Sets all of MailCommunicator's members and returns the same instance it was given. A missing
   * setter call here leaves that member unset with no error from this method.
   */
  private MailCommunicator injectMailCommunicator(MailCommunicator instance) {
    // Every get() runs at injection time, not when MailCommunicator first uses the value. Whether
    // repeated injections receive the same object depends on how each provider field was built.
    MailCommunicator_MembersInjector.injectOkHttpClient(instance, provideOkHttpClientProvider.get());
    MailCommunicator_MembersInjector.injectPayMailManager(instance, providePayMailManagerProvider.get());
    MailCommunicator_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    // A new TimeProvider is built for every MailCommunicator that is injected, so instances do not
    // share one.
    MailCommunicator_MembersInjector.injectTimeProvider(instance, new TimeProvider());
    // Wrapped in DoubleCheck.lazy so LogoutEventManager is not created when MailCommunicator is
    // injected. It is built on the first get() of the Lazy, and later calls return that same
    // object. Passing logoutEventManagerProvider.get() here instead would create it at injection
    // time.
    MailCommunicator_MembersInjector.injectLogoutEventManager(instance, DoubleCheck.lazy(logoutEventManagerProvider));
    MailCommunicator_MembersInjector.injectSmartInboxPermissionStore(instance, smartInboxPermissionStoreProvider.get());
    // getCrashManager() is called once per injection, and its result is stored on this instance
    // only.
    MailCommunicator_MembersInjector.injectCrashManager(instance, getCrashManager());
    return instance;
  }

  private UasAuthenticator injectUasAuthenticator(UasAuthenticator instance) {
    // UasAuthenticator takes the non-redirect client, not the provideOkHttpClientProvider client
    // that MailCommunicator uses. Swapping the two fields here changes which HTTP client
    // authentication requests go through.
    UasAuthenticator_MembersInjector.injectOkHttpClient(instance, provideNonRedirectOkHttpClientProvider.get());
    return instance;
  }

  private DownloadBodyRestCommand injectDownloadBodyRestCommand(DownloadBodyRestCommand instance) {
    // Each REST command receives its own mix of dependencies. A command only has the members its
    // injector sets, so a new dependency needs a setter call added to that command's method too.
    DownloadBodyRestCommand_MembersInjector.injectMailProviderClient(instance, provideMailProviderClientProvider.get());
    DownloadBodyRestCommand_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    // provideMailCommunicatorProvider.get() hands out a MailCommunicatorProvider, not a
    // MailCommunicator. Commands obtain the communicator through it when they run.
    DownloadBodyRestCommand_MembersInjector.injectMailCommunicatorProvider(instance, provideMailCommunicatorProvider.get());
    DownloadBodyRestCommand_MembersInjector.injectAppMonProxy(instance, mailAppMonProxyProvider.get());
    DownloadBodyRestCommand_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    return instance;
  }

  private EmptySpamOrTrashFolderCommand injectEmptySpamOrTrashFolderCommand(
      EmptySpamOrTrashFolderCommand instance) {
    EmptySpamOrTrashFolderCommand_MembersInjector.injectMailProviderClient(instance, provideMailProviderClientProvider.get());
    EmptySpamOrTrashFolderCommand_MembersInjector.injectFolderProviderClient(instance, provideFolderProviderClientProvider.get());
    EmptySpamOrTrashFolderCommand_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    EmptySpamOrTrashFolderCommand_MembersInjector.injectMailCommunicatorProvider(instance, provideMailCommunicatorProvider.get());
    EmptySpamOrTrashFolderCommand_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    // This is the only injector here that passes an RxCommandExecutor.
    EmptySpamOrTrashFolderCommand_MembersInjector.injectRxCommandExecutor(instance, provideCommandExecutorProvider.get());
    // Both folder-changing commands here, EmptySpamOrTrashFolderCommand and
    // DeleteFolderRestCommand, get a PersistentCommandEnqueuer. RenameFolderRestCommand and the
    // message commands do not.
    EmptySpamOrTrashFolderCommand_MembersInjector.injectPersistentCommandEnqueuer(instance, persistentCommandEnqueuerProvider.get());
    return instance;
  }

  private DeleteFolderRestCommand injectDeleteFolderRestCommand(DeleteFolderRestCommand instance) {
    DeleteFolderRestCommand_MembersInjector.injectFolderProviderClient(instance, provideFolderProviderClientProvider.get());
    DeleteFolderRestCommand_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    DeleteFolderRestCommand_MembersInjector.injectMailCommunicatorProvider(instance, provideMailCommunicatorProvider.get());
    DeleteFolderRestCommand_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    DeleteFolderRestCommand_MembersInjector.injectPersistentCommandEnqueuer(instance, persistentCommandEnqueuerProvider.get());
    return instance;
  }

  private RenameFolderRestCommand injectRenameFolderRestCommand(RenameFolderRestCommand instance) {
    RenameFolderRestCommand_MembersInjector.injectFolderProviderClient(instance, provideFolderProviderClientProvider.get());
    RenameFolderRestCommand_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    RenameFolderRestCommand_MembersInjector.injectMailCommunicatorProvider(instance, provideMailCommunicatorProvider.get());
    RenameFolderRestCommand_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private MoveMessagesRestCommand injectMoveMessagesRestCommand(MoveMessagesRestCommand instance) {
    MoveMessagesRestCommand_MembersInjector.injectFolderProviderClient(instance, provideFolderProviderClientProvider.get());
    MoveMessagesRestCommand_MembersInjector.injectMailProviderClient(instance, provideMailProviderClientProvider.get());
    MoveMessagesRestCommand_MembersInjector.injectMailCommunicatorProvider(instance, provideMailCommunicatorProvider.get());
    return instance;
  }

  private SetFlagRestCommand injectSetFlagRestCommand(SetFlagRestCommand instance) {
    SetFlagRestCommand_MembersInjector.injectMailCommunicatorProvider(instance, provideMailCommunicatorProvider.get());
    SetFlagRestCommand_MembersInjector.injectMailProviderClient(instance, provideMailProviderClientProvider.get());
    return instance;
  }

  private DeleteMessagesCommand injectDeleteMessagesCommand(DeleteMessagesCommand instance) {
    DeleteMessagesCommand_MembersInjector.injectMailProviderClient(instance, provideMailProviderClientProvider.get());
    DeleteMessagesCommand_MembersInjector.injectMailCommunicatorProvider(instance, provideMailCommunicatorProvider.get());
    return instance;
  }

  private GetFoldersRestCommand injectGetFoldersRestCommand(GetFoldersRestCommand instance) {
    GetFoldersRestCommand_MembersInjector.injectMailCommunicatorProvider(instance, provideMailCommunicatorProvider.get());
    GetFoldersRestCommand_MembersInjector.injectFolderProviderClient(instance, provideFolderProviderClientProvider.get());
    GetFoldersRestCommand_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    GetFoldersRestCommand_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    // Only GetFoldersRestCommand receives a VirtualFolderCountHelper among the commands here.
    GetFoldersRestCommand_MembersInjector.injectVirtualFolderCountHelper(instance, virtualFolderCountHelperProvider.get());
    // getRestUiController() is resolved on each GetFoldersRestCommand injection, not once for the
    // component.
    GetFoldersRestCommand_MembersInjector.injectRestUiController(instance, getRestUiController());
    return instance;
  }

  /**
   * MailCommunicatorProvider gets only Preferences and Context here. It receives no HTTP client or
   * MailCommunicator from this method.
   */
  private MailCommunicatorProvider injectMailCommunicatorProvider(MailCommunicatorProvider instance) {
    MailCommunicatorProvider_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    MailCommunicatorProvider_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    return instance;
  }

  private GetInterceptionUrlCommand injectGetInterceptionUrlCommand(
      GetInterceptionUrlCommand instance) {
    GetInterceptionUrlCommand_MembersInjector.injectMailCommunicatorProvider(instance, provideMailCommunicatorProvider.get());
    GetInterceptionUrlCommand_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    GetInterceptionUrlCommand_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    return instance;
  }

  private GetBannerDebugCommand injectGetBannerDebugCommand(GetBannerDebugCommand instance) {
    GetBannerDebugCommand_MembersInjector.injectMailCommunicatorProvider(instance, provideMailCommunicatorProvider.get());
    GetBannerDebugCommand_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    GetBannerDebugCommand_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  /**
   * RESTStore takes its Context through injectApplicationContext, the only setter here with that
   * name. It still receives the same application context as the other injectors.
   */
  private RESTStore injectRESTStore(RESTStore instance) {
    RESTStore_MembersInjector.injectApplicationContext(instance, provideApplicationContextProvider.get());
    RESTStore_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    RESTStore_MembersInjector.injectMailCommunicatorProvider(instance, provideMailCommunicatorProvider.get());
    // RESTStore receives its LogoutEventManager right away through getLogoutEventManager(), unlike
    // MailCommunicator, which receives it lazily. The two injectors therefore differ in when that
    // object comes into being.
    RESTStore_MembersInjector.injectLogoutEventManager(instance, getLogoutEventManager());
    return instance;
  }

  /**
   * The widget controller receives only its database and a context, both from component-wide
   * providers.
   */
  private AppWidgetController injectAppWidgetController(AppWidgetController instance) {
    AppWidgetController_MembersInjector.injectDatabase(instance, provideAppWidgetDatabaseProvider.get());
    AppWidgetController_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    return instance;
  }

  private MailViewFragment injectMailViewFragment(MailViewFragment instance) {
    MailViewFragment_MembersInjector.injectCommandFactory(instance, commandFactoryProvider.get());
    // This is the provider of the application Context, not the fragment's host activity. Code that
    // needs the activity's theme or window must get it elsewhere.
    MailViewFragment_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    MailViewFragment_MembersInjector.injectFeatureManager(instance, provideFeatureManagerProvider.get());
    MailViewFragment_MembersInjector.injectContacts(instance, contactsProvider.get());
    MailViewFragment_MembersInjector.injectContactBadgeHelper(instance, contactBadgeHelperProvider.get());
    MailViewFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    // DoubleCheck.lazy defers creating the sanitizer until the fragment first calls get() on the
    // Lazy. After that, the same instance is returned for the life of that Lazy. Fragments that
    // never open a link never build one.
    MailViewFragment_MembersInjector.injectWebViewHitResultUrlSanitizer(instance, DoubleCheck.lazy(webViewHitResultUrlSanitizerProvider));
    // Values taken from get...() methods are requested on every injection, not read from a
    // provider field of this component.
    MailViewFragment_MembersInjector.injectSmartInboxViewFragmentFactory(instance, getSmartInboxViewFragmentFactory());
    MailViewFragment_MembersInjector.injectMailComposeStarter(instance, mailComposeStarterProvider.get());
    MailViewFragment_MembersInjector.injectConfirmDeletePreferences(instance, getConfirmDeletePreferences());
    MailViewFragment_MembersInjector.injectFolderManagerOpener(instance, getFolderManagerOpener());
    MailViewFragment_MembersInjector.injectWebviewDayNightHandler(instance, webviewDayNightHandlerProvider.get());
    return instance;
  }

  private AppWidgetProvider injectAppWidgetProvider(AppWidgetProvider instance) {
    AppWidgetProvider_MembersInjector.injectAppWidgetUpdater(instance, provideAppWidgetUpdaterProvider.get());
    return instance;
  }

  private CompactAppWidgetProvider injectCompactAppWidgetProvider(CompactAppWidgetProvider instance) {
    // The provider name is spelled "Comapct", but it supplies the CompactAppWidgetUpdater. Each
    // widget provider gets the updater that matches its own layout.
    CompactAppWidgetProvider_MembersInjector.injectAppWidgetUpdater(instance, provideComapctAppWidgetUpdaterProvider.get());
    return instance;
  }

  /**
   * Remote view factories receive only the mail client and the time formatter. The widget
   * controller and updater fields are not set on them.
   */
  private AbstractRemoteViewFactory injectAbstractRemoteViewFactory(
      AbstractRemoteViewFactory instance) {
    AbstractRemoteViewFactory_MembersInjector.injectMailProviderClient(instance, provideMailProviderClientProvider.get());
    AbstractRemoteViewFactory_MembersInjector.injectMailTimeFormatter(instance, provideMailTimeFormatterProvider.get());
    return instance;
  }

  private AbstractAppWidgetUpdater injectAbstractAppWidgetUpdater(
      AbstractAppWidgetUpdater instance) {
    AbstractAppWidgetUpdater_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    // The module is asked for a controller on every updater injection. No provider field caches
    // the result here, so any sharing between updaters depends on the module itself.
    AbstractAppWidgetUpdater_MembersInjector.injectAppWidgetController(instance, AppWidgetModule_ProvideAppWidgetControllerFactory.provideAppWidgetController(appWidgetModule));
    AbstractAppWidgetUpdater_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    AbstractAppWidgetUpdater_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    AbstractAppWidgetUpdater_MembersInjector.injectMailComposeStarter(instance, mailComposeStarterProvider.get());
    return instance;
  }

  /**
   * The base updater fields are set first, then the compact-only folder client, so supertype
   * fields are in place before subclass fields. If a field is added to AbstractAppWidgetUpdater,
   * this method, injectAppWidgetUpdater and injectAbstractAppWidgetUpdater must all set it.
   * Otherwise it stays null in whichever one is missed.
   */
  private CompactAppWidgetUpdater injectCompactAppWidgetUpdater(
      CompactAppWidgetUpdater instance) {
    AbstractAppWidgetUpdater_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    AbstractAppWidgetUpdater_MembersInjector.injectAppWidgetController(instance, AppWidgetModule_ProvideAppWidgetControllerFactory.provideAppWidgetController(appWidgetModule));
    AbstractAppWidgetUpdater_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    AbstractAppWidgetUpdater_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    AbstractAppWidgetUpdater_MembersInjector.injectMailComposeStarter(instance, mailComposeStarterProvider.get());
    CompactAppWidgetUpdater_MembersInjector.injectFolderProviderClient(instance, provideFolderProviderClientProvider.get());
    return instance;
  }

  private AppWidgetUpdater injectAppWidgetUpdater(AppWidgetUpdater instance) {
    AbstractAppWidgetUpdater_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    AbstractAppWidgetUpdater_MembersInjector.injectAppWidgetController(instance, AppWidgetModule_ProvideAppWidgetControllerFactory.provideAppWidgetController(appWidgetModule));
    AbstractAppWidgetUpdater_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    AbstractAppWidgetUpdater_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    AbstractAppWidgetUpdater_MembersInjector.injectMailComposeStarter(instance, mailComposeStarterProvider.get());
    AppWidgetUpdater_MembersInjector.injectFolderProviderClient(instance, provideFolderProviderClientProvider.get());
    return instance;
  }

  /**
   * The thirteen BaseActivity fields are always set in this order by every activity inject method
   * here. Keeping the order the same across methods makes a missing line easy to spot.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectLauncherBadge(instance, provideLauncherBadgeProvider.get());
    BaseActivity_MembersInjector.injectPayMailManager(instance, providePayMailManagerProvider.get());
    // The billing inventory, crash manager, consent status, device info and logout event manager
    // all come from getters. They are not cached in provider fields.
    BaseActivity_MembersInjector.injectBillingUserInventory(instance, getBillingUserInventory());
    BaseActivity_MembersInjector.injectReachTracker(instance, provideReachTrackerProvider.get());
    BaseActivity_MembersInjector.injectPinLockManager(instance, pinLockManagerProvider.get());
    BaseActivity_MembersInjector.injectCrashManager(instance, getCrashManager());
    BaseActivity_MembersInjector.injectConsentStatusProvider(instance, getConsentStatusProvider());
    BaseActivity_MembersInjector.injectDeviceInfoHelper(instance, getDeviceInfoHelper());
    BaseActivity_MembersInjector.injectUserActionServiceHelper(instance, userActionServiceHelperProvider.get());
    BaseActivity_MembersInjector.injectLogoutEventManager(instance, getLogoutEventManager());
    BaseActivity_MembersInjector.injectConfigUpdater(instance, configUpdaterProvider.get());
    return instance;
  }

  /**
   * Settings and search activities repeat every BaseActivity injection before their own fields. A
   * new BaseActivity field must be added to injectBaseActivity and to each of these methods, or
   * that activity runs with it unset.
   */
  private GeneralSettingsActivity injectGeneralSettingsActivity(
      GeneralSettingsActivity instance) {
    BaseActivity_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectLauncherBadge(instance, provideLauncherBadgeProvider.get());
    BaseActivity_MembersInjector.injectPayMailManager(instance, providePayMailManagerProvider.get());
    BaseActivity_MembersInjector.injectBillingUserInventory(instance, getBillingUserInventory());
    BaseActivity_MembersInjector.injectReachTracker(instance, provideReachTrackerProvider.get());
    BaseActivity_MembersInjector.injectPinLockManager(instance, pinLockManagerProvider.get());
    BaseActivity_MembersInjector.injectCrashManager(instance, getCrashManager());
    BaseActivity_MembersInjector.injectConsentStatusProvider(instance, getConsentStatusProvider());
    BaseActivity_MembersInjector.injectDeviceInfoHelper(instance, getDeviceInfoHelper());
    BaseActivity_MembersInjector.injectUserActionServiceHelper(instance, userActionServiceHelperProvider.get());
    BaseActivity_MembersInjector.injectLogoutEventManager(instance, getLogoutEventManager());
    BaseActivity_MembersInjector.injectConfigUpdater(instance, configUpdaterProvider.get());
    // This field is separate from the trackerHelper set above, but both are filled from the same
    // Tracker provider.
    GeneralSettingsActivity_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    GeneralSettingsActivity_MembersInjector.injectJobsModule(instance, getJobsModule());
    GeneralSettingsActivity_MembersInjector.injectAdvertisementModule(instance, getAdvertisementModule());
    GeneralSettingsActivity_MembersInjector.injectSwipe2UpsellModule(instance, getSwipe2UpsellModule());
    GeneralSettingsActivity_MembersInjector.injectBadgesModule(instance, getBadgesModule());
    GeneralSettingsActivity_MembersInjector.injectOneInboxModule(instance, getOneInboxModule());
    GeneralSettingsActivity_MembersInjector.injectRatingTypeModule(instance, getRatingTypeModule());
    GeneralSettingsActivity_MembersInjector.injectAppSettingsModule(instance, getAppSettingsModule());
    return instance;
  }

  private AccountSettingsActivity injectAccountSettingsActivity(
      AccountSettingsActivity instance) {
    BaseActivity_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectLauncherBadge(instance, provideLauncherBadgeProvider.get());
    BaseActivity_MembersInjector.injectPayMailManager(instance, providePayMailManagerProvider.get());
    BaseActivity_MembersInjector.injectBillingUserInventory(instance, getBillingUserInventory());
    BaseActivity_MembersInjector.injectReachTracker(instance, provideReachTrackerProvider.get());
    BaseActivity_MembersInjector.injectPinLockManager(instance, pinLockManagerProvider.get());
    BaseActivity_MembersInjector.injectCrashManager(instance, getCrashManager());
    BaseActivity_MembersInjector.injectConsentStatusProvider(instance, getConsentStatusProvider());
    BaseActivity_MembersInjector.injectDeviceInfoHelper(instance, getDeviceInfoHelper());
    BaseActivity_MembersInjector.injectUserActionServiceHelper(instance, userActionServiceHelperProvider.get());
    BaseActivity_MembersInjector.injectLogoutEventManager(instance, getLogoutEventManager());
    BaseActivity_MembersInjector.injectConfigUpdater(instance, configUpdaterProvider.get());
    // The account settings activity adds only its view-model factory on top of the base fields.
    AccountSettingsActivity_MembersInjector.injectViewModelFactory(instance, accountSettingsViewModelFactoryProvider.get());
    return instance;
  }

  private ActionModeMenuActions injectActionModeMenuActions(
      ActionModeMenuActions instance) {
    // This trackerHelper takes the MailModuleTracker, not the common Tracker that BaseActivity's
    // trackerHelper receives. The two are different types, so they are not interchangeable.
    ActionModeMenuActions_MembersInjector.injectTrackerHelper(instance, mailModuleTrackerProvider.get());
    ActionModeMenuActions_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    // The enqueuer is shared with SearchMailActivity through the same provider, so both queue
    // commands through it.
    ActionModeMenuActions_MembersInjector.injectPersistentCommandEnqueuer(instance, persistentCommandEnqueuerProvider.get());
    ActionModeMenuActions_MembersInjector.injectMailComposeStarter(instance, mailComposeStarterProvider.get());
    ActionModeMenuActions_MembersInjector.injectMailListActionProvider(instance, mailListActionProvider.get());
    ActionModeMenuActions_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private SearchMailActivity injectSearchMailActivity(SearchMailActivity instance) {
    BaseActivity_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectLauncherBadge(instance, provideLauncherBadgeProvider.get());
    BaseActivity_MembersInjector.injectPayMailManager(instance, providePayMailManagerProvider.get());
    BaseActivity_MembersInjector.injectBillingUserInventory(instance, getBillingUserInventory());
    BaseActivity_MembersInjector.injectReachTracker(instance, provideReachTrackerProvider.get());
    BaseActivity_MembersInjector.injectPinLockManager(instance, pinLockManagerProvider.get());
    BaseActivity_MembersInjector.injectCrashManager(instance, getCrashManager());
    BaseActivity_MembersInjector.injectConsentStatusProvider(instance, getConsentStatusProvider());
    BaseActivity_MembersInjector.injectDeviceInfoHelper(instance, getDeviceInfoHelper());
    BaseActivity_MembersInjector.injectUserActionServiceHelper(instance, userActionServiceHelperProvider.get());
    BaseActivity_MembersInjector.injectLogoutEventManager(instance, getLogoutEventManager());
    BaseActivity_MembersInjector.injectConfigUpdater(instance, configUpdaterProvider.get());
    SearchMailActivity_MembersInjector.injectMailProviderClient(instance, provideMailProviderClientProvider.get());
    SearchMailActivity_MembersInjector.injectCommonTracker(instance, provideTrackerProvider.get());
    // The activity keeps both trackers: the common Tracker as commonTracker and the mail-module
    // one separately.
    SearchMailActivity_MembersInjector.injectMailModuleTracker(instance, mailModuleTrackerProvider.get());
    SearchMailActivity_MembersInjector.injectPersistentCommandEnqueuer(instance, persistentCommandEnqueuerProvider.get());
    SearchMailActivity_MembersInjector.injectContactBadgeHelper(instance, contactBadgeHelperProvider.get());
    SearchMailActivity_MembersInjector.injectFeatureManager(instance, provideFeatureManagerProvider.get());
    // Action-mode actions come from a getter rather than a provider field, so each search activity
    // injection asks for them again.
    SearchMailActivity_MembersInjector.injectActionModeMenuActions(instance, getActionModeMenuActions());
    SearchMailActivity_MembersInjector.injectFolderNameExtractor(instance, getFolderNameExtractor());
    SearchMailActivity_MembersInjector.injectSearchActivityViewModelFactory(instance, getSearchActivityViewModelFactory());
    // Trusted-dialog state comes from the same repo provider wherever it is injected. Changes seen
    // by one holder are visible to others only if that provider returns a shared instance.
    SearchMailActivity_MembersInjector.injectTrustedDialogRepo(instance, provideTrustedDialogRepoProvider.get());
    SearchMailActivity_MembersInjector.injectMailListActionProvider(instance, mailListActionProvider.get());
    SearchMailActivity_MembersInjector.injectConfirmDeletePreferences(instance, getConfirmDeletePreferences());
    SearchMailActivity_MembersInjector.injectAttachmentsPreviewMailListPreferences(instance, getAttachmentsPreviewMailListPreferences());
    SearchMailActivity_MembersInjector.injectAttachmentProviderClient(instance, provideAttachmentProviderClientProvider.get());
    SearchMailActivity_MembersInjector.injectMailTimeFormatter(instance, provideMailTimeFormatterProvider.get());
    return instance;
  }

  /**
   * Every get() runs at injection time, in the order written. If one provider throws, the setters
   * before it have already run and the rest are skipped, leaving the fragment partly injected. The
   * same instance that was passed in is returned.
   */
  private MailListFragment injectMailListFragment(MailListFragment mailListFragment) {
    // Fragments here receive the tracker from mailModuleTrackerProvider. The activity inject
    // methods use provideTrackerProvider, a different binding typed as Tracker.
    MailListFragment_MembersInjector.injectTrackerHelper(mailListFragment, mailModuleTrackerProvider.get());
    MailListFragment_MembersInjector.injectFolderProviderClient(mailListFragment, provideFolderProviderClientProvider.get());
    MailListFragment_MembersInjector.injectPreferences(mailListFragment, providePreferencesProvider.get());
    MailListFragment_MembersInjector.injectPersistentCommandEnqueuer(mailListFragment, persistentCommandEnqueuerProvider.get());
    MailListFragment_MembersInjector.injectFeatureManager(mailListFragment, provideFeatureManagerProvider.get());
    // This value and the other get...() results in this method come from calls on this component
    // at injection time, not from a stored Provider field.
    MailListFragment_MembersInjector.injectMailRefresherProvider(mailListFragment, getMailRefresherProvider());
    MailListFragment_MembersInjector.injectAdPlacementProvider(mailListFragment, adPlacementProvider.get());
    MailListFragment_MembersInjector.injectContactBadgeHelper(mailListFragment, contactBadgeHelperProvider.get());
    MailListFragment_MembersInjector.injectMailIntentResolver(mailListFragment, mailIntentResolverProvider.get());
    // The action-mode menu actions are obtained once per injection. Each fragment instance holds
    // whatever that single call returned.
    MailListFragment_MembersInjector.injectActionModeMenuActions(mailListFragment, getActionModeMenuActions());
    MailListFragment_MembersInjector.injectMailPclMessageProvider(mailListFragment, getMailPclMessageProvider());
    MailListFragment_MembersInjector.injectConnectivityManagerWrapper(mailListFragment, connectivityManagerWrapperProvider.get());
    MailListFragment_MembersInjector.injectMailComposeStarter(mailListFragment, mailComposeStarterProvider.get());
    MailListFragment_MembersInjector.injectSwipe2UpsellConfigBlock(mailListFragment, swipe2UpsellConfigBlockProvider.get());
    MailListFragment_MembersInjector.injectSwipe2UpsellDebugPreferences(mailListFragment, swipe2UpsellDebugPreferencesProvider.get());
    MailListFragment_MembersInjector.injectGoogleInboxAdLoader(mailListFragment, googleInboxAdLoaderProvider.get());
    MailListFragment_MembersInjector.injectAdFreeIAPConfigBlock(mailListFragment, getAdFreeIAPConfigBlock());
    MailListFragment_MembersInjector.injectInboxAdPreferences(mailListFragment, getInboxAdPreferences());
    MailListFragment_MembersInjector.injectMailListActionProvider(mailListFragment, mailListActionProvider.get());
    MailListFragment_MembersInjector.injectPlayStoreAvailabilityHelper(mailListFragment, getPlayStoreAvailabilityHelper());
    MailListFragment_MembersInjector.injectConfirmDeletePreferences(mailListFragment, getConfirmDeletePreferences());
    MailListFragment_MembersInjector.injectAttachmentsPreviewMailListPreferences(mailListFragment, getAttachmentsPreviewMailListPreferences());
    MailListFragment_MembersInjector.injectRatingTypeConfigBlock(mailListFragment, ratingTypeConfigBlockProvider.get());
    MailListFragment_MembersInjector.injectConfigUpdater(mailListFragment, configUpdaterProvider.get());
    MailListFragment_MembersInjector.injectConfigHandler(mailListFragment, configHandlerProvider.get());
    MailListFragment_MembersInjector.injectPayMailManager(mailListFragment, providePayMailManagerProvider.get());
    MailListFragment_MembersInjector.injectDrawerAccountListViewModelFactory(mailListFragment, getDrawerAccountListViewModelFactory());
    MailListFragment_MembersInjector.injectMailTimeFormatter(mailListFragment, provideMailTimeFormatterProvider.get());
    return mailListFragment;
  }

  /**
   * Sets only four members, so building a NavigationDrawerFragment touches far fewer providers
   * than a MailListFragment does.
   */
  private NavigationDrawerFragment injectNavigationDrawerFragment(NavigationDrawerFragment
      navigationDrawerFragment) {
    NavigationDrawerFragment_MembersInjector.injectTrackerHelper(navigationDrawerFragment, mailModuleTrackerProvider.get());
    NavigationDrawerFragment_MembersInjector.injectPinLockManager(navigationDrawerFragment, pinLockManagerProvider.get());
    NavigationDrawerFragment_MembersInjector.injectFeatureManager(navigationDrawerFragment, provideFeatureManagerProvider.get());
    NavigationDrawerFragment_MembersInjector.injectPayMailManager(navigationDrawerFragment, providePayMailManagerProvider.get());
    return navigationDrawerFragment;
  }

  private MailViewActivity injectMailViewActivity(MailViewActivity instance) {
    // Base-class members are always set before the members declared on MailViewActivity itself.
    // Any subclass setter that reads a base field therefore sees it already filled.
    BaseActivity_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectLauncherBadge(instance, provideLauncherBadgeProvider.get());
    BaseActivity_MembersInjector.injectPayMailManager(instance, providePayMailManagerProvider.get());
    // Billing inventory, crash manager, consent status, device info and logout events all come
    // from get...() calls here. They are resolved again for every activity injected.
    BaseActivity_MembersInjector.injectBillingUserInventory(instance, getBillingUserInventory());
    BaseActivity_MembersInjector.injectReachTracker(instance, provideReachTrackerProvider.get());
    BaseActivity_MembersInjector.injectPinLockManager(instance, pinLockManagerProvider.get());
    BaseActivity_MembersInjector.injectCrashManager(instance, getCrashManager());
    BaseActivity_MembersInjector.injectConsentStatusProvider(instance, getConsentStatusProvider());
    BaseActivity_MembersInjector.injectDeviceInfoHelper(instance, getDeviceInfoHelper());
    BaseActivity_MembersInjector.injectUserActionServiceHelper(instance, userActionServiceHelperProvider.get());
    BaseActivity_MembersInjector.injectLogoutEventManager(instance, getLogoutEventManager());
    BaseActivity_MembersInjector.injectConfigUpdater(instance, configUpdaterProvider.get());
    MailViewActivity_MembersInjector.injectCommandEnqueuer(instance, persistentCommandEnqueuerProvider.get());
    MailViewActivity_MembersInjector.injectMailProviderClient(instance, provideMailProviderClientProvider.get());
    MailViewActivity_MembersInjector.injectMailComposeStarter(instance, mailComposeStarterProvider.get());
    MailViewActivity_MembersInjector.injectGoogleInboxAdLoader(instance, googleInboxAdLoaderProvider.get());
    // The tracker provider is also queried for the
    // BaseActivity_MembersInjector.injectTrackerHelper call, so get() runs twice for this
    // activity. Both fields hold the same object only if that provider returns the same instance
    // on repeated calls.
    MailViewActivity_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    return instance;
  }

  /**
   * Runs the same thirteen BaseActivity_MembersInjector steps as the other activity inject
   * methods, then the members declared on HostActivity. Adding a base-class member means updating
   * every one of these sequences.
   */
  private HostActivity injectHostActivity(HostActivity instance) {
    BaseActivity_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectLauncherBadge(instance, provideLauncherBadgeProvider.get());
    BaseActivity_MembersInjector.injectPayMailManager(instance, providePayMailManagerProvider.get());
    BaseActivity_MembersInjector.injectBillingUserInventory(instance, getBillingUserInventory());
    BaseActivity_MembersInjector.injectReachTracker(instance, provideReachTrackerProvider.get());
    BaseActivity_MembersInjector.injectPinLockManager(instance, pinLockManagerProvider.get());
    BaseActivity_MembersInjector.injectCrashManager(instance, getCrashManager());
    BaseActivity_MembersInjector.injectConsentStatusProvider(instance, getConsentStatusProvider());
    BaseActivity_MembersInjector.injectDeviceInfoHelper(instance, getDeviceInfoHelper());
    BaseActivity_MembersInjector.injectUserActionServiceHelper(instance, userActionServiceHelperProvider.get());
    BaseActivity_MembersInjector.injectLogoutEventManager(instance, getLogoutEventManager());
    BaseActivity_MembersInjector.injectConfigUpdater(instance, configUpdaterProvider.get());
    HostActivity_MembersInjector.injectAccountProviderClient(instance, provideAccountProviderClientProvider.get());
    HostActivity_MembersInjector.injectPushProblemTracker(instance, pushProblemTrackerProvider.get());
    HostActivity_MembersInjector.injectMailPclActionExecutor(instance, mailPCLActionExecutorProvider.get());
    HostActivity_MembersInjector.injectRatingDialogManager(instance, ratingDialogManagerProvider.get());
    HostActivity_MembersInjector.injectAppStats(instance, appStatsProvider.get());
    HostActivity_MembersInjector.injectAgofConfigBlock(instance, agofConfigBlockProvider.get());
    HostActivity_MembersInjector.injectFeatureManager(instance, provideFeatureManagerProvider.get());
    HostActivity_MembersInjector.injectPermissionPlayOutHelper(instance, getPermissionPlayOutHelper());
    HostActivity_MembersInjector.injectMailAppMonProxy(instance, mailAppMonProxyProvider.get());
    HostActivity_MembersInjector.injectViewModelFactory(instance, getHostActivityViewModelFactory());
    HostActivity_MembersInjector.injectTimeTracker(instance, timeTrackerProvider.get());
    HostActivity_MembersInjector.injectConsentStorage(instance, consentStorageProvider.get());
    // Built with new on every injection rather than taken from a provider, so each HostActivity
    // gets its own helper and no instance is shared between activities.
    HostActivity_MembersInjector.injectInAppUpdateSnackbarHelper(instance, new InAppUpdateSnackbarHelper());
    HostActivity_MembersInjector.injectRxCommandExecutor(instance, provideCommandExecutorProvider.get());
    // DoubleCheck.lazy wraps the provider instead of calling get() here. The enqueuer is resolved
    // only when the activity first calls get() on the Lazy. Later calls return that same instance,
    // so building it is deferred until the activity needs it.
    HostActivity_MembersInjector.injectLazyPersistentCommandEnqueuer(instance, DoubleCheck.lazy(persistentCommandEnqueuerProvider));
    return instance;
  }

  /**
   * Besides the base members, the lock screen gets a view-model factory straight from
   * lockScreenViewModelFactoryProvider on each injection.
   */
  private LockScreenActivity injectLockScreenActivity(LockScreenActivity instance) {
    BaseActivity_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectLauncherBadge(instance, provideLauncherBadgeProvider.get());
    BaseActivity_MembersInjector.injectPayMailManager(instance, providePayMailManagerProvider.get());
    BaseActivity_MembersInjector.injectBillingUserInventory(instance, getBillingUserInventory());
    BaseActivity_MembersInjector.injectReachTracker(instance, provideReachTrackerProvider.get());
    BaseActivity_MembersInjector.injectPinLockManager(instance, pinLockManagerProvider.get());
    BaseActivity_MembersInjector.injectCrashManager(instance, getCrashManager());
    BaseActivity_MembersInjector.injectConsentStatusProvider(instance, getConsentStatusProvider());
    BaseActivity_MembersInjector.injectDeviceInfoHelper(instance, getDeviceInfoHelper());
    BaseActivity_MembersInjector.injectUserActionServiceHelper(instance, userActionServiceHelperProvider.get());
    BaseActivity_MembersInjector.injectLogoutEventManager(instance, getLogoutEventManager());
    BaseActivity_MembersInjector.injectConfigUpdater(instance, configUpdaterProvider.get());
    // As with the base-class tracker, this is a second, separate get() on provideTrackerProvider.
    LockScreenActivity_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    LockScreenActivity_MembersInjector.injectViewModelFactory(instance, lockScreenViewModelFactoryProvider.get());
    return instance;
  }

  /**
   * The base-class steps match the other activities. Only the two widget-configuration members
   * differ, and both are Lazy.
   */
  private AbstractAppWidgetConfigurationActivity injectAbstractAppWidgetConfigurationActivity(AbstractAppWidgetConfigurationActivity instance) {
    BaseActivity_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectLauncherBadge(instance, provideLauncherBadgeProvider.get());
    BaseActivity_MembersInjector.injectPayMailManager(instance, providePayMailManagerProvider.get());
    BaseActivity_MembersInjector.injectBillingUserInventory(instance, getBillingUserInventory());
    BaseActivity_MembersInjector.injectReachTracker(instance, provideReachTrackerProvider.get());
    BaseActivity_MembersInjector.injectPinLockManager(instance, pinLockManagerProvider.get());
    BaseActivity_MembersInjector.injectCrashManager(instance, getCrashManager());
    BaseActivity_MembersInjector.injectConsentStatusProvider(instance, getConsentStatusProvider());
    BaseActivity_MembersInjector.injectDeviceInfoHelper(instance, getDeviceInfoHelper());
    BaseActivity_MembersInjector.injectUserActionServiceHelper(instance, userActionServiceHelperProvider.get());
    BaseActivity_MembersInjector.injectLogoutEventManager(instance, getLogoutEventManager());
    BaseActivity_MembersInjector.injectConfigUpdater(instance, configUpdaterProvider.get());
    // Both widget-configuration dependencies are handed over as Lazy wrappers. Neither provider
    // runs during injection; each runs at most once, on the first get().
    AbstractAppWidgetConfigurationActivity_MembersInjector.injectFolderProviderClient(instance, DoubleCheck.lazy(provideFolderProviderClientProvider));
    AbstractAppWidgetConfigurationActivity_MembersInjector.injectMailRefresherProvider(instance, DoubleCheck.lazy(mailRefresherProvider));
    return instance;
  }

  /**
   * This is the only inject method shown that takes an ExecutorService. It draws a fresh get()
   * from provideExecutorServiceProvider each time the activity is injected.
   */
  private PGPKeysListActivity injectPGPKeysListActivity(PGPKeysListActivity instance) {
    BaseActivity_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectLauncherBadge(instance, provideLauncherBadgeProvider.get());
    BaseActivity_MembersInjector.injectPayMailManager(instance, providePayMailManagerProvider.get());
    BaseActivity_MembersInjector.injectBillingUserInventory(instance, getBillingUserInventory());
    BaseActivity_MembersInjector.injectReachTracker(instance, provideReachTrackerProvider.get());
    BaseActivity_MembersInjector.injectPinLockManager(instance, pinLockManagerProvider.get());
    BaseActivity_MembersInjector.injectCrashManager(instance, getCrashManager());
    BaseActivity_MembersInjector.injectConsentStatusProvider(instance, getConsentStatusProvider());
    BaseActivity_MembersInjector.injectDeviceInfoHelper(instance, getDeviceInfoHelper());
    BaseActivity_MembersInjector.injectUserActionServiceHelper(instance, userActionServiceHelperProvider.get());
    BaseActivity_MembersInjector.injectLogoutEventManager(instance, getLogoutEventManager());
    BaseActivity_MembersInjector.injectConfigUpdater(instance, configUpdaterProvider.get());
    // This and the preferences injection below repeat providers already used for the
    // BaseActivity_MembersInjector calls, each with its own get().
    PGPKeysListActivity_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    PGPKeysListActivity_MembersInjector.injectExecutorService(instance, provideExecutorServiceProvider.get());
    PGPKeysListActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    PGPKeysListActivity_MembersInjector.injectMailComposeStarter(instance, mailComposeStarterProvider.get());
    // The application context goes in as a Lazy as well. The
    // PGPKeysListActivity_MembersInjector.injectPreferences call above it, by contrast, receives
    // an instance resolved immediately.
    PGPKeysListActivity_MembersInjector.injectLazyContext(instance, DoubleCheck.lazy(provideApplicationContextProvider));
    return instance;
  }

    /**
     * Runs each member setter in turn, and each get() may build that dependency's own graph at
     * this moment. Members passed through DoubleCheck.lazy are not built here; everything else is
     * resolved before this method returns.
     */
    private MailApplication injectMailApplication(MailApplication instance) {
        MailApplication_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
        MailApplication_MembersInjector.injectDeveloperOptions(
                instance, provideDeveloperOptionsProvider.get());
        MailApplication_MembersInjector.injectPinLockLifecycleObserver(
                instance, pinLockLifecycleObserverProvider.get());
        MailApplication_MembersInjector.injectProcessHelper(instance, processHelperProvider.get());
        MailApplication_MembersInjector.injectFeatureManager(
                instance, provideFeatureManagerProvider.get());
        MailApplication_MembersInjector.injectMailAppMonProxy(
                instance, mailAppMonProxyProvider.get());
        // DoubleCheck.lazy wraps the provider so PollController is created on the first Lazy.get()
        // and not during application injection. Later get() calls on that same Lazy return the
        // cached object, and concurrent first calls are synchronised so only one instance comes
        // out.
        MailApplication_MembersInjector.injectPollController(
                instance, DoubleCheck.lazy(pollControllerProvider));
        MailApplication_MembersInjector.injectConsentStatusProvider(
                instance, getConsentStatusProvider());
        MailApplication_MembersInjector.injectActivityScreenTimeTracker(
                instance, getActivityScreenTimeTracker());
        MailApplication_MembersInjector.injectGradleModuleInitializer(
                instance, getGradleModuleInitializer());
        MailApplication_MembersInjector.injectActivityLifecycleTracker(
                instance, activityLifecycleTrackerProvider.get());
        MailApplication_MembersInjector.injectDayAndNightModeHelper(
                instance, getDayAndNightModeHelper());
        // Deferred the same way as the poll controller, so this helper is built only if the
        // application asks for it.
        MailApplication_MembersInjector.injectInAppPurchaseTrackingHelper(
                instance, DoubleCheck.lazy(inAppPurchaseTrackingHelperProvider));
        // The setter name marks this as the lazy handle. Injecting consentStorageProvider.get()
        // here instead would build the storage during application injection.
        MailApplication_MembersInjector.injectConsentStorageLazy(
                instance, DoubleCheck.lazy(consentStorageProvider));
        // Resolved eagerly, unlike the three lazy members above.
        MailApplication_MembersInjector.injectOkHttpClient(instance, provideOkHttpClientProvider.get());
        return instance;
    }

    /**
     * Account members are set on an existing instance, so an Account must pass through here before
     * it touches its provider clients, context or consent storage.
     */
    private Account injectAccount(Account instance) {
        Account_MembersInjector.injectMailProviderClient(
                instance, provideMailProviderClientProvider.get());
        Account_MembersInjector.injectApplication(instance, provideMailApplicationProvider.get());
        Account_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
        Account_MembersInjector.injectTracoUserConsentStorage(
                instance, getTracoUserConsentStorage());
        Account_MembersInjector.injectJsonAuthorityConfigFactoryFactory(
                instance, getJsonAuthorityConfigFactoryFactory());
        // Each setter asks its provider at call time. Whether two accounts share one
        // AccountIdProvider depends on that provider's binding and not on this method.
        Account_MembersInjector.injectAccountIdProvider(instance, accountIdProvider.get());
        Account_MembersInjector.injectAccountProviderClient(
                instance, provideAccountProviderClientProvider.get());
        return instance;
    }

    /**
     * Batch operations only need the mail provider client and context. Both are set before the
     * instance is returned, so callers can chain on the result.
     */
    private MailProviderBatchOperation injectMailProviderBatchOperation(
        MailProviderBatchOperation instance) {
        MailProviderBatchOperation_MembersInjector.injectMailProviderClient(
                instance, provideMailProviderClientProvider.get());
        MailProviderBatchOperation_MembersInjector.injectApplicationContext(
                instance, provideApplicationContextProvider.get());
        return instance;
    }

    /**
     * The receiver is instantiated outside this component, so its members have to be pushed in
     * here before onReceive-side code reads them.
     */
    private OnAppUpdatedReceiver injectOnAppUpdatedReceiver(OnAppUpdatedReceiver instance) {
        OnAppUpdatedReceiver_MembersInjector.injectMailProviderClient(
                instance, provideMailProviderClientProvider.get());
        OnAppUpdatedReceiver_MembersInjector.injectContext(
                instance, provideApplicationContextProvider.get());
        OnAppUpdatedReceiver_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
        OnAppUpdatedReceiver_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
        OnAppUpdatedReceiver_MembersInjector.injectRestNonPersistedCommandsExecutor(
                instance, getRestNonPersistedCommandsExecutor());
        OnAppUpdatedReceiver_MembersInjector.injectOnboardingWizardConfig(
                instance, onboardingWizardConfigSharedPrefWrapperProvider.get());
        OnAppUpdatedReceiver_MembersInjector.injectPlayStoreAvailabilityHelper(
                instance, getPlayStoreAvailabilityHelper());
        OnAppUpdatedReceiver_MembersInjector.injectConfigUpdater(
                instance, configUpdaterProvider.get());
        // enqueuerProvider4 is typed to OutboxSyncWorker.Enqueuer. Swapping it with
        // enqueuerProvider7 would not compile, because the two fields hold different enqueuer
        // types.
        OnAppUpdatedReceiver_MembersInjector.injectOutboxSyncWorkerEnqueuer(
                instance, enqueuerProvider4.get());
        return instance;
    }

    /**
     * Sets the mail and folder clients and the context on an existing helper. A helper that never
     * passes through here keeps those fields unset.
     */
    private ConversionHelper injectConversionHelper(ConversionHelper instance) {
        ConversionHelper_MembersInjector.injectMailProviderClient(
                instance, provideMailProviderClientProvider.get());
        ConversionHelper_MembersInjector.injectFolderProviderClient(
                instance, provideFolderProviderClientProvider.get());
        ConversionHelper_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
        return instance;
    }

    /**
     * The folder command gets a persistent command enqueuer alongside the communicator. Both are
     * resolved from their providers when this runs.
     */
    private AddFolderRestCommand injectAddFolderRestCommand(AddFolderRestCommand instance) {
        AddFolderRestCommand_MembersInjector.injectFolderProviderClient(
                instance, provideFolderProviderClientProvider.get());
        AddFolderRestCommand_MembersInjector.injectMailCommunicatorProvider(
                instance, provideMailCommunicatorProvider.get());
        AddFolderRestCommand_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
        AddFolderRestCommand_MembersInjector.injectPersistentCommandEnqueuer(
                instance, persistentCommandEnqueuerProvider.get());
        return instance;
    }

    /**
     * Only the folder client is injected. Other fragment state is not touched here.
     */
    private EditFolderNameFragment injectEditFolderNameFragment(EditFolderNameFragment instance) {
        EditFolderNameFragment_MembersInjector.injectFolderProviderClient(
                instance, provideFolderProviderClientProvider.get());
        return instance;
    }

    /**
     * Fills the REST account setup controller. Its login controller, HTTP client and identity repo
     * must all be set before any setup call uses them, and all of them are resolved here and not
     * lazily.
     */
    private RestAccountSetUpController injectRestAccountSetUpController(
        RestAccountSetUpController instance) {
        RestAccountSetUpController_MembersInjector.injectContext(
                instance, provideApplicationContextProvider.get());
        RestAccountSetUpController_MembersInjector.injectAccountProviderClient(
                instance, provideAccountProviderClientProvider.get());
        RestAccountSetUpController_MembersInjector.injectOkHttpClient(
                instance, provideOkHttpClientProvider.get());
        RestAccountSetUpController_MembersInjector.injectLoginController(
                instance, oAuth2LoginControllerProvider.get());
        RestAccountSetUpController_MembersInjector.injectPreferences(
                instance, providePreferencesProvider.get());
        RestAccountSetUpController_MembersInjector.injectCorrectLoginIdentityVerifier(
                instance, getCorrectLoginIdentityVerifier());
        RestAccountSetUpController_MembersInjector.injectPlayStoreAvailabilityHelper(
                instance, getPlayStoreAvailabilityHelper());
        RestAccountSetUpController_MembersInjector.injectUserActionServiceHelper(
                instance, userActionServiceHelperProvider.get());
        // No Provider field sits in front of this binding. Every injected controller gets whatever
        // the module's provideIdentityRepo returns on that call, and Dagger's factory method
        // rejects a null result.
        RestAccountSetUpController_MembersInjector.injectIdentityRepo(
                instance, ComposeDaggerModule_ProvideIdentityRepoFactory.provideIdentityRepo(composeDaggerModule));
        return instance;
    }

    /**
     * Shares provideTrackerProvider with the other PGP screens. Whether they get one tracker
     * object depends on that binding.
     */
    private PGPEnterCodeFragment injectPGPEnterCodeFragment(PGPEnterCodeFragment instance) {
        PGPEnterCodeFragment_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
        PGPEnterCodeFragment_MembersInjector.injectPlayStoreAvailabilityHelper(
                instance, getPlayStoreAvailabilityHelper());
        return instance;
    }

    /**
     * Uses the application context from provideApplicationContextProvider and not the dialog's
     * host, so the injected context does not depend on the fragment's attachment.
     */
    private ActivatePGPOnMobileDialogFragment injectActivatePGPOnMobileDialogFragment(
        ActivatePGPOnMobileDialogFragment instance) {
        ActivatePGPOnMobileDialogFragment_MembersInjector.injectTrackerHelper(
                instance, provideTrackerProvider.get());
        ActivatePGPOnMobileDialogFragment_MembersInjector.injectContext(
                instance, provideApplicationContextProvider.get());
        return instance;
    }

    /**
     * Account setup commands get both the application context and the MailApplication. Both come
     * from separate providers, so they are set independently.
     */
    private AccountSetupCommand injectAccountSetupCommand(AccountSetupCommand instance) {
        AccountSetupCommand_MembersInjector.injectContext(
                instance, provideApplicationContextProvider.get());
        AccountSetupCommand_MembersInjector.injectApplication(
                instance, provideMailApplicationProvider.get());
        AccountSetupCommand_MembersInjector.injectAccountTypeDetector(
                instance, accountTypeDetectorProvider.get());
        AccountSetupCommand_MembersInjector.injectPersistentCommandEnqueuer(
                instance, persistentCommandEnqueuerProvider.get());
        AccountSetupCommand_MembersInjector.injectNotificationChannelManager(
                instance, notificationChannelManagerProvider.get());
        AccountSetupCommand_MembersInjector.injectPreferences(
                instance, providePreferencesProvider.get());
        AccountSetupCommand_MembersInjector.injectAppMon(instance, mailAppMonProxyProvider.get());
        AccountSetupCommand_MembersInjector.injectObfuscatedUserIdWorkerEnqueuer(
                instance, enqueuerProvider7.get());
        return instance;
    }

    /**
     * Upload draft commands need every provider client (mail, folder, attachment) plus the
     * communicator. A missing binding for any of them would fail here at injection, not later in
     * the upload.
     */
    private UploadDraftCommand injectUploadDraftCommand(UploadDraftCommand instance) {
        UploadDraftCommand_MembersInjector.injectMailSizeCalculator(
                instance, mailSizeCalculatorProvider.get());
        UploadDraftCommand_MembersInjector.injectMailProviderClient(
                instance, provideMailProviderClientProvider.get());
        UploadDraftCommand_MembersInjector.injectFolderProviderClient(
                instance, provideFolderProviderClientProvider.get());
        UploadDraftCommand_MembersInjector.injectAttachmentProviderClient(
                instance, provideAttachmentProviderClientProvider.get());
        UploadDraftCommand_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
        UploadDraftCommand_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
        UploadDraftCommand_MembersInjector.injectCommunicatorProvider(
                instance, provideMailCommunicatorProvider.get());
        UploadDraftCommand_MembersInjector.injectPersistentCommandEnqueuer(
                instance, persistentCommandEnqueuerProvider.get());
        UploadDraftCommand_MembersInjector.injectMailRefresherProvider(
                instance, getMailRefresherProvider());
        UploadDraftCommand_MembersInjector.injectContext(
                instance, provideApplicationContextProvider.get());
        return instance;
    }

    /**
     * The service is created outside this component, so notification handling must not use these
     * members before this method has returned.
     */
    private MessageNotificationIntentHandlingService
    injectMessageNotificationIntentHandlingService(MessageNotificationIntentHandlingService instance) {
        MessageNotificationIntentHandlingService_MembersInjector.injectPrefs(
                instance, providePreferencesProvider.get());
        MessageNotificationIntentHandlingService_MembersInjector.injectTrackerHelper(
                instance, provideTrackerProvider.get());
        MessageNotificationIntentHandlingService_MembersInjector.injectMailProviderClient(
                instance, provideMailProviderClientProvider.get());
        MessageNotificationIntentHandlingService_MembersInjector.injectLauncherBadge(
                instance, provideLauncherBadgeProvider.get());
        MessageNotificationIntentHandlingService_MembersInjector.injectPersistentCommandEnqueuer(
                instance, persistentCommandEnqueuerProvider.get());
        MessageNotificationIntentHandlingService_MembersInjector.injectGoogleInboxAdLoader(
                instance, googleInboxAdLoaderProvider.get());
        MessageNotificationIntentHandlingService_MembersInjector.injectMessageNotificationManager(
                instance, getMessageNotificationManager());
        return instance;
    }

    /**
     * Only the context is injected. Other push preference state is not set here.
     */
    private FirebasePushPreferences injectFirebasePushPreferences(FirebasePushPreferences instance) {
        FirebasePushPreferences_MembersInjector.injectContext(
                instance, provideApplicationContextProvider.get());
        return instance;
    }

    /**
     * Superclass members go in first through BaseActivity_MembersInjector, then the subclass's own
     * through PGPSetupActivity_MembersInjector. Preferences is therefore set twice, once through
     * each class's injector, from the same provider.
     */
    private PGPSetupActivity injectPGPSetupActivity(PGPSetupActivity instance) {
        BaseActivity_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
        BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
        BaseActivity_MembersInjector.injectLauncherBadge(instance, provideLauncherBadgeProvider.get());
        BaseActivity_MembersInjector.injectPayMailManager(instance, providePayMailManagerProvider.get());
        BaseActivity_MembersInjector.injectBillingUserInventory(instance, getBillingUserInventory());
        BaseActivity_MembersInjector.injectReachTracker(instance, provideReachTrackerProvider.get());
        BaseActivity_MembersInjector.injectPinLockManager(
                instance, pinLockManagerProvider.get());
        BaseActivity_MembersInjector.injectCrashManager(instance, getCrashManager());
        BaseActivity_MembersInjector.injectConsentStatusProvider(
                instance, getConsentStatusProvider());
        BaseActivity_MembersInjector.injectDeviceInfoHelper(instance, getDeviceInfoHelper());
        BaseActivity_MembersInjector.injectUserActionServiceHelper(
                instance, userActionServiceHelperProvider.get());
        BaseActivity_MembersInjector.injectLogoutEventManager(instance, getLogoutEventManager());
        BaseActivity_MembersInjector.injectConfigUpdater(instance, configUpdaterProvider.get());
        // Subclass-only members start here. A new PGPSetupActivity member belongs after the
        // BaseActivity block, so base state is already present when subclass state is set.
        PGPSetupActivity_MembersInjector.injectExecutorService(
                instance, provideExecutorServiceProvider.get());
        PGPSetupActivity_MembersInjector.injectPreferences(
                instance, providePreferencesProvider.get());
        return instance;
    }

    /**
     * Pin screens and BaseActivity both read pinLockManagerProvider. Any sharing of lock state
     * between them rests on how that provider is bound.
     */
    private PinPreferenceFragment injectPinPreferenceFragment(PinPreferenceFragment instance) {
        PinPreferenceFragment_MembersInjector.injectTrackerHelper(
                instance, provideTrackerProvider.get());
        PinPreferenceFragment_MembersInjector.injectPinLockManager(
                instance, pinLockManagerProvider.get());
        return instance;
    }

  /**
   * Every get() below runs when the instance is injected, not when the field is read. Whether two
   * injected objects share a dependency depends on how that Provider was built. If any get()
   * throws, the instance is left with only the fields that were set before the failure.
   */
  private DoubleClickInterstitialManager injectDoubleClickInterstitialManager(
      DoubleClickInterstitialManager instance) {
    // The injector calls within a method do not depend on each other. Their order only decides the
    // order in which providers are asked for values, which matters only if a provider creates its
    // value lazily.
    DoubleClickInterstitialManager_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    DoubleClickInterstitialManager_MembersInjector.injectGooglePersonalizedAdsStatusProvider(instance, googlePersonalizedAdsStatusProvider.get());
    return instance;
  }

  private InterstitialFactory injectInterstitialFactory(InterstitialFactory instance) {
    InterstitialFactory_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    InterstitialFactory_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    InterstitialFactory_MembersInjector.injectConfigHandler(instance, configHandlerProvider.get());
    return instance;
  }

  /**
   * Android creates this service itself, so its dependencies can only arrive through field
   * injection after construction.
   */
  private MailFirebaseMessagingService injectMailFirebaseMessagingService(
      MailFirebaseMessagingService instance) {
    MailFirebaseMessagingService_MembersInjector.injectFolderProviderClient(instance, provideFolderProviderClientProvider.get());
    MailFirebaseMessagingService_MembersInjector.injectApplication(instance, provideMailApplicationProvider.get());
    // Unlike the other fields, this value comes from a component method rather than a Provider
    // field, so it is built by that method on each injection.
    MailFirebaseMessagingService_MembersInjector.injectMailRefresherProvider(instance, this.getMailRefresherProvider());
    MailFirebaseMessagingService_MembersInjector.injectPushProblemTracker(instance, pushProblemTrackerProvider.get());
    MailFirebaseMessagingService_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    MailFirebaseMessagingService_MembersInjector.injectMessageNotificationBuilder(instance, messageNotificationBuilderProvider.get());
    return instance;
  }

  private RESTPushRegistrar injectRESTPushRegistrar(RESTPushRegistrar instance) {
    RESTPushRegistrar_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    // Also obtained through a component method. RESTPushRegistrar and MagazinePreferenceFragment
    // each get the result of their own call.
    RESTPushRegistrar_MembersInjector.injectPlayStoreAvailabilityHelper(instance, this.getPlayStoreAvailabilityHelper());
    return instance;
  }

  /**
   * Handles magazine pushes with the same command executor and feature manager that the magazine
   * preference screen receives.
   */
  private MagazinePushHandler injectMagazinePushHandler(MagazinePushHandler instance) {
    MagazinePushHandler_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    MagazinePushHandler_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    MagazinePushHandler_MembersInjector.injectRxCommandExecutor(instance, provideCommandExecutorProvider.get());
    MagazinePushHandler_MembersInjector.injectMagazinePushAccountManager(instance, magazinePushAccountManagerProvider.get());
    MagazinePushHandler_MembersInjector.injectFeatureManager(instance, provideFeatureManagerProvider.get());
    return instance;
  }

  /**
   * The register and unregister news push commands each need only the mail communicator provider.
   * Keep the two in step if one gains a dependency that the other also needs.
   */
  private RegisterNewsPushCommand injectRegisterNewsPushCommand(RegisterNewsPushCommand instance) {
    RegisterNewsPushCommand_MembersInjector.injectMailCommunicatorProvider(instance, provideMailCommunicatorProvider.get());
    return instance;
  }

  private UnregisterNewsPushCommand injectUnregisterNewsPushCommand(UnregisterNewsPushCommand instance) {
    UnregisterNewsPushCommand_MembersInjector.injectMailCommunicatorProvider(instance, provideMailCommunicatorProvider.get());
    return instance;
  }

  private MagazineFragment injectMagazineFragment(MagazineFragment instance) {
    MagazineFragment_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    // Receives the untyped provider's value, cast here; a wrong binding type shows up only at run
    // time.
    MagazineFragment_MembersInjector.injectMagazineIntentResolver(instance, (MagazineIntentResolver) magazineIntentResolverProvider.get());
    MagazineFragment_MembersInjector.injectConnectivityManagerWrapper(instance, connectivityManagerWrapperProvider.get());
    return instance;
  }

  private MagazinePreferenceFragment injectMagazinePreferenceFragment(
      MagazinePreferenceFragment instance) {
    MagazinePreferenceFragment_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    MagazinePreferenceFragment_MembersInjector.injectRxCommandExecutor(instance, provideCommandExecutorProvider.get());
    MagazinePreferenceFragment_MembersInjector.injectMagazinePushAccountManager(instance, magazinePushAccountManagerProvider.get());
    // Like RESTPushRegistrar, this needs the Play Store availability helper through the component
    // method rather than a Provider field.
    MagazinePreferenceFragment_MembersInjector.injectPlayStoreAvailabilityHelper(instance, this.getPlayStoreAvailabilityHelper());
    MagazinePreferenceFragment_MembersInjector.injectFeatureManager(instance, provideFeatureManagerProvider.get());
    return instance;
  }

  private SendDispositionNotificationRestCommand injectSendDispositionNotificationRestCommand(
      SendDispositionNotificationRestCommand instance) {
    SendDispositionNotificationRestCommand_MembersInjector.injectMailProviderClient(instance, provideMailProviderClientProvider.get());
    SendDispositionNotificationRestCommand_MembersInjector.injectMailCommunicatorProvider(instance, provideMailCommunicatorProvider.get());
    return instance;
  }

  private SendDenyDispositionNotificationRestCommand injectSendDenyDispositionNotificationRestCommand(
      SendDenyDispositionNotificationRestCommand instance) {
    SendDenyDispositionNotificationRestCommand_MembersInjector.injectMailProviderClient(instance, provideMailProviderClientProvider.get());
    SendDenyDispositionNotificationRestCommand_MembersInjector.injectMailCommunicatorProvider(instance, provideMailCommunicatorProvider.get());
    return instance;
  }

  private GetSpamSettingCommand injectGetSpamSettingCommand(GetSpamSettingCommand instance) {
    GetSpamSettingCommand_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    GetSpamSettingCommand_MembersInjector.injectMailCommunicatorProvider(instance, provideMailCommunicatorProvider.get());
    GetSpamSettingCommand_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    GetSpamSettingCommand_MembersInjector.injectSpamSettingsConfigBlock(instance, spamSettingsConfigBlockProvider.get());
    return instance;
  }

  private DownloadUserDataCommand injectDownloadUserDataCommand(DownloadUserDataCommand instance) {
    DownloadUserDataCommand_MembersInjector.injectMailCommunicatorProvider(instance, provideMailCommunicatorProvider.get());
    DownloadUserDataCommand_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  /**
   * Registering push needs folder access as well as the communicator, while unregistering needs
   * only the communicator.
   */
  private RegisterPushCommand injectRegisterPushCommand(RegisterPushCommand instance) {
    RegisterPushCommand_MembersInjector.injectFolderProviderClient(instance, provideFolderProviderClientProvider.get());
    RegisterPushCommand_MembersInjector.injectMailCommunicatorProvider(instance, provideMailCommunicatorProvider.get());
    return instance;
  }

  private UnRegisterPushCommand injectUnRegisterPushCommand(UnRegisterPushCommand instance) {
    UnRegisterPushCommand_MembersInjector.injectMailCommunicatorProvider(instance, provideMailCommunicatorProvider.get());
    return instance;
  }

  private DownloadAttachmentRestCommand injectDownloadAttachmentRestCommand(
      DownloadAttachmentRestCommand instance) {
    DownloadAttachmentRestCommand_MembersInjector.injectMailProviderClient(instance, provideMailProviderClientProvider.get());
    DownloadAttachmentRestCommand_MembersInjector.injectAttachmentProviderClient(instance, provideAttachmentProviderClientProvider.get());
    DownloadAttachmentRestCommand_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    DownloadAttachmentRestCommand_MembersInjector.injectMailCommunicatorProvider(instance, provideMailCommunicatorProvider.get());
    return instance;
  }

  /**
   * The authenticator gets the OkHttpClient bound as non-redirecting, not a general client, so
   * that its own requests do not follow redirects.
   */
  private LegacyTokenAuthenticator injectLegacyTokenAuthenticator(
      LegacyTokenAuthenticator instance) {
    LegacyTokenAuthenticator_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    LegacyTokenAuthenticator_MembersInjector.injectOkHttpClient(instance, provideNonRedirectOkHttpClientProvider.get());
    return instance;
  }

  private ChangeServerSideIdentitiesCommand injectChangeServerSideIdentitiesCommand(
      ChangeServerSideIdentitiesCommand instance) {
    // Calls the module's identity repository factory directly. Each injection therefore asks the
    // module again, and whether the same repository comes back is decided by ComposeDaggerModule.
    ChangeServerSideIdentitiesCommand_MembersInjector.injectIdentityRepo(instance,
        ComposeDaggerModule_ProvideIdentityRepoFactory.provideIdentityRepo(composeDaggerModule));
    return instance;
  }

  private ChangeSenderNameProgressFragment injectChangeSenderNameProgressFragment(
      ChangeSenderNameProgressFragment instance) {
    ChangeSenderNameProgressFragment_MembersInjector.injectCommandFactory(instance, commandFactoryProvider.get());
    ChangeSenderNameProgressFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private PublicKeySearchDialogFragment injectPublicKeySearchDialogFragment(
      PublicKeySearchDialogFragment instance) {
    PublicKeySearchDialogFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    PublicKeySearchDialogFragment_MembersInjector.injectMailCommunicatorProvider(instance, provideMailCommunicatorProvider.get());
    return instance;
  }

  private LoginFailedDialogFragment injectLoginFailedDialogFragment(
      LoginFailedDialogFragment instance) {
    LoginFailedDialogFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    LoginFailedDialogFragment_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    LoginFailedDialogFragment_MembersInjector.injectAccountRemover(instance, accountRemoverProvider.get());
    // A CoroutineDispatcher is passed where the fragment expects a coroutine context. This works
    // because a dispatcher is itself a context element, so the fragment's coroutines run on the
    // background dispatcher.
    LoginFailedDialogFragment_MembersInjector.injectCoroutineContext(instance, provideBackgroundDispatcherProvider.get());
    return instance;
  }

  /**
   * The command with the widest set of dependencies. Three of them come from component methods and
   * one from the module, each built again on every injection.
   */
  private DoAdditionalServiceCommand injectDoAdditionalServiceCommand(
      DoAdditionalServiceCommand instance) {
    DoAdditionalServiceCommand_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    DoAdditionalServiceCommand_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    // This value, along with the mail quota repository and the PGP status updater below, is
    // produced by component methods, so each call may build a new object.
    DoAdditionalServiceCommand_MembersInjector.injectPclLocalDisplayFilterManager(instance, this.getPclLocalDisplayFilterManager());
    DoAdditionalServiceCommand_MembersInjector.injectSmartInboxPermissionNetworkHandler(instance, smartInboxPermissionNetworkHandlerProvider.get());
    DoAdditionalServiceCommand_MembersInjector.injectSmartInboxPermissionStore(instance, smartInboxPermissionStoreProvider.get());
    DoAdditionalServiceCommand_MembersInjector.injectMailQuotaRepo(instance, this.getMailQuotaRepo());
    DoAdditionalServiceCommand_MembersInjector.injectPgpRemoteStatusUpdater(instance, this.getPGPRemoteStatusUpdater());
    // Uses the same module call as ChangeServerSideIdentitiesCommand. Both commands therefore see
    // the same repository only if the module returns a shared one.
    DoAdditionalServiceCommand_MembersInjector.injectIdentityRepo(instance,
        ComposeDaggerModule_ProvideIdentityRepoFactory.provideIdentityRepo(composeDaggerModule));
    return instance;
  }

  private OwnerNameResolver injectOwnerNameResolver(OwnerNameResolver instance) {
    OwnerNameResolver_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    OwnerNameResolver_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  /**
   * Receives the command factory so it can create further commands, next to the attachment
   * provider client for storing results.
   */
  private DownloadInlineAttachmentsCommand injectDownloadInlineAttachmentsCommand(
      DownloadInlineAttachmentsCommand instance) {
    DownloadInlineAttachmentsCommand_MembersInjector.injectAttachmentProviderClient(instance, provideAttachmentProviderClientProvider.get());
    DownloadInlineAttachmentsCommand_MembersInjector.injectCommandFactory(instance, commandFactoryProvider.get());
    return instance;
  }

  /**
   * Thumbnail downloads need the mail provider client, the context and the communicator, but not
   * the attachment provider client that full attachment downloads use.
   */
  private DownloadAttachmentThumbnailCommand injectDownloadAttachmentThumbnailCommand(
      DownloadAttachmentThumbnailCommand instance) {
    DownloadAttachmentThumbnailCommand_MembersInjector.injectMailProviderClient(instance, provideMailProviderClientProvider.get());
    DownloadAttachmentThumbnailCommand_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    DownloadAttachmentThumbnailCommand_MembersInjector.injectMailCommunicatorProvider(instance, provideMailCommunicatorProvider.get());
    return instance;
  }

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

  /**
   * Injects a caller-created AdvertisementHelper and returns that same instance. get() runs on
   * each injection, so whether two helpers share a dependency depends on the provider, not on this
   * method.
   */
  private AdvertisementHelper injectAdvertisementHelper(AdvertisementHelper instance) {
    AdvertisementHelper_MembersInjector.injectAdNetworkFactory(instance, adNetworkFactoryProvider.get());
    AdvertisementHelper_MembersInjector.injectAccountPreferences(instance, providePreferencesProvider.get());
    AdvertisementHelper_MembersInjector.injectMailApplication(instance, provideMailApplicationProvider.get());
    AdvertisementHelper_MembersInjector.injectApplicationHelper(instance, applicationHelperProvider.get());
    // Comes from a method of this component rather than a stored Provider field, unlike the other
    // members set here.
    AdvertisementHelper_MembersInjector.injectConsentStatusProvider(instance, getConsentStatusProvider());
    // Receives the Tracker binding. The mail-detail factories receive MailModuleTracker instead.
    AdvertisementHelper_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    return instance;
  }

  /**
   * The worker gets the Context held by provideApplicationContextProvider, not a Context of its
   * own.
   */
  private RatingDialogWorker injectRatingDialogWorker(RatingDialogWorker instance) {
    RatingDialogWorker_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    RatingDialogWorker_MembersInjector.injectRatingConfigurationProvider(instance, ratingConfigurationProvider.get());
    RatingDialogWorker_MembersInjector.injectOkHttpClient(instance, provideOkHttpClientProvider.get());
    return instance;
  }

  /**
   * The Play Store availability helper comes from a component method. The other three members come
   * from stored Providers.
   */
  private LocalPCLWorker injectLocalPCLWorker(LocalPCLWorker instance) {
    LocalPCLWorker_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    LocalPCLWorker_MembersInjector.injectFeatureManager(instance, provideFeatureManagerProvider.get());
    LocalPCLWorker_MembersInjector.injectNotificationChannelManager(instance, notificationChannelManagerProvider.get());
    LocalPCLWorker_MembersInjector.injectPlayStoreAvailabilityHelper(instance, getPlayStoreAvailabilityHelper());
    return instance;
  }

  /**
   * The OkHttpClient here comes from the same provider used for RatingDialogWorker. Changing that
   * binding affects both workers.
   */
  private RequestPCLWorker injectRequestPCLWorker(RequestPCLWorker instance) {
    RequestPCLWorker_MembersInjector.injectPayMailManager(instance, providePayMailManagerProvider.get());
    RequestPCLWorker_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    RequestPCLWorker_MembersInjector.injectPclLocalDisplayFilterManager(instance, getPclLocalDisplayFilterManager());
    RequestPCLWorker_MembersInjector.injectOkHttpClient(instance, provideOkHttpClientProvider.get());
    RequestPCLWorker_MembersInjector.injectPclConfigurationProvider(instance, pclConfigurationProvider.get());
    return instance;
  }

  private ModuleCrashReporter injectModuleCrashReporter(ModuleCrashReporter instance) {
    ModuleCrashReporter_MembersInjector.injectCrashManager(instance, getCrashManager());
    return instance;
  }

  /**
   * Only four members are set here. The fragment-level factory below takes a much larger set, so
   * the two factories are not interchangeable.
   */
  private MailViewActivityViewModelFactory injectMailViewActivityViewModelFactory(MailViewActivityViewModelFactory instance) {
    MailViewActivityViewModelFactory_MembersInjector.injectMailProviderClient(instance, provideMailProviderClientProvider.get());
    MailViewActivityViewModelFactory_MembersInjector.injectMailDao(instance, provideMailDaoProvider.get());
    MailViewActivityViewModelFactory_MembersInjector.injectFolderHelperWrapper(instance, folderHelperWrapperProvider.get());
    // MailModuleTracker is passed to a member named injectTracker, not the Tracker binding.
    MailViewActivityViewModelFactory_MembersInjector.injectTracker(instance, mailModuleTrackerProvider.get());
    return instance;
  }

  /**
   * Injects about thirty members in one pass. A binding removed from this component must also be
   * removed here, or this method stops compiling.
   */
  private MailViewFragmentViewModelFactory injectMailViewFragmentViewModelFactory(
      MailViewFragmentViewModelFactory instance) {
    MailViewFragmentViewModelFactory_MembersInjector.injectTrackerHelper(instance, mailModuleTrackerProvider.get());
    MailViewFragmentViewModelFactory_MembersInjector.injectPersistentCommandEnqueuer(instance, persistentCommandEnqueuerProvider.get());
    MailViewFragmentViewModelFactory_MembersInjector.injectMailProviderClient(instance, provideMailProviderClientProvider.get());
    MailViewFragmentViewModelFactory_MembersInjector.injectInboxAdDao(instance, getInboxAdDao());
    MailViewFragmentViewModelFactory_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    // Calls the module's provide method directly on every injection instead of going through a
    // stored Provider.
    MailViewFragmentViewModelFactory_MembersInjector.injectKnownReceiversRepo(instance, KnownReceiversDaggerModule_ProvideKnownReceiversModuleFactory.provideKnownReceiversModule(knownReceiversDaggerModule));
    MailViewFragmentViewModelFactory_MembersInjector.injectMessageBodyDownloader(instance, getMailBodyDownloader());
    MailViewFragmentViewModelFactory_MembersInjector.injectRxCommandExecutor(instance, provideCommandExecutorProvider.get());
    MailViewFragmentViewModelFactory_MembersInjector.injectExternalContentManager(instance, getExternalContentManager());
    MailViewFragmentViewModelFactory_MembersInjector.injectConnectivityManagerWrapper(instance, connectivityManagerWrapperProvider.get());
    MailViewFragmentViewModelFactory_MembersInjector.injectInlineResourceConverter(instance, getInlineResourceConverter());
    MailViewFragmentViewModelFactory_MembersInjector.injectPgpInviteDelegate(instance, getPgpInviteDelegate());
    MailViewFragmentViewModelFactory_MembersInjector.injectMailRefreshProvider(instance, getMailRefresherProvider());
    MailViewFragmentViewModelFactory_MembersInjector.injectFeatureManager(instance, provideFeatureManagerProvider.get());
    MailViewFragmentViewModelFactory_MembersInjector.injectPgpBodyDelegate(instance, getPgpBodyDelegate());
    // Built with new on every injection, so each factory gets its own tokenizer wrapper and
    // nothing is shared through this component.
    MailViewFragmentViewModelFactory_MembersInjector.injectRfc822TokenizerWrapper(instance, new Rfc822TokenizerWrapper());
    // Also a fresh instance per injection, for the same reason as the tokenizer wrapper.
    MailViewFragmentViewModelFactory_MembersInjector.injectInlineAttachmentDownloader(instance, new InlineAttachmentDownloader());
    // FolderHelperWrapper, MailDao and MailProviderClient come from the same Providers used by the
    // activity-level factory. Whether the instances are shared depends on those providers.
    MailViewFragmentViewModelFactory_MembersInjector.injectFolderHelperWrapper(instance, folderHelperWrapperProvider.get());
    MailViewFragmentViewModelFactory_MembersInjector.injectMailPrinter(instance, mailPrinterProvider.get());
    MailViewFragmentViewModelFactory_MembersInjector.injectMailViewItemConverter(instance, mailViewItemConverterProvider.get());
    // The crash manager is fetched through a component method, as in the other injectors that take
    // one.
    MailViewFragmentViewModelFactory_MembersInjector.injectCrashManager(instance, getCrashManager());
    MailViewFragmentViewModelFactory_MembersInjector.injectNewsletterUnsubscribeCommandProvider(instance, newsletterUnsubscribeCommandProvider.get());
    MailViewFragmentViewModelFactory_MembersInjector.injectAttachmentProviderClient(instance, provideAttachmentProviderClientProvider.get());
    MailViewFragmentViewModelFactory_MembersInjector.injectCommandFactory(instance, commandFactoryProvider.get());
    MailViewFragmentViewModelFactory_MembersInjector.injectSaveAttachmentToFile(instance, saveAttachmentToFileProvider.get());
    MailViewFragmentViewModelFactory_MembersInjector.injectAttachmentRepo(instance, attachmentRepoProvider.get());
    MailViewFragmentViewModelFactory_MembersInjector.injectSmartInboxPermissionStore(instance, smartInboxPermissionStoreProvider.get());
    MailViewFragmentViewModelFactory_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private DebugSettingsFragment injectDebugSettingsFragment(DebugSettingsFragment instance) {
    // Both members are fetched through component methods. No stored Provider is read for this
    // fragment.
    DebugSettingsFragment_MembersInjector.injectOneInboxPreferences(instance, getOneInboxPreferences());
    DebugSettingsFragment_MembersInjector.injectMailFeedbackBuilder(instance, getFeedbackBuilder());
    return instance;
  }

  /**
   * This worker and RetryOperationsWorker both take provideMainOperationQueueProvider, so they
   * work against the same operation-queue binding.
   */
  private RefreshFolderWorker injectRefreshFolderWorker(RefreshFolderWorker instance) {
    RefreshFolderWorker_MembersInjector.injectMailRefresherProvider(instance, getMailRefresherProvider());
    RefreshFolderWorker_MembersInjector.injectOperationQueue(instance, provideMainOperationQueueProvider.get());
    RefreshFolderWorker_MembersInjector.injectCrashManager(instance, getCrashManager());
    return instance;
  }

  private RetryOperationsWorker injectRetryOperationsWorker(RetryOperationsWorker instance) {
    RetryOperationsWorker_MembersInjector.injectOperationQueue(instance, provideMainOperationQueueProvider.get());
    RetryOperationsWorker_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    RetryOperationsWorker_MembersInjector.injectCrashManager(instance, getCrashManager());
    RetryOperationsWorker_MembersInjector.injectPersistentCommandEnqueuer(instance, persistentCommandEnqueuerProvider.get());
    return instance;
  }

  private AccountSetupWithAuthCodeCommand injectAccountSetupWithAuthCodeCommand(
      AccountSetupWithAuthCodeCommand instance) {
    AccountSetupWithAuthCodeCommand_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    AccountSetupWithAuthCodeCommand_MembersInjector.injectApplication(instance, provideMailApplicationProvider.get());
    AccountSetupWithAuthCodeCommand_MembersInjector.injectAccountTypeDetector(instance, accountTypeDetectorProvider.get());
    AccountSetupWithAuthCodeCommand_MembersInjector.injectPersistentCommandEnqueuer(instance, persistentCommandEnqueuerProvider.get());
    AccountSetupWithAuthCodeCommand_MembersInjector.injectNotificationChannelManager(instance, notificationChannelManagerProvider.get());
    AccountSetupWithAuthCodeCommand_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    AccountSetupWithAuthCodeCommand_MembersInjector.injectCrashManager(instance, getCrashManager());
    AccountSetupWithAuthCodeCommand_MembersInjector.injectAppMon(instance, mailAppMonProxyProvider.get());
    // The field name carries the numeric suffix; the injector method names the member without it.
    AccountSetupWithAuthCodeCommand_MembersInjector.injectObfuscatedUserIdWorkerEnqueuer(instance, enqueuerProvider7.get());
    return instance;
  }

  private ChooseFolderDialogFragment injectChooseFolderDialogFragment(ChooseFolderDialogFragment instance) {
    // Takes the Tracker binding for a member named injectTrackerHelper.
    // MailViewFragmentViewModelFactory's injector of the same name takes MailModuleTracker.
    ChooseFolderDialogFragment_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    return instance;
  }

  private MfARedirectActivity injectMfARedirectActivity(MfARedirectActivity instance) {
    MfARedirectActivity_MembersInjector.injectAuthorizationCodeGrantHandler(instance, authorizationCodeGrantHandlerProvider.get());
    return instance;
  }

  private ChangeLegacyTokenPasswordCommand injectChangeLegacyTokenPasswordCommand(
      ChangeLegacyTokenPasswordCommand instance) {
    // The raw provider's result is cast here. See the field declaration for what that means for
    // typing.
    ChangeLegacyTokenPasswordCommand_MembersInjector.injectLoginController(instance, (LegacyLoginController) legacyLoginControllerProvider.get());
    return instance;
  }

  private EnergySmartViewFragment injectEnergySmartViewFragment(EnergySmartViewFragment instance) {
    // The view-model factory comes from a component method, not a stored Provider.
    EnergySmartViewFragment_MembersInjector.injectEnergySmartViewFragmentViewModelFactory(instance, getEnergySmartViewFragmentViewModelFactory());
    return instance;
  }

  private PacsRequestWorker injectPacsRequestWorker(PacsRequestWorker instance) {
    PacsRequestWorker_MembersInjector.injectMailCommunicatorProvider(instance, provideMailCommunicatorProvider.get());
    PacsRequestWorker_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  /**
   * Both members come from stored Providers. The activity gets no Context or Preferences from this
   * component.
   */
  private SmartInboxPrivacyActivity injectSmartInboxPrivacyActivity(SmartInboxPrivacyActivity instance) {
    SmartInboxPrivacyActivity_MembersInjector.injectUserAgentCreator(instance, userAgentCreatorProvider.get());
    SmartInboxPrivacyActivity_MembersInjector.injectWebviewDayNightHandler(instance, webviewDayNightHandlerProvider.get());
    return instance;
  }

    /**
     * The first twelve calls fill the BaseActivity members, and the last fills the ImprintActivity
     * member. TermsAndConditionsActivity and DataPrivacyActivity repeat the same BaseActivity
     * block, so a new BaseActivity dependency has to be added to all three methods.
     */
    private ImprintActivity injectImprintActivity(
            ImprintActivity instance) {
        // get() is called at injection time, so each activity receives whatever its provider hands
        // out at that moment, not a value cached in this method.
        BaseActivity_MembersInjector.injectTrackerHelper(
                instance, this.provideTrackerProvider.get());
        BaseActivity_MembersInjector.injectPreferences(
                instance, this.providePreferencesProvider.get());
        BaseActivity_MembersInjector.injectLauncherBadge(
                instance, this.provideLauncherBadgeProvider.get());
        BaseActivity_MembersInjector.injectPayMailManager(
                instance, this.providePayMailManagerProvider.get());
        // Some dependencies come from getter methods rather than provider fields. These getters
        // are called again on every injection.
        BaseActivity_MembersInjector.injectBillingUserInventory(
                instance, getBillingUserInventory());
        BaseActivity_MembersInjector.injectReachTracker(
                instance, this.provideReachTrackerProvider.get());

        // The BaseActivity assignments run before the subclass ones, which matches the class
        // hierarchy. Keep new subclass members after this block.
        BaseActivity_MembersInjector.injectPinLockManager(
                instance, this.pinLockManagerProvider.get());
        BaseActivity_MembersInjector.injectCrashManager(
                instance, getCrashManager());
        BaseActivity_MembersInjector.injectConsentStatusProvider(
                instance, getConsentStatusProvider());
        BaseActivity_MembersInjector.injectDeviceInfoHelper(
                instance, getDeviceInfoHelper());
        BaseActivity_MembersInjector.injectUserActionServiceHelper(
                instance, this.userActionServiceHelperProvider.get());
        BaseActivity_MembersInjector.injectLogoutEventManager(
                instance, getLogoutEventManager());
        BaseActivity_MembersInjector.injectConfigUpdater(
                instance, this.configUpdaterProvider.get());
        // ImprintActivity needs only the user agent creator. Unlike the two sibling activities, it
        // receives no day/night handler.
        ImprintActivity_MembersInjector.injectUserAgentCreator(
                instance, this.userAgentCreatorProvider.get());
        return instance;
    }

    /**
     * This uses the same BaseActivity sequence as ImprintActivity, plus two subclass members.
     */
    private TermsAndConditionsActivity injectTermsAndConditionsActivity(
            TermsAndConditionsActivity instance) {
        BaseActivity_MembersInjector.injectTrackerHelper(
                instance, this.provideTrackerProvider.get());
        BaseActivity_MembersInjector.injectPreferences(
                instance, this.providePreferencesProvider.get());
        BaseActivity_MembersInjector.injectLauncherBadge(
                instance, this.provideLauncherBadgeProvider.get());
        BaseActivity_MembersInjector.injectPayMailManager(
                instance, this.providePayMailManagerProvider.get());
        BaseActivity_MembersInjector.injectBillingUserInventory(
                instance, getBillingUserInventory());
        BaseActivity_MembersInjector.injectReachTracker(
                instance, this.provideReachTrackerProvider.get());

        BaseActivity_MembersInjector.injectPinLockManager(
                instance, this.pinLockManagerProvider.get());
        BaseActivity_MembersInjector.injectCrashManager(
                instance, getCrashManager());
        BaseActivity_MembersInjector.injectConsentStatusProvider(
                instance, getConsentStatusProvider());
        BaseActivity_MembersInjector.injectDeviceInfoHelper(
                instance, getDeviceInfoHelper());
        BaseActivity_MembersInjector.injectUserActionServiceHelper(
                instance, this.userActionServiceHelperProvider.get());
        BaseActivity_MembersInjector.injectLogoutEventManager(
                instance, getLogoutEventManager());
        BaseActivity_MembersInjector.injectConfigUpdater(
                instance, this.configUpdaterProvider.get());
        TermsAndConditionsActivity_MembersInjector.injectUserAgentCreator(
                instance, this.userAgentCreatorProvider.get());
        TermsAndConditionsActivity_MembersInjector.injectWebviewDayNightHandler(
                instance, this.webviewDayNightHandlerProvider.get());
        return instance;
    }

    /**
     * This matches the TermsAndConditionsActivity method field for field.
     */
    private DataPrivacyActivity injectDataPrivacyActivity(
            DataPrivacyActivity instance) {
        BaseActivity_MembersInjector.injectTrackerHelper(
                instance, this.provideTrackerProvider.get());
        BaseActivity_MembersInjector.injectPreferences(
                instance, this.providePreferencesProvider.get());
        BaseActivity_MembersInjector.injectLauncherBadge(
                instance, this.provideLauncherBadgeProvider.get());
        BaseActivity_MembersInjector.injectPayMailManager(
                instance, this.providePayMailManagerProvider.get());
        BaseActivity_MembersInjector.injectBillingUserInventory(
                instance, getBillingUserInventory());
        BaseActivity_MembersInjector.injectReachTracker(
                instance, this.provideReachTrackerProvider.get());

        BaseActivity_MembersInjector.injectPinLockManager(
                instance, this.pinLockManagerProvider.get());
        BaseActivity_MembersInjector.injectCrashManager(
                instance, getCrashManager());
        BaseActivity_MembersInjector.injectConsentStatusProvider(
                instance, getConsentStatusProvider());
        BaseActivity_MembersInjector.injectDeviceInfoHelper(
                instance, getDeviceInfoHelper());
        BaseActivity_MembersInjector.injectUserActionServiceHelper(
                instance, this.userActionServiceHelperProvider.get());
        BaseActivity_MembersInjector.injectLogoutEventManager(
                instance, getLogoutEventManager());
        BaseActivity_MembersInjector.injectConfigUpdater(
                instance, this.configUpdaterProvider.get());
        DataPrivacyActivity_MembersInjector.injectUserAgentCreator(
                instance, this.userAgentCreatorProvider.get());
        DataPrivacyActivity_MembersInjector.injectWebviewDayNightHandler(
                instance, this.webviewDayNightHandlerProvider.get());
        return instance;
    }

    /**
     * Fragments do not use BaseActivity_MembersInjector. Every dependency is set through the
     * fragment's own injector.
     */
    private AttachmentPreviewFragment injectAttachmentPreviewFragment(
            AttachmentPreviewFragment instance) {
        AttachmentPreviewFragment_MembersInjector.injectCommandFactory(
                instance, this.commandFactoryProvider.get());
        AttachmentPreviewFragment_MembersInjector.injectViewModelFactory(
                instance, this.attachmentViewModelFactoryProvider.get());
        // This fragment and most other targets take the general Tracker. Only the unsubscribe
        // dialog and the smart-view header members receive MailModuleTracker.
        AttachmentPreviewFragment_MembersInjector.injectTrackerHelper(
                instance, this.provideTrackerProvider.get());
        AttachmentPreviewFragment_MembersInjector.injectFeatureManager(
                instance, this.provideFeatureManagerProvider.get());
        AttachmentPreviewFragment_MembersInjector.injectCrashManager(
                instance, getCrashManager());
        AttachmentPreviewFragment_MembersInjector.injectFolderManagerOpener(
                instance, getFolderManagerOpener());
        return instance;
    }

    /**
     * The tracker here comes from mailModuleTrackerProvider, not provideTrackerProvider. The two
     * types are different and cannot be swapped.
     */
    private UnsubscribeConsentDialogFragment injectUnsubscribeConsentDialogFragment(UnsubscribeConsentDialogFragment instance) {
            UnsubscribeConsentDialogFragment_MembersInjector.injectTrackerHelper(
                instance, this.mailModuleTrackerProvider.get());
            return instance;
        }

    /**
     * The gallery and the preview fragment draw from the same attachmentViewModelFactoryProvider.
     */
    private AttachmentGalleryActivity injectAttachmentGalleryActivity(
            AttachmentGalleryActivity instance) {
        AttachmentGalleryActivity_MembersInjector.injectViewModelFactory(
                instance, this.attachmentViewModelFactoryProvider.get());
        AttachmentGalleryActivity_MembersInjector.injectTrackerHelper(
                instance, this.provideTrackerProvider.get());
        return instance;
    }

    /**
     * A command is filled by field after it has been constructed. Its members stay null until this
     * method has run on it.
     */
    private DownloadMessageRFCHeaderCommand injectDownloadMessageRFCHeaderCommand(
            DownloadMessageRFCHeaderCommand instance) {
        DownloadMessageRFCHeaderCommand_MembersInjector.injectMailProviderClient(
                instance, this.provideMailProviderClientProvider.get());
        DownloadMessageRFCHeaderCommand_MembersInjector.injectMailCommunicatorProvider(
                instance, this.provideMailCommunicatorProvider.get());
        DownloadMessageRFCHeaderCommand_MembersInjector.injectPreferences(
                instance, this.providePreferencesProvider.get());
        return instance;
    }

    private EmptyFolderConfirmationDialog injectEmptyFolderConfirmationDialog(
            EmptyFolderConfirmationDialog instance) {
        EmptyFolderConfirmationDialog_MembersInjector.injectPersistentCommandEnqueuer(
                instance, this.persistentCommandEnqueuerProvider.get());
        return instance;
    }

    /**
     * GetMailMetaInfoCommand gets the application context, so holding it does not tie the command
     * to an activity.
     */
    private GetMailMetaInfoCommand injectGetMailMetaInfoCommand(
            GetMailMetaInfoCommand instance) {
        GetMailMetaInfoCommand_MembersInjector.injectMailProviderClient(
                instance, this.provideMailProviderClientProvider.get());
        GetMailMetaInfoCommand_MembersInjector.injectCommunicatorProvider(
                instance, this.provideMailCommunicatorProvider.get());
        GetMailMetaInfoCommand_MembersInjector.injectContext(
                instance, this.provideApplicationContextProvider.get());
        // This is the only command here that also receives the attachment provider client.
        GetMailMetaInfoCommand_MembersInjector.injectAttachmentProviderClient(
                instance, provideAttachmentProviderClientProvider.get());
        return instance;
    }

    /**
     * The worker's only injected member is the database compressor, which is fetched on each call.
     */
    private CleanMailDatabaseWorker injectCleanMailDatabaseWorker(CleanMailDatabaseWorker instance) {
        CleanMailDatabaseWorker_MembersInjector.injectMailDbCompressor(instance, getMailDbCompressor());
        return instance;
    }

    /**
     * The tracker and counter are members declared for SmartInboxHeaderFragment and are set
     * through its injector. The feature manager belongs to the newsletter fragment itself.
     */
    private NewsletterSmartViewFragment injectNewsletterSmartViewFragment(NewsletterSmartViewFragment instance) {
        SmartInboxHeaderFragment_MembersInjector.injectTracker(
                instance, this.mailModuleTrackerProvider.get());
        // The qualified this refers to the same component as the plain call in the teaser method,
        // so both fragments get their counter from the same getter.
        SmartInboxHeaderFragment_MembersInjector.injectCounter(
                instance, DaggerLiveApplicationComponent.this.getSmartInboxViewCounter());
        NewsletterSmartViewFragment_MembersInjector.injectFeatureManager(
                instance, this.provideFeatureManagerProvider.get());
        return instance;
    }

    /**
     * This and the FAQ worker take the same cocosCommandProvider. Neither receives anything else.
     */
    private DownloadOnboardingWizardConfigWorker injectDownloadOnboardingWizardConfigWorker(DownloadOnboardingWizardConfigWorker instance) {
        DownloadOnboardingWizardConfigWorker_MembersInjector.injectCocosCommandProvider(
                instance, this.cocosCommandProvider.get());
        return instance;
    }

    /**
     * The teaser shares the header-fragment members with NewsletterSmartViewFragment, but it takes
     * Preferences in place of the feature manager.
     */
    private NewsletterTeaserSmartViewFragment injectNewsletterTeaserSmartViewFragment(NewsletterTeaserSmartViewFragment instance) {
        SmartInboxHeaderFragment_MembersInjector.injectTracker(
                instance, this.mailModuleTrackerProvider.get());
        SmartInboxHeaderFragment_MembersInjector.injectCounter(
                instance, getSmartInboxViewCounter());
        NewsletterTeaserSmartViewFragment_MembersInjector.injectPreferences(
                instance, this.providePreferencesProvider.get());
        return instance;
    }

    private DownloadFAQConfigWorker injectDownloadFAQConfigWorker(DownloadFAQConfigWorker instance) {
        DownloadFAQConfigWorker_MembersInjector.injectCocosCommandProvider(
                instance, this.cocosCommandProvider.get());
        return instance;
    }

    /**
     * The view model factory comes from a getter, so each injection asks for a fresh result
     * instead of reading a stored provider.
     */
    private HelpAndFeedbackActivity injectHelpAndFeedbackActivity(HelpAndFeedbackActivity instance) {
        HelpAndFeedbackActivity_MembersInjector.injectFeatureManager(
                instance, this.provideFeatureManagerProvider.get());
        HelpAndFeedbackActivity_MembersInjector.injectTracker(
                instance, this.provideTrackerProvider.get());
        HelpAndFeedbackActivity_MembersInjector.injectHelpAndFeedbackViewModelFactory(instance, this.getHelpAndFeedbackViewModelFactory());
        return instance;
    }

    /**
     * The poll controller is the only member and is fetched when the worker is injected.
     */
    private ReschedulePollWorker injectReschedulePollWorker(ReschedulePollWorker instance) {
        ReschedulePollWorker_MembersInjector.injectPollController(instance, getPollController());
        return instance;
    }

    /**
     * PushController receives only the executor for non-persisted REST commands. It gets no
     * persistent enqueuer.
     */
    private PushController injectPushController(PushController instance) {
        PushController_MembersInjector.injectRestNonPersistedCommandsExecutor(
                instance, getRestNonPersistedCommandsExecutor());
        return instance;
    }

    /**
     * The TnT fragment takes the general Tracker, not the header tracker. It is not filled through
     * SmartInboxHeaderFragment_MembersInjector.
     */
    private TnTSmartViewFragment injectTnTSmartViewFragment(TnTSmartViewFragment instance) {
        TnTSmartViewFragment_MembersInjector.injectTracker(
                instance, this.provideTrackerProvider.get());
        TnTSmartViewFragment_MembersInjector.injectTnTSmartViewFragmentViewModelFactory(
                instance, this.getTnTSmartViewFragmentViewModelFactory());
        return instance;
    }

    /**
     * A view model factory is itself a target of field injection here, so its members are set only
     * after construction.
     */
    private SmartInboxSettingsViewModelFactory injectSmartInboxSettingsViewModelFactory(
            SmartInboxSettingsViewModelFactory instance) {
        SmartInboxSettingsViewModelFactory_MembersInjector.injectPreferences(
                instance, this.providePreferencesProvider.get());
        SmartInboxSettingsViewModelFactory_MembersInjector.injectTrackerHelper(
                instance, this.provideTrackerProvider.get());
        SmartInboxSettingsViewModelFactory_MembersInjector.injectSmartInboxPermissionStore(
                instance, this.smartInboxPermissionStoreProvider.get());
        // This member comes from a getter and is separate from connectivityManagerWrapperProvider,
        // which the settings activities use.
        SmartInboxSettingsViewModelFactory_MembersInjector.injectNetworkWatcherWrapper(instance, getNetworkWatcherWrapper());
        return instance;
    }

    /**
     * Of the three smart-inbox settings activities, only the overview also receives the account
     * provider and Preferences.
     */
    private SmartInboxSettingsOverviewActivity injectSmartInboxSettingsOverviewActivity(
            SmartInboxSettingsOverviewActivity instance) {
        SmartInboxSettingsOverviewActivity_MembersInjector.injectTrackerHelper(
                instance, this.provideTrackerProvider.get());
        SmartInboxSettingsOverviewActivity_MembersInjector
                .injectConnectivityManagerWrapper(instance, this.connectivityManagerWrapperProvider.get());
        SmartInboxSettingsOverviewActivity_MembersInjector
                .injectSmartInboxAccountProvider(instance, this.smartInboxAccountProvider.get());
        SmartInboxSettingsOverviewActivity_MembersInjector
                .injectPreferences(instance, this.providePreferencesProvider.get());
        return instance;
    }

    /**
     * This activity and PackageTrackingSettingsActivity take the same two members in the same
     * order.
     */
    private SmartInboxSettingsActivity injectSmartInboxSettingsActivity(
            SmartInboxSettingsActivity instance) {
        SmartInboxSettingsActivity_MembersInjector.injectTrackerHelper(
                instance, this.provideTrackerProvider.get());
        SmartInboxSettingsActivity_MembersInjector.injectConnectivityManagerWrapper(
                instance, this.connectivityManagerWrapperProvider.get());
        return instance;
    }

    private PackageTrackingSettingsActivity injectPackageTrackingSettingsActivity(
            PackageTrackingSettingsActivity instance) {
        PackageTrackingSettingsActivity_MembersInjector.injectTrackerHelper(
                instance, this.provideTrackerProvider.get());
        PackageTrackingSettingsActivity_MembersInjector.injectConnectivityManagerWrapper(
                instance, this.connectivityManagerWrapperProvider.get());
        return instance;
    }

    /**
     * The view model factory is set before the tracker. Neither assignment reads the other.
     */
    private RfcHeaderDialogFragment injectRfcHeaderDialogFragment(
            RfcHeaderDialogFragment instance) {
        RfcHeaderDialogFragment_MembersInjector.injectRfcHeaderFragmentViewModelFactory(
                instance, this.getRfcHeaderFragmentViewModelFactory());
        RfcHeaderDialogFragment_MembersInjector.injectTracker(
                instance, this.provideTrackerProvider.get());
        return instance;
    }

  /**
   * Dependencies are read when the command is injected, not when the component is set up. Whether
   * repeated get() calls hand out one shared object is decided by each provider, not here.
   */
  private ChangeFolderExpireDaysRestCommand injectChangeFolderExpireDaysRestCommand(ChangeFolderExpireDaysRestCommand instance) {
    ChangeFolderExpireDaysRestCommand_MembersInjector.injectFolderProviderClient(instance, provideFolderProviderClientProvider.get());
    ChangeFolderExpireDaysRestCommand_MembersInjector.injectMailCommunicatorProvider(instance, provideMailCommunicatorProvider.get());
    ChangeFolderExpireDaysRestCommand_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private DoubleclickNetwork injectDoubleclickNetwork(DoubleclickNetwork instance) {
    DoubleclickNetwork_MembersInjector.injectGooglePersonalizedAdsStatusProvider(instance, googlePersonalizedAdsStatusProvider.get());
    return instance;
  }

  private SmartAdSettingsActivity injectSmartAdSettingsActivity(SmartAdSettingsActivity instance) {
    // This trackerHelper slot takes the general Tracker. The settings and inbox fragments below
    // take MailModuleTracker, and the two providers are not interchangeable.
    SmartAdSettingsActivity_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    SmartAdSettingsActivity_MembersInjector.injectConnectivityManagerWrapper(instance, connectivityManagerWrapperProvider.get());
    return instance;
  }

  /**
   * Workers are injected into an instance that already exists, so none of these fields is
   * available inside the worker's constructor.
   */
  private TracoUpdateWorker injectTracoUpdateWorker(TracoUpdateWorker instance) {
    TracoUpdateWorker_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    TracoUpdateWorker_MembersInjector.injectFeatureManager(instance, provideFeatureManagerProvider.get());
    TracoUpdateWorker_MembersInjector.injectTracoConsentUpdater(instance, getTracoConsentUpdater());
    return instance;
  }

  private FolderManagementActivity injectFolderManagementActivity(FolderManagementActivity instance) {
    FolderManagementActivity_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    FolderManagementActivity_MembersInjector.injectFolderManagementViewModelFactory(instance, getFolderManagementViewModelFactory());
    return instance;
  }

  private SmartInboxHeaderFragment injectSmartInboxHeaderFragment(SmartInboxHeaderFragment instance) {
    // SmartInboxHeaderFragment is given MailModuleTracker rather than the general Tracker used by
    // the activities.
    SmartInboxHeaderFragment_MembersInjector.injectTracker(instance, mailModuleTrackerProvider.get());
    SmartInboxHeaderFragment_MembersInjector.injectCounter(instance, getSmartInboxViewCounter());
    return instance;
  }

  private GeneralSettingsFragment injectGeneralSettingsFragment(GeneralSettingsFragment instance) {
    GeneralSettingsFragment_MembersInjector.injectTrackerHelper(instance, mailModuleTrackerProvider.get());
    GeneralSettingsFragment_MembersInjector.injectConfirmDeletePreferences(instance, getConfirmDeletePreferences());
    GeneralSettingsFragment_MembersInjector.injectNotUndoableSwipesPreferences(instance, getDeleteNotUndoableSwipesPreferences());
    // Nothing is cached here: the module's factory method runs once for every fragment injection.
    GeneralSettingsFragment_MembersInjector.injectDeleteDraftDialogPreferences(instance, ComposeDaggerModule_DeleteDraftDialogPreferencesFactory.deleteDraftDialogPreferences(composeDaggerModule));
    GeneralSettingsFragment_MembersInjector.injectAttachmentsPreviewMailListPreference(instance, getAttachmentsPreviewMailListPreferences());
    GeneralSettingsFragment_MembersInjector.injectDayAndNightModeHelper(instance, getDayAndNightModeHelper());
    return instance;
  }

  private PermissionPlayOutDialogFragment injectPermissionPlayOutDialogFragment(PermissionPlayOutDialogFragment instance) {
    PermissionPlayOutDialogFragment_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    // The dialog and the progress fragment each get the result of their own
    // getPermissionPlayOutHelper() call.
    PermissionPlayOutDialogFragment_MembersInjector.injectPermissionPlayOutHelper(instance, getPermissionPlayOutHelper());
    PermissionPlayOutDialogFragment_MembersInjector.injectTimeTracker(instance, timeTrackerProvider.get());
    PermissionPlayOutDialogFragment_MembersInjector.injectPermissionPlayOutConfigBlock(instance, permissionPlayOutConfigBlockProvider.get());
    return instance;
  }

  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    SettingsActivity_MembersInjector.injectSettingsViewModelFactory(instance, getSettingsViewModelFactory());
    SettingsActivity_MembersInjector.injectSettingsTrackerHelper(instance, settingsTrackerHelperProvider.get());
    SettingsActivity_MembersInjector.injectPinLockManager(instance, pinLockManagerProvider.get());
    // A new InAppUpdateSnackbarHelper is created for every SettingsActivity injection, so it is
    // never shared between activity instances.
    SettingsActivity_MembersInjector.injectInAppUpdateSnackbarHelper(instance, new InAppUpdateSnackbarHelper());
    return instance;
  }

  /**
   * The worker and its Enqueuer both read the repo from provideTrustedDialogRepoProvider. A change
   * to that binding affects scheduling and download alike.
   */
  private DownloadTrustedDialogConfigWorker injectDownloadTrustedDialogConfigWorker(DownloadTrustedDialogConfigWorker instance) {
    DownloadTrustedDialogConfigWorker_MembersInjector.injectTrustedDialogRepo(instance, provideTrustedDialogRepoProvider.get());
    return instance;
  }

  private DownloadTrustedDialogConfigWorker.Enqueuer injectEnqueuer(DownloadTrustedDialogConfigWorker.Enqueuer instance) {
    DownloadTrustedDialogConfigWorker_Enqueuer_MembersInjector.injectTrustedDialogRepo(instance, provideTrustedDialogRepoProvider.get());
    return instance;
  }

  /**
   * The thirteen BaseActivity fields are filled first, then the fields of this subclass. The same
   * base sequence appears in injectAboutActivity. A field added to BaseActivity has to be added to
   * both methods, or it stays unset on that activity.
   */
  private PostAviseWebviewActivity injectPostAviseWebviewActivity(PostAviseWebviewActivity instance) {
    BaseActivity_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectLauncherBadge(instance, provideLauncherBadgeProvider.get());
    BaseActivity_MembersInjector.injectPayMailManager(instance, providePayMailManagerProvider.get());
    BaseActivity_MembersInjector.injectBillingUserInventory(instance, getBillingUserInventory());
    BaseActivity_MembersInjector.injectReachTracker(instance, provideReachTrackerProvider.get());
    BaseActivity_MembersInjector.injectPinLockManager(instance, pinLockManagerProvider.get());
    BaseActivity_MembersInjector.injectCrashManager(instance, getCrashManager());
    BaseActivity_MembersInjector.injectConsentStatusProvider(instance, getConsentStatusProvider());
    BaseActivity_MembersInjector.injectDeviceInfoHelper(instance, getDeviceInfoHelper());
    BaseActivity_MembersInjector.injectUserActionServiceHelper(instance, userActionServiceHelperProvider.get());
    BaseActivity_MembersInjector.injectLogoutEventManager(instance, getLogoutEventManager());
    BaseActivity_MembersInjector.injectConfigUpdater(instance, configUpdaterProvider.get());
    // The subclass fields are injected after the base ones. Nothing here reads one field while
    // filling another, so the order carries no data dependency.
    PostAviseWebviewActivity_MembersInjector.injectViewModelFactory(instance, getPostAviseWebviewViewModelFactory());
    PostAviseWebviewActivity_MembersInjector.injectHeaderProvider(instance, getWebAppHeaderProvider());
    PostAviseWebviewActivity_MembersInjector.injectMailAppMonProxy(instance, mailAppMonProxyProvider.get());
    return instance;
  }

  private MagazineModule injectMagazineModule(MagazineModule instance) {
    MagazineModule_MembersInjector.injectAttentionMessageSharedPreferences(instance, getAttentionMessageSharedPreferences());
    MagazineModule_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    MagazineModule_MembersInjector.injectAccountEventHandler(instance, getAccountEventHandler());
    return instance;
  }

  private PostAviseUserStateUpdateWorker injectPostAviseUserStateUpdateWorker(PostAviseUserStateUpdateWorker instance) {
    PostAviseUserStateUpdateWorker_MembersInjector.injectPostAviseRequestManager(instance, getPostAviseRequestManager());
    PostAviseUserStateUpdateWorker_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    PostAviseUserStateUpdateWorker_MembersInjector.injectFeatureManager(instance, provideFeatureManagerProvider.get());
    return instance;
  }

  private NewsPushSubscriptionUpdateWorker injectNewsPushSubscriptionUpdateWorker(NewsPushSubscriptionUpdateWorker instance) {
    NewsPushSubscriptionUpdateWorker_MembersInjector.injectFeatureManager(instance, provideFeatureManagerProvider.get());
    NewsPushSubscriptionUpdateWorker_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  /**
   * This is the same BaseActivity sequence as injectPostAviseWebviewActivity, followed by the
   * single AboutActivity field.
   */
  private AboutActivity injectAboutActivity(AboutActivity instance) {
    BaseActivity_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectLauncherBadge(instance, provideLauncherBadgeProvider.get());
    BaseActivity_MembersInjector.injectPayMailManager(instance, providePayMailManagerProvider.get());
    BaseActivity_MembersInjector.injectBillingUserInventory(instance, getBillingUserInventory());
    BaseActivity_MembersInjector.injectReachTracker(instance, provideReachTrackerProvider.get());
    BaseActivity_MembersInjector.injectPinLockManager(instance, pinLockManagerProvider.get());
    BaseActivity_MembersInjector.injectCrashManager(instance, getCrashManager());
    BaseActivity_MembersInjector.injectConsentStatusProvider(instance, getConsentStatusProvider());
    BaseActivity_MembersInjector.injectDeviceInfoHelper(instance, getDeviceInfoHelper());
    BaseActivity_MembersInjector.injectUserActionServiceHelper(instance, userActionServiceHelperProvider.get());
    BaseActivity_MembersInjector.injectLogoutEventManager(instance, getLogoutEventManager());
    BaseActivity_MembersInjector.injectConfigUpdater(instance, configUpdaterProvider.get());
    // AboutActivity receives the Tracker twice: once in the base trackerHelper slot and once in
    // its own tracker field, each from a separate get() call.
    AboutActivity_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    return instance;
  }

  private AboutPreferenceFragment injectAboutPreferenceFragment(AboutPreferenceFragment instance) {
    AboutPreferenceFragment_MembersInjector.injectViewModelFactory(instance, getAboutPreferencesViewModelFactory());
    AboutPreferenceFragment_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    return instance;
  }

  private SmartInboxPermissionsReloadWorker injectSmartInboxPermissionsReloadWorker(SmartInboxPermissionsReloadWorker instance) {
    SmartInboxPermissionsReloadWorker_MembersInjector.injectSmartInboxPermissionStore(instance, smartInboxPermissionStoreProvider.get());
    SmartInboxPermissionsReloadWorker_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  /**
   * Only the view-model factory is injected here. The fragment's other state comes through that
   * factory.
   */
  private PermissionPlayOutLogicFragment injectPermissionPlayOutLogicFragment(PermissionPlayOutLogicFragment instance) {
    PermissionPlayOutLogicFragment_MembersInjector.injectViewModelFactory(instance, getPermissionPlayOutLogicViewModelFactory());
    return instance;
  }

  /**
   * The view-model factory is itself member-injected rather than built with constructor arguments.
   * Its fields are therefore unset until this method has run on it.
   */
  private NavigationDrawerViewModelFactory injectNavigationDrawerViewModelFactory(NavigationDrawerViewModelFactory instance) {
    NavigationDrawerViewModelFactory_MembersInjector.injectPayMailManager(instance, providePayMailManagerProvider.get());
    NavigationDrawerViewModelFactory_MembersInjector.injectUpSellingConfigBlock(instance, upsellingConfigBlockProvider.get());
    NavigationDrawerViewModelFactory_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    NavigationDrawerViewModelFactory_MembersInjector.injectInAppUpdateHelper(instance, getInAppUpdateHelper());
    NavigationDrawerViewModelFactory_MembersInjector.injectTrackerHelper(instance, mailModuleTrackerProvider.get());
    // A new IapWrapper is created for every factory injection, so it is never shared between
    // factories.
    NavigationDrawerViewModelFactory_MembersInjector.injectIapWrapper(instance, new IapWrapper());
    // The dispatcher comes from a provider rather than being fixed here, so the factory's
    // background work runs on whatever dispatcher that binding supplies.
    NavigationDrawerViewModelFactory_MembersInjector.injectBackgroundDispatcher(instance, provideBackgroundDispatcherProvider.get());
    NavigationDrawerViewModelFactory_MembersInjector.injectFeatureManager(instance, provideFeatureManagerProvider.get());
    return instance;
  }

  private DrawerAccountListFragment injectDrawerAccountListFragment(DrawerAccountListFragment instance) {
    DrawerAccountListFragment_MembersInjector.injectViewModelFactory(instance, getDrawerAccountListViewModelFactory());
    return instance;
  }

  private PermissionPlayOutProgressFragment injectPermissionPlayOutProgressFragment(PermissionPlayOutProgressFragment instance) {
    PermissionPlayOutProgressFragment_MembersInjector.injectPermissionPlayOutHelper(instance, getPermissionPlayOutHelper());
    return instance;
  }

  /**
   * MailModule receives the application Context from provideApplicationContextProvider, not the
   * Context of any activity it is used from.
   */
  private MailModule injectMailModule(MailModule instance) {
    MailModule_MembersInjector.injectStepFactory(instance, getMailLoginWizardStepFactory());
    MailModule_MembersInjector.injectIapConfigurationProvider(instance, iAPConfigurationProvider.get());
    MailModule_MembersInjector.injectAppContext(instance, provideApplicationContextProvider.get());
    return instance;
  }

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
 * This is an inner, non-static class so it can read the root component's providers directly. Each
 * instance is tied to exactly one AccountCleanupModule, which is fixed at construction.
 */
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

    private AccountDataHolder getProvideTracoConsentStorage() {
        return AccountCleanupModule_ProvideTracoConsentStorageFactory.provideTracoConsentStorage(
                accountCleanupModule,
                getTracoUserConsentStorage()
        );
    }

    /**
     * The set is rebuilt on every call. ImmutableSet rejects null elements, so a holder provider
     * that returns null fails here with a NullPointerException. Holders that are equal by equals()
     * are kept once. Iteration follows the order listed here.
     */
    private Set<AccountDataHolder> getSetOfAccountDataHolder() {
        return ImmutableSet.<AccountDataHolder>of(
                getProvideMobsiManager(),
                AccountCleanupModule_ProvideRestPushRegistrarFactory.provideRestPushRegistrar(accountCleanupModule),
                AccountCleanupModule_ProvideTrackAndTraceDbCleanerFactory.provideTrackAndTraceDbCleaner(accountCleanupModule),
                AccountCleanupModule_ProvideDraftsDbCleanerFactory.provideDraftsDbCleaner(accountCleanupModule),
                AccountCleanupModule_ProvideOutboxAccountCleanerFactory.provideOutboxAccountCleaner(accountCleanupModule),
                getProvideTracoConsentStorage()
        );
    }

    /**
     * Built from the application context, so it does not hold on to an Activity.
     */
    private NotificationManagerCompat getNotificationManagerCompat() {
        return AccountCleanupModule_ProvideNotificationManagerFactory.provideNotificationManager(
                accountCleanupModule,
                provideApplicationContextProvider.get()
        );
    }

    /**
     * A new Enqueuer is created for every accountDataCleaner() call. Nothing is shared between
     * cleaners.
     */
    private AccountDataCleanerPostWorker.Enqueuer getEnqueuer() {
        return new AccountDataCleanerPostWorker.Enqueuer(provideApplicationContextProvider.get());
    }

    @Override
    public AccountDataCleaner accountDataCleaner() {
        // Nothing here is cached. Every call assembles a new cleaner from the module's factory
        // methods and the root providers. The account UUID comes from the module, so the cleaner
        // works on whichever account that module was built for. The root singletons, such as
        // Preferences and the application Context, are the same for every cleanup component.
        return AccountCleanupModule_ProvideAccountDataCleanerFactory.provideAccountDataCleaner(
                accountCleanupModule,
                provideApplicationContextProvider.get(),
                providePreferencesProvider.get(),
                AccountCleanupModule_ProvideAccountUuidFactory.provideAccountUuid(accountCleanupModule),
                getSetOfAccountDataHolder(),
                getRestNonPersistedCommandsExecutor(),
                magazinePushAccountManagerProvider.get(),
                AccountCleanupModule_ProvideMagazinePreferenceManagerFactory.provideMagazinePreferenceManager(accountCleanupModule),
                getNotificationManagerCompat(),
                notificationChannelManagerProvider.get(),
                oAuth2LoginControllerProvider.get(),
                AccountCleanupModule_ProvideAccountDeletionHelperFactory.provideAccountDeletionHelper(accountCleanupModule),
                getEnqueuer(),
                ComposeDaggerModule_ProvideIdentityRepoFactory.provideIdentityRepo(DaggerLiveApplicationComponent.this.composeDaggerModule),
                provideFolderProviderClientProvider.get()
        );
    }
}

/**
 * A fresh builder is needed for each cleanup component. build() wraps the module last passed in.
 * Calling accountCleanupModule again before build() replaces the earlier one.
 */
private final class AccountCleanupComponentBuilder implements AccountCleanupComponent.Builder {
    private AccountCleanupModule accountCleanupModule;

    @Override
    public AccountCleanupComponentBuilder accountCleanupModule(AccountCleanupModule accountCleanupModule) {
        // A null module fails here with a NullPointerException rather than later inside build().
        this.accountCleanupModule = Preconditions.checkNotNull(accountCleanupModule);
        return this;
    }

    @Override
    public AccountCleanupComponent build() {
        // Throws IllegalStateException if accountCleanupModule(...) was never called. This module
        // has no default, unlike most of the root builder's modules.
        Preconditions.checkBuilderRequirement(accountCleanupModule, AccountCleanupModule.class);
        return new AccountCleanupComponentImpl(accountCleanupModule);
    }
}

private final class MailHostApiComponentImpl implements MailHostApiComponent {
    private Provider<HostApi> provideHostApiProvider;

    /**
     * The module is used only to create the HostApi provider. It is not stored as a field.
     */
    private MailHostApiComponentImpl(MailHostApiModule mailHostApiModuleParam) {
        initialize(mailHostApiModuleParam);
    }

    private void initialize(final MailHostApiModule mailHostApiModuleParam) {

      // DoubleCheck makes this provider create the HostApi once, on first use, and return that
      // same instance afterwards, even across threads. getHostApi and both inject methods
      // therefore share one HostApi per MailHostApiComponentImpl. A second
      // MailHostApiComponentImpl gets its own.
      this.provideHostApiProvider = DoubleCheck.provider(MailHostApiModule_ProvideHostApiFactory.create(mailHostApiModuleParam));
    }

    @Override
    public HostApi getHostApi() {
      return provideHostApiProvider.get();
    }

    @Override
    public void inject(AccountSettingsFragment accountSettingsFragment) {
      injectAccountSettingsFragment(accountSettingsFragment);
    }

    @Override
    public void inject(MagazinePreferenceManager magazinePreferenceManager) {
      injectMagazinePreferenceManager(magazinePreferenceManager);
    }

    /**
     * Every field is set from a provider, in this order. The HostApi comes from this
     * subcomponent's memoized provider. All other values come from the root component. Returns the
     * same instance it was given.
     */
    private AccountSettingsFragment injectAccountSettingsFragment(AccountSettingsFragment instance) {
      // Qualified with DaggerLiveApplicationComponent.this because the providers live on the
      // enclosing root component.
      AccountSettingsFragment_MembersInjector.injectTrackerHelper(instance, DaggerLiveApplicationComponent.this.provideTrackerProvider.get());
      AccountSettingsFragment_MembersInjector.injectPreferences(instance, DaggerLiveApplicationComponent.this.providePreferencesProvider.get());
      AccountSettingsFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
      AccountSettingsFragment_MembersInjector.injectFeatureManager(instance, DaggerLiveApplicationComponent.this.provideFeatureManagerProvider.get());
      AccountSettingsFragment_MembersInjector.injectSmartInboxPermissionStore(instance, DaggerLiveApplicationComponent.this.smartInboxPermissionStoreProvider.get());
      AccountSettingsFragment_MembersInjector.injectCardDavConfigBlock(instance, DaggerLiveApplicationComponent.this.cardDavConfigBlockProvider.get());
      AccountSettingsFragment_MembersInjector.injectCalDavConfigBlock(instance, DaggerLiveApplicationComponent.this.calDavConfigBlockProvider.get());
      AccountSettingsFragment_MembersInjector.injectPayMailManager(instance, DaggerLiveApplicationComponent.this.providePayMailManagerProvider.get());
      AccountSettingsFragment_MembersInjector.injectViewModelFactory(instance, DaggerLiveApplicationComponent.this.accountSettingsViewModelFactoryProvider.get());
      AccountSettingsFragment_MembersInjector.injectPlayStoreAvailabilityHelper(instance, DaggerLiveApplicationComponent.this.getPlayStoreAvailabilityHelper());
      AccountSettingsFragment_MembersInjector.injectOneInboxPreferences(instance, DaggerLiveApplicationComponent.this.getOneInboxPreferences());
      AccountSettingsFragment_MembersInjector.injectJsonAuthorityConfigFactoryFactory(instance, DaggerLiveApplicationComponent.this.getJsonAuthorityConfigFactoryFactory());
      return instance;
    }

    /**
     * Gets the same HostApi instance that getHostApi() returns from this subcomponent.
     */
    private MagazinePreferenceManager injectMagazinePreferenceManager(MagazinePreferenceManager instance) {
      MagazinePreferenceManager_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
      return instance;
    }
  }

/**
 * All setters return this for chaining. Each one throws NullPointerException on a null module
 * instead of treating null as "use the default".
 */
public static final class Builder {
    private ApplicationModule applicationModule;

    private NetworkModule networkModule;

    private AppWidgetModule appWidgetModule;

    private TrackerModule trackerModule;

    private DeveloperModule developerModule;

    private CocosModule cocosModule;

    private OnboardingWizardCocosModule onboardingWizardCocosModule;

    private FAQCocosModule fAQCocosModule;

    private MailSearchModule mailSearchModule;

    private KnownReceiversDaggerModule knownReceiversDaggerModule;

    private ComposeDaggerModule composeDaggerModule;

    private DraftSyncDaggerModule draftSyncDaggerModule;

    private MailOperationQueueModule mailOperationQueueModule;

    private AppMonModule appMonModule;

    private TrackAndTraceModule trackAndTraceModule;

    private DatabaseDaggerModule databaseDaggerModule;

    private MailTrustedDialogModule mailTrustedDialogModule;

    private OutboxSyncDaggerModule outboxSyncDaggerModule;

    private MailListExtensionModule mailListExtensionModule;

    private InboxAdModule inboxAdModule;

    /**
     * Private, so code outside this class cannot create a builder with new.
     */
    private Builder() {
    }
/**
 * The argument is null-checked and then dropped, not stored. Calling this has no effect on the
 * built component, but passing null still throws.
 */
@Deprecated
public Builder loginDaggerModule(LoginDaggerModule loginDaggerModule) {
      Preconditions.checkNotNull(loginDaggerModule);
      return this;
    }

/**
 * Same as loginDaggerModule: the argument is only null-checked and then discarded.
 */
@Deprecated
public Builder feedbackDialogInjectionModule(FeedbackDialogInjectionModule feedbackDialogInjectionModule) {
      Preconditions.checkNotNull(feedbackDialogInjectionModule);
      return this;
    }

/**
 * Same as loginDaggerModule: the argument is only null-checked and then discarded.
 */
@Deprecated
public Builder pgpDaggerModule(PgpDaggerModule pgpDaggerModule) {
      Preconditions.checkNotNull(pgpDaggerModule);
      return this;
    }
/**
 * The only module build() insists on. Every other module falls back to a no-argument instance.
 */
public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

public Builder appWidgetModule(AppWidgetModule appWidgetModule) {
      this.appWidgetModule = Preconditions.checkNotNull(appWidgetModule);
      return this;
    }

public Builder trackerModule(TrackerModule trackerModule) {
      this.trackerModule = Preconditions.checkNotNull(trackerModule);
      return this;
    }

public Builder developerModule(DeveloperModule developerModule) {
      this.developerModule = Preconditions.checkNotNull(developerModule);
      return this;
    }

public Builder cocosModule(CocosModule cocosModule) {
      this.cocosModule = Preconditions.checkNotNull(cocosModule);
      return this;
    }

public Builder onboardingWizardCocosModule(OnboardingWizardCocosModule onboardingWizardCocosModule) {
      this.onboardingWizardCocosModule = Preconditions.checkNotNull(onboardingWizardCocosModule);
      return this;
    }

public Builder fAQCocosModule(FAQCocosModule fAQCocosModule) {
      this.fAQCocosModule = Preconditions.checkNotNull(fAQCocosModule);
      return this;
    }

public Builder mailSearchModule(MailSearchModule mailSearchModule) {
      this.mailSearchModule = Preconditions.checkNotNull(mailSearchModule);
      return this;
    }

public Builder knownReceiversDaggerModule(KnownReceiversDaggerModule knownReceiversDaggerModule) {
      this.knownReceiversDaggerModule = Preconditions.checkNotNull(knownReceiversDaggerModule);
      return this;
    }

public Builder composeDaggerModule(ComposeDaggerModule composeDaggerModule) {
      this.composeDaggerModule = Preconditions.checkNotNull(composeDaggerModule);
      return this;
    }

public Builder draftSyncDaggerModule(DraftSyncDaggerModule draftSyncDaggerModule) {
      this.draftSyncDaggerModule = Preconditions.checkNotNull(draftSyncDaggerModule);
      return this;
    }

public Builder mailOperationQueueModule(MailOperationQueueModule mailOperationQueueModule) {
      this.mailOperationQueueModule = Preconditions.checkNotNull(mailOperationQueueModule);
      return this;
    }

public Builder appMonModule(AppMonModule appMonModule) {
      this.appMonModule = Preconditions.checkNotNull(appMonModule);
      return this;
    }

public Builder trackAndTraceModule(TrackAndTraceModule trackAndTraceModule) {
      this.trackAndTraceModule = Preconditions.checkNotNull(trackAndTraceModule);
      return this;
    }

public Builder databaseDaggerModule(DatabaseDaggerModule databaseDaggerModule) {
      this.databaseDaggerModule = Preconditions.checkNotNull(databaseDaggerModule);
      return this;
    }

public Builder mailTrustedDialogModule(MailTrustedDialogModule mailTrustedDialogModule) {
      this.mailTrustedDialogModule = Preconditions.checkNotNull(mailTrustedDialogModule);
      return this;
    }

public Builder outboxSyncDaggerModule(OutboxSyncDaggerModule outboxSyncDaggerModule) {
      this.outboxSyncDaggerModule = Preconditions.checkNotNull(outboxSyncDaggerModule);
      return this;
    }

public Builder mailListExtensionModule(MailListExtensionModule mailListExtensionModule) {
      this.mailListExtensionModule = Preconditions.checkNotNull(mailListExtensionModule);
      return this;
    }

public Builder inboxAdModule(InboxAdModule inboxAdModule) {
      this.inboxAdModule = Preconditions.checkNotNull(inboxAdModule);
      return this;
    }

/**
 * Only ApplicationModule must be set. Leaving it unset throws IllegalStateException here. Every
 * module below that was not supplied is replaced by a new default instance. A module set through
 * its method is used as given. Each call to build() creates a new root component, with its own
 * providers and singletons.
 */
public LiveApplicationComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // A default is created only when none was supplied. Any module passed in earlier is never
      // overwritten.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (appWidgetModule == null) {
        this.appWidgetModule = new AppWidgetModule();
      }
      if (trackerModule == null) {
        this.trackerModule = new TrackerModule();
      }
      if (developerModule == null) {
        this.developerModule = new DeveloperModule();
      }
      if (cocosModule == null) {
        this.cocosModule = new CocosModule();
      }
      if (onboardingWizardCocosModule == null) {
        this.onboardingWizardCocosModule = new OnboardingWizardCocosModule();
      }
      if (fAQCocosModule == null) {
        this.fAQCocosModule = new FAQCocosModule();
      }
      if (mailSearchModule == null) {
        this.mailSearchModule = new MailSearchModule();
      }
      if (knownReceiversDaggerModule == null) {
        this.knownReceiversDaggerModule = new KnownReceiversDaggerModule();
      }
      if (composeDaggerModule == null) {
        this.composeDaggerModule = new ComposeDaggerModule();
      }
      if (draftSyncDaggerModule == null) {
        this.draftSyncDaggerModule = new DraftSyncDaggerModule();
      }
      if (mailOperationQueueModule == null) {
        this.mailOperationQueueModule = new MailOperationQueueModule();
      }
      if (appMonModule == null) {
        this.appMonModule = new AppMonModule();
      }
      if (trackAndTraceModule == null) {
        this.trackAndTraceModule = new TrackAndTraceModule();
      }
      if (databaseDaggerModule == null) {
        this.databaseDaggerModule = new DatabaseDaggerModule();
      }
      if (mailTrustedDialogModule == null) {
        this.mailTrustedDialogModule = new MailTrustedDialogModule();
      }
      if (outboxSyncDaggerModule == null) {
        this.outboxSyncDaggerModule = new OutboxSyncDaggerModule();
      }
      if (mailListExtensionModule == null) {
        this.mailListExtensionModule = new MailListExtensionModule();
      }
      if (inboxAdModule == null) {
        this.inboxAdModule = new InboxAdModule();
      }
      // The arguments are positional. Their order must match the constructor's parameter list, and
      // swapping two of the same type would not be caught at compile time.
      return new DaggerLiveApplicationComponent(applicationModule, networkModule, appWidgetModule, trackerModule, developerModule, cocosModule, onboardingWizardCocosModule, fAQCocosModule, mailSearchModule, knownReceiversDaggerModule, composeDaggerModule, draftSyncDaggerModule, mailOperationQueueModule, appMonModule, trackAndTraceModule, databaseDaggerModule, mailTrustedDialogModule, outboxSyncDaggerModule, mailListExtensionModule, inboxAdModule);
    }
}
}
