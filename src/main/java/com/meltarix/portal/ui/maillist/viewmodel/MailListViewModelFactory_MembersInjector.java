/*
 * Sets twenty-four fields of a MailListViewModelFactory, each from its own provider. The
 * constructor and create only store the providers; injectMembers then asks every provider once, in
 * field order, and hands each result to a static inject method that assigns one field. Whether two
 * factories share a MailListProcessor, and with it the selection, paging limit and PCL state,
 * depends only on what its provider returns. The fields must be visible to this package, since
 * they are assigned directly.
 */
package com.meltarix.portal.ui.maillist.viewmodel;

import android.content.Context;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoader;
import com.meltarix.portal.ads.inboxad.InboxAdDao;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.mail.draftsync.DraftRepo;
import com.meltarix.portal.android.mail.outboxsync.event.MailSentEventDispatcher;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.core.restmail.sync.MailSyncer;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.event.stream.AppMessageDispatcher;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.FolderHelperWrapper;
import com.meltarix.portal.iap.IapWrapper;
import com.meltarix.portal.notifications.NotificationCanceler;
import com.meltarix.portal.oneinbox.FolderLastVisitDateUpdater;
import com.meltarix.portal.service.UserActionServiceHelper;
import com.meltarix.portal.tracking.InboxAdTrackerHelper;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.ui.dialog.DeleteNotUndoableSwipesPreferences;
import com.meltarix.portal.ui.maillist.MailListActionProvider;
import com.meltarix.portal.ui.maillist.view.EndlessScrollDecider;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of MailListViewModelFactory.
 */
public final class MailListViewModelFactory_MembersInjector implements MembersInjector<MailListViewModelFactory> {
  private final Provider<MailListProcessor> mailListProcessorProvider;

  private final Provider<EndlessScrollDecider> endlessScrollDeciderProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<MailSyncer> mailSyncerProvider;

  private final Provider<UserActionServiceHelper> userActionServiceHelperProvider;

  /**
   * Named after the field it fills, tracker, while yielding a MailModuleTracker.
   */
  private final Provider<MailModuleTracker> trackerProvider;

  private final Provider<MailSentEventDispatcher> mailSentEventDispatcherProvider;

  /**
   * The Context obtained here is held in a field, so it stays reachable as long as the factory
   * does.
   */
  private final Provider<Context> contextProvider;

  private final Provider<RxCommandExecutor> rxCommandExecutorProvider;

  /**
   * FolderProviderClient is also what MailListProcessor uses to read a folder's expiry days during
   * a load.
   */
  private final Provider<FolderProviderClient> folderProviderClientProvider;

  /**
   * FolderLastVisitDateUpdater is also a constructor argument of MailListProcessor.
   */
  private final Provider<FolderLastVisitDateUpdater> folderLastVisitDateUpdaterProvider;

  private final Provider<MailProviderClient> mailProviderClientProvider;

  /**
   * FolderHelperWrapper supplies the folder service type that MailListProcessor compares with its
   * one inbox type.
   */
  private final Provider<FolderHelperWrapper> folderHelperWrapperProvider;

  /**
   * GoogleInboxAdLoader and InboxAdDao are also the constructor arguments of
   * MailListInboxAdItemConverterFactory, together with FeatureManager; here they are set on the
   * factory directly.
   */
  private final Provider<GoogleInboxAdLoader> googleInboxAdLoaderProvider;

  private final Provider<InboxAdDao> inboxAdDaoProvider;

  private final Provider<InboxAdTrackerHelper> inboxAdTrackerHelperProvider;

  /**
   * Named after the field messageDispatcher; its values are AppMessageDispatcher instances.
   */
  private final Provider<AppMessageDispatcher> messageDispatcherProvider;

  private final Provider<DraftRepo> draftRepoProvider;

  /**
   * The doubled suffix comes from the field mailListActionProvider; this yields a
   * MailListActionProvider, not a javax Provider.
   */
  private final Provider<MailListActionProvider> mailListActionProviderProvider;

  private final Provider<DeleteNotUndoableSwipesPreferences> deleteNotUndoableSwipesPreferencesProvider;

  private final Provider<CrashManager> crashManagerProvider;

