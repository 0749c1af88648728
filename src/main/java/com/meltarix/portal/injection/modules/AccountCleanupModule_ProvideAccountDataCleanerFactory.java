/*
 * Supplies AccountDataCleaner to the Dagger graph by calling
 * AccountCleanupModule.provideAccountDataCleaner. The factory holds the module and one Provider
 * per dependency. get() resolves every provider at that moment and hands the values, in a fixed
 * order, to the static provideAccountDataCleaner, which rejects a null result. create() and the
 * public constructor build the factory, and the static method lets code that already holds the
 * dependencies skip the providers.
 */
package com.meltarix.portal.injection.modules;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.compose.identities.IdentityRepo;
import com.meltarix.portal.android.mail.contracts.AccountDataHolder;
import com.meltarix.portal.cleaning.AccountDataCleaner;
import com.meltarix.portal.cleaning.AccountDataCleanerPostWorker;
import com.meltarix.portal.cleaning.AccountDeletionHelper;
import com.meltarix.portal.commands.login.OAuth2LoginController;
import com.meltarix.portal.core.controller.rest.RestNonPersistedCommandsExecutor;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.magazine.preferences.MagazinePreferenceManager;
import com.meltarix.portal.magazine.preferences.MagazinePushAccountManager;
import com.meltarix.portal.notifications.NotificationChannelManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

/**
 * Not scoped by itself: each get() asks the module again, so whether callers share one cleaner
 * depends on the module method or on any scoping wrapped around this factory.
 */
public final class AccountCleanupModule_ProvideAccountDataCleanerFactory implements Factory<AccountDataCleaner> {
  /**
   * The module whose provideAccountDataCleaner does the actual construction; it is fixed once the
   * constructor sets it.
   */
  private final AccountCleanupModule module;

  /**
   * Providers rather than values are stored, so no dependency is created when the factory is
   * built; each one is fetched only inside get().
   */
  private final Provider<Context> contextProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * A plain String binding; its value arrives unchanged as the uuid argument of the module method.
   */
  private final Provider<String> uuidProvider;

  /**
   * The set is passed as a single argument, and its contents are whatever the graph binds for
   * Set<AccountDataHolder>.
   */
  private final Provider<Set<AccountDataHolder>> accountDataHoldersProvider;

  private final Provider<RestNonPersistedCommandsExecutor> restNonPersistedCommandsExecutorProvider;

  private final Provider<MagazinePushAccountManager> magazinePushAccountManagerProvider;

  private final Provider<MagazinePreferenceManager> magazinePreferenceManagerProvider;

  private final Provider<NotificationManagerCompat> notificationManagerCompatProvider;

  private final Provider<NotificationChannelManager> notificationChannelManagerProvider;

  private final Provider<OAuth2LoginController> oAuth2LoginControllerProvider;

  private final Provider<AccountDeletionHelper> accountDeletionHelperProvider;

  private final Provider<AccountDataCleanerPostWorker.Enqueuer> accountDataCleanerPostWorkerEnqueuerProvider;

  private final Provider<IdentityRepo> identityRepoProvider;

  private final Provider<FolderProviderClient> folderProviderClientProvider;

  /**
   * Stores the module and the fourteen providers without calling any of them. Null arguments are
   * not checked here and would only show up as a NullPointerException in get().
   */
  public AccountCleanupModule_ProvideAccountDataCleanerFactory(AccountCleanupModule module,
      Provider<Context> contextProvider, Provider<Preferences> preferencesProvider,
      Provider<String> uuidProvider, Provider<Set<AccountDataHolder>> accountDataHoldersProvider,
      Provider<RestNonPersistedCommandsExecutor> restNonPersistedCommandsExecutorProvider,
      Provider<MagazinePushAccountManager> magazinePushAccountManagerProvider,
      Provider<MagazinePreferenceManager> magazinePreferenceManagerProvider,
      Provider<NotificationManagerCompat> notificationManagerCompatProvider,
      Provider<NotificationChannelManager> notificationChannelManagerProvider,
      Provider<OAuth2LoginController> oAuth2LoginControllerProvider,
      Provider<AccountDeletionHelper> accountDeletionHelperProvider,
      Provider<AccountDataCleanerPostWorker.Enqueuer> accountDataCleanerPostWorkerEnqueuerProvider,
      Provider<IdentityRepo> identityRepoProvider, Provider<FolderProviderClient> folderProviderClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.uuidProvider = uuidProvider;
    this.accountDataHoldersProvider = accountDataHoldersProvider;
    this.restNonPersistedCommandsExecutorProvider = restNonPersistedCommandsExecutorProvider;
    this.magazinePushAccountManagerProvider = magazinePushAccountManagerProvider;
    this.magazinePreferenceManagerProvider = magazinePreferenceManagerProvider;
    this.notificationManagerCompatProvider = notificationManagerCompatProvider;
    this.notificationChannelManagerProvider = notificationChannelManagerProvider;
    this.oAuth2LoginControllerProvider = oAuth2LoginControllerProvider;
    this.accountDeletionHelperProvider = accountDeletionHelperProvider;
    this.accountDataCleanerPostWorkerEnqueuerProvider = accountDataCleanerPostWorkerEnqueuerProvider;
    this.identityRepoProvider = identityRepoProvider;
    this.folderProviderClientProvider = folderProviderClientProvider;
  }

