/*
 * Builds the field injector for the search mail activity: twenty-seven providers are stored at
 * construction, and injectMembers later pulls a value from each and assigns it to a field of an
 * existing activity instance. The first thirteen values go through static setters of the base
 * activity's injector, and the rest go through this class's own static setters, so one call fills
 * both base-class and subclass fields. The tracker provider is read twice, once for the base
 * tracker helper and once for the activity's commonTracker. Nothing is resolved when the injector
 * is built; every provider is first called inside injectMembers.
 */
package com.meltarix.portal.ui.search;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.compose.ui.dialog.AttachmentsPreviewMailListPreferences;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.android.mail.tracking.ReachTracker;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogRepo;
import com.meltarix.portal.billing.BillingUserInventory;
import com.meltarix.portal.cocosconfig.ConfigUpdater;
import com.meltarix.portal.consents.ConsentStatusProvider;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.DeviceInfoHelper;
import com.meltarix.portal.helper.contacts.ContactBadgeHelper;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.notifications.launcher.LauncherBadge;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.service.UserActionServiceHelper;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.ui.BaseActivity_MembersInjector;
import com.meltarix.portal.ui.dialog.ConfirmDeletePreferences;
import com.meltarix.portal.ui.login.reenter.LogoutEventManager;
import com.meltarix.portal.ui.maillist.MailListActionProvider;
import com.meltarix.portal.ui.maillist.view.ActionModeMenuActions;
import com.meltarix.portal.ui.pinlock.PinLockManager;
import com.meltarix.portal.ui.utils.MailTimeFormatter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector contract, which sets fields on an object that already exists
 * rather than constructing one, so the activity must be created before injectMembers is called.
 */
public final class SearchMailActivity_MembersInjector implements MembersInjector<SearchMailActivity> {
  /**
   * Shared source for two fields: injectMembers calls get() on it once for the base tracker helper
   * and once for the activity's commonTracker, so whether both fields hold the same object depends
   * on how this provider's binding is scoped.
   */
  private final Provider<Tracker> commonTrackerAndTrackerHelperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<LauncherBadge> launcherBadgeProvider;

  private final Provider<PayMailManager> payMailManagerProvider;

  private final Provider<BillingUserInventory> billingUserInventoryProvider;

  private final Provider<ReachTracker> reachTrackerProvider;

  private final Provider<PinLockManager> pinLockManagerProvider;

  private final Provider<CrashManager> crashManagerProvider;

  /**
   * Unlike the other fields, this name has no extra suffix; it is still a Provider, and its get()
   * returns a ConsentStatusProvider that is handed to the base injector.
   */
  private final Provider<ConsentStatusProvider> consentStatusProvider;

  private final Provider<DeviceInfoHelper> deviceInfoHelperProvider;

  private final Provider<UserActionServiceHelper> userActionServiceHelperProvider;

  private final Provider<LogoutEventManager> logoutEventManagerProvider;

  private final Provider<ConfigUpdater> configUpdaterProvider;

  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<MailModuleTracker> mailModuleTrackerProvider;

  private final Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;

  private final Provider<ContactBadgeHelper> contactBadgeHelperProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<ActionModeMenuActions> actionModeMenuActionsProvider;

  private final Provider<FolderNameExtractor> folderNameExtractorProvider;

  private final Provider<SearchActivityViewModelFactory> searchActivityViewModelFactoryProvider;

  private final Provider<TrustedDialogRepo> trustedDialogRepoProvider;

  /**
   * Has the same name as the activity field it feeds, but this one is the Provider wrapper;
   * injectMembers calls get() on it and passes the resulting MailListActionProvider to
   * injectMailListActionProvider.
   */
  private final Provider<MailListActionProvider> mailListActionProvider;

  private final Provider<ConfirmDeletePreferences> confirmDeletePreferencesProvider;

  private final Provider<AttachmentsPreviewMailListPreferences> attachmentsPreviewMailListPreferencesProvider;

  private final Provider<AttachmentProviderClient> attachmentProviderClientProvider;

  private final Provider<MailTimeFormatter> mailTimeFormatterProvider;

