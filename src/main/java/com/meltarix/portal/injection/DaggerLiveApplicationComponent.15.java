package com.meltarix.portal.injection;

import android.content.Context;
import com.meltarix.portal.MailApplication;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.ads.interstitial.DoubleClickInterstitialManager;
import com.meltarix.portal.ads.interstitial.DoubleClickInterstitialManager_MembersInjector;
import com.meltarix.portal.ads.interstitial.InterstitialFactory;
import com.meltarix.portal.ads.interstitial.InterstitialFactory_MembersInjector;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.cleaning.AccountRemover;
import com.meltarix.portal.commands.DoAdditionalServiceCommand;
import com.meltarix.portal.commands.DoAdditionalServiceCommand_MembersInjector;
import com.meltarix.portal.commands.DownloadUserDataCommand;
import com.meltarix.portal.commands.DownloadUserDataCommand_MembersInjector;
import com.meltarix.portal.commands.login.OwnerNameResolver;
import com.meltarix.portal.commands.login.OwnerNameResolver_MembersInjector;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.commands.mail.rest.ChangeServerSideIdentitiesCommand;
import com.meltarix.portal.commands.mail.rest.ChangeServerSideIdentitiesCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.DownloadAttachmentRestCommand;
import com.meltarix.portal.commands.mail.rest.DownloadAttachmentRestCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.DownloadAttachmentThumbnailCommand;
import com.meltarix.portal.commands.mail.rest.DownloadAttachmentThumbnailCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.DownloadInlineAttachmentsCommand;
import com.meltarix.portal.commands.mail.rest.DownloadInlineAttachmentsCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.GetSpamSettingCommand;
import com.meltarix.portal.commands.mail.rest.GetSpamSettingCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.SendDenyDispositionNotificationRestCommand;
import com.meltarix.portal.commands.mail.rest.SendDenyDispositionNotificationRestCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.SendDispositionNotificationRestCommand;
import com.meltarix.portal.commands.mail.rest.SendDispositionNotificationRestCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.push.RegisterPushCommand;
import com.meltarix.portal.commands.mail.rest.push.RegisterPushCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.push.UnRegisterPushCommand;
import com.meltarix.portal.commands.mail.rest.push.UnRegisterPushCommand_MembersInjector;
import com.meltarix.portal.consents.GooglePersonalizedAdsStatusProvider;
import com.meltarix.portal.core.restmail.RESTPushRegistrar;
import com.meltarix.portal.core.restmail.RESTPushRegistrar_MembersInjector;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.injection.modules.ComposeDaggerModule;
import com.meltarix.portal.injection.modules.ComposeDaggerModule_ProvideIdentityRepoFactory;
import com.meltarix.portal.magazine.MagazineFragment;
import com.meltarix.portal.magazine.MagazineFragment_MembersInjector;
import com.meltarix.portal.magazine.preferences.MagazinePreferenceFragment;
import com.meltarix.portal.magazine.preferences.MagazinePreferenceFragment_MembersInjector;
import com.meltarix.portal.magazine.preferences.MagazinePushAccountManager;
import com.meltarix.portal.magazine.push.MagazinePushHandler;
import com.meltarix.portal.magazine.push.MagazinePushHandler_MembersInjector;
import com.meltarix.portal.magazine.push.RegisterNewsPushCommand;
import com.meltarix.portal.magazine.push.RegisterNewsPushCommand_MembersInjector;
import com.meltarix.portal.magazine.push.UnregisterNewsPushCommand;
import com.meltarix.portal.magazine.push.UnregisterNewsPushCommand_MembersInjector;
import com.meltarix.portal.manager.ConfigHandler;
import com.meltarix.portal.manager.SpamSettingsConfigBlock;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.network.auth.LegacyTokenAuthenticator;
import com.meltarix.portal.network.auth.LegacyTokenAuthenticator_MembersInjector;
import com.meltarix.portal.notifications.message.MessageNotificationBuilder;
import com.meltarix.portal.push.MailFirebaseMessagingService;
import com.meltarix.portal.push.MailFirebaseMessagingService_MembersInjector;
import com.meltarix.portal.push.PushProblemTracker;
import com.meltarix.portal.ui.dialog.ChangeSenderNameProgressFragment;
import com.meltarix.portal.ui.dialog.ChangeSenderNameProgressFragment_MembersInjector;
import com.meltarix.portal.ui.login.reenter.LoginFailedDialogFragment;
import com.meltarix.portal.ui.login.reenter.LoginFailedDialogFragment_MembersInjector;
import com.meltarix.portal.ui.pgp.keychain.PublicKeySearchDialogFragment;
import com.meltarix.portal.ui.pgp.keychain.PublicKeySearchDialogFragment_MembersInjector;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionNetworkHandler;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import okhttp3.OkHttpClient;

/**
 * Component that fills the injectable fields of objects created elsewhere, such as Android
 * services, fragments and commands. Each inject method writes into the instance it is given and
 * returns that same instance, so callers may either use the return value or keep their own
 * reference.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
  /**
   * None of these Provider fields is final, so each must be assigned before any inject method
   * runs. An unassigned field throws a NullPointerException on its first get() call.
   */
  private Provider<MailApplication> provideMailApplicationProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<AttachmentProviderClient> provideAttachmentProviderClientProvider;

  private Provider<Preferences> providePreferencesProvider;

  private Provider<MailProviderClient> provideMailProviderClientProvider;

  private Provider<MailCommunicatorProvider> provideMailCommunicatorProvider;

  private Provider<Tracker> provideTrackerProvider;

  private Provider<RxCommandExecutor> provideCommandExecutorProvider;

  private Provider<ConfigHandler> configHandlerProvider;

  private Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

  private Provider<FolderProviderClient> provideFolderProviderClientProvider;

  private Provider<OkHttpClient> provideNonRedirectOkHttpClientProvider;

  private Provider<AccountRemover> accountRemoverProvider;

  private Provider<CoroutineDispatcher> provideBackgroundDispatcherProvider;

  private Provider<SpamSettingsConfigBlock> spamSettingsConfigBlockProvider;

  private Provider<MessageNotificationBuilder> messageNotificationBuilderProvider;

  private Provider<PushProblemTracker> pushProblemTrackerProvider;

  private Provider<MagazinePushAccountManager> magazinePushAccountManagerProvider;

  /**
   * This Provider is declared without a type argument, so get() returns Object. The compiler
   * cannot check the value against the type that the MagazineFragment injector expects, so a wrong
   * binding type shows up only where it is used.
   */
  private Provider magazineIntentResolverProvider;

  private Provider<GooglePersonalizedAdsStatusProvider> googlePersonalizedAdsStatusProvider;

  private Provider<CommandFactory> commandFactoryProvider;

  private Provider<FeatureManager> provideFeatureManagerProvider;

  private Provider<SmartInboxPermissionNetworkHandler>
      smartInboxPermissionNetworkHandlerProvider;

  private Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider;

  /**
   * The only dependency held as a module rather than as a Provider. Identity repositories are
   * obtained by calling the module directly on every injection, not through a cached Provider.
   */
  private final ComposeDaggerModule composeDaggerModule;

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
    // Receives the untyped provider's value, so this is the one injection in the component that is
    // not type-checked here.
    MagazineFragment_MembersInjector.injectMagazineIntentResolver(instance, magazineIntentResolverProvider.get());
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
}
