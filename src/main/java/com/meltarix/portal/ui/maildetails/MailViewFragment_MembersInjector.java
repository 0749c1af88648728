/*
 * Fills the injected fields of a MailViewFragment from twelve providers held by this injector.
 * injectMembers asks each provider for a value in a fixed order and passes it to a matching static
 * setter, which writes straight into the fragment's field, so those fields have to be reachable
 * from this package. Eleven dependencies are resolved at once, while the URL sanitizer is handed
 * over as a Lazy that is built on first use. The static setters can also be called on their own to
 * set a single field without touching the rest.
 */
package com.meltarix.portal.ui.maildetails;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.contacts.ContactBadgeHelper;
import com.meltarix.portal.helper.contacts.Contacts;
import com.meltarix.portal.ui.dialog.ConfirmDeletePreferences;
import com.meltarix.portal.ui.maillist.MailComposeStarter;
import com.meltarix.portal.ui.utils.WebviewDayNightHandler;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds nothing but its final provider references, so one injector can fill any number of fragment
 * instances.
 */
public final class MailViewFragment_MembersInjector implements MembersInjector<MailViewFragment> {
  /**
   * One provider per injected field, kept for the injector's lifetime; none of them is called
   * until injectMembers runs.
   */
  private final Provider<CommandFactory> commandFactoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<Contacts> contactsProvider;

  private final Provider<ContactBadgeHelper> contactBadgeHelperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<WebViewHitResultUrlSanitizer> webViewHitResultUrlSanitizerProvider;

  private final Provider<SmartInboxViewFragmentFactory> smartInboxViewFragmentFactoryProvider;

  private final Provider<MailComposeStarter> mailComposeStarterProvider;

  private final Provider<ConfirmDeletePreferences> confirmDeletePreferencesProvider;

  private final Provider<FolderManagerOpener> folderManagerOpenerProvider;

  private final Provider<WebviewDayNightHandler> webviewDayNightHandlerProvider;

  /**
   * Stores the providers without resolving them, so building the injector creates none of the
   * dependencies.
   */
  public MailViewFragment_MembersInjector(Provider<CommandFactory> commandFactoryProvider,
      Provider<Context> contextProvider, Provider<FeatureManager> featureManagerProvider,
      Provider<Contacts> contactsProvider, Provider<ContactBadgeHelper> contactBadgeHelperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<WebViewHitResultUrlSanitizer> webViewHitResultUrlSanitizerProvider,
      Provider<SmartInboxViewFragmentFactory> smartInboxViewFragmentFactoryProvider,
      Provider<MailComposeStarter> mailComposeStarterProvider,
      Provider<ConfirmDeletePreferences> confirmDeletePreferencesProvider,
      Provider<FolderManagerOpener> folderManagerOpenerProvider,
      Provider<WebviewDayNightHandler> webviewDayNightHandlerProvider) {
    this.commandFactoryProvider = commandFactoryProvider;
    this.contextProvider = contextProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.contactsProvider = contactsProvider;
    this.contactBadgeHelperProvider = contactBadgeHelperProvider;
    this.preferencesProvider = preferencesProvider;
    this.webViewHitResultUrlSanitizerProvider = webViewHitResultUrlSanitizerProvider;
    this.smartInboxViewFragmentFactoryProvider = smartInboxViewFragmentFactoryProvider;
    this.mailComposeStarterProvider = mailComposeStarterProvider;
    this.confirmDeletePreferencesProvider = confirmDeletePreferencesProvider;
    this.folderManagerOpenerProvider = folderManagerOpenerProvider;
    this.webviewDayNightHandlerProvider = webviewDayNightHandlerProvider;
  }

