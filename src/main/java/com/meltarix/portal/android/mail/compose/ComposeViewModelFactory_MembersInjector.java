/*
 * Fills the fields of an already built ComposeViewModelFactory from 21 Dagger providers instead of
 * through its constructor. The constructor only stores the providers. injectMembers calls get() on
 * each provider in turn and passes each value to a static injectX method that assigns one field.
 * The static methods can also be called one by one, and each writes straight into the instance.
 * Every target field must therefore stay non-private and reachable from this package.
 */
package com.meltarix.portal.android.mail.compose;

import android.content.Context;
import com.meltarix.android.pgp.controller.key.KeyManagerHelper;
import com.meltarix.android.pgp.db.PGPProviderClientHelper;
import com.meltarix.portal.android.database.dao.MailDao;
import com.meltarix.portal.android.mail.compose.attachment.AttachmentHandler;
import com.meltarix.portal.android.mail.compose.attachment.AttachmentIntentHelper;
import com.meltarix.portal.android.mail.compose.draft.ContactLoader;
import com.meltarix.portal.android.mail.compose.draft.DraftHandler;
import com.meltarix.portal.android.mail.compose.draft.DraftLoader;
import com.meltarix.portal.android.mail.compose.draft.MailSender;
import com.meltarix.portal.android.mail.compose.draft.QuoteMailLoader;
import com.meltarix.portal.android.mail.compose.draft.wrapper.ResourceWrapper;
import com.meltarix.portal.android.mail.compose.helper.EmailAddressValidator;
import com.meltarix.portal.android.mail.compose.helper.FileWrapper;
import com.meltarix.portal.android.mail.compose.helper.IdentityFilter;
import com.meltarix.portal.android.mail.compose.identities.IdentityRepo;
import com.meltarix.portal.android.mail.draftsync.helper.AddressParser;
import com.meltarix.portal.android.mail.tracking.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComposeViewModelFactory_MembersInjector implements MembersInjector<ComposeViewModelFactory> {
  /**
   * Source of the Context for applicationContext. Its get() runs once per injectMembers call.
   */
  private final Provider<Context> applicationContextProvider;

  /**
   * Feeds addressParser. Like every provider here, it is read only inside injectMembers.
   */
  private final Provider<AddressParser> addressParserProvider;

  /**
   * Feeds emailAddressValidator, and is asked again each time an instance is injected.
   */
  private final Provider<EmailAddressValidator> emailAddressValidatorProvider;

  /**
   * Feeds mailSender.
   */
  private final Provider<MailSender> mailSenderProvider;

  /**
   * Feeds quoteMailLoader.
   */
  private final Provider<QuoteMailLoader> quoteMailLoaderProvider;

  /**
   * Feeds mailDao.
   */
  private final Provider<MailDao> mailDaoProvider;

  /**
   * Feeds contactLoader.
   */
  private final Provider<ContactLoader> contactLoaderProvider;

  /**
   * Feeds resourceWrapper.
   */
  private final Provider<ResourceWrapper> resourceWrapperProvider;

  /**
   * Feeds attachmentHandler.
   */
  private final Provider<AttachmentHandler> attachmentHandlerProvider;

  /**
   * Provides the nested ComposeModule.ComposeModulePlugin type, not ComposeModule itself.
   */
  private final Provider<ComposeModule.ComposeModulePlugin> composeModulePluginProvider;

  /**
   * Feeds draftHandler.
   */
  private final Provider<DraftHandler> draftHandlerProvider;

  /**
   * Feeds draftLoader.
   */
  private final Provider<DraftLoader> draftLoaderProvider;

  /**
   * Feeds composeRepo. Each get() may come from whatever binding Dagger chose for ComposeRepo.
   */
  private final Provider<ComposeRepo> composeRepoProvider;

  /**
   * Feeds fileWrapper.
   */
  private final Provider<FileWrapper> fileWrapperProvider;

  /**
   * Feeds pgpProviderClientHelper, a type from the pgp database package.
   */
  private final Provider<PGPProviderClientHelper> pgpProviderClientHelperProvider;

  /**
   * Feeds keyManagerHelper, a type from the pgp key controller package.
   */
  private final Provider<KeyManagerHelper> keyManagerHelperProvider;

  /**
   * IAPWrapper has no import, so it resolves to a type in this same package.
   */
  private final Provider<IAPWrapper> iapWrapperProvider;

  /**
   * Feeds tracker.
   */
  private final Provider<Tracker> trackerProvider;

  /**
   * Feeds attachmentIntentHelper.
   */
  private final Provider<AttachmentIntentHelper> attachmentIntentHelperProvider;

  /**
   * Feeds identityFilter.
   */
  private final Provider<IdentityFilter> identityFilterProvider;

  /**
   * Feeds identityRepo. It is the last provider and the last field written by injectMembers.
   */
  private final Provider<IdentityRepo> identityRepoProvider;

  /**
   * Stores the providers only and calls no get(), so no dependency is created until injectMembers
   * runs. Arguments are positional, so this parameter order must match create and the list it
   * forwards.
   */
  public ComposeViewModelFactory_MembersInjector(Provider<Context> applicationContextProvider,
      Provider<AddressParser> addressParserProvider,
      Provider<EmailAddressValidator> emailAddressValidatorProvider,
      Provider<MailSender> mailSenderProvider,
      Provider<QuoteMailLoader> quoteMailLoaderProvider,
      Provider<MailDao> mailDaoProvider,
      Provider<ContactLoader> contactLoaderProvider,
      Provider<ResourceWrapper> resourceWrapperProvider,
      Provider<AttachmentHandler> attachmentHandlerProvider,
      Provider<ComposeModule.ComposeModulePlugin> composeModulePluginProvider,
      Provider<DraftHandler> draftHandlerProvider,
      Provider<DraftLoader> draftLoaderProvider,
      Provider<ComposeRepo> composeRepoProvider,
      Provider<FileWrapper> fileWrapperProvider,
      Provider<PGPProviderClientHelper> pgpProviderClientHelperProvider,
      Provider<KeyManagerHelper> keyManagerHelperProvider,
      Provider<IAPWrapper> iapWrapperProvider,
      Provider<Tracker> trackerProvider,
      Provider<AttachmentIntentHelper> attachmentIntentHelperProvider,
      Provider<IdentityFilter> identityFilterProvider,
      Provider<IdentityRepo> identityRepoProvider) {
    // Providers are kept as given and none is checked for null. A null provider fails with a
    // NullPointerException only when injectMembers calls get() on it.
    this.applicationContextProvider = applicationContextProvider;
    this.addressParserProvider = addressParserProvider;
    this.emailAddressValidatorProvider = emailAddressValidatorProvider;
    this.mailSenderProvider = mailSenderProvider;
    this.quoteMailLoaderProvider = quoteMailLoaderProvider;
    this.mailDaoProvider = mailDaoProvider;
    this.contactLoaderProvider = contactLoaderProvider;
    this.resourceWrapperProvider = resourceWrapperProvider;
    this.attachmentHandlerProvider = attachmentHandlerProvider;
    this.composeModulePluginProvider = composeModulePluginProvider;
    this.draftHandlerProvider = draftHandlerProvider;
    this.draftLoaderProvider = draftLoaderProvider;
    this.composeRepoProvider = composeRepoProvider;
    this.fileWrapperProvider = fileWrapperProvider;
    this.pgpProviderClientHelperProvider = pgpProviderClientHelperProvider;
    this.keyManagerHelperProvider = keyManagerHelperProvider;
    this.iapWrapperProvider = iapWrapperProvider;
    this.trackerProvider = trackerProvider;
    this.attachmentIntentHelperProvider = attachmentIntentHelperProvider;
    this.identityFilterProvider = identityFilterProvider;
    this.identityRepoProvider = identityRepoProvider;
  }

  /**
   * Forwards all 21 providers by position to the constructor and caches nothing, so each call
   * returns a separate injector.
   */
  public static MembersInjector<ComposeViewModelFactory> create(Provider<Context> applicationContextProvider,
      Provider<AddressParser> addressParserProvider,
      Provider<EmailAddressValidator> emailAddressValidatorProvider,
      Provider<MailSender> mailSenderProvider,
      Provider<QuoteMailLoader> quoteMailLoaderProvider,
      Provider<MailDao> mailDaoProvider,
      Provider<ContactLoader> contactLoaderProvider,
      Provider<ResourceWrapper> resourceWrapperProvider,
      Provider<AttachmentHandler> attachmentHandlerProvider,
      Provider<ComposeModule.ComposeModulePlugin> composeModulePluginProvider,
      Provider<DraftHandler> draftHandlerProvider,
      Provider<DraftLoader> draftLoaderProvider,
      Provider<ComposeRepo> composeRepoProvider,
      Provider<FileWrapper> fileWrapperProvider,
      Provider<PGPProviderClientHelper> pgpProviderClientHelperProvider,
      Provider<KeyManagerHelper> keyManagerHelperProvider,
      Provider<IAPWrapper> iapWrapperProvider,
      Provider<Tracker> trackerProvider,
      Provider<AttachmentIntentHelper> attachmentIntentHelperProvider,
      Provider<IdentityFilter> identityFilterProvider,
      Provider<IdentityRepo> identityRepoProvider) {
    // Swapping two arguments here breaks compilation, because each Provider has a different type
    // argument.
    return new ComposeViewModelFactory_MembersInjector(applicationContextProvider, addressParserProvider, emailAddressValidatorProvider, mailSenderProvider, quoteMailLoaderProvider, mailDaoProvider, contactLoaderProvider, resourceWrapperProvider, attachmentHandlerProvider, composeModulePluginProvider, draftHandlerProvider, draftLoaderProvider, composeRepoProvider, fileWrapperProvider, pgpProviderClientHelperProvider, keyManagerHelperProvider, iapWrapperProvider, trackerProvider, attachmentIntentHelperProvider, identityFilterProvider, identityRepoProvider);
  }

  /**
   * Asks every provider for a fresh value on each call and overwrites the fields in declaration
   * order. If one get() throws, the fields before it keep their new values and the later fields
   * keep their old ones. Calling it twice on one instance replaces every field again.
   */
  @Override
  public void injectMembers(ComposeViewModelFactory instance) {
    injectApplicationContext(instance, applicationContextProvider.get());
    injectAddressParser(instance, addressParserProvider.get());
    injectEmailAddressValidator(instance, emailAddressValidatorProvider.get());
    injectMailSender(instance, mailSenderProvider.get());
    injectQuoteMailLoader(instance, quoteMailLoaderProvider.get());
    injectMailDao(instance, mailDaoProvider.get());
    injectContactLoader(instance, contactLoaderProvider.get());
    injectResourceWrapper(instance, resourceWrapperProvider.get());
    injectAttachmentHandler(instance, attachmentHandlerProvider.get());
    injectComposeModulePlugin(instance, composeModulePluginProvider.get());
    injectDraftHandler(instance, draftHandlerProvider.get());
    injectDraftLoader(instance, draftLoaderProvider.get());
    injectComposeRepo(instance, composeRepoProvider.get());
    injectFileWrapper(instance, fileWrapperProvider.get());
    injectPgpProviderClientHelper(instance, pgpProviderClientHelperProvider.get());
    injectKeyManagerHelper(instance, keyManagerHelperProvider.get());
    injectIapWrapper(instance, iapWrapperProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectAttachmentIntentHelper(instance, attachmentIntentHelperProvider.get());
    injectIdentityFilter(instance, identityFilterProvider.get());
    injectIdentityRepo(instance, identityRepoProvider.get());
  }

  /**
   * A direct field write with no null check, so the Context is stored exactly as passed.
   */
  public static void injectApplicationContext(ComposeViewModelFactory instance, Context applicationContext) {
    instance.applicationContext = applicationContext;
  }

  /**
   * Can be called on its own to replace only addressParser, leaving the other fields untouched.
   */
  public static void injectAddressParser(ComposeViewModelFactory instance, AddressParser addressParser) {
    instance.addressParser = addressParser;
  }

  /**
   * Overwrites any validator already set on this instance.
   */
  public static void injectEmailAddressValidator(ComposeViewModelFactory instance, EmailAddressValidator emailAddressValidator) {
    instance.emailAddressValidator = emailAddressValidator;
  }

  /**
   * Requires mailSender to be a non-private field of ComposeViewModelFactory that this package can
   * reach.
   */
  public static void injectMailSender(ComposeViewModelFactory instance, MailSender mailSender) {
    instance.mailSender = mailSender;
  }

  /**
   * Like the other inject methods, it does no validation and returns nothing.
   */
  public static void injectQuoteMailLoader(ComposeViewModelFactory instance, QuoteMailLoader quoteMailLoader) {
    instance.quoteMailLoader = quoteMailLoader;
  }

  /**
   * Stores the reference passed in, so the factory and the caller share the same MailDao object.
   */
  public static void injectMailDao(ComposeViewModelFactory instance, MailDao mailDao) {
    instance.mailDao = mailDao;
  }

  /**
   * Reads no other field, so its position among the inject calls has no effect on the result.
   */
  public static void injectContactLoader(ComposeViewModelFactory instance, ContactLoader contactLoader) {
    instance.contactLoader = contactLoader;
  }

  /**
   * Changes resourceWrapper only on the given instance, not on any other factory.
   */
  public static void injectResourceWrapper(ComposeViewModelFactory instance, ResourceWrapper resourceWrapper) {
    instance.resourceWrapper = resourceWrapper;
  }

  /**
   * A plain assignment, and attachmentHandler is not checked for null.
   */
  public static void injectAttachmentHandler(ComposeViewModelFactory instance, AttachmentHandler attachmentHandler) {
    instance.attachmentHandler = attachmentHandler;
  }

  /**
   * The nested ComposeModule.ComposeModulePlugin type must stay visible to this package for this
   * method to compile.
   */
  public static void injectComposeModulePlugin(ComposeViewModelFactory instance, ComposeModule.ComposeModulePlugin composeModulePlugin) {
    instance.composeModulePlugin = composeModulePlugin;
  }

  /**
   * Calling it twice keeps only the last draftHandler.
   */
  public static void injectDraftHandler(ComposeViewModelFactory instance, DraftHandler draftHandler) {
    instance.draftHandler = draftHandler;
  }

  /**
   * Writes draftLoader without touching draftHandler, even though the two are set one after the
   * other.
   */
  public static void injectDraftLoader(ComposeViewModelFactory instance, DraftLoader draftLoader) {
    instance.draftLoader = draftLoader;
  }

  /**
   * Any composeRepo set earlier on the instance is dropped.
   */
  public static void injectComposeRepo(ComposeViewModelFactory instance, ComposeRepo composeRepo) {
    instance.composeRepo = composeRepo;
  }

  /**
   * Stores the fileWrapper reference unchanged.
   */
  public static void injectFileWrapper(ComposeViewModelFactory instance, FileWrapper fileWrapper) {
    instance.fileWrapper = fileWrapper;
  }

  /**
   * The field name keeps the lowercase "pgp" spelling, which must match the field in
   * ComposeViewModelFactory.
   */
  public static void injectPgpProviderClientHelper(ComposeViewModelFactory instance, PGPProviderClientHelper pgpProviderClientHelper) {
    instance.pgpProviderClientHelper = pgpProviderClientHelper;
  }

  /**
   * Writes keyManagerHelper, with no link to the pgp helper set just before it.
   */
  public static void injectKeyManagerHelper(ComposeViewModelFactory instance, KeyManagerHelper keyManagerHelper) {
    instance.keyManagerHelper = keyManagerHelper;
  }

  /**
   * The field is named iapWrapper, and this method must name it exactly that way.
   */
  public static void injectIapWrapper(ComposeViewModelFactory instance, IAPWrapper iapWrapper) {
    instance.iapWrapper = iapWrapper;
  }

  /**
   * Stores the tracker with no null check.
   */
  public static void injectTracker(ComposeViewModelFactory instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  /**
   * Writes attachmentIntentHelper on the given instance only.
   */
  public static void injectAttachmentIntentHelper(ComposeViewModelFactory instance, AttachmentIntentHelper attachmentIntentHelper) {
    instance.attachmentIntentHelper = attachmentIntentHelper;
  }

  /**
   * Stores identityFilter as passed.
   */
  public static void injectIdentityFilter(ComposeViewModelFactory instance, IdentityFilter identityFilter) {
    instance.identityFilter = identityFilter;
  }

  /**
   * The last field injectMembers writes, so once it is set every field has been filled on a run
   * with no errors.
   */
  public static void injectIdentityRepo(ComposeViewModelFactory instance, IdentityRepo identityRepo) {
    instance.identityRepo = identityRepo;
  }

}
