/*
 * Builds MailRefresherProvider instances for Dagger from seven javax.inject Providers, one per
 * constructor argument. create wraps the providers in a factory. get pulls a value from each
 * provider on every call and hands them to newInstance, which calls the MailRefresherProvider
 * constructor directly. Whether the dependencies are shared or fresh depends on how each provider
 * is bound, not on this class.
 */
package com.meltarix.portal.helper.refresh;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.outboxsync.OutboxSyncWorker;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.notifications.message.MessageNotificationBuilder;
import com.meltarix.portal.service.PersistentCommandEnqueuer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MailRefresherProvider_Factory implements Factory<MailRefresherProvider> {
  /**
   * The provider fields are only stored until get is called, so no dependency is resolved when the
   * factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<FolderProviderClient> folderProviderClientProvider;

  private final Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;

  private final Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

  private final Provider<MessageNotificationBuilder> messageNotificationBuilderProvider;

  private final Provider<OutboxSyncWorker.Enqueuer> outboxSyncWorkerEnqueuerProvider;

  public MailRefresherProvider_Factory(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider,
      Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider,
      Provider<MessageNotificationBuilder> messageNotificationBuilderProvider,
      Provider<OutboxSyncWorker.Enqueuer> outboxSyncWorkerEnqueuerProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.persistentCommandEnqueuerProvider = persistentCommandEnqueuerProvider;
    this.connectivityManagerWrapperProvider = connectivityManagerWrapperProvider;
    this.messageNotificationBuilderProvider = messageNotificationBuilderProvider;
    this.outboxSyncWorkerEnqueuerProvider = outboxSyncWorkerEnqueuerProvider;
  }

  @Override
  public MailRefresherProvider get() {
    // Each call creates a new MailRefresherProvider. The argument order mirrors the
    // MailRefresherProvider constructor, and any change there must be matched here and in
    // newInstance.
    return newInstance(
        contextProvider.get(),
        preferencesProvider.get(),
        folderProviderClientProvider.get(),
        persistentCommandEnqueuerProvider.get(),
        connectivityManagerWrapperProvider.get(),
        messageNotificationBuilderProvider.get(),
        outboxSyncWorkerEnqueuerProvider.get());
  }

  /**
   * A static entry point that only wraps the given providers; nothing is resolved until get is
   * called on the result.
   */
  public static MailRefresherProvider_Factory create(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider,
      Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider,
      Provider<MessageNotificationBuilder> messageNotificationBuilderProvider,
      Provider<OutboxSyncWorker.Enqueuer> outboxSyncWorkerEnqueuerProvider) {
    return new MailRefresherProvider_Factory(contextProvider, preferencesProvider, folderProviderClientProvider, persistentCommandEnqueuerProvider, connectivityManagerWrapperProvider, messageNotificationBuilderProvider, outboxSyncWorkerEnqueuerProvider);
  }

  /**
   * Lets callers that already hold the dependencies build a MailRefresherProvider without
   * providers. get delegates here, so both paths construct it the same way.
   */
  public static MailRefresherProvider newInstance(Context context, Preferences preferences,
      FolderProviderClient folderProviderClient, PersistentCommandEnqueuer persistentCommandEnqueuer,
      ConnectivityManagerWrapper connectivityManagerWrapper,
      MessageNotificationBuilder messageNotificationBuilder,
      OutboxSyncWorker.Enqueuer outboxSyncWorkerEnqueuer) {
    return new MailRefresherProvider(context, preferences, folderProviderClient, persistentCommandEnqueuer, connectivityManagerWrapper, messageNotificationBuilder, outboxSyncWorkerEnqueuer);
  }
}
