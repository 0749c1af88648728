package com.meltarix.portal.injection;

import android.content.Context;
import com.meltarix.portal.MailApplication;
import com.meltarix.portal.account.ObfuscatedUserIdWorker;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.ads.AdNetworkFactory;
import com.meltarix.portal.ads.ApplicationHelper;
import com.meltarix.portal.android.database.dao.MailDao;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.mail.operationqueue.OperationQueue;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.commands.login.AccountSetupWithAuthCodeCommand;
import com.meltarix.portal.commands.login.AccountSetupWithAuthCodeCommand_MembersInjector;
import com.meltarix.portal.commands.login.AccountTypeDetector;
import com.meltarix.portal.commands.login.ChangeLegacyTokenPasswordCommand;
import com.meltarix.portal.commands.login.ChangeLegacyTokenPasswordCommand_MembersInjector;
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeGrantHandler;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.AdvertisementHelper;
import com.meltarix.portal.helper.AdvertisementHelper_MembersInjector;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.helper.FolderHelperWrapper;
import com.meltarix.portal.helper.InlineAttachmentDownloader;
import com.meltarix.portal.helper.Rfc822TokenizerWrapper;
import com.meltarix.portal.injection.modules.KnownReceiversDaggerModule;
import com.meltarix.portal.injection.modules.KnownReceiversDaggerModule_ProvideKnownReceiversModuleFactory;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.modules.ModuleCrashReporter;
import com.meltarix.portal.modules.ModuleCrashReporter_MembersInjector;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.notifications.NotificationChannelManager;
import com.meltarix.portal.pcl.PclConfigurationProvider;
import com.meltarix.portal.pcl.RequestPCLWorker;
import com.meltarix.portal.pcl.RequestPCLWorker_MembersInjector;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.smartinbox.energy.EnergySmartViewFragment;
import com.meltarix.portal.smartinbox.energy.EnergySmartViewFragment_MembersInjector;
import com.meltarix.portal.ui.attachment.AttachmentRepo;
import com.meltarix.portal.ui.attachment.preview.SaveAttachmentToFile;
import com.meltarix.portal.ui.dialog.ChooseFolderDialogFragment;
import com.meltarix.portal.ui.dialog.ChooseFolderDialogFragment_MembersInjector;
import com.meltarix.portal.ui.login.MfARedirectActivity;
import com.meltarix.portal.ui.login.MfARedirectActivity_MembersInjector;
import com.meltarix.portal.ui.maildetails.MailPrinter;
import com.meltarix.portal.ui.maildetails.MailViewActivityViewModelFactory;
import com.meltarix.portal.ui.maildetails.MailViewActivityViewModelFactory_MembersInjector;
import com.meltarix.portal.ui.maildetails.MailViewFragmentViewModelFactory;
import com.meltarix.portal.ui.maildetails.MailViewFragmentViewModelFactory_MembersInjector;
import com.meltarix.portal.ui.maildetails.MailViewItemConverter;
import com.meltarix.portal.ui.maildetails.NewsletterUnsubscribeCommandProvider;
import com.meltarix.portal.ui.preferences.DebugSettingsFragment;
import com.meltarix.portal.ui.preferences.DebugSettingsFragment_MembersInjector;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore;
import com.meltarix.portal.ui.smartinbox.SmartInboxPrivacyActivity;
import com.meltarix.portal.ui.smartinbox.SmartInboxPrivacyActivity_MembersInjector;
import com.meltarix.portal.ui.utils.WebviewDayNightHandler;
import com.meltarix.portal.util.UserAgentCreator;
import com.meltarix.portal.worker.LocalPCLWorker;
import com.meltarix.portal.worker.LocalPCLWorker_MembersInjector;
import com.meltarix.portal.worker.PacsRequestWorker;
import com.meltarix.portal.worker.PacsRequestWorker_MembersInjector;
import com.meltarix.portal.worker.RatingConfigurationProvider;
import com.meltarix.portal.worker.RatingDialogWorker;
import com.meltarix.portal.worker.RatingDialogWorker_MembersInjector;
import com.meltarix.portal.worker.RefreshFolderWorker;
import com.meltarix.portal.worker.RefreshFolderWorker_MembersInjector;
import com.meltarix.portal.worker.RetryOperationsWorker;
import com.meltarix.portal.worker.RetryOperationsWorker_MembersInjector;