  /**
   * Only stores each provider and calls none of them, so building the injector resolves no
   * dependency, and a null provider shows up only as a NullPointerException once injectMembers
   * calls get() on it.
   */
  public SearchMailActivity_MembersInjector(
      Provider<Tracker> commonTrackerAndTrackerHelperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<LauncherBadge> launcherBadgeProvider,
      Provider<PayMailManager> payMailManagerProvider,
      Provider<BillingUserInventory> billingUserInventoryProvider,
      Provider<ReachTracker> reachTrackerProvider,
      Provider<PinLockManager> pinLockManagerProvider,
      Provider<CrashManager> crashManagerProvider,
      Provider<ConsentStatusProvider> consentStatusProvider,
      Provider<DeviceInfoHelper> deviceInfoHelperProvider,
      Provider<UserActionServiceHelper> userActionServiceHelperProvider,
      Provider<LogoutEventManager> logoutEventManagerProvider,
      Provider<ConfigUpdater> configUpdaterProvider,
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<MailModuleTracker> mailModuleTrackerProvider,
      Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider,
      Provider<ContactBadgeHelper> contactBadgeHelperProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<ActionModeMenuActions> actionModeMenuActionsProvider,
      Provider<FolderNameExtractor> folderNameExtractorProvider,
      Provider<SearchActivityViewModelFactory> searchActivityViewModelFactoryProvider,
      Provider<TrustedDialogRepo> trustedDialogRepoProvider,
      Provider<MailListActionProvider> mailListActionProvider,
      Provider<ConfirmDeletePreferences> confirmDeletePreferencesProvider,
      Provider<AttachmentsPreviewMailListPreferences> attachmentsPreviewMailListPreferencesProvider,
      Provider<AttachmentProviderClient> attachmentProviderClientProvider,
      Provider<MailTimeFormatter> mailTimeFormatterProvider) {
    // Each assignment maps one parameter to the field of the same name; all fields are final, so
    // the set of providers is fixed for the injector's lifetime.
    this.commonTrackerAndTrackerHelperProvider = commonTrackerAndTrackerHelperProvider;
    this.preferencesProvider = preferencesProvider;
    this.launcherBadgeProvider = launcherBadgeProvider;
    this.payMailManagerProvider = payMailManagerProvider;
    this.billingUserInventoryProvider = billingUserInventoryProvider;
    this.reachTrackerProvider = reachTrackerProvider;
    this.pinLockManagerProvider = pinLockManagerProvider;
    this.crashManagerProvider = crashManagerProvider;
    this.consentStatusProvider = consentStatusProvider;
    this.deviceInfoHelperProvider = deviceInfoHelperProvider;
    this.userActionServiceHelperProvider = userActionServiceHelperProvider;
    this.logoutEventManagerProvider = logoutEventManagerProvider;
    this.configUpdaterProvider = configUpdaterProvider;
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.mailModuleTrackerProvider = mailModuleTrackerProvider;
    this.persistentCommandEnqueuerProvider = persistentCommandEnqueuerProvider;
    this.contactBadgeHelperProvider = contactBadgeHelperProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.actionModeMenuActionsProvider = actionModeMenuActionsProvider;
    this.folderNameExtractorProvider = folderNameExtractorProvider;
    this.searchActivityViewModelFactoryProvider = searchActivityViewModelFactoryProvider;
    this.trustedDialogRepoProvider = trustedDialogRepoProvider;
    this.mailListActionProvider = mailListActionProvider;
    this.confirmDeletePreferencesProvider = confirmDeletePreferencesProvider;
    this.attachmentsPreviewMailListPreferencesProvider = attachmentsPreviewMailListPreferencesProvider;
    this.attachmentProviderClientProvider = attachmentProviderClientProvider;
    this.mailTimeFormatterProvider = mailTimeFormatterProvider;
  }

