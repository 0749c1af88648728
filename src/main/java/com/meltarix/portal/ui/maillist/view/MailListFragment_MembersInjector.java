/*
 * Fills the dependency fields of a MailListFragment from Dagger Provider objects. The constructor,
 * or the static create factory, takes one Provider per field and keeps it. injectMembers then
 * pulls one value from each provider and passes it to the matching static inject method, which
 * writes the fragment field directly. The providers are the only state held here, and every
 * fragment filled by one injector draws from the same providers. The fragment's fields stay unset
 * until injectMembers, or the single inject methods, have run, so any use of them must come after
 * injection.
 */
package com.meltarix.portal.ui.maillist.view;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.ads.AdPlacementProvider;
import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoader;
import com.meltarix.portal.ads.inboxad.InboxAdPreferences;
import com.meltarix.portal.android.mail.compose.ui.dialog.AttachmentsPreviewMailListPreferences;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.cocosconfig.ConfigUpdater;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.helper.contacts.ContactBadgeHelper;
import com.meltarix.portal.helper.refresh.MailRefresherProvider;
import com.meltarix.portal.manager.AdFreeIAPConfigBlock;
import com.meltarix.portal.manager.ConfigHandler;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.manager.RatingTypeConfigBlock;
import com.meltarix.portal.modules.MailIntentResolver;
import com.meltarix.portal.navigationDrawer.viewmodel.DrawerAccountListViewModelFactory;
import com.meltarix.portal.pcl.MailPclMessageProvider;
import com.meltarix.portal.push.PlayStoreAvailabilityHelper;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.ui.dialog.ConfirmDeletePreferences;
import com.meltarix.portal.ui.maillist.MailComposeStarter;
import com.meltarix.portal.ui.maillist.MailListActionProvider;
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellConfigBlock;
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellDebugPreferences;
import com.meltarix.portal.ui.utils.MailTimeFormatter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of MailListFragment.
 */
public final class MailListFragment_MembersInjector implements MembersInjector<MailListFragment> {
  /**
   * Each field holds the source of one fragment dependency rather than the dependency itself. The
   * fields are final and set once in the constructor, so an injector always feeds fragments from
   * the same 28 providers.
   */
  private final Provider<MailModuleTracker> trackerHelperProvider;

  private final Provider<FolderProviderClient> folderProviderClientProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  /**
   * The name is doubled because the wrapped type is itself called MailRefresherProvider: get()
   * returns that object, not a mail refresher.
   */
  private final Provider<MailRefresherProvider> mailRefresherProviderProvider;

  /**
   * The same doubling applies here: get() returns the AdPlacementProvider itself.
   */
  private final Provider<AdPlacementProvider> adPlacementProviderProvider;

  private final Provider<ContactBadgeHelper> contactBadgeHelperProvider;

  private final Provider<MailIntentResolver> mailIntentResolverProvider;

  private final Provider<ActionModeMenuActions> actionModeMenuActionsProvider;

  private final Provider<MailPclMessageProvider> mailPclMessageProviderProvider;

  private final Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

  private final Provider<MailComposeStarter> mailComposeStarterProvider;

  private final Provider<Swipe2UpsellConfigBlock> swipe2UpsellConfigBlockProvider;

  private final Provider<Swipe2UpsellDebugPreferences> swipe2UpsellDebugPreferencesProvider;

  private final Provider<GoogleInboxAdLoader> googleInboxAdLoaderProvider;

  private final Provider<AdFreeIAPConfigBlock> adFreeIAPConfigBlockProvider;

  private final Provider<InboxAdPreferences> inboxAdPreferencesProvider;

  /**
   * Doubled name again: get() yields the MailListActionProvider object.
   */
  private final Provider<MailListActionProvider> mailListActionProviderProvider;

  private final Provider<PlayStoreAvailabilityHelper> playStoreAvailabilityHelperProvider;

  private final Provider<ConfirmDeletePreferences> confirmDeletePreferencesProvider;

  private final Provider<AttachmentsPreviewMailListPreferences> attachmentsPreviewMailListPreferencesProvider;

  private final Provider<RatingTypeConfigBlock> ratingTypeConfigBlockProvider;

