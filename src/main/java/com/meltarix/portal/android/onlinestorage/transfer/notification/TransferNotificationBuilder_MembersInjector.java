/*
 * Fills the dependency fields of a TransferNotificationBuilder that already exists; it does not
 * build one. It holds one Provider per field, set once through the constructor or create.
 * injectMembers asks each provider for a value and hands it to the matching static setter, which
 * writes the field directly. The static setters can also be called alone to fill a single field.
 */
package com.meltarix.portal.android.onlinestorage.transfer.notification;

import android.content.Context;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.NotificationManagerProxy;
import com.meltarix.portal.android.onlinestorage.notifications.FileNotificationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransferNotificationBuilder_MembersInjector implements MembersInjector<TransferNotificationBuilder> {
  private final Provider<NotificationManagerProxy> notificationManagerProxyProvider;

  private final Provider<Context> contextProvider;

  private final Provider<FileNotificationManager> fileNotificationManagerProvider;

  public TransferNotificationBuilder_MembersInjector(Provider<NotificationManagerProxy> notificationManagerProxyProvider, Provider<Context> contextProvider, Provider<FileNotificationManager> fileNotificationManagerProvider) {
    this.notificationManagerProxyProvider = notificationManagerProxyProvider;
    this.contextProvider = contextProvider;
    this.fileNotificationManagerProvider = fileNotificationManagerProvider;
  }

  public static MembersInjector<TransferNotificationBuilder> create(Provider<NotificationManagerProxy> notificationManagerProxyProvider, Provider<Context> contextProvider, Provider<FileNotificationManager> fileNotificationManagerProvider) {
    return new TransferNotificationBuilder_MembersInjector(notificationManagerProxyProvider, contextProvider, fileNotificationManagerProvider);
  }

  /**
   * Fields are filled in a fixed order: proxy, then context, then file notification manager. A
   * provider that throws leaves the later fields unset. Each call asks the providers again, so two
   * builders get the same or different objects, as each provider decides.
   */
  @Override
  public void injectMembers(TransferNotificationBuilder instance) {
    injectNotificationManagerProxy(instance, notificationManagerProxyProvider.get());
    injectContext(instance, contextProvider.get());
    injectFileNotificationManager(instance, fileNotificationManagerProvider.get());
  }

  public static void injectNotificationManagerProxy(TransferNotificationBuilder instance, NotificationManagerProxy notificationManagerProxy) {
    instance.notificationManagerProxy = notificationManagerProxy;
  }

  public static void injectContext(TransferNotificationBuilder instance, Context context) {
    instance.context = context;
  }

  public static void injectFileNotificationManager(TransferNotificationBuilder instance, FileNotificationManager fileNotificationManager) {
    instance.fileNotificationManager = fileNotificationManager;
  }
}