  private final Provider<NotificationCanceler> notificationCancelerProvider;

  /**
   * FeatureManager is also a constructor argument of MailListProcessor and of
   * MailListInboxAdItemConverterFactory.
   */
  private final Provider<FeatureManager> featureManagerProvider;

  /**
   * Named after the field inAppPurchaseApi; its values are IapWrapper instances.
   */
  private final Provider<IapWrapper> inAppPurchaseApiProvider;

  /**
   * Only stores the providers, so building this injector creates none of the twenty-four
   * dependencies; each is fetched in injectMembers.
   */
  public MailListViewModelFactory_MembersInjector(Provider<MailListProcessor> mailListProcessorProvider, Provider<EndlessScrollDecider> endlessScrollDeciderProvider, Provider<Preferences> preferencesProvider, Provider<MailSyncer> mailSyncerProvider, Provider<UserActionServiceHelper> userActionServiceHelperProvider, Provider<MailModuleTracker> trackerProvider, Provider<MailSentEventDispatcher> mailSentEventDispatcherProvider, Provider<Context> contextProvider, Provider<RxCommandExecutor> rxCommandExecutorProvider, Provider<FolderProviderClient> folderProviderClientProvider, Provider<FolderLastVisitDateUpdater> folderLastVisitDateUpdaterProvider, Provider<MailProviderClient> mailProviderClientProvider, Provider<FolderHelperWrapper> folderHelperWrapperProvider, Provider<GoogleInboxAdLoader> googleInboxAdLoaderProvider, Provider<InboxAdDao> inboxAdDaoProvider, Provider<InboxAdTrackerHelper> inboxAdTrackerHelperProvider, Provider<AppMessageDispatcher> messageDispatcherProvider, Provider<DraftRepo> draftRepoProvider, Provider<MailListActionProvider> mailListActionProviderProvider, Provider<DeleteNotUndoableSwipesPreferences> deleteNotUndoableSwipesPreferencesProvider, Provider<CrashManager> crashManagerProvider, Provider<NotificationCanceler> notificationCancelerProvider, Provider<FeatureManager> featureManagerProvider, Provider<IapWrapper> inAppPurchaseApiProvider) {
    this.mailListProcessorProvider = mailListProcessorProvider;
    this.endlessScrollDeciderProvider = endlessScrollDeciderProvider;
    this.preferencesProvider = preferencesProvider;
    this.mailSyncerProvider = mailSyncerProvider;
    this.userActionServiceHelperProvider = userActionServiceHelperProvider;
    this.trackerProvider = trackerProvider;
    this.mailSentEventDispatcherProvider = mailSentEventDispatcherProvider;
    this.contextProvider = contextProvider;
    this.rxCommandExecutorProvider = rxCommandExecutorProvider;
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.folderLastVisitDateUpdaterProvider = folderLastVisitDateUpdaterProvider;
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.folderHelperWrapperProvider = folderHelperWrapperProvider;
    this.googleInboxAdLoaderProvider = googleInboxAdLoaderProvider;
    this.inboxAdDaoProvider = inboxAdDaoProvider;
    this.inboxAdTrackerHelperProvider = inboxAdTrackerHelperProvider;
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.draftRepoProvider = draftRepoProvider;
    this.mailListActionProviderProvider = mailListActionProviderProvider;
    this.deleteNotUndoableSwipesPreferencesProvider = deleteNotUndoableSwipesPreferencesProvider;
    this.crashManagerProvider = crashManagerProvider;
    this.notificationCancelerProvider = notificationCancelerProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.inAppPurchaseApiProvider = inAppPurchaseApiProvider;
  }

