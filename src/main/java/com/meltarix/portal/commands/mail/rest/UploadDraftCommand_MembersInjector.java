/*
 * Dagger MembersInjector that fills UploadDraftCommand's ten @Inject fields, each from its own
 * Provider. The constructor and create only store the providers; injectMembers calls get() on each
 * provider at injection time, in field declaration order, and passes the value to a static setter
 * that assigns the field directly. The static setters let a single field be set without a full
 * injector. Because the target fields are package-private, this class has to stay in the same
 * package as UploadDraftCommand.
 */
package com.meltarix.portal.commands.mail.rest;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.calculation.MailSizeCalculator;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.helper.refresh.MailRefresherProvider;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.service.PersistentCommandEnqueuer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadDraftCommand_MembersInjector implements MembersInjector<UploadDraftCommand> {
  /**
   * Providers are kept rather than values so each injectMembers call asks for the value anew;
   * whether get() returns a new instance depends on the binding's scope.
   */
  private final Provider<MailSizeCalculator> mailSizeCalculatorProvider;

  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<FolderProviderClient> folderProviderClientProvider;

  private final Provider<AttachmentProviderClient> attachmentProviderClientProvider;

  private final Provider<Tracker> trackerHelperProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Despite the name, get() here yields a MailCommunicatorProvider, the factory that
   * UploadDraftCommand asks for a communicator per account uuid.
   */
  private final Provider<MailCommunicatorProvider> communicatorProvider;

  private final Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;

  /**
   * Likewise, get() yields a MailRefresherProvider instance, not a refresher.
   */
  private final Provider<MailRefresherProvider> mailRefresherProvider;

  private final Provider<Context> contextProvider;

  /**
   * All ten provider types differ, so passing arguments in the wrong order fails to compile
   * instead of wiring a field to the wrong value.
   */
  public UploadDraftCommand_MembersInjector(
      Provider<MailSizeCalculator> mailSizeCalculatorProvider,
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<AttachmentProviderClient> attachmentProviderClientProvider,
      Provider<Tracker> trackerHelperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<MailCommunicatorProvider> communicatorProvider,
      Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider,
      Provider<MailRefresherProvider> mailRefresherProvider,
      Provider<Context> contextProvider) {
    this.mailSizeCalculatorProvider = mailSizeCalculatorProvider;
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.attachmentProviderClientProvider = attachmentProviderClientProvider;
    this.trackerHelperProvider = trackerHelperProvider;
    this.preferencesProvider = preferencesProvider;
    this.communicatorProvider = communicatorProvider;
    this.persistentCommandEnqueuerProvider = persistentCommandEnqueuerProvider;
    this.mailRefresherProvider = mailRefresherProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Static factory with no checks of its own, so a null provider fails only when injectMembers
   * calls its get().
   */
  public static MembersInjector<UploadDraftCommand> create(
      Provider<MailSizeCalculator> mailSizeCalculatorProvider,
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<AttachmentProviderClient> attachmentProviderClientProvider,
      Provider<Tracker> trackerHelperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<MailCommunicatorProvider> communicatorProvider,
      Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider,
      Provider<MailRefresherProvider> mailRefresherProvider,
      Provider<Context> contextProvider) {
    return new UploadDraftCommand_MembersInjector(
        mailSizeCalculatorProvider,
        mailProviderClientProvider,
        folderProviderClientProvider,
        attachmentProviderClientProvider,
        trackerHelperProvider,
        preferencesProvider,
        communicatorProvider,
        persistentCommandEnqueuerProvider,
        mailRefresherProvider,
        contextProvider);
  }

  /**
   * Each call fetches all ten values and overwrites every field, so injecting the same instance
   * twice replaces the earlier values.
   */
  @Override
  public void injectMembers(UploadDraftCommand instance) {
    injectMailSizeCalculator(instance, mailSizeCalculatorProvider.get());
    injectMailProviderClient(instance, mailProviderClientProvider.get());
    injectFolderProviderClient(instance, folderProviderClientProvider.get());
    injectAttachmentProviderClient(instance, attachmentProviderClientProvider.get());
    injectTrackerHelper(instance, trackerHelperProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCommunicatorProvider(instance, communicatorProvider.get());
    injectPersistentCommandEnqueuer(instance, persistentCommandEnqueuerProvider.get());
    injectMailRefresherProvider(instance, mailRefresherProvider.get());
    injectContext(instance, contextProvider.get());
  }

  /**
   * Each setter is a plain field assignment with no null check, so a null value surfaces only when
   * UploadDraftCommand uses that field.
   */
  public static void injectMailSizeCalculator(
      UploadDraftCommand instance, MailSizeCalculator mailSizeCalculator) {
    instance.mailSizeCalculator = mailSizeCalculator;
  }

  public static void injectMailProviderClient(
      UploadDraftCommand instance, MailProviderClient mailProviderClient) {
    instance.mailProviderClient = mailProviderClient;
  }

  public static void injectFolderProviderClient(
      UploadDraftCommand instance, FolderProviderClient folderProviderClient) {
    instance.folderProviderClient = folderProviderClient;
  }

  public static void injectAttachmentProviderClient(
      UploadDraftCommand instance, AttachmentProviderClient attachmentProviderClient) {
    instance.attachmentProviderClient = attachmentProviderClient;
  }

  public static void injectTrackerHelper(UploadDraftCommand instance, Tracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }

  public static void injectPreferences(UploadDraftCommand instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectCommunicatorProvider(
      UploadDraftCommand instance, MailCommunicatorProvider communicatorProvider) {
    instance.communicatorProvider = communicatorProvider;
  }

  public static void injectPersistentCommandEnqueuer(
      UploadDraftCommand instance, PersistentCommandEnqueuer persistentCommandEnqueuer) {
    instance.persistentCommandEnqueuer = persistentCommandEnqueuer;
  }

  public static void injectMailRefresherProvider(
      UploadDraftCommand instance, MailRefresherProvider mailRefresherProvider) {
    instance.mailRefresherProvider = mailRefresherProvider;
  }

  public static void injectContext(UploadDraftCommand instance, Context context) {
    instance.context = context;
  }
}
