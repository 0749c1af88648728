/*
 * Fills a DeleteAccountCommand's five injected fields from providers. The constructor or create
 * stores the providers, and injectMembers asks each one for a value and hands it to a static
 * setter, one setter per field.
 */
package com.meltarix.portal.android.onlinestorage.account;

import android.content.Context;

import com.meltarix.portal.android.onlinestorage.notifications.ModuleNotificationManager;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;
import com.meltarix.portal.android.onlinestorage.utils.ModuleDataCleaner;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that writes five dependencies straight into the fields of a
 * DeleteAccountCommand.
 */
public final class DeleteAccountCommand_MembersInjector implements MembersInjector<DeleteAccountCommand> {
  /**
   * One provider per field, kept for the injector's life; each provider's binding decides whether
   * get returns a new or a shared instance.
   */
  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TransferQueueHelper> helperProvider;

  private final Provider<ModuleDataCleaner> moduleDataCleanerProvider;

  private final Provider<ModuleNotificationManager> moduleNotificationManagerProvider;

  /**
   * Only stores the providers without calling them; nothing is resolved until injectMembers runs.
   */
  public DeleteAccountCommand_MembersInjector(
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<Context> contextProvider, Provider<TransferQueueHelper> helperProvider,
      Provider<ModuleDataCleaner> moduleDataCleanerProvider,
      Provider<ModuleNotificationManager> moduleNotificationManagerProvider) {
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.contextProvider = contextProvider;
    this.helperProvider = helperProvider;
    this.moduleDataCleanerProvider = moduleDataCleanerProvider;
    this.moduleNotificationManagerProvider = moduleNotificationManagerProvider;
  }

  /**
   * Static factory that does the same as the constructor, taking the providers in field order.
   */
  public static MembersInjector<DeleteAccountCommand> create(
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<Context> contextProvider, Provider<TransferQueueHelper> helperProvider,
      Provider<ModuleDataCleaner> moduleDataCleanerProvider,
      Provider<ModuleNotificationManager> moduleNotificationManagerProvider) {
    return new DeleteAccountCommand_MembersInjector(onlineStorageAccountManagerProvider,
        contextProvider, helperProvider, moduleDataCleanerProvider,
        moduleNotificationManagerProvider);
  }

  @Override
  public void injectMembers(DeleteAccountCommand instance) {
    // Values are fetched anew on every injectMembers call, in declaration order. They are written
    // directly into the fields, which therefore cannot be private.
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
    injectContext(instance, contextProvider.get());
    injectHelper(instance, helperProvider.get());
    injectModuleDataCleaner(instance, moduleDataCleanerProvider.get());
    injectModuleNotificationManager(instance, moduleNotificationManagerProvider.get());
  }

  /**
   * The setters are static and public, so a caller can fill a single field without an injector
   * instance. Each one is a plain field assignment with no null check.
   */
  public static void injectOnlineStorageAccountManager(DeleteAccountCommand instance,
      OnlineStorageAccountManager onlineStorageAccountManager) {
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }

  public static void injectContext(DeleteAccountCommand instance, Context context) {
    instance.context = context;
  }

  public static void injectHelper(DeleteAccountCommand instance, TransferQueueHelper helper) {
    instance.helper = helper;
  }

  public static void injectModuleDataCleaner(DeleteAccountCommand instance,
      ModuleDataCleaner moduleDataCleaner) {
    instance.moduleDataCleaner = moduleDataCleaner;
  }

  public static void injectModuleNotificationManager(DeleteAccountCommand instance,
      ModuleNotificationManager moduleNotificationManager) {
    instance.moduleNotificationManager = moduleNotificationManager;
  }
}