  private final Provider<ConfigUpdater> configUpdaterProvider;

  private final Provider<ConfigHandler> configHandlerProvider;

  private final Provider<PayMailManager> payMailManagerProvider;

  private final Provider<DrawerAccountListViewModelFactory> drawerAccountListViewModelFactoryProvider;

  /**
   * This is the last of the 28 fields. The constructor, create and injectMembers all follow this
   * order, so a new dependency has to be added to each of them in matching position.
   */
  private final Provider<MailTimeFormatter> mailTimeFormatterProvider;

  /**
   * Stores the providers by position. Every parameter has a distinct type, so passing them in the
   * wrong order fails to compile instead of mixing up fields. No argument is checked for null; a
   * null provider only shows up as a NullPointerException when injectMembers calls its get().
   */
  public MailListFragment_MembersInjector(Provider<MailModuleTracker> trackerHelperProvider, Provider<FolderProviderClient> folderProviderClientProvider, Provider<Preferences> preferencesProvider, Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider, Provider<FeatureManager> featureManagerProvider, Provider<MailRefresherProvider> mailRefresherProviderProvider, Provider<AdPlacementProvider> adPlacementProviderProvider, Provider<ContactBadgeHelper> contactBadgeHelperProvider, Provider<MailIntentResolver> mailIntentResolverProvider, Provider<ActionModeMenuActions> actionModeMenuActionsProvider, Provider<MailPclMessageProvider> mailPclMessageProviderProvider, Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider, Provider<MailComposeStarter> mailComposeStarterProvider, Provider<Swipe2UpsellConfigBlock> swipe2UpsellConfigBlockProvider, Provider<Swipe2UpsellDebugPreferences> swipe2UpsellDebugPreferencesProvider, Provider<GoogleInboxAdLoader> googleInboxAdLoaderProvider, Provider<AdFreeIAPConfigBlock> adFreeIAPConfigBlockProvider, Provider<InboxAdPreferences> inboxAdPreferencesProvider, Provider<MailListActionProvider> mailListActionProviderProvider, Provider<PlayStoreAvailabilityHelper> playStoreAvailabilityHelperProvider, Provider<ConfirmDeletePreferences> confirmDeletePreferencesProvider, Provider<AttachmentsPreviewMailListPreferences> attachmentsPreviewMailListPreferencesProvider, Provider<RatingTypeConfigBlock> ratingTypeConfigBlockProvider, Provider<ConfigUpdater> configUpdaterProvider, Provider<ConfigHandler> configHandlerProvider, Provider<PayMailManager> payMailManagerProvider, Provider<DrawerAccountListViewModelFactory> drawerAccountListViewModelFactoryProvider, Provider<MailTimeFormatter> mailTimeFormatterProvider) {
    // These are plain assignments and no provider's get() is called, so building the injector
    // never obtains any dependency; that happens only in injectMembers.
    this.trackerHelperProvider = trackerHelperProvider;
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.persistentCommandEnqueuerProvider = persistentCommandEnqueuerProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.mailRefresherProviderProvider = mailRefresherProviderProvider;
    this.adPlacementProviderProvider = adPlacementProviderProvider;
    this.contactBadgeHelperProvider = contactBadgeHelperProvider;
    this.mailIntentResolverProvider = mailIntentResolverProvider;
    this.actionModeMenuActionsProvider = actionModeMenuActionsProvider;
    this.mailPclMessageProviderProvider = mailPclMessageProviderProvider;
    this.connectivityManagerWrapperProvider = connectivityManagerWrapperProvider;
    this.mailComposeStarterProvider = mailComposeStarterProvider;
    this.swipe2UpsellConfigBlockProvider = swipe2UpsellConfigBlockProvider;
    this.swipe2UpsellDebugPreferencesProvider = swipe2UpsellDebugPreferencesProvider;
    this.googleInboxAdLoaderProvider = googleInboxAdLoaderProvider;
    this.adFreeIAPConfigBlockProvider = adFreeIAPConfigBlockProvider;
    this.inboxAdPreferencesProvider = inboxAdPreferencesProvider;
    this.mailListActionProviderProvider = mailListActionProviderProvider;
    this.playStoreAvailabilityHelperProvider = playStoreAvailabilityHelperProvider;
    this.confirmDeletePreferencesProvider = confirmDeletePreferencesProvider;
    this.attachmentsPreviewMailListPreferencesProvider = attachmentsPreviewMailListPreferencesProvider;
    this.ratingTypeConfigBlockProvider = ratingTypeConfigBlockProvider;
    this.configUpdaterProvider = configUpdaterProvider;
    this.configHandlerProvider = configHandlerProvider;
    this.payMailManagerProvider = payMailManagerProvider;
    this.drawerAccountListViewModelFactoryProvider = drawerAccountListViewModelFactoryProvider;
    this.mailTimeFormatterProvider = mailTimeFormatterProvider;
  }