import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Holds one Provider per shared binding and fills the injectable members of objects that are
 * constructed elsewhere. Activities and fragments are instantiated by the Android framework, so
 * they get their members set after construction instead of through a constructor. Every member is
 * set before the instance is handed back, so a caller can use the returned object immediately.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
  /**
   * Kept as a plain module instance rather than a Provider. The known-receivers repo is obtained
   * by calling the module's provide method on every injection of MailViewFragmentViewModelFactory.
   */
  private final KnownReceiversDaggerModule knownReceiversDaggerModule;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<FeatureManager> provideFeatureManagerProvider;

  private Provider<NotificationChannelManager> notificationChannelManagerProvider;

  private Provider<MailCommunicatorProvider> provideMailCommunicatorProvider;

  private Provider<UserAgentCreator> userAgentCreatorProvider;

  private Provider<WebviewDayNightHandler> webviewDayNightHandlerProvider;

  private Provider<Preferences> providePreferencesProvider;

  private Provider<MailDao> provideMailDaoProvider;

  private Provider<FolderHelperWrapper> folderHelperWrapperProvider;

  /**
   * This MailModuleTracker binding is separate from the Tracker binding below. Some injectors
   * named injectTracker or injectTrackerHelper take one and some the other, so check the target's
   * parameter type before swapping them.
   */
  private Provider<MailModuleTracker> mailModuleTrackerProvider;

  private Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;

  private Provider<MailProviderClient> provideMailProviderClientProvider;

  private Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

  private Provider<RxCommandExecutor> provideCommandExecutorProvider;

  private Provider<MailAppMonProxy> mailAppMonProxyProvider;

  private Provider<ApplicationHelper> applicationHelperProvider;

  private Provider<NewsletterUnsubscribeCommandProvider> newsletterUnsubscribeCommandProvider;

  private Provider<MailViewItemConverter> mailViewItemConverterProvider;

  private Provider<MailPrinter> mailPrinterProvider;

  private Provider<MailApplication> provideMailApplicationProvider;

  private Provider<AccountTypeDetector> accountTypeDetectorProvider;

  private Provider<Tracker> provideTrackerProvider;

  /**
   * The odd numeric suffix is part of the name used by injectAccountSetupWithAuthCodeCommand.
   * Rename both together.
   */
  private Provider<ObfuscatedUserIdWorker.Enqueuer> enqueuerProvider7;

  private Provider<OperationQueue> provideMainOperationQueueProvider;

  private Provider<AuthorizationCodeGrantHandler> authorizationCodeGrantHandlerProvider;

  /**
   * Declared without a type argument, so get() returns Object and no type is checked at the call
   * site. What is accepted is decided only by the parameter of
   * ChangeLegacyTokenPasswordCommand_MembersInjector.injectLoginController.
   */
  private Provider legacyLoginControllerProvider;

  private Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider;

  private Provider<AdNetworkFactory> adNetworkFactoryProvider;

  private Provider<PayMailManager> providePayMailManagerProvider;

  private Provider<AttachmentProviderClient> provideAttachmentProviderClientProvider;

  private Provider<CommandFactory> commandFactoryProvider;

  private Provider<SaveAttachmentToFile> saveAttachmentToFileProvider;

  private Provider<AttachmentRepo> attachmentRepoProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<PclConfigurationProvider> pclConfigurationProvider;

  private Provider<RatingConfigurationProvider> ratingConfigurationProvider;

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
    // Passes the raw provider's result unchecked. See the field declaration for what that means
    // for typing.
    ChangeLegacyTokenPasswordCommand_MembersInjector.injectLoginController(instance, legacyLoginControllerProvider.get());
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
}
