/*
 * Copies 28 dependencies from javax.inject providers into the fields of an already created
 * MailViewFragmentViewModelFactory. The constructor and create only store the providers, and
 * nothing is fetched at that point. When injectMembers runs, it calls each provider's get once, in
 * a fixed order, and passes the result to the matching static inject method. Each of those static
 * methods assigns one field directly, so a caller can also use one on its own to set a single
 * dependency. Apart from the providers the injector holds no state, and one injector can be reused
 * for any number of instances.
 */
package com.meltarix.portal.ui.maildetails;

import android.content.Context;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.ads.inboxad.InboxAdDao;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.mail.knownreceivers.KnownReceiversRepo;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.helper.FolderHelperWrapper;
import com.meltarix.portal.helper.InlineAttachmentDownloader;
import com.meltarix.portal.helper.Rfc822TokenizerWrapper;
import com.meltarix.portal.helper.refresh.MailRefresherProvider;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.ui.attachment.AttachmentRepo;
import com.meltarix.portal.ui.attachment.preview.SaveAttachmentToFile;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of MailViewFragmentViewModelFactory.
 */
public final class MailViewFragmentViewModelFactory_MembersInjector implements MembersInjector<MailViewFragmentViewModelFactory> {
  /**
   * Each provider field is read only in injectMembers, so every injectMembers call asks the
   * provider again. The provider decides whether that returns the same object or a new one.
   */
  private final Provider<MailModuleTracker> trackerHelperProvider;

  private final Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;

  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<AttachmentProviderClient> attachmentProviderClientProvider;

  private final Provider<SaveAttachmentToFile> saveAttachmentToFileProvider;

  private final Provider<InboxAdDao> inboxAdDaoProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<MailViewItemConverter> mailViewItemConverterProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<KnownReceiversRepo> knownReceiversRepoProvider;

  private final Provider<RxCommandExecutor> rxCommandExecutorProvider;

  private final Provider<CommandFactory> commandFactoryProvider;

  private final Provider<Context> contextProvider;

  /**
   * The type is MailBodyDownloader, but the name follows the messageBodyDownloader field that
   * injectMessageBodyDownloader fills.
   */
  private final Provider<MailBodyDownloader> messageBodyDownloaderProvider;

  private final Provider<CrashManager> crashManagerProvider;

  /**
   * The provider is typed ExternalContentManager even though its value goes through the
   * Object-taking injectExternalContentManager. Values from this provider therefore already have
   * the type the cast there expects.
   */
  private final Provider<ExternalContentManager> externalContentManagerProvider;

  private final Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

  private final Provider<InlineResourceConverter> inlineResourceConverterProvider;

  /**
   * PgpInviteDelegate keeps per-instance state: the last key attachment it found, that key's
   * sender and its subscriptions. Whether two factories share one delegate therefore depends on
   * what this provider returns.
   */
  private final Provider<PgpInviteDelegate> pgpInviteDelegateProvider;

  /**
   * PgpBodyDelegate keeps its decrypted flag and its running decryption per instance. Remembered
   * passwords live in its companion map, so they are shared even when this provider returns a new
   * delegate each time.
   */
  private final Provider<PgpBodyDelegate> pgpBodyDelegateProvider;

  private final Provider<Rfc822TokenizerWrapper> rfc822TokenizerWrapperProvider;

  private final Provider<InlineAttachmentDownloader> inlineAttachmentDownloaderProvider;

  private final Provider<FolderHelperWrapper> folderHelperWrapperProvider;

  private final Provider<MailPrinter> mailPrinterProvider;

  /**
   * NewsletterUnsubscribeCommandProvider_Factory.get builds a new object on every call, so if that
   * factory backs this provider, every injection stores a fresh instance.
   */
  private final Provider<NewsletterUnsubscribeCommandProvider> newsletterUnsubscribeCommandProviderProvider;

  private final Provider<AttachmentRepo> attachmentRepoProvider;