  /**
   * A static factory with the same parameter list and order as the constructor. It returns the
   * injector typed only as MembersInjector, and each call builds a new injector.
   */
  public static MembersInjector<MailListFragment> create(Provider<MailModuleTracker> trackerHelperProvider, Provider<FolderProviderClient> folderProviderClientProvider, Provider<Preferences> preferencesProvider, Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider, Provider<FeatureManager> featureManagerProvider, Provider<MailRefresherProvider> mailRefresherProviderProvider, Provider<AdPlacementProvider> adPlacementProviderProvider, Provider<ContactBadgeHelper> contactBadgeHelperProvider, Provider<MailIntentResolver> mailIntentResolverProvider, Provider<ActionModeMenuActions> actionModeMenuActionsProvider, Provider<MailPclMessageProvider> mailPclMessageProviderProvider, Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider, Provider<MailComposeStarter> mailComposeStarterProvider, Provider<Swipe2UpsellConfigBlock> swipe2UpsellConfigBlockProvider, Provider<Swipe2UpsellDebugPreferences> swipe2UpsellDebugPreferencesProvider, Provider<GoogleInboxAdLoader> googleInboxAdLoaderProvider, Provider<AdFreeIAPConfigBlock> adFreeIAPConfigBlockProvider, Provider<InboxAdPreferences> inboxAdPreferencesProvider, Provider<MailListActionProvider> mailListActionProviderProvider, Provider<PlayStoreAvailabilityHelper> playStoreAvailabilityHelperProvider, Provider<ConfirmDeletePreferences> confirmDeletePreferencesProvider, Provider<AttachmentsPreviewMailListPreferences> attachmentsPreviewMailListPreferencesProvider, Provider<RatingTypeConfigBlock> ratingTypeConfigBlockProvider, Provider<ConfigUpdater> configUpdaterProvider, Provider<ConfigHandler> configHandlerProvider, Provider<PayMailManager> payMailManagerProvider, Provider<DrawerAccountListViewModelFactory> drawerAccountListViewModelFactoryProvider, Provider<MailTimeFormatter> mailTimeFormatterProvider) {
    return new MailListFragment_MembersInjector(trackerHelperProvider, folderProviderClientProvider, preferencesProvider, persistentCommandEnqueuerProvider, featureManagerProvider, mailRefresherProviderProvider, adPlacementProviderProvider, contactBadgeHelperProvider, mailIntentResolverProvider, actionModeMenuActionsProvider, mailPclMessageProviderProvider, connectivityManagerWrapperProvider, mailComposeStarterProvider, swipe2UpsellConfigBlockProvider, swipe2UpsellDebugPreferencesProvider, googleInboxAdLoaderProvider, adFreeIAPConfigBlockProvider, inboxAdPreferencesProvider, mailListActionProviderProvider, playStoreAvailabilityHelperProvider, confirmDeletePreferencesProvider, attachmentsPreviewMailListPreferencesProvider, ratingTypeConfigBlockProvider, configUpdaterProvider, configHandlerProvider, payMailManagerProvider, drawerAccountListViewModelFactoryProvider, mailTimeFormatterProvider);
  }