  /**
   * Arguments are positional; since every provider has a distinct type argument, passing two in
   * swapped order fails to compile rather than filling the wrong fields.
   */
  public static MembersInjector<MailListViewModelFactory> create(Provider<MailListProcessor> mailListProcessorProvider, Provider<EndlessScrollDecider> endlessScrollDeciderProvider, Provider<Preferences> preferencesProvider, Provider<MailSyncer> mailSyncerProvider, Provider<UserActionServiceHelper> userActionServiceHelperProvider, Provider<MailModuleTracker> trackerProvider, Provider<MailSentEventDispatcher> mailSentEventDispatcherProvider, Provider<Context> contextProvider, Provider<RxCommandExecutor> rxCommandExecutorProvider, Provider<FolderProviderClient> folderProviderClientProvider, Provider<FolderLastVisitDateUpdater> folderLastVisitDateUpdaterProvider, Provider<MailProviderClient> mailProviderClientProvider, Provider<FolderHelperWrapper> folderHelperWrapperProvider, Provider<GoogleInboxAdLoader> googleInboxAdLoaderProvider, Provider<InboxAdDao> inboxAdDaoProvider, Provider<InboxAdTrackerHelper> inboxAdTrackerHelperProvider, Provider<AppMessageDispatcher> messageDispatcherProvider, Provider<DraftRepo> draftRepoProvider, Provider<MailListActionProvider> mailListActionProviderProvider, Provider<DeleteNotUndoableSwipesPreferences> deleteNotUndoableSwipesPreferencesProvider, Provider<CrashManager> crashManagerProvider, Provider<NotificationCanceler> notificationCancelerProvider, Provider<FeatureManager> featureManagerProvider, Provider<IapWrapper> inAppPurchaseApiProvider) {
    return new MailListViewModelFactory_MembersInjector(mailListProcessorProvider, endlessScrollDeciderProvider, preferencesProvider, mailSyncerProvider, userActionServiceHelperProvider, trackerProvider, mailSentEventDispatcherProvider, contextProvider, rxCommandExecutorProvider, folderProviderClientProvider, folderLastVisitDateUpdaterProvider, mailProviderClientProvider, folderHelperWrapperProvider, googleInboxAdLoaderProvider, inboxAdDaoProvider, inboxAdTrackerHelperProvider, messageDispatcherProvider, draftRepoProvider, mailListActionProviderProvider, deleteNotUndoableSwipesPreferencesProvider, crashManagerProvider, notificationCancelerProvider, featureManagerProvider, inAppPurchaseApiProvider);
  }