  private final Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider;

  /**
   * The name follows the mailRefreshProvider target field, while the type is
   * MailRefresherProvider.
   */
  private final Provider<MailRefresherProvider> mailRefreshProviderProvider;

  /**
   * Only stores the providers: no get is called and no null is checked here, so a null provider
   * fails later in injectMembers with a NullPointerException. All 28 provider types differ, so
   * swapping two arguments fails to compile.
   */
  public MailViewFragmentViewModelFactory_MembersInjector(Provider<MailModuleTracker> trackerHelperProvider, Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider, Provider<MailProviderClient> mailProviderClientProvider, Provider<AttachmentProviderClient> attachmentProviderClientProvider, Provider<SaveAttachmentToFile> saveAttachmentToFileProvider, Provider<InboxAdDao> inboxAdDaoProvider, Provider<FeatureManager> featureManagerProvider, Provider<MailViewItemConverter> mailViewItemConverterProvider, Provider<Preferences> preferencesProvider, Provider<KnownReceiversRepo> knownReceiversRepoProvider, Provider<RxCommandExecutor> rxCommandExecutorProvider, Provider<CommandFactory> commandFactoryProvider, Provider<Context> contextProvider, Provider<MailBodyDownloader> messageBodyDownloaderProvider, Provider<CrashManager> crashManagerProvider, Provider<ExternalContentManager> externalContentManagerProvider, Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider, Provider<InlineResourceConverter> inlineResourceConverterProvider, Provider<PgpInviteDelegate> pgpInviteDelegateProvider, Provider<PgpBodyDelegate> pgpBodyDelegateProvider, Provider<Rfc822TokenizerWrapper> rfc822TokenizerWrapperProvider, Provider<InlineAttachmentDownloader> inlineAttachmentDownloaderProvider, Provider<FolderHelperWrapper> folderHelperWrapperProvider, Provider<MailPrinter> mailPrinterProvider, Provider<NewsletterUnsubscribeCommandProvider> newsletterUnsubscribeCommandProviderProvider, Provider<AttachmentRepo> attachmentRepoProvider, Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider, Provider<MailRefresherProvider> mailRefreshProviderProvider) {
    this.trackerHelperProvider = trackerHelperProvider;
    this.persistentCommandEnqueuerProvider = persistentCommandEnqueuerProvider;
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.attachmentProviderClientProvider = attachmentProviderClientProvider;
    this.saveAttachmentToFileProvider = saveAttachmentToFileProvider;
    this.inboxAdDaoProvider = inboxAdDaoProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.mailViewItemConverterProvider = mailViewItemConverterProvider;
    this.preferencesProvider = preferencesProvider;
    this.knownReceiversRepoProvider = knownReceiversRepoProvider;
    this.rxCommandExecutorProvider = rxCommandExecutorProvider;
    this.commandFactoryProvider = commandFactoryProvider;
    this.contextProvider = contextProvider;
    this.messageBodyDownloaderProvider = messageBodyDownloaderProvider;
    this.crashManagerProvider = crashManagerProvider;
    this.externalContentManagerProvider = externalContentManagerProvider;
    this.connectivityManagerWrapperProvider = connectivityManagerWrapperProvider;
    this.inlineResourceConverterProvider = inlineResourceConverterProvider;
    this.pgpInviteDelegateProvider = pgpInviteDelegateProvider;
    this.pgpBodyDelegateProvider = pgpBodyDelegateProvider;
    this.rfc822TokenizerWrapperProvider = rfc822TokenizerWrapperProvider;
    this.inlineAttachmentDownloaderProvider = inlineAttachmentDownloaderProvider;
    this.folderHelperWrapperProvider = folderHelperWrapperProvider;
    this.mailPrinterProvider = mailPrinterProvider;
    this.newsletterUnsubscribeCommandProviderProvider = newsletterUnsubscribeCommandProviderProvider;
    this.attachmentRepoProvider = attachmentRepoProvider;
    this.smartInboxPermissionStoreProvider = smartInboxPermissionStoreProvider;
    this.mailRefreshProviderProvider = mailRefreshProviderProvider;
  }

