package com.meltarix.portal.injection;

import android.content.Context;
import com.meltarix.portal.account.ObfuscatedUserIdWorker;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.ads.network.doubleclick.DoubleclickNetwork;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.cleaning.AccountDataCleanerPostWorker;
import com.meltarix.portal.commands.ads.GetInterceptionUrlCommand;
import com.meltarix.portal.commands.ads.GetInterceptionUrlCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.DeleteFolderRestCommand;
import com.meltarix.portal.commands.mail.rest.DeleteFolderRestCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.DeleteMessagesCommand;
import com.meltarix.portal.commands.mail.rest.DeleteMessagesCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.DownloadBodyRestCommand;
import com.meltarix.portal.commands.mail.rest.DownloadBodyRestCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.EmptySpamOrTrashFolderCommand;
import com.meltarix.portal.commands.mail.rest.EmptySpamOrTrashFolderCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand;
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.MoveMessagesRestCommand;
import com.meltarix.portal.commands.mail.rest.MoveMessagesRestCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.RenameFolderRestCommand;
import com.meltarix.portal.commands.mail.rest.RenameFolderRestCommand_MembersInjector;
import com.meltarix.portal.commands.mail.rest.SetFlagRestCommand;
import com.meltarix.portal.commands.mail.rest.SetFlagRestCommand_MembersInjector;
import com.meltarix.portal.core.restmail.RESTStore;
import com.meltarix.portal.core.restmail.RESTStore_MembersInjector;
import com.meltarix.portal.core.restmail.sync.virtualfolder.VirtualFolderCountHelper;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.debug.GetBannerDebugCommand;
import com.meltarix.portal.debug.GetBannerDebugCommand_MembersInjector;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.modules.MailModule;
import com.meltarix.portal.modules.di.MailHostApiComponent;
import com.meltarix.portal.modules.di.MailHostApiModule;
import com.meltarix.portal.navigationDrawer.classic.NavigationDrawerClassicFragment;
import com.meltarix.portal.navigationDrawer.classic.NavigationDrawerClassicViewModelFactory;
import com.meltarix.portal.navigationDrawer.ui.DrawerAccountListFragment;
import com.meltarix.portal.navigationDrawer.viewmodel.NavigationDrawerViewModelFactory;
import com.meltarix.portal.network.MailCommunicator;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.network.MailCommunicatorProvider_MembersInjector;
import com.meltarix.portal.network.MailCommunicator_MembersInjector;
import com.meltarix.portal.network.auth.UasAuthenticator;
import com.meltarix.portal.network.auth.UasAuthenticator_MembersInjector;
import com.meltarix.portal.oneinbox.navigationDrawer.NavigationDrawerOneInboxFragment;
import com.meltarix.portal.oneinbox.navigationDrawer.NavigationDrawerOneInboxViewModelFactory;
import com.meltarix.portal.poll.PollWorker;
import com.meltarix.portal.receiver.AndroidAccountUpdateHandlerCommand;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.smartinbox.ui.SmartInboxHeaderFragment;
import com.meltarix.portal.trackandtrace.ui.orders.ShoppingListFragment;
import com.meltarix.portal.trackandtrace.views.status.BaseStatusIndicatorItem;
import com.meltarix.portal.ui.attachment.preview.UpdateAttachmentPreviewSupportedFileTypesWorker;
import com.meltarix.portal.ui.login.reenter.CorruptedAccountDialogFragment;
import com.meltarix.portal.ui.login.reenter.EnterPasswordViewModelFactory;
import com.meltarix.portal.ui.login.reenter.LogoutEventManager;
import com.meltarix.portal.ui.maillist.view.oneinbox.OneInboxBoardingDialogFragmentBase;
import com.meltarix.portal.ui.main.MainFragment;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutLogicFragment;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutProgressFragment;
import com.meltarix.portal.ui.preferences.AboutActivity;
import com.meltarix.portal.ui.preferences.AboutPreferenceFragment;
import com.meltarix.portal.ui.preferences.GeneralSettingsFragment;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore;
import com.meltarix.portal.util.TimeProvider;
import com.meltarix.portal.worker.NewsPushSubscriptionUpdateWorker;
import com.meltarix.portal.worker.PostAviseUserStateUpdateWorker;
import com.meltarix.portal.worker.SmartInboxPermissionsReloadWorker;
import com.meltarix.portal.worker.TracoUpdateWorker;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Component behind LiveApplicationComponent. It keeps one Provider per shared dependency and fills
 * the fields of objects it did not construct. Each public inject overload hands off to a private
 * inject method that sets members on the instance passed in. Those members are still unset while
 * that object's constructor runs.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
  private Provider<Context> provideApplicationContextProvider;

  private Provider<Preferences> providePreferencesProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<PayMailManager> providePayMailManagerProvider;

  private Provider<LogoutEventManager> logoutEventManagerProvider;

  private Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider;

  private Provider<OkHttpClient> provideNonRedirectOkHttpClientProvider;

  private Provider<MailProviderClient> provideMailProviderClientProvider;

  private Provider<MailCommunicatorProvider> provideMailCommunicatorProvider;

  private Provider<MailAppMonProxy> mailAppMonProxyProvider;

  private Provider<Tracker> provideTrackerProvider;

  private Provider<FolderProviderClient> provideFolderProviderClientProvider;

  private Provider<RxCommandExecutor> provideCommandExecutorProvider;

  private Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;

  private Provider<VirtualFolderCountHelper> virtualFolderCountHelperProvider;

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
}