  @Override
  public AccountDataCleaner get() {
    // Calls each provider's get() left to right, in the order of the module method's parameters,
    // so every call may receive fresh dependency instances and return a new cleaner. A provider
    // that throws stops the call before the module is reached.
    return provideAccountDataCleaner(module, contextProvider.get(), preferencesProvider.get(), uuidProvider.get(), accountDataHoldersProvider.get(), restNonPersistedCommandsExecutorProvider.get(), magazinePushAccountManagerProvider.get(), magazinePreferenceManagerProvider.get(), notificationManagerCompatProvider.get(), notificationChannelManagerProvider.get(), oAuth2LoginControllerProvider.get(), accountDeletionHelperProvider.get(), accountDataCleanerPostWorkerEnqueuerProvider.get(), identityRepoProvider.get(), folderProviderClientProvider.get());
  }

  /**
   * Static wiring entry point; it only forwards to the constructor, so each call returns a
   * separate factory.
   */
  public static AccountCleanupModule_ProvideAccountDataCleanerFactory create(AccountCleanupModule module,
      Provider<Context> contextProvider, Provider<Preferences> preferencesProvider,
      Provider<String> uuidProvider, Provider<Set<AccountDataHolder>> accountDataHoldersProvider,
      Provider<RestNonPersistedCommandsExecutor> restNonPersistedCommandsExecutorProvider,
      Provider<MagazinePushAccountManager> magazinePushAccountManagerProvider,
      Provider<MagazinePreferenceManager> magazinePreferenceManagerProvider,
      Provider<NotificationManagerCompat> notificationManagerCompatProvider,
      Provider<NotificationChannelManager> notificationChannelManagerProvider,
      Provider<OAuth2LoginController> oAuth2LoginControllerProvider,
      Provider<AccountDeletionHelper> accountDeletionHelperProvider,
      Provider<AccountDataCleanerPostWorker.Enqueuer> accountDataCleanerPostWorkerEnqueuerProvider,
      Provider<IdentityRepo> identityRepoProvider, Provider<FolderProviderClient> folderProviderClientProvider) {
    return new AccountCleanupModule_ProvideAccountDataCleanerFactory(module, contextProvider, preferencesProvider, uuidProvider, accountDataHoldersProvider, restNonPersistedCommandsExecutorProvider, magazinePushAccountManagerProvider, magazinePreferenceManagerProvider, notificationManagerCompatProvider, notificationChannelManagerProvider, oAuth2LoginControllerProvider, accountDeletionHelperProvider, accountDataCleanerPostWorkerEnqueuerProvider, identityRepoProvider, folderProviderClientProvider);
  }

  /**
   * Takes already-resolved dependencies, so code that holds them can build a cleaner without going
   * through providers.
   */
  public static AccountDataCleaner provideAccountDataCleaner(AccountCleanupModule instance,
      Context context, Preferences preferences, String uuid,
      Set<AccountDataHolder> accountDataHolders,
      RestNonPersistedCommandsExecutor restNonPersistedCommandsExecutor,
      MagazinePushAccountManager magazinePushAccountManager,
      MagazinePreferenceManager magazinePreferenceManager,
      NotificationManagerCompat notificationManagerCompat,
      NotificationChannelManager notificationChannelManager,
      OAuth2LoginController oAuth2LoginController, AccountDeletionHelper accountDeletionHelper,
      AccountDataCleanerPostWorker.Enqueuer accountDataCleanerPostWorkerEnqueuer,
      IdentityRepo identityRepo, FolderProviderClient folderProviderClient) {
    // A null return from the module throws a NullPointerException with this message instead of
    // passing null into the graph.
    return Preconditions.checkNotNull(instance.provideAccountDataCleaner(context, preferences, uuid, accountDataHolders, restNonPersistedCommandsExecutor, magazinePushAccountManager, magazinePreferenceManager, notificationManagerCompat, notificationChannelManager, oAuth2LoginController, accountDeletionHelper, accountDataCleanerPostWorkerEnqueuer, identityRepo, folderProviderClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
