/*
 * Supplies TransferNotificationBuilder instances. get() constructs one through newInstance() and
 * then hands the current value of each of the three providers to the members injector for the
 * context, file notification manager and notification manager proxy fields. The constructor and
 * create() only store the providers, so nothing is resolved until get() runs. Each get() call
 * yields a new instance.
 */
package com.meltarix.portal.android.onlinestorage.transfer.notification;

import android.content.Context;

import com.meltarix.portal.android.onlinestorage.mediabackup.notification.NotificationManagerProxy;
import com.meltarix.portal.android.onlinestorage.notifications.FileNotificationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransferNotificationBuilder_Factory implements Factory<TransferNotificationBuilder> {
  private final Provider<Context> contextProvider;

  private final Provider<FileNotificationManager> fileNotificationManagerProvider;

  private final Provider<NotificationManagerProxy> notificationManagerProxyProvider;

  public TransferNotificationBuilder_Factory(Provider<Context> contextProvider,
      Provider<FileNotificationManager> fileNotificationManagerProvider,
      Provider<NotificationManagerProxy> notificationManagerProxyProvider) {
    this.contextProvider = contextProvider;
    this.fileNotificationManagerProvider = fileNotificationManagerProvider;
    this.notificationManagerProxyProvider = notificationManagerProxyProvider;
  }

  @Override
  public TransferNotificationBuilder get() {
    // The constructor already injects from the application component; the calls below then pass in
    // the values from this factory's providers.
    TransferNotificationBuilder instance = newInstance();
    TransferNotificationBuilder_MembersInjector.injectContext(instance, contextProvider.get());
    TransferNotificationBuilder_MembersInjector.injectFileNotificationManager(instance, fileNotificationManagerProvider.get());
    TransferNotificationBuilder_MembersInjector.injectNotificationManagerProxy(instance, notificationManagerProxyProvider.get());
    return instance;
  }

  public static TransferNotificationBuilder_Factory create(
      Provider<Context> contextProvider,
      Provider<FileNotificationManager> fileNotificationManagerProvider,
      Provider<NotificationManagerProxy> notificationManagerProxyProvider) {
    return new TransferNotificationBuilder_Factory(contextProvider, fileNotificationManagerProvider, notificationManagerProxyProvider);
  }

  /**
   * Runs the no-argument constructor, which injects from the application component as it
   * constructs.
   */
  public static TransferNotificationBuilder newInstance() {
    return new TransferNotificationBuilder();
  }
}
