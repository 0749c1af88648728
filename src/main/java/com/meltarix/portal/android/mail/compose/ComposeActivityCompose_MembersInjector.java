/*
 * Fills eight fields of a `ComposeActivityCompose` from `javax.inject` providers. It keeps one
 * Provider per dependency. `injectMembers` calls `get()` on each provider in a fixed order and
 * passes the result to a matching static setter, which assigns the activity field directly. The
 * static setters can also be called on their own, for example to put specific objects into an
 * activity. Because the fields are assigned directly from another class in the same package, none
 * of them can be private.
 */
package com.meltarix.portal.android.mail.compose;

import com.meltarix.portal.android.mail.compose.ComposeModule.ComposeModulePlugin;
import com.meltarix.portal.android.mail.compose.attachment.AttachmentIntentHelper;
import com.meltarix.portal.android.mail.compose.ui.dialog.DeleteDraftDialogPreferences;
import com.meltarix.portal.android.mail.compose.util.ComposeAndroidPermissions;
import com.meltarix.portal.android.mail.draftsync.helper.AddressParser;
import com.meltarix.portal.android.mail.emig.DomainRepo;
import com.meltarix.portal.android.mail.knownreceivers.KnownReceiversRepo;
import com.meltarix.portal.android.mail.tracking.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComposeActivityCompose_MembersInjector implements MembersInjector<ComposeActivityCompose> {
  private final Provider<DomainRepo> domainRepoProvider;

  private final Provider<KnownReceiversRepo> knownReceiverRepoProvider;

  private final Provider<AddressParser> addressParserProvider;

  private final Provider<AttachmentIntentHelper> attachmentIntentHelperProvider;

  private final Provider<ComposeModulePlugin> composeModulePluginProvider;

  private final Provider<DeleteDraftDialogPreferences> deleteDraftDialogPreferencesProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ComposeAndroidPermissions> composePermissionsProvider;

  /**
   * Only stores the providers; no `get()` is called here, so nothing is resolved until
   * `injectMembers` runs.
   */
  public ComposeActivityCompose_MembersInjector(
      Provider<DomainRepo> domainRepoProvider,
      Provider<KnownReceiversRepo> knownReceiverRepoProvider,
      Provider<AddressParser> addressParserProvider,
      Provider<AttachmentIntentHelper> attachmentIntentHelperProvider,
      Provider<ComposeModulePlugin> composeModulePluginProvider,
      Provider<DeleteDraftDialogPreferences> deleteDraftDialogPreferencesProvider,
      Provider<Tracker> trackerProvider, Provider<ComposeAndroidPermissions> composePermissionsProvider) {
    this.domainRepoProvider = domainRepoProvider;
    this.knownReceiverRepoProvider = knownReceiverRepoProvider;
    this.addressParserProvider = addressParserProvider;
    this.attachmentIntentHelperProvider = attachmentIntentHelperProvider;
    this.composeModulePluginProvider = composeModulePluginProvider;
    this.deleteDraftDialogPreferencesProvider = deleteDraftDialogPreferencesProvider;
    this.trackerProvider = trackerProvider;
    this.composePermissionsProvider = composePermissionsProvider;
  }

  /**
   * Passes the arguments on positionally, so their order must match the constructor's parameters;
   * as each has a distinct type, a swap fails to compile.
   */
  public static MembersInjector<ComposeActivityCompose> create(
      Provider<DomainRepo> domainRepoProvider,
      Provider<KnownReceiversRepo> knownReceiverRepoProvider,
      Provider<AddressParser> addressParserProvider,
      Provider<AttachmentIntentHelper> attachmentIntentHelperProvider,
      Provider<ComposeModulePlugin> composeModulePluginProvider,
      Provider<DeleteDraftDialogPreferences> deleteDraftDialogPreferencesProvider,
      Provider<Tracker> trackerProvider,
      Provider<ComposeAndroidPermissions> composePermissionsProvider) {
    return new ComposeActivityCompose_MembersInjector(domainRepoProvider, knownReceiverRepoProvider, addressParserProvider, attachmentIntentHelperProvider, composeModulePluginProvider, deleteDraftDialogPreferencesProvider, trackerProvider, composePermissionsProvider);
  }

  /**
   * Each provider's `get()` runs once per call. If one of them throws, the fields set before it
   * keep their new values and the later ones stay unchanged.
   */
  @Override
  public void injectMembers(ComposeActivityCompose instance) {
    // A null instance fails inside the setter, after this provider has already been asked for a
    // value.
    injectDomainRepo(instance, domainRepoProvider.get());
    injectKnownReceiverRepo(instance, knownReceiverRepoProvider.get());
    injectAddressParser(instance, addressParserProvider.get());
    injectAttachmentIntentHelper(instance, attachmentIntentHelperProvider.get());
    injectComposeModulePlugin(instance, composeModulePluginProvider.get());
    injectDeleteDraftDialogPreferences(instance, deleteDraftDialogPreferencesProvider.get());
    // Whether every activity gets the same tracker or a new one depends solely on how the
    // provider's `get()` behaves.
    injectTracker(instance, trackerProvider.get());
    injectComposePermissions(instance, composePermissionsProvider.get());
  }

  /**
   * Plain assignment with no null check, so a null from the provider is stored as is and replaces
   * any earlier value.
   */
  public static void injectDomainRepo(ComposeActivityCompose instance, DomainRepo domainRepo) {
    instance.domainRepo = domainRepo;
  }

  public static void injectKnownReceiverRepo(ComposeActivityCompose instance,
      KnownReceiversRepo knownReceiverRepo) {
    instance.knownReceiverRepo = knownReceiverRepo;
  }

  public static void injectAddressParser(ComposeActivityCompose instance,
      AddressParser addressParser) {
    instance.addressParser = addressParser;
  }

  public static void injectAttachmentIntentHelper(ComposeActivityCompose instance,
      AttachmentIntentHelper attachmentIntentHelper) {
    instance.attachmentIntentHelper = attachmentIntentHelper;
  }

  public static void injectComposeModulePlugin(ComposeActivityCompose instance,
      ComposeModulePlugin composeModulePlugin) {
    instance.composeModulePlugin = composeModulePlugin;
  }

  public static void injectDeleteDraftDialogPreferences(ComposeActivityCompose instance,
      DeleteDraftDialogPreferences deleteDraftDialogPreferences) {
    instance.deleteDraftDialogPreferences = deleteDraftDialogPreferences;
  }

  /**
   * Can be called directly, for example to put a substitute tracker into an activity without
   * building the other providers.
   */
  public static void injectTracker(ComposeActivityCompose instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  /**
   * The last step of `injectMembers`; calling it again later simply overwrites the field.
   */
  public static void injectComposePermissions(ComposeActivityCompose instance,
      ComposeAndroidPermissions composePermissions) {
    instance.composePermissions = composePermissions;
  }
}
