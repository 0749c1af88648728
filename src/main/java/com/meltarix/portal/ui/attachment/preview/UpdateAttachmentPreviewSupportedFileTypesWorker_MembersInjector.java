/*
 * Hands an UpdateAttachmentPreviewSupportedFileTypesWorker its mail communicator provider,
 * preferences and attachment repo after the worker has been built, by writing the worker's fields
 * directly. The three providers are stored once, at construction. Each injectMembers call then
 * asks every provider for a value and passes it to the matching static setter. Those setters are
 * public, so other code can also fill a single field on its own.
 */
package com.meltarix.portal.ui.attachment.preview;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.ui.attachment.AttachmentRepo;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of UpdateAttachmentPreviewSupportedFileTypesWorker.
 */
public final class UpdateAttachmentPreviewSupportedFileTypesWorker_MembersInjector implements MembersInjector<UpdateAttachmentPreviewSupportedFileTypesWorker> {
  /**
   * Every injectMembers call asks the providers again, so whether two workers share one instance
   * depends on how each binding is scoped, not on this class.
   */
  private final Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AttachmentRepo> attachmentRepoProvider;

  public UpdateAttachmentPreviewSupportedFileTypesWorker_MembersInjector(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider, Provider<Preferences> preferencesProvider, Provider<AttachmentRepo> attachmentRepoProvider) {
    this.mailCommunicatorProviderProvider = mailCommunicatorProviderProvider;
    this.preferencesProvider = preferencesProvider;
    this.attachmentRepoProvider = attachmentRepoProvider;
  }

  /**
   * Gives the same result as the constructor; each call returns a fresh injector and nothing is
   * cached here.
   */
  public static MembersInjector<UpdateAttachmentPreviewSupportedFileTypesWorker> create(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider, Provider<Preferences> preferencesProvider, Provider<AttachmentRepo> attachmentRepoProvider) {
    return new UpdateAttachmentPreviewSupportedFileTypesWorker_MembersInjector(mailCommunicatorProviderProvider, preferencesProvider, attachmentRepoProvider);
  }

  @Override
  public void injectMembers(UpdateAttachmentPreviewSupportedFileTypesWorker instance) {
    // Fields are filled in this order: communicator provider, preferences, attachment repo. If one
    // provider's get throws, the fields after it stay unset.
    injectMailCommunicatorProvider(instance, mailCommunicatorProviderProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAttachmentRepo(instance, attachmentRepoProvider.get());
  }

  /**
   * Assigns the field directly, so the worker's field must stay non-private and non-final for this
   * to compile.
   */
  public static void injectMailCommunicatorProvider(UpdateAttachmentPreviewSupportedFileTypesWorker instance, MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }

  public static void injectPreferences(UpdateAttachmentPreviewSupportedFileTypesWorker instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAttachmentRepo(UpdateAttachmentPreviewSupportedFileTypesWorker instance, AttachmentRepo attachmentRepo) {
    instance.attachmentRepo = attachmentRepo;
  }
}