  /**
   * Does nothing but call the constructor with the same arguments in the same order. The return
   * type is the MembersInjector interface, so callers see only injectMembers.
   */
  public static MembersInjector<MailViewFragmentViewModelFactory> create(Provider<MailModuleTracker> trackerHelperProvider, Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider, Provider<MailProviderClient> mailProviderClientProvider, Provider<AttachmentProviderClient> attachmentProviderClientProvider, Provider<SaveAttachmentToFile> saveAttachmentToFileProvider, Provider<InboxAdDao> inboxAdDaoProvider, Provider<FeatureManager> featureManagerProvider, Provider<MailViewItemConverter> mailViewItemConverterProvider, Provider<Preferences> preferencesProvider, Provider<KnownReceiversRepo> knownReceiversRepoProvider, Provider<RxCommandExecutor> rxCommandExecutorProvider, Provider<CommandFactory> commandFactoryProvider, Provider<Context> contextProvider, Provider<MailBodyDownloader> messageBodyDownloaderProvider, Provider<CrashManager> crashManagerProvider, Provider<ExternalContentManager> externalContentManagerProvider, Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider, Provider<InlineResourceConverter> inlineResourceConverterProvider, Provider<PgpInviteDelegate> pgpInviteDelegateProvider, Provider<PgpBodyDelegate> pgpBodyDelegateProvider, Provider<Rfc822TokenizerWrapper> rfc822TokenizerWrapperProvider, Provider<InlineAttachmentDownloader> inlineAttachmentDownloaderProvider, Provider<FolderHelperWrapper> folderHelperWrapperProvider, Provider<MailPrinter> mailPrinterProvider, Provider<NewsletterUnsubscribeCommandProvider> newsletterUnsubscribeCommandProviderProvider, Provider<AttachmentRepo> attachmentRepoProvider, Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider, Provider<MailRefresherProvider> mailRefreshProviderProvider) {
    return new MailViewFragmentViewModelFactory_MembersInjector(trackerHelperProvider, persistentCommandEnqueuerProvider, mailProviderClientProvider, attachmentProviderClientProvider, saveAttachmentToFileProvider, inboxAdDaoProvider, featureManagerProvider, mailViewItemConverterProvider, preferencesProvider, knownReceiversRepoProvider, rxCommandExecutorProvider, commandFactoryProvider, contextProvider, messageBodyDownloaderProvider, crashManagerProvider, externalContentManagerProvider, connectivityManagerWrapperProvider, inlineResourceConverterProvider, pgpInviteDelegateProvider, pgpBodyDelegateProvider, rfc822TokenizerWrapperProvider, inlineAttachmentDownloaderProvider, folderHelperWrapperProvider, mailPrinterProvider, newsletterUnsubscribeCommandProviderProvider, attachmentRepoProvider, smartInboxPermissionStoreProvider, mailRefreshProviderProvider);
  }

