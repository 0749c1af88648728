/*
 * Builds the compose-mail screen's object graph from one ComposeInjectionModule and hands it out
 * through ComposeInjectionComponent. The Builder insists on a non-null module, the private
 * constructor stores it and runs initialize, and then the two inject methods push dependencies
 * into a ComposeActivityCompose or a ComposeViewModelFactory. Objects reach callers in two ways.
 * Memoizing providers (DoubleCheck, SingleCheck) return one cached instance per component. The
 * private get methods and direct module factory calls construct or request a new object on every
 * call. The only call order that matters is inside initialize, where each provider must be
 * assigned before any provider that wraps it is created.
 */
package com.meltarix.portal.android.mail.compose.di;

import android.content.ContentResolver;
import android.content.Context;

import com.meltarix.android.pgp.controller.key.KeyManagerHelper;
import com.meltarix.android.pgp.db.PGPProviderClientHelper;
import com.meltarix.portal.android.database.dao.AttachmentDao;
import com.meltarix.portal.android.database.dao.MailDao;
import com.meltarix.portal.android.mail.compose.ComposeActivityCompose;
import com.meltarix.portal.android.mail.compose.ComposeActivityCompose_MembersInjector;
import com.meltarix.portal.android.mail.compose.ComposeModule;
import com.meltarix.portal.android.mail.compose.ComposeRepo;
import com.meltarix.portal.android.mail.compose.ComposeRepo_Factory;
import com.meltarix.portal.android.mail.compose.ComposeViewModelFactory;
import com.meltarix.portal.android.mail.compose.ComposeViewModelFactory_MembersInjector;
import com.meltarix.portal.android.mail.compose.IAPWrapper;
import com.meltarix.portal.android.mail.compose.attachment.AttachmentEntityConverter;
import com.meltarix.portal.android.mail.compose.attachment.AttachmentEntityConverter_Factory;
import com.meltarix.portal.android.mail.compose.attachment.AttachmentHandler;
import com.meltarix.portal.android.mail.compose.attachment.AttachmentHandler_Factory;
import com.meltarix.portal.android.mail.compose.attachment.AttachmentHelper;
import com.meltarix.portal.android.mail.compose.attachment.AttachmentHelper_Factory;
import com.meltarix.portal.android.mail.compose.attachment.AttachmentIntentHelper;
import com.meltarix.portal.android.mail.compose.attachment.AttachmentIntentHelper_Factory;
import com.meltarix.portal.android.mail.compose.attachment.LocalAttachmentHandler;
import com.meltarix.portal.android.mail.compose.attachment.LocalAttachmentHandler_Factory;
import com.meltarix.portal.android.mail.compose.attachment.ThumbnailGenerator;
import com.meltarix.portal.android.mail.compose.attachment.ThumbnailGenerator_Factory;
import com.meltarix.portal.android.mail.compose.attachment.security.SurreptitiousIntentShareDetector;
import com.meltarix.portal.android.mail.compose.attachment.security.SurreptitiousIntentShareDetector_Factory;
import com.meltarix.portal.android.mail.compose.draft.ContactLoader;
import com.meltarix.portal.android.mail.compose.draft.DraftEntityConverter;
import com.meltarix.portal.android.mail.compose.draft.DraftEntityConverter_Factory;
import com.meltarix.portal.android.mail.compose.draft.DraftHandler;
import com.meltarix.portal.android.mail.compose.draft.DraftHandler_Factory;
import com.meltarix.portal.android.mail.compose.draft.DraftLoader;
import com.meltarix.portal.android.mail.compose.draft.DraftRepresentationConverter;
import com.meltarix.portal.android.mail.compose.draft.DraftRepresentationConverter_Factory;
import com.meltarix.portal.android.mail.compose.draft.MailBodyLoader;
import com.meltarix.portal.android.mail.compose.draft.MailBodyLoader_Factory;
import com.meltarix.portal.android.mail.compose.draft.MailBodyPersister;
import com.meltarix.portal.android.mail.compose.draft.MailBodyPersister_Factory;
import com.meltarix.portal.android.mail.compose.draft.MailSender;
import com.meltarix.portal.android.mail.compose.draft.OutboxRepresentationConverter;
import com.meltarix.portal.android.mail.compose.draft.QuoteMailLoader;
import com.meltarix.portal.android.mail.compose.draft.RestMailEntityCreator;
import com.meltarix.portal.android.mail.compose.draft.wrapper.ResourceWrapper;
import com.meltarix.portal.android.mail.compose.helper.DateTimeFormatter;
import com.meltarix.portal.android.mail.compose.helper.EmailAddressValidator;
import com.meltarix.portal.android.mail.compose.helper.FileWrapper;
import com.meltarix.portal.android.mail.compose.helper.FileWrapper_Factory;
import com.meltarix.portal.android.mail.compose.helper.IdentityFilter;
import com.meltarix.portal.android.mail.compose.helper.IdentityFilter_Factory;
import com.meltarix.portal.android.mail.compose.helper.StringProvider;
import com.meltarix.portal.android.mail.compose.helper.TimeProvider;
import com.meltarix.portal.android.mail.compose.helper.TimeProvider_Factory;
import com.meltarix.portal.android.mail.compose.helper.UriParser;
import com.meltarix.portal.android.mail.compose.helper.UriParser_Factory;
import com.meltarix.portal.android.mail.compose.helper.WebUrlPattern;
import com.meltarix.portal.android.mail.compose.identities.IdentityDatabase;
import com.meltarix.portal.android.mail.compose.identities.IdentityRepo;
import com.meltarix.portal.android.mail.compose.rest.ComposeNetworkExecutor;
import com.meltarix.portal.android.mail.compose.rest.ComposeNetworkExecutor_Factory;
import com.meltarix.portal.android.mail.compose.ui.dialog.DeleteDraftDialogPreferences;
import com.meltarix.portal.android.mail.compose.util.ComposeAndroidPermissions;
import com.meltarix.portal.android.mail.compose.util.ComposeAndroidPermissions_Factory;
import com.meltarix.portal.android.mail.draftsync.DraftRepo;
import com.meltarix.portal.android.mail.draftsync.helper.AddressParser;
import com.meltarix.portal.android.mail.outboxsync.OutboxSyncWorker;
import com.meltarix.portal.android.mail.outboxsync.OutboxSyncWorker_Enqueuer_Factory;
import com.meltarix.portal.android.mail.outboxsync.tracking.NetworkStateTrackingHelper;
import com.meltarix.portal.android.mail.outboxsync.tracking.NetworkStateTrackingHelper_Factory;
import com.meltarix.portal.android.mail.tracking.Tracker;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerComposeInjectionComponent implements ComposeInjectionComponent {
  // Source for every binding that comes from the module, both the direct provideX(module) calls
  // and the factories created in initialize; final and set once by the constructor.
  private final ComposeInjectionModule composeInjectionModule;

  // Wrapped with DoubleCheck in initialize, so every get on this component returns the same
  // detector, created under a lock on first use.
  private Provider<SurreptitiousIntentShareDetector> surreptitiousIntentShareDetectorProvider;

  // Not memoized: each get asks the module for its context again, so whatever reuse happens is up
  // to the module.
  private Provider<Context> provideContextProvider;

  private Provider<ComposeAndroidPermissions> composeAndroidPermissionsProvider;

  private Provider<Tracker> provideTrackerProvider;

  private Provider<ComposeModule.ComposeModulePlugin> provideModulePluginProvider;

  private Provider<DraftRepo> provideDraftRepoProvider;

  private Provider<AddressParser> provideAddressParserProvider;

  // Plain factory, not cached, so every dependent that pulls from it (MailBodyPersister,
  // DraftRepresentationConverter) receives its own TimeProvider.
  private Provider<TimeProvider> timeProvider;

  private Provider<MailBodyPersister> mailBodyPersisterProvider;

  private Provider<DraftRepresentationConverter> draftRepresentationConverterProvider;

  // Cached by SingleCheck, so the MailSender built in getMailSender and the view-model factory's
  // injected handler share one DraftHandler per component.
  private Provider<DraftHandler> draftHandlerProvider;

  private Provider<NetworkStateTrackingHelper> networkStateTrackingHelperProvider;

  // Cached enqueuer, so every MailSender built by this component hands outbox work to the same
  // OutboxSyncWorker.Enqueuer.
  private Provider<OutboxSyncWorker.Enqueuer> enqueuerProvider;

  private Provider<AttachmentDao> provideAttachmentDaoProvider;

  private Provider<ContentResolver> provideContentResolverProvider;

  private Provider<ThumbnailGenerator> thumbnailGeneratorProvider;

  private Provider<AttachmentHelper> attachmentHelperProvider;

  private Provider<LocalAttachmentHandler> localAttachmentHandlerProvider;

  // Left unwrapped in initialize, so AttachmentHandler receives a provider that builds a new
  // converter on each get.
  private Provider<AttachmentEntityConverter> attachmentEntityConverterProvider;

  private Provider<AttachmentHandler> attachmentHandlerProvider;

  private Provider<AttachmentIntentHelper> attachmentIntentHelperProvider;

  private Provider<DraftEntityConverter> draftEntityConverterProvider;

  private Provider<MailDao> provideMailDaoProvider;

  private Provider<MailBodyLoader> mailBodyLoaderProvider;

  private Provider<IdentityFilter> identityFilterProvider;

  private Provider<ComposeNetworkExecutor> composeNetworkExecutorProvider;

  // DoubleCheck-cached, so every injected ComposeViewModelFactory from this component shares one
  // ComposeRepo.
  private Provider<ComposeRepo> composeRepoProvider;

  // Private so that only Builder.build can create a component, and only after it has checked the
  // module. The field is stored before initialize runs because the get methods and inject paths
  // read the field, while initialize works from the parameter.
  private DaggerComposeInjectionComponent(ComposeInjectionModule composeInjectionModuleParam) {
    this.composeInjectionModule = composeInjectionModuleParam;
    initialize(composeInjectionModuleParam);

  }

  // Entry point: callers must set composeInjectionModule on the returned Builder before build, or
  // build throws.
  public static Builder builder() {
    return new Builder();
  }

  // Asks the module for a database on each call and passes it the module's context; nothing is
  // cached here, so reuse depends on the module.
  private IdentityDatabase getIdentityDatabase() {
    return ComposeInjectionModule_ProvideIdentityDatabaseFactory.provideIdentityDatabase(composeInjectionModule, ComposeInjectionModule_ProvideContextFactory.provideContext(composeInjectionModule));
  }

  // Builds a new executor on each call, separate from the one held inside the cached ComposeRepo.
  // IdentityRepo therefore never shares the repo's executor.
  private ComposeNetworkExecutor getComposeNetworkExecutor(
      ) {
    return new ComposeNetworkExecutor(ComposeInjectionModule_ProvideModulePluginFactory.provideModulePlugin(composeInjectionModule), ComposeInjectionModule_ProvideContextFactory.provideContext(composeInjectionModule));
  }

  private TimeProvider getTimeProvider(
      ) {
    return new TimeProvider(ComposeInjectionModule_ProvideContextFactory.provideContext(composeInjectionModule));
  }

  private MailBodyPersister getMailBodyPersister(
      ) {
    // Each persister gets its own new TimeProvider through getTimeProvider.
    return new MailBodyPersister(ComposeInjectionModule_ProvideContextFactory.provideContext(composeInjectionModule), getTimeProvider());
  }

  private OutboxRepresentationConverter getOutboxRepresentationConverter(
      ) {
    // Address parsing comes from the module; the time source is a fresh TimeProvider.
    return new OutboxRepresentationConverter(ComposeInjectionModule_ProvideAddressParserFactory.provideAddressParser(composeInjectionModule), getTimeProvider());
  }

  // Constructs its own MailBodyPersister and OutboxRepresentationConverter, so one call creates
  // two TimeProviders, one for each of these.
  private RestMailEntityCreator getRestMailEntityCreator(
      ) {
    return new RestMailEntityCreator(getMailBodyPersister(), new WebUrlPattern(), getOutboxRepresentationConverter());
  }

  // Only the DraftHandler and Enqueuer are shared component-wide; everything else is new per call.
  // Traced: getRestMailEntityCreator makes two TimeProviders and the second
  // getOutboxRepresentationConverter makes a third, so each MailSender brings three. Both provider
  // fields are assigned by initialize during construction, so get cannot hit a null field.
  private MailSender getMailSender() {
    return new MailSender(draftHandlerProvider.get(), ComposeInjectionModule_ProvideKnownReceiversRepoFactory.provideKnownReceiversRepo(composeInjectionModule), ComposeInjectionModule_ProvideAddressParserFactory.provideAddressParser(composeInjectionModule), getRestMailEntityCreator(), ComposeInjectionModule_ProvideOutboxRepoFactory.provideOutboxRepo(composeInjectionModule), getOutboxRepresentationConverter(), enqueuerProvider.get());
  }

  private StringProvider getStringProvider(
      ) {
    return new StringProvider(ComposeInjectionModule_ProvideContextFactory.provideContext(composeInjectionModule));
  }

  private DateTimeFormatter getDateTimeFormatter(
      ) {
    return new DateTimeFormatter(ComposeInjectionModule_ProvideContextFactory.provideContext(composeInjectionModule));
  }

  private QuoteMailLoader getQuoteMailLoader(
      ) {
    // The MailBodyLoader is the cached one, shared with any other loader built by this component.
    // The StringProvider and DateTimeFormatter are new for each QuoteMailLoader.
    return new QuoteMailLoader(ComposeInjectionModule_ProvideMailDaoFactory.provideMailDao(composeInjectionModule), new WebUrlPattern(), getStringProvider(), getDateTimeFormatter(), mailBodyLoaderProvider.get());
  }

  private ResourceWrapper getResourceWrapper(
      ) {
    return new ResourceWrapper(ComposeInjectionModule_ProvideContextFactory.provideContext(composeInjectionModule));
  }

  private ContactLoader getContactLoader(
      ) {
    return new ContactLoader(ComposeInjectionModule_ProvideContextFactory.provideContext(composeInjectionModule));
  }

  // Builds the same dependency set as draftRepresentationConverterProvider, but directly: the
  // parser comes from the module and the TimeProvider and persister are new. Only AttachmentHelper
  // is the component's cached instance.
  private DraftRepresentationConverter getDraftRepresentationConverter() {
    return new DraftRepresentationConverter(ComposeInjectionModule_ProvideAddressParserFactory.provideAddressParser(composeInjectionModule), getTimeProvider(), getMailBodyPersister(), attachmentHelperProvider.get(), new FileWrapper(), new UriParser());
  }

  private DraftLoader getDraftLoader() {
    // Pairs the module's DraftRepo with a fresh converter and the cached IdentityFilter, so all
    // DraftLoaders from this component filter identities through the same object.
    return new DraftLoader(ComposeInjectionModule_ProvideDraftRepoFactory.provideDraftRepo(composeInjectionModule), getDraftRepresentationConverter(), identityFilterProvider.get());
  }

  private PGPProviderClientHelper getPGPProviderClientHelper(
      ) {
    return new PGPProviderClientHelper(ComposeInjectionModule_ProvideContextFactory.provideContext(composeInjectionModule));
  }

  private KeyManagerHelper getKeyManagerHelper(
      ) {
    return new KeyManagerHelper(ComposeInjectionModule_ProvideContextFactory.provideContext(composeInjectionModule));
  }

  // Assignment order is load-bearing: each create call captures the provider fields already set.
  // For example, the LocalAttachmentHandler factory needs the context, content resolver, detector,
  // thumbnail and helper providers assigned above it, and moving it higher would capture nulls.
  // DoubleCheck caches under a lock. SingleCheck caches without locking and may build more than
  // once if two threads race on the first get.
  @SuppressWarnings("unchecked")
  private void initialize(final ComposeInjectionModule composeInjectionModuleParam) {
    this.surreptitiousIntentShareDetectorProvider = DoubleCheck.provider(SurreptitiousIntentShareDetector_Factory.create());
    // Raw module factory: each get calls the module's plugin method again.
    this.provideModulePluginProvider = ComposeInjectionModule_ProvideModulePluginFactory.create(composeInjectionModuleParam);
    // The cached helper is handed to both the activity and the view-model factory during
    // injection.
    this.attachmentIntentHelperProvider = SingleCheck.provider(AttachmentIntentHelper_Factory.create(provideModulePluginProvider));
    this.provideContextProvider = ComposeInjectionModule_ProvideContextFactory.create(composeInjectionModuleParam);
    this.composeAndroidPermissionsProvider = SingleCheck.provider(ComposeAndroidPermissions_Factory.create(provideContextProvider));
    this.provideAttachmentDaoProvider = ComposeInjectionModule_ProvideAttachmentDaoFactory.create(composeInjectionModuleParam);
    this.provideContentResolverProvider = ComposeInjectionModule_ProvideContentResolverFactory.create(composeInjectionModuleParam);
    // Cached, and reused by the local-attachment handler, the entity converter and the attachment
    // handler alike.
    this.thumbnailGeneratorProvider = SingleCheck.provider(ThumbnailGenerator_Factory.create(provideContextProvider, provideContentResolverProvider));
    this.attachmentHelperProvider = SingleCheck.provider(AttachmentHelper_Factory.create());
    // Ties the share detector into local attachment handling, so the same detector instance
    // returned by getSurreptitiousIntentShareDetector is the one used here.
    this.localAttachmentHandlerProvider = SingleCheck.provider(LocalAttachmentHandler_Factory.create(provideContextProvider, provideContentResolverProvider, surreptitiousIntentShareDetectorProvider, thumbnailGeneratorProvider, attachmentHelperProvider));
    this.attachmentEntityConverterProvider = AttachmentEntityConverter_Factory.create(attachmentHelperProvider, thumbnailGeneratorProvider);
    // Depends on both the unmemoized entity-converter provider and several cached providers, so it
    // must come after all of them.
    this.attachmentHandlerProvider = SingleCheck.provider(AttachmentHandler_Factory.create(provideAttachmentDaoProvider, localAttachmentHandlerProvider, attachmentHelperProvider, attachmentEntityConverterProvider, thumbnailGeneratorProvider, provideModulePluginProvider));
    this.draftEntityConverterProvider = SingleCheck.provider(DraftEntityConverter_Factory.create());
    this.provideDraftRepoProvider = ComposeInjectionModule_ProvideDraftRepoFactory.create(composeInjectionModuleParam);
    this.provideAddressParserProvider = ComposeInjectionModule_ProvideAddressParserFactory.create(composeInjectionModuleParam);
    this.timeProvider = TimeProvider_Factory.create(provideContextProvider);
    this.mailBodyPersisterProvider = MailBodyPersister_Factory.create(provideContextProvider, timeProvider);
    // FileWrapper and UriParser come from factories with no inputs and are not cached, so each
    // converter built here gets new ones.
    this.draftRepresentationConverterProvider = DraftRepresentationConverter_Factory.create(provideAddressParserProvider, timeProvider, mailBodyPersisterProvider, attachmentHelperProvider, FileWrapper_Factory.create(), UriParser_Factory.create());
    // Built last among the draft bindings because it captures the attachment handler, entity
    // converter, draft repo and representation converter providers assigned above.
    this.draftHandlerProvider = SingleCheck.provider(DraftHandler_Factory.create(attachmentHandlerProvider, draftEntityConverterProvider, provideDraftRepoProvider, draftRepresentationConverterProvider));
    this.provideTrackerProvider = ComposeInjectionModule_ProvideTrackerFactory.create(composeInjectionModuleParam);
    this.networkStateTrackingHelperProvider = SingleCheck.provider(NetworkStateTrackingHelper_Factory.create(provideContextProvider));
    // Needs the tracker and the cached network-state helper, so both are assigned on the lines
    // just before it.
    this.enqueuerProvider = SingleCheck.provider(OutboxSyncWorker_Enqueuer_Factory.create(provideContextProvider, provideTrackerProvider, networkStateTrackingHelperProvider));
    this.provideMailDaoProvider = ComposeInjectionModule_ProvideMailDaoFactory.create(composeInjectionModuleParam);
    // The loader cached here is the one getQuoteMailLoader passes into every QuoteMailLoader.
    this.mailBodyLoaderProvider = SingleCheck.provider(MailBodyLoader_Factory.create(provideMailDaoProvider, provideModulePluginProvider));
    this.identityFilterProvider = SingleCheck.provider(IdentityFilter_Factory.create(provideAddressParserProvider));
    this.composeNetworkExecutorProvider = ComposeNetworkExecutor_Factory.create(provideModulePluginProvider, provideContextProvider);
    // Wraps a non-cached executor factory in DoubleCheck, so exactly one executor is created, on
    // the first get, and lives as long as the repo.
    this.composeRepoProvider = DoubleCheck.provider(ComposeRepo_Factory.create(composeNetworkExecutorProvider));
  }

  @Override
  public SurreptitiousIntentShareDetector getSurreptitiousIntentShareDetector() {
    // Returns the DoubleCheck-cached instance, so repeated calls give the same detector.
    return surreptitiousIntentShareDetectorProvider.get();
  }

  @Override
  public DeleteDraftDialogPreferences deleteDraftDialogPreferences() {
    // Builds new preferences on every call, including the one made during activity injection, each
    // using the module's context.
    return new DeleteDraftDialogPreferences(ComposeInjectionModule_ProvideContextFactory.provideContext(composeInjectionModule));
  }

  @Override
  public IdentityRepo provideIdentityRepo() {
    // Each call yields a new repo with a new executor and a database from the module.
    // injectComposeViewModelFactory calls this once per injection.
    return new IdentityRepo(getIdentityDatabase(), getComposeNetworkExecutor(), ComposeInjectionModule_ProvideBackgroundDispatcherFactory.provideBackgroundDispatcher(composeInjectionModule));
  }

  @Override
  public void inject(ComposeActivityCompose composeActivityCompose) {
    // Fills the activity's injected members; the component keeps no reference to the activity
    // afterwards.
    injectComposeActivityCompose(composeActivityCompose);
  }

  @Override
  public void inject(ComposeViewModelFactory composeViewModelFactory) {
    // Same pattern for the view-model factory; injecting twice yields two factories that share
    // every cached object.
    injectComposeViewModelFactory(composeViewModelFactory);
  }

  // Only the AttachmentIntentHelper and permissions object come from cached providers. The repos,
  // parser, plugin and tracker are requested from the module on each injection.
  private ComposeActivityCompose injectComposeActivityCompose(ComposeActivityCompose instance) {
    ComposeActivityCompose_MembersInjector.injectDomainRepo(instance, ComposeInjectionModule_ProvideDomainsRepoFactory.provideDomainsRepo(composeInjectionModule));
    ComposeActivityCompose_MembersInjector.injectKnownReceiverRepo(instance, ComposeInjectionModule_ProvideKnownReceiversRepoFactory.provideKnownReceiversRepo(composeInjectionModule));
    ComposeActivityCompose_MembersInjector.injectAddressParser(instance, ComposeInjectionModule_ProvideAddressParserFactory.provideAddressParser(composeInjectionModule));
    ComposeActivityCompose_MembersInjector.injectAttachmentIntentHelper(instance, attachmentIntentHelperProvider.get());
    ComposeActivityCompose_MembersInjector.injectComposeModulePlugin(instance, ComposeInjectionModule_ProvideModulePluginFactory.provideModulePlugin(composeInjectionModule));
    ComposeActivityCompose_MembersInjector.injectDeleteDraftDialogPreferences(instance, deleteDraftDialogPreferences());
    ComposeActivityCompose_MembersInjector.injectTracker(instance, ComposeInjectionModule_ProvideTrackerFactory.provideTracker(composeInjectionModule));
    ComposeActivityCompose_MembersInjector.injectComposePermissions(instance, composeAndroidPermissionsProvider.get());
    return instance;
  }

  private ComposeViewModelFactory injectComposeViewModelFactory(ComposeViewModelFactory instance) {
    // Cached and shared: AttachmentHandler, AttachmentIntentHelper, DraftHandler, IdentityFilter
    // and ComposeRepo, plus the DraftHandler inside MailSender. New per injection: MailSender,
    // QuoteMailLoader, DraftLoader, IdentityRepo, ResourceWrapper, ContactLoader, the PGP and key
    // helpers, and the plain objects built inline.
    ComposeViewModelFactory_MembersInjector.injectApplicationContext(instance, ComposeInjectionModule_ProvideContextFactory.provideContext(composeInjectionModule));
    ComposeViewModelFactory_MembersInjector.injectMailSender(instance, getMailSender());
    ComposeViewModelFactory_MembersInjector.injectAddressParser(instance, ComposeInjectionModule_ProvideAddressParserFactory.provideAddressParser(composeInjectionModule));
    ComposeViewModelFactory_MembersInjector.injectEmailAddressValidator(instance, new EmailAddressValidator());
    ComposeViewModelFactory_MembersInjector.injectQuoteMailLoader(instance, getQuoteMailLoader());
    ComposeViewModelFactory_MembersInjector.injectMailDao(instance, ComposeInjectionModule_ProvideMailDaoFactory.provideMailDao(composeInjectionModule));
    ComposeViewModelFactory_MembersInjector.injectResourceWrapper(instance, getResourceWrapper());
    ComposeViewModelFactory_MembersInjector.injectContactLoader(instance, getContactLoader());
    ComposeViewModelFactory_MembersInjector.injectAttachmentHandler(instance, attachmentHandlerProvider.get());
    ComposeViewModelFactory_MembersInjector.injectAttachmentIntentHelper(instance, attachmentIntentHelperProvider.get());
    ComposeViewModelFactory_MembersInjector.injectComposeModulePlugin(instance, ComposeInjectionModule_ProvideModulePluginFactory.provideModulePlugin(composeInjectionModule));
    ComposeViewModelFactory_MembersInjector.injectDraftHandler(instance, draftHandlerProvider.get());
    ComposeViewModelFactory_MembersInjector.injectIdentityFilter(instance, identityFilterProvider.get());
    ComposeViewModelFactory_MembersInjector.injectDraftLoader(instance, getDraftLoader());
    ComposeViewModelFactory_MembersInjector.injectComposeRepo(instance, composeRepoProvider.get());
    ComposeViewModelFactory_MembersInjector.injectFileWrapper(instance, new FileWrapper());
    ComposeViewModelFactory_MembersInjector.injectTracker(instance, ComposeInjectionModule_ProvideTrackerFactory.provideTracker(composeInjectionModule));
    ComposeViewModelFactory_MembersInjector.injectPgpProviderClientHelper(instance, getPGPProviderClientHelper());
    ComposeViewModelFactory_MembersInjector.injectKeyManagerHelper(instance, getKeyManagerHelper());
    ComposeViewModelFactory_MembersInjector.injectIapWrapper(instance, new IAPWrapper());
    ComposeViewModelFactory_MembersInjector.injectIdentityRepo(instance, provideIdentityRepo());
    return instance;
  }

  // Collects the single required module; build can be called more than once, each time yielding an
  // independent component with its own cached instances.
  public static final class Builder {
    private ComposeInjectionModule composeInjectionModule;

    private Builder() {
    }

    public Builder composeInjectionModule(ComposeInjectionModule composeInjectionModule) {
      // checkNotNull throws NullPointerException on a null module, so a bad argument fails here
      // and not later inside a binding.
      this.composeInjectionModule = Preconditions.checkNotNull(composeInjectionModule);
      return this;
    }

    public ComposeInjectionComponent build() {
      // Throws IllegalStateException if composeInjectionModule was never called, so no component
      // can exist without a module.
      Preconditions.checkBuilderRequirement(composeInjectionModule, ComposeInjectionModule.class);
      return new DaggerComposeInjectionComponent(composeInjectionModule);
    }
  }
}