  /**
   * If a provider's get throws midway, fields assigned before it keep their new values and those
   * after it keep their old ones.
   */
  @Override
  public void injectMembers(MailListViewModelFactory instance) {
    // Calling injectMembers again on the same instance fetches every dependency anew and
    // overwrites all fields.
    injectMailListProcessor(instance, mailListProcessorProvider.get());
    injectEndlessScrollDecider(instance, endlessScrollDeciderProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectMailSyncer(instance, mailSyncerProvider.get());
    injectUserActionServiceHelper(instance, userActionServiceHelperProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectMailSentEventDispatcher(instance, mailSentEventDispatcherProvider.get());
    injectContext(instance, contextProvider.get());
    injectRxCommandExecutor(instance, rxCommandExecutorProvider.get());
    injectFolderProviderClient(instance, folderProviderClientProvider.get());
    injectFolderLastVisitDateUpdater(instance, folderLastVisitDateUpdaterProvider.get());
    injectMailProviderClient(instance, mailProviderClientProvider.get());
    injectFolderHelperWrapper(instance, folderHelperWrapperProvider.get());
    injectGoogleInboxAdLoader(instance, googleInboxAdLoaderProvider.get());
    injectInboxAdDao(instance, inboxAdDaoProvider.get());
    injectInboxAdTrackerHelper(instance, inboxAdTrackerHelperProvider.get());
    injectMessageDispatcher(instance, messageDispatcherProvider.get());
    injectDraftRepo(instance, draftRepoProvider.get());
    injectMailListActionProvider(instance, mailListActionProviderProvider.get());
    injectDeleteNotUndoableSwipesPreferences(instance, deleteNotUndoableSwipesPreferencesProvider.get());
    injectCrashManager(instance, crashManagerProvider.get());
    injectNotificationCanceler(instance, notificationCancelerProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
    injectInAppPurchaseApi(instance, inAppPurchaseApiProvider.get());
  }

  /**
   * Static, so one field can be set without building the injector or touching its providers.
   */
  public static void injectMailListProcessor(MailListViewModelFactory instance, MailListProcessor mailListProcessor) {
    instance.mailListProcessor = mailListProcessor;
  }

  public static void injectEndlessScrollDecider(MailListViewModelFactory instance, EndlessScrollDecider endlessScrollDecider) {
    instance.endlessScrollDecider = endlessScrollDecider;
  }

  public static void injectPreferences(MailListViewModelFactory instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectMailSyncer(MailListViewModelFactory instance, MailSyncer mailSyncer) {
    instance.mailSyncer = mailSyncer;
  }

  public static void injectUserActionServiceHelper(MailListViewModelFactory instance, UserActionServiceHelper userActionServiceHelper) {
    instance.userActionServiceHelper = userActionServiceHelper;
  }

  public static void injectTracker(MailListViewModelFactory instance, MailModuleTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectMailSentEventDispatcher(MailListViewModelFactory instance, MailSentEventDispatcher mailSentEventDispatcher) {
    instance.mailSentEventDispatcher = mailSentEventDispatcher;
  }

  /**
   * No null check: a null argument is stored as is, and an earlier value is simply overwritten.
   */
  public static void injectContext(MailListViewModelFactory instance, Context context) {
    instance.context = context;
  }

  public static void injectRxCommandExecutor(MailListViewModelFactory instance, RxCommandExecutor rxCommandExecutor) {
    instance.rxCommandExecutor = rxCommandExecutor;
  }

  public static void injectFolderProviderClient(MailListViewModelFactory instance, FolderProviderClient folderProviderClient) {
    instance.folderProviderClient = folderProviderClient;
  }

  public static void injectFolderLastVisitDateUpdater(MailListViewModelFactory instance, FolderLastVisitDateUpdater folderLastVisitDateUpdater) {
    instance.folderLastVisitDateUpdater = folderLastVisitDateUpdater;
  }

  public static void injectMailProviderClient(MailListViewModelFactory instance, MailProviderClient mailProviderClient) {
    instance.mailProviderClient = mailProviderClient;
  }

  public static void injectFolderHelperWrapper(MailListViewModelFactory instance, FolderHelperWrapper folderHelperWrapper) {
    instance.folderHelperWrapper = folderHelperWrapper;
  }

  /**
   * The same loader type that MailListInboxAdItemConverterFactory passes to each Google inbox ad
   * item it builds.
   */
  public static void injectGoogleInboxAdLoader(MailListViewModelFactory instance, GoogleInboxAdLoader googleInboxAdLoader) {
    instance.googleInboxAdLoader = googleInboxAdLoader;
  }

  public static void injectInboxAdDao(MailListViewModelFactory instance, InboxAdDao inboxAdDao) {
    instance.inboxAdDao = inboxAdDao;
  }

  public static void injectInboxAdTrackerHelper(MailListViewModelFactory instance, InboxAdTrackerHelper inboxAdTrackerHelper) {
    instance.inboxAdTrackerHelper = inboxAdTrackerHelper;
  }

  public static void injectMessageDispatcher(MailListViewModelFactory instance, AppMessageDispatcher messageDispatcher) {
    instance.messageDispatcher = messageDispatcher;
  }

  public static void injectDraftRepo(MailListViewModelFactory instance, DraftRepo draftRepo) {
    instance.draftRepo = draftRepo;
  }

  public static void injectMailListActionProvider(MailListViewModelFactory instance, MailListActionProvider mailListActionProvider) {
    instance.mailListActionProvider = mailListActionProvider;
  }

  public static void injectDeleteNotUndoableSwipesPreferences(MailListViewModelFactory instance, DeleteNotUndoableSwipesPreferences deleteNotUndoableSwipesPreferences) {
    instance.deleteNotUndoableSwipesPreferences = deleteNotUndoableSwipesPreferences;
  }

  public static void injectCrashManager(MailListViewModelFactory instance, CrashManager crashManager) {
    instance.crashManager = crashManager;
  }

  public static void injectNotificationCanceler(MailListViewModelFactory instance, NotificationCanceler notificationCanceler) {
    instance.notificationCanceler = notificationCanceler;
  }

  public static void injectFeatureManager(MailListViewModelFactory instance, FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  public static void injectInAppPurchaseApi(MailListViewModelFactory instance, IapWrapper inAppPurchaseApi) {
    instance.inAppPurchaseApi = inAppPurchaseApi;
  }
}