  /**
   * Fetches and assigns in field order, and each get runs just before its own assignment. If a
   * provider throws, the fields before it are already set and the rest keep their old values.
   * There is no null check, so a provider that returns null leaves that field null.
   */
  @Override
  public void injectMembers(MailViewFragmentViewModelFactory instance) {
    injectTrackerHelper(instance, trackerHelperProvider.get());
    injectPersistentCommandEnqueuer(instance, persistentCommandEnqueuerProvider.get());
    injectMailProviderClient(instance, mailProviderClientProvider.get());
    injectAttachmentProviderClient(instance, attachmentProviderClientProvider.get());
    injectSaveAttachmentToFile(instance, saveAttachmentToFileProvider.get());
    injectInboxAdDao(instance, inboxAdDaoProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
    injectMailViewItemConverter(instance, mailViewItemConverterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectKnownReceiversRepo(instance, knownReceiversRepoProvider.get());
    injectRxCommandExecutor(instance, rxCommandExecutorProvider.get());
    injectCommandFactory(instance, commandFactoryProvider.get());
    injectContext(instance, contextProvider.get());
    injectMessageBodyDownloader(instance, messageBodyDownloaderProvider.get());
    injectCrashManager(instance, crashManagerProvider.get());
    injectExternalContentManager(instance, externalContentManagerProvider.get());
    injectConnectivityManagerWrapper(instance, connectivityManagerWrapperProvider.get());
    injectInlineResourceConverter(instance, inlineResourceConverterProvider.get());
    injectPgpInviteDelegate(instance, pgpInviteDelegateProvider.get());
    injectPgpBodyDelegate(instance, pgpBodyDelegateProvider.get());
    injectRfc822TokenizerWrapper(instance, rfc822TokenizerWrapperProvider.get());
    injectInlineAttachmentDownloader(instance, inlineAttachmentDownloaderProvider.get());
    injectFolderHelperWrapper(instance, folderHelperWrapperProvider.get());
    injectMailPrinter(instance, mailPrinterProvider.get());
    injectNewsletterUnsubscribeCommandProvider(instance, newsletterUnsubscribeCommandProviderProvider.get());
    injectAttachmentRepo(instance, attachmentRepoProvider.get());
    injectSmartInboxPermissionStore(instance, smartInboxPermissionStoreProvider.get());
    // This is assigned last, so once injectMembers returns normally all 28 fields are set. Calling
    // it again on the same instance replaces every field with a fresh get result.
    injectMailRefreshProvider(instance, mailRefreshProviderProvider.get());
  }

  /**
   * Public and static so that a component can set one field without an injector instance. The
   * assignment is direct, so this field and every other target field in
   * MailViewFragmentViewModelFactory, which is in the same package, must not be private. A later
   * call overwrites the value.
   */
  public static void injectTrackerHelper(MailViewFragmentViewModelFactory instance, MailModuleTracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }

  public static void injectPersistentCommandEnqueuer(MailViewFragmentViewModelFactory instance, PersistentCommandEnqueuer persistentCommandEnqueuer) {
    instance.persistentCommandEnqueuer = persistentCommandEnqueuer;
  }

  public static void injectMailProviderClient(MailViewFragmentViewModelFactory instance, MailProviderClient mailProviderClient) {
    instance.mailProviderClient = mailProviderClient;
  }

  public static void injectAttachmentProviderClient(MailViewFragmentViewModelFactory instance, AttachmentProviderClient attachmentProviderClient) {
    instance.attachmentProviderClient = attachmentProviderClient;
  }

  public static void injectSaveAttachmentToFile(MailViewFragmentViewModelFactory instance, SaveAttachmentToFile saveAttachmentToFile) {
    instance.saveAttachmentToFile = saveAttachmentToFile;
  }

  public static void injectInboxAdDao(MailViewFragmentViewModelFactory instance, InboxAdDao inboxAdDao) {
    instance.inboxAdDao = inboxAdDao;
  }

  public static void injectFeatureManager(MailViewFragmentViewModelFactory instance, FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  public static void injectMailViewItemConverter(MailViewFragmentViewModelFactory instance, MailViewItemConverter mailViewItemConverter) {
    instance.mailViewItemConverter = mailViewItemConverter;
  }

  public static void injectPreferences(MailViewFragmentViewModelFactory instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectKnownReceiversRepo(MailViewFragmentViewModelFactory instance, KnownReceiversRepo knownReceiversRepo) {
    instance.knownReceiversRepo = knownReceiversRepo;
  }

  public static void injectRxCommandExecutor(MailViewFragmentViewModelFactory instance, RxCommandExecutor rxCommandExecutor) {
    instance.rxCommandExecutor = rxCommandExecutor;
  }

  public static void injectCommandFactory(MailViewFragmentViewModelFactory instance, CommandFactory commandFactory) {
    instance.commandFactory = commandFactory;
  }

  /**
   * Stores whatever Context the caller passes, and the factory holds that reference for as long as
   * it lives.
   */
  public static void injectContext(MailViewFragmentViewModelFactory instance, Context context) {
    instance.context = context;
  }

  public static void injectMessageBodyDownloader(MailViewFragmentViewModelFactory instance, MailBodyDownloader messageBodyDownloader) {
    instance.messageBodyDownloader = messageBodyDownloader;
  }

  public static void injectCrashManager(MailViewFragmentViewModelFactory instance, CrashManager crashManager) {
    instance.crashManager = crashManager;
  }

  /**
   * Takes Object, as Dagger writes it when the component hands over the value untyped; the
   * value must be an ExternalContentManager.
   */
  public static void injectExternalContentManager(MailViewFragmentViewModelFactory instance, Object externalContentManager) {
    // A null passes the cast and is stored. Any other wrong type throws ClassCastException before
    // the field changes.
    instance.externalContentManager = (ExternalContentManager) externalContentManager;
  }

  public static void injectConnectivityManagerWrapper(MailViewFragmentViewModelFactory instance, ConnectivityManagerWrapper connectivityManagerWrapper) {
    instance.connectivityManagerWrapper = connectivityManagerWrapper;
  }

  public static void injectInlineResourceConverter(MailViewFragmentViewModelFactory instance, InlineResourceConverter inlineResourceConverter) {
    instance.inlineResourceConverter = inlineResourceConverter;
  }

  public static void injectPgpInviteDelegate(MailViewFragmentViewModelFactory instance, PgpInviteDelegate pgpInviteDelegate) {
    instance.pgpInviteDelegate = pgpInviteDelegate;
  }

  public static void injectPgpBodyDelegate(MailViewFragmentViewModelFactory instance, PgpBodyDelegate pgpBodyDelegate) {
    instance.pgpBodyDelegate = pgpBodyDelegate;
  }

  public static void injectRfc822TokenizerWrapper(MailViewFragmentViewModelFactory instance, Rfc822TokenizerWrapper rfc822TokenizerWrapper) {
    instance.rfc822TokenizerWrapper = rfc822TokenizerWrapper;
  }

  public static void injectInlineAttachmentDownloader(MailViewFragmentViewModelFactory instance, InlineAttachmentDownloader inlineAttachmentDownloader) {
    instance.inlineAttachmentDownloader = inlineAttachmentDownloader;
  }

  public static void injectFolderHelperWrapper(MailViewFragmentViewModelFactory instance, FolderHelperWrapper folderHelperWrapper) {
    instance.folderHelperWrapper = folderHelperWrapper;
  }

  public static void injectMailPrinter(MailViewFragmentViewModelFactory instance, MailPrinter mailPrinter) {
    instance.mailPrinter = mailPrinter;
  }

  public static void injectNewsletterUnsubscribeCommandProvider(MailViewFragmentViewModelFactory instance, NewsletterUnsubscribeCommandProvider newsletterUnsubscribeCommandProvider) {
    instance.newsletterUnsubscribeCommandProvider = newsletterUnsubscribeCommandProvider;
  }

  public static void injectAttachmentRepo(MailViewFragmentViewModelFactory instance, AttachmentRepo attachmentRepo) {
    instance.attachmentRepo = attachmentRepo;
  }

  public static void injectSmartInboxPermissionStore(MailViewFragmentViewModelFactory instance, SmartInboxPermissionStore smartInboxPermissionStore) {
    instance.smartInboxPermissionStore = smartInboxPermissionStore;
  }

  public static void injectMailRefreshProvider(MailViewFragmentViewModelFactory instance, MailRefresherProvider mailRefreshProvider) {
    instance.mailRefreshProvider = mailRefreshProvider;
  }
}