  /**
   * Asks every provider for a value on each call, so filling two fragments, or the same fragment
   * twice, calls each get() twice. Whether that yields one shared object or new ones depends on
   * how each provider was built. Fields are set one after another in the order below. If a get()
   * throws, the fields before it are already written and those after it keep their old values. A
   * null returned by get() is stored as it is.
   */
  @Override
  public void injectMembers(MailListFragment instance) {
    // The argument is evaluated before the assignment inside injectTrackerHelper. With a null
    // instance, the tracker provider is therefore still asked for a value before the
    // NullPointerException ends the run.
    injectTrackerHelper(instance, trackerHelperProvider.get());
    injectFolderProviderClient(instance, folderProviderClientProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectPersistentCommandEnqueuer(instance, persistentCommandEnqueuerProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
    injectMailRefresherProvider(instance, mailRefresherProviderProvider.get());
    injectAdPlacementProvider(instance, adPlacementProviderProvider.get());
    injectContactBadgeHelper(instance, contactBadgeHelperProvider.get());
    injectMailIntentResolver(instance, mailIntentResolverProvider.get());
    injectActionModeMenuActions(instance, actionModeMenuActionsProvider.get());
    injectMailPclMessageProvider(instance, mailPclMessageProviderProvider.get());
    injectConnectivityManagerWrapper(instance, connectivityManagerWrapperProvider.get());
    injectMailComposeStarter(instance, mailComposeStarterProvider.get());
    injectSwipe2UpsellConfigBlock(instance, swipe2UpsellConfigBlockProvider.get());
    injectSwipe2UpsellDebugPreferences(instance, swipe2UpsellDebugPreferencesProvider.get());
    injectGoogleInboxAdLoader(instance, googleInboxAdLoaderProvider.get());
    injectAdFreeIAPConfigBlock(instance, adFreeIAPConfigBlockProvider.get());
    injectInboxAdPreferences(instance, inboxAdPreferencesProvider.get());
    injectMailListActionProvider(instance, mailListActionProviderProvider.get());
    injectPlayStoreAvailabilityHelper(instance, playStoreAvailabilityHelperProvider.get());
    injectConfirmDeletePreferences(instance, confirmDeletePreferencesProvider.get());
    injectAttachmentsPreviewMailListPreferences(instance, attachmentsPreviewMailListPreferencesProvider.get());
    injectRatingTypeConfigBlock(instance, ratingTypeConfigBlockProvider.get());
    injectConfigUpdater(instance, configUpdaterProvider.get());
    injectConfigHandler(instance, configHandlerProvider.get());
    injectPayMailManager(instance, payMailManagerProvider.get());
    injectDrawerAccountListViewModelFactory(instance, drawerAccountListViewModelFactoryProvider.get());
    // After this last step all 28 fragment fields have been written, replacing any values left by
    // an earlier injection.
    injectMailTimeFormatter(instance, mailTimeFormatterProvider.get());
  }

  /**
   * Each static inject method writes one field directly. That compiles only because the fragment
   * field is not private and both classes share a package. Being public and static, these methods
   * let a caller set a single dependency, such as a test double, without building providers or
   * running injectMembers.
   */
  public static void injectTrackerHelper(MailListFragment instance, MailModuleTracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }

  public static void injectFolderProviderClient(MailListFragment instance, FolderProviderClient folderProviderClient) {
    instance.folderProviderClient = folderProviderClient;
  }

  public static void injectPreferences(MailListFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectPersistentCommandEnqueuer(MailListFragment instance, PersistentCommandEnqueuer persistentCommandEnqueuer) {
    instance.persistentCommandEnqueuer = persistentCommandEnqueuer;
  }

  public static void injectFeatureManager(MailListFragment instance, FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  public static void injectMailRefresherProvider(MailListFragment instance, MailRefresherProvider mailRefresherProvider) {
    // Only stores the MailRefresherProvider object; nothing is refreshed during injection.
    instance.mailRefresherProvider = mailRefresherProvider;
  }

  public static void injectAdPlacementProvider(MailListFragment instance, AdPlacementProvider adPlacementProvider) {
    instance.adPlacementProvider = adPlacementProvider;
  }

  public static void injectContactBadgeHelper(MailListFragment instance, ContactBadgeHelper contactBadgeHelper) {
    instance.contactBadgeHelper = contactBadgeHelper;
  }

  public static void injectMailIntentResolver(MailListFragment instance, MailIntentResolver mailIntentResolver) {
    instance.mailIntentResolver = mailIntentResolver;
  }

  public static void injectActionModeMenuActions(MailListFragment instance, ActionModeMenuActions actionModeMenuActions) {
    instance.actionModeMenuActions = actionModeMenuActions;
  }

  public static void injectMailPclMessageProvider(MailListFragment instance, MailPclMessageProvider mailPclMessageProvider) {
    instance.mailPclMessageProvider = mailPclMessageProvider;
  }

  public static void injectConnectivityManagerWrapper(MailListFragment instance, ConnectivityManagerWrapper connectivityManagerWrapper) {
    instance.connectivityManagerWrapper = connectivityManagerWrapper;
  }

  public static void injectMailComposeStarter(MailListFragment instance, MailComposeStarter mailComposeStarter) {
    instance.mailComposeStarter = mailComposeStarter;
  }

  public static void injectSwipe2UpsellConfigBlock(MailListFragment instance, Swipe2UpsellConfigBlock swipe2UpsellConfigBlock) {
    instance.swipe2UpsellConfigBlock = swipe2UpsellConfigBlock;
  }

  public static void injectSwipe2UpsellDebugPreferences(MailListFragment instance, Swipe2UpsellDebugPreferences swipe2UpsellDebugPreferences) {
    instance.swipe2UpsellDebugPreferences = swipe2UpsellDebugPreferences;
  }

  public static void injectGoogleInboxAdLoader(MailListFragment instance, GoogleInboxAdLoader googleInboxAdLoader) {
    // Only assigns the loader; no loading starts at injection time.
    instance.googleInboxAdLoader = googleInboxAdLoader;
  }

  public static void injectAdFreeIAPConfigBlock(MailListFragment instance, AdFreeIAPConfigBlock adFreeIAPConfigBlock) {
    instance.adFreeIAPConfigBlock = adFreeIAPConfigBlock;
  }

  public static void injectInboxAdPreferences(MailListFragment instance, InboxAdPreferences inboxAdPreferences) {
    instance.inboxAdPreferences = inboxAdPreferences;
  }

  public static void injectMailListActionProvider(MailListFragment instance, MailListActionProvider mailListActionProvider) {
    instance.mailListActionProvider = mailListActionProvider;
  }

  public static void injectPlayStoreAvailabilityHelper(MailListFragment instance, PlayStoreAvailabilityHelper playStoreAvailabilityHelper) {
    instance.playStoreAvailabilityHelper = playStoreAvailabilityHelper;
  }

  public static void injectConfirmDeletePreferences(MailListFragment instance, ConfirmDeletePreferences confirmDeletePreferences) {
    instance.confirmDeletePreferences = confirmDeletePreferences;
  }

  public static void injectAttachmentsPreviewMailListPreferences(MailListFragment instance, AttachmentsPreviewMailListPreferences attachmentsPreviewMailListPreferences) {
    instance.attachmentsPreviewMailListPreferences = attachmentsPreviewMailListPreferences;
  }

  public static void injectRatingTypeConfigBlock(MailListFragment instance, RatingTypeConfigBlock ratingTypeConfigBlock) {
    instance.ratingTypeConfigBlock = ratingTypeConfigBlock;
  }

  public static void injectConfigUpdater(MailListFragment instance, ConfigUpdater configUpdater) {
    // Assignment only; the ConfigUpdater is not invoked while injecting.
    instance.configUpdater = configUpdater;
  }

  public static void injectConfigHandler(MailListFragment instance, ConfigHandler configHandler) {
    instance.configHandler = configHandler;
  }

  public static void injectPayMailManager(MailListFragment instance, PayMailManager payMailManager) {
    instance.payMailManager = payMailManager;
  }

  public static void injectDrawerAccountListViewModelFactory(MailListFragment instance, DrawerAccountListViewModelFactory drawerAccountListViewModelFactory) {
    // Stores the factory object; no view model is created here.
    instance.drawerAccountListViewModelFactory = drawerAccountListViewModelFactory;
  }

  /**
   * Called on its own, this sets just the formatter and leaves the other 27 fields as they were.
   */
  public static void injectMailTimeFormatter(MailListFragment instance, MailTimeFormatter mailTimeFormatter) {
    instance.mailTimeFormatter = mailTimeFormatter;
  }
}