  /**
   * Static entry point that passes every provider, in the same order, to the constructor and
   * returns the result typed as the MembersInjector interface.
   */
  public static MembersInjector<MailViewFragment> create(Provider<CommandFactory> commandFactoryProvider,
      Provider<Context> contextProvider, Provider<FeatureManager> featureManagerProvider,
      Provider<Contacts> contactsProvider, Provider<ContactBadgeHelper> contactBadgeHelperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<WebViewHitResultUrlSanitizer> webViewHitResultUrlSanitizerProvider,
      Provider<SmartInboxViewFragmentFactory> smartInboxViewFragmentFactoryProvider,
      Provider<MailComposeStarter> mailComposeStarterProvider,
      Provider<ConfirmDeletePreferences> confirmDeletePreferencesProvider,
      Provider<FolderManagerOpener> folderManagerOpenerProvider,
      Provider<WebviewDayNightHandler> webviewDayNightHandlerProvider) {
    return new MailViewFragment_MembersInjector(
        commandFactoryProvider,
        contextProvider,
        featureManagerProvider,
        contactsProvider,
        contactBadgeHelperProvider,
        preferencesProvider,
        webViewHitResultUrlSanitizerProvider,
        smartInboxViewFragmentFactoryProvider,
        mailComposeStarterProvider,
        confirmDeletePreferencesProvider,
        folderManagerOpenerProvider,
        webviewDayNightHandlerProvider);
  }

  @Override
  public void injectMembers(MailViewFragment instance) {
    injectCommandFactory(instance, commandFactoryProvider.get());
    injectContext(instance, contextProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
    injectContacts(instance, contactsProvider.get());
    injectContactBadgeHelper(instance, contactBadgeHelperProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    // DoubleCheck.lazy defers the sanitizer: nothing is created here, the first get() on the Lazy
    // asks the provider, and later get() calls return that same value.
    injectWebViewHitResultUrlSanitizer(instance, DoubleCheck.lazy(webViewHitResultUrlSanitizerProvider));
    injectSmartInboxViewFragmentFactory(instance, smartInboxViewFragmentFactoryProvider.get());
    injectMailComposeStarter(instance, mailComposeStarterProvider.get());
    injectConfirmDeletePreferences(instance, confirmDeletePreferencesProvider.get());
    injectFolderManagerOpener(instance, folderManagerOpenerProvider.get());
    injectWebviewDayNightHandler(instance, webviewDayNightHandlerProvider.get());
  }

  /**
   * Direct field write with no null check, so passing null leaves the fragment's field null.
   */
  public static void injectCommandFactory(MailViewFragment instance, CommandFactory commandFactory) {
    instance.commandFactory = commandFactory;
  }

  public static void injectContext(MailViewFragment instance, Context context) {
    instance.context = context;
  }

  public static void injectFeatureManager(MailViewFragment instance, FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  public static void injectContacts(MailViewFragment instance, Contacts contacts) {
    instance.contacts = contacts;
  }

  public static void injectContactBadgeHelper(MailViewFragment instance, ContactBadgeHelper contactBadgeHelper) {
    instance.contactBadgeHelper = contactBadgeHelper;
  }

  public static void injectPreferences(MailViewFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Takes the Lazy wrapper rather than a sanitizer, so the fragment decides when, or whether, the
   * sanitizer is actually built.
   */
  public static void injectWebViewHitResultUrlSanitizer(MailViewFragment instance,
      Lazy<WebViewHitResultUrlSanitizer> webViewHitResultUrlSanitizer) {
    instance.webViewHitResultUrlSanitizer = webViewHitResultUrlSanitizer;
  }

  public static void injectSmartInboxViewFragmentFactory(MailViewFragment instance,
      SmartInboxViewFragmentFactory smartInboxViewFragmentFactory) {
    instance.smartInboxViewFragmentFactory = smartInboxViewFragmentFactory;
  }

  public static void injectMailComposeStarter(MailViewFragment instance, MailComposeStarter mailComposeStarter) {
    instance.mailComposeStarter = mailComposeStarter;
  }

  public static void injectConfirmDeletePreferences(MailViewFragment instance,
      ConfirmDeletePreferences confirmDeletePreferences) {
    instance.confirmDeletePreferences = confirmDeletePreferences;
  }

  public static void injectFolderManagerOpener(MailViewFragment instance, FolderManagerOpener folderManagerOpener) {
    instance.folderManagerOpener = folderManagerOpener;
  }

  /**
   * Last setter in the order injectMembers runs; a new dependency needs a provider field, a
   * constructor and create parameter, a call in injectMembers and a setter like this one, or the
   * fragment's field stays unset.
   */
  public static void injectWebviewDayNightHandler(MailViewFragment instance,
      WebviewDayNightHandler webviewDayNightHandler) {
    instance.webviewDayNightHandler = webviewDayNightHandler;
  }
}