  /**
   * Static factory that forwards all twenty-seven providers unchanged to the constructor and
   * returns the result typed as the MembersInjector interface, so callers depend only on that
   * interface.
   */
  public static MembersInjector<SearchMailActivity> create(
      Provider<Tracker> commonTrackerAndTrackerHelperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<LauncherBadge> launcherBadgeProvider,
      Provider<PayMailManager> payMailManagerProvider,
      Provider<BillingUserInventory> billingUserInventoryProvider,
      Provider<ReachTracker> reachTrackerProvider,
      Provider<PinLockManager> pinLockManagerProvider,
      Provider<CrashManager> crashManagerProvider,
      Provider<ConsentStatusProvider> consentStatusProvider,
      Provider<DeviceInfoHelper> deviceInfoHelperProvider,
      Provider<UserActionServiceHelper> userActionServiceHelperProvider,
      Provider<LogoutEventManager> logoutEventManagerProvider,
      Provider<ConfigUpdater> configUpdaterProvider,
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<MailModuleTracker> mailModuleTrackerProvider,
      Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider,
      Provider<ContactBadgeHelper> contactBadgeHelperProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<ActionModeMenuActions> actionModeMenuActionsProvider,
      Provider<FolderNameExtractor> folderNameExtractorProvider,
      Provider<SearchActivityViewModelFactory> searchActivityViewModelFactoryProvider,
      Provider<TrustedDialogRepo> trustedDialogRepoProvider,
      Provider<MailListActionProvider> mailListActionProvider,
      Provider<ConfirmDeletePreferences> confirmDeletePreferencesProvider,
      Provider<AttachmentsPreviewMailListPreferences> attachmentsPreviewMailListPreferencesProvider,
      Provider<AttachmentProviderClient> attachmentProviderClientProvider,
      Provider<MailTimeFormatter> mailTimeFormatterProvider) {
    // Arguments follow the constructor's declared order; every parameter has a distinct Provider
    // type, and generic types are invariant, so swapping any two would fail to compile.
    return new SearchMailActivity_MembersInjector(commonTrackerAndTrackerHelperProvider, preferencesProvider, launcherBadgeProvider, payMailManagerProvider, billingUserInventoryProvider, reachTrackerProvider, pinLockManagerProvider, crashManagerProvider, consentStatusProvider, deviceInfoHelperProvider, userActionServiceHelperProvider, logoutEventManagerProvider, configUpdaterProvider, mailProviderClientProvider, mailModuleTrackerProvider, persistentCommandEnqueuerProvider, contactBadgeHelperProvider, featureManagerProvider, actionModeMenuActionsProvider, folderNameExtractorProvider, searchActivityViewModelFactoryProvider, trustedDialogRepoProvider, mailListActionProvider, confirmDeletePreferencesProvider, attachmentsPreviewMailListPreferencesProvider, attachmentProviderClientProvider, mailTimeFormatterProvider);
  }

