/*
 * Builds AttachmentRepo instances for the Dagger Factory interface from eleven injected providers.
 * The constructor and create only store the providers. Nothing is resolved until get(), which asks
 * every provider for a value and passes the results, in a fixed order, to newInstance, which calls
 * the AttachmentRepo constructor. newInstance can also be called directly with ready-made
 * dependencies.
 */
package com.meltarix.portal.ui.attachment;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.database.dao.AttachmentDao;
import com.meltarix.portal.android.database.dao.MailDao;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.commands.mail.rest.MailViewAttachmentNetworkExecutor;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.tracking.TrackingModulePlugin;
import com.meltarix.portal.ui.attachment.preview.PgpKeyImport;
import com.meltarix.portal.ui.attachment.preview.SaveAttachmentToFile;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Silences unchecked and raw-type warnings for this class, so provider handling does not add
 * compiler noise.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AttachmentRepo_Factory implements Factory<AttachmentRepo> {
  // Providers are kept rather than their values, so each dependency is fetched only when get()
  // runs and can differ between calls, depending on how each provider is bound.
  private final Provider<AttachmentDao> attachmentDaoProvider;

  private final Provider<MailDao> mailDaoProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CommandFactory> commandFactoryProvider;

  // Despite its name, this field is a Provider whose get() yields a MailCommunicatorProvider
  // instance. It is not the communicator itself.
  private final Provider<MailCommunicatorProvider> mailCommunicatorProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<SaveAttachmentToFile> saveAttachmentToFileProvider;

  private final Provider<MailViewAttachmentNetworkExecutor> attachmentNetworkExecutorProvider;

  private final Provider<PgpKeyImport> pgpKeyImportProvider;

  // The coroutine dispatcher is passed through unchanged to the AttachmentRepo constructor.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<TrackingModulePlugin> trackerModulePluginProvider;

  public AttachmentRepo_Factory(Provider<AttachmentDao> attachmentDaoProvider,
      Provider<MailDao> mailDaoProvider, Provider<Context> contextProvider,
      Provider<CommandFactory> commandFactoryProvider,
      Provider<MailCommunicatorProvider> mailCommunicatorProvider,
      Provider<Preferences> preferencesProvider,
      Provider<SaveAttachmentToFile> saveAttachmentToFileProvider,
      Provider<MailViewAttachmentNetworkExecutor> attachmentNetworkExecutorProvider,
      Provider<PgpKeyImport> pgpKeyImportProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<TrackingModulePlugin> trackerModulePluginProvider) {
    this.attachmentDaoProvider = attachmentDaoProvider;
    this.mailDaoProvider = mailDaoProvider;
    this.contextProvider = contextProvider;
    this.commandFactoryProvider = commandFactoryProvider;
    this.mailCommunicatorProvider = mailCommunicatorProvider;
    this.preferencesProvider = preferencesProvider;
    this.saveAttachmentToFileProvider = saveAttachmentToFileProvider;
    this.attachmentNetworkExecutorProvider = attachmentNetworkExecutorProvider;
    this.pgpKeyImportProvider = pgpKeyImportProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.trackerModulePluginProvider = trackerModulePluginProvider;
  }

  // Every call builds a new AttachmentRepo. Any reuse of one instance has to come from whatever
  // wraps this factory, not from this method.
  @Override
  public AttachmentRepo get() {
    // Java evaluates arguments left to right, so the providers are queried in this order. All
    // eleven parameter types differ, so a misordered argument would fail to compile rather than
    // pass a wrong value.
    return newInstance(attachmentDaoProvider.get(), mailDaoProvider.get(), contextProvider.get(), commandFactoryProvider.get(), mailCommunicatorProvider.get(), preferencesProvider.get(), saveAttachmentToFileProvider.get(), attachmentNetworkExecutorProvider.get(), pgpKeyImportProvider.get(), ioDispatcherProvider.get(), trackerModulePluginProvider.get());
  }

  // Equivalent to calling the constructor, and takes the same eleven providers in the same order.
  public static AttachmentRepo_Factory create(Provider<AttachmentDao> attachmentDaoProvider,
      Provider<MailDao> mailDaoProvider, Provider<Context> contextProvider,
      Provider<CommandFactory> commandFactoryProvider,
      Provider<MailCommunicatorProvider> mailCommunicatorProvider,
      Provider<Preferences> preferencesProvider,
      Provider<SaveAttachmentToFile> saveAttachmentToFileProvider,
      Provider<MailViewAttachmentNetworkExecutor> attachmentNetworkExecutorProvider,
      Provider<PgpKeyImport> pgpKeyImportProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<TrackingModulePlugin> trackerModulePluginProvider) {
    return new AttachmentRepo_Factory(attachmentDaoProvider, mailDaoProvider, contextProvider, commandFactoryProvider, mailCommunicatorProvider, preferencesProvider, saveAttachmentToFileProvider, attachmentNetworkExecutorProvider, pgpKeyImportProvider, ioDispatcherProvider, trackerModulePluginProvider);
  }

  // Builds the repo from values already in hand, with no provider lookups. get() funnels through
  // here, so a constructor change only needs updating in this method.
  public static AttachmentRepo newInstance(AttachmentDao attachmentDao, MailDao mailDao,
      Context context, CommandFactory commandFactory,
      MailCommunicatorProvider mailCommunicatorProvider, Preferences preferences,
      SaveAttachmentToFile saveAttachmentToFile,
      MailViewAttachmentNetworkExecutor attachmentNetworkExecutor, PgpKeyImport pgpKeyImport,
      CoroutineDispatcher ioDispatcher, TrackingModulePlugin trackerModulePlugin) {
    return new AttachmentRepo(attachmentDao, mailDao, context, commandFactory, mailCommunicatorProvider, preferences, saveAttachmentToFile, attachmentNetworkExecutor, pgpKeyImport, ioDispatcher, trackerModulePlugin);
  }
}