  /**
   * Calls every provider again on each invocation, so injecting two activities, or the same one
   * twice, obtains fresh values whose identity depends on each binding's scope; a null instance
   * cannot be filled, because the setters in this class dereference it to assign their fields.
   */
  @Override
  public void injectMembers(SearchMailActivity instance) {
    // Base-class fields are filled first through the base activity injector's static setters, and
    // each setter gets a value already taken from this injector's providers, so the base injector
    // never sees the providers themselves.
    BaseActivity_MembersInjector.injectTrackerHelper(instance, commonTrackerAndTrackerHelperProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseActivity_MembersInjector.injectLauncherBadge(instance, launcherBadgeProvider.get());
    BaseActivity_MembersInjector.injectPayMailManager(instance, payMailManagerProvider.get());
    BaseActivity_MembersInjector.injectBillingUserInventory(instance, billingUserInventoryProvider.get());
    BaseActivity_MembersInjector.injectReachTracker(instance, reachTrackerProvider.get());
    BaseActivity_MembersInjector.injectPinLockManager(instance, pinLockManagerProvider.get());
    BaseActivity_MembersInjector.injectCrashManager(instance, crashManagerProvider.get());
    BaseActivity_MembersInjector.injectConsentStatusProvider(instance, consentStatusProvider.get());
    BaseActivity_MembersInjector.injectDeviceInfoHelper(instance, deviceInfoHelperProvider.get());
    BaseActivity_MembersInjector.injectUserActionServiceHelper(instance, userActionServiceHelperProvider.get());
    BaseActivity_MembersInjector.injectLogoutEventManager(instance, logoutEventManagerProvider.get());
    BaseActivity_MembersInjector.injectConfigUpdater(instance, configUpdaterProvider.get());
    // From here on, the fields belong to SearchMailActivity itself; each setter below assigns one
    // field and reads nothing else, so the order of these lines only decides the order in which
    // the providers are invoked.
    injectMailProviderClient(instance, mailProviderClientProvider.get());
    // This second get() on the tracker provider is separate from the one at the top, so
    // commonTracker and the base tracker helper are the same object only if that provider returns
    // a shared instance.
    injectCommonTracker(instance, commonTrackerAndTrackerHelperProvider.get());
    injectMailModuleTracker(instance, mailModuleTrackerProvider.get());
    injectPersistentCommandEnqueuer(instance, persistentCommandEnqueuerProvider.get());
    injectContactBadgeHelper(instance, contactBadgeHelperProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
    injectActionModeMenuActions(instance, actionModeMenuActionsProvider.get());
    injectFolderNameExtractor(instance, folderNameExtractorProvider.get());
    injectSearchActivityViewModelFactory(instance, searchActivityViewModelFactoryProvider.get());
    injectTrustedDialogRepo(instance, trustedDialogRepoProvider.get());
    injectMailListActionProvider(instance, mailListActionProvider.get());
    injectConfirmDeletePreferences(instance, confirmDeletePreferencesProvider.get());
    injectAttachmentsPreviewMailListPreferences(instance, attachmentsPreviewMailListPreferencesProvider.get());
    injectAttachmentProviderClient(instance, attachmentProviderClientProvider.get());
    injectMailTimeFormatter(instance, mailTimeFormatterProvider.get());
  }

  /**
   * Public and static, so code other than injectMembers can set this field from a ready value
   * without a provider, the same way this class uses the base injector's setters; the direct
   * assignment needs the activity field to be visible from this package, so it cannot be private.
   */
  public static void injectMailProviderClient(SearchMailActivity instance,
      MailProviderClient mailProviderClient) {
    instance.mailProviderClient = mailProviderClient;
  }

  /**
   * Sets the activity's own commonTracker field, which is separate from the base tracker helper
   * even though both values come from one provider.
   */
  public static void injectCommonTracker(SearchMailActivity instance, Tracker commonTracker) {
    instance.commonTracker = commonTracker;
  }

  public static void injectMailModuleTracker(SearchMailActivity instance,
      MailModuleTracker mailModuleTracker) {
    instance.mailModuleTracker = mailModuleTracker;
  }

  /**
   * Stores whatever value it is given; no setter in this class checks its argument, so a null
   * value simply leaves the field null.
   */
  public static void injectPersistentCommandEnqueuer(SearchMailActivity instance,
      PersistentCommandEnqueuer persistentCommandEnqueuer) {
    instance.persistentCommandEnqueuer = persistentCommandEnqueuer;
  }

  public static void injectContactBadgeHelper(SearchMailActivity instance,
      ContactBadgeHelper contactBadgeHelper) {
    instance.contactBadgeHelper = contactBadgeHelper;
  }

  public static void injectFeatureManager(SearchMailActivity instance,
      FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  public static void injectActionModeMenuActions(SearchMailActivity instance,
      ActionModeMenuActions actionModeMenuActions) {
    instance.actionModeMenuActions = actionModeMenuActions;
  }

  public static void injectFolderNameExtractor(SearchMailActivity instance,
      FolderNameExtractor folderNameExtractor) {
    instance.folderNameExtractor = folderNameExtractor;
  }

  /**
   * Stores the factory only; no view model is created during injection.
   */
  public static void injectSearchActivityViewModelFactory(SearchMailActivity instance,
      SearchActivityViewModelFactory searchActivityViewModelFactory) {
    instance.searchActivityViewModelFactory = searchActivityViewModelFactory;
  }

  public static void injectTrustedDialogRepo(SearchMailActivity instance,
      TrustedDialogRepo trustedDialogRepo) {
    instance.trustedDialogRepo = trustedDialogRepo;
  }

  /**
   * The parameter here is the resolved MailListActionProvider object, not the Provider wrapper
   * held in this injector's field of the same name.
   */
  public static void injectMailListActionProvider(SearchMailActivity instance,
      MailListActionProvider mailListActionProvider) {
    instance.mailListActionProvider = mailListActionProvider;
  }

  public static void injectConfirmDeletePreferences(SearchMailActivity instance,
      ConfirmDeletePreferences confirmDeletePreferences) {
    instance.confirmDeletePreferences = confirmDeletePreferences;
  }

  public static void injectAttachmentsPreviewMailListPreferences(SearchMailActivity instance,
      AttachmentsPreviewMailListPreferences attachmentsPreviewMailListPreferences) {
    instance.attachmentsPreviewMailListPreferences = attachmentsPreviewMailListPreferences;
  }

  public static void injectAttachmentProviderClient(SearchMailActivity instance,
      AttachmentProviderClient attachmentProviderClient) {
    instance.attachmentProviderClient = attachmentProviderClient;
  }

  /**
   * This is the last setter injectMembers calls; like the others, it overwrites any previous
   * value, so repeated injection replaces every field with newly obtained values.
   */
  public static void injectMailTimeFormatter(SearchMailActivity instance,
      MailTimeFormatter mailTimeFormatter) {
    instance.mailTimeFormatter = mailTimeFormatter;
  }
}
