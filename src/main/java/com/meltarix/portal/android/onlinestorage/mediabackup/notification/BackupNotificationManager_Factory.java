/*
 * Builds BackupNotificationManager for Dagger from providers of the Context and the
 * NotificationManagerProxy. get fetches both and hands them to newInstance, giving a new manager
 * per call.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.notification;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackupNotificationManager_Factory implements Factory<BackupNotificationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationManagerProxy> notificationManagerProxyProvider;

  /**
   * Only stores the providers; values are fetched in get.
   */
  public BackupNotificationManager_Factory(Provider<Context> contextProvider, Provider<NotificationManagerProxy> notificationManagerProxyProvider) {
    this.contextProvider = contextProvider;
    this.notificationManagerProxyProvider = notificationManagerProxyProvider;
  }

  @Override
  public BackupNotificationManager get() {
    // The order follows the constructor: context, then notificationManagerProxy.
    return newInstance(contextProvider.get(), notificationManagerProxyProvider.get());
  }

  public static BackupNotificationManager_Factory create(Provider<Context> contextProvider, Provider<NotificationManagerProxy> notificationManagerProxyProvider) {
    return new BackupNotificationManager_Factory(contextProvider, notificationManagerProxyProvider);
  }

  /**
   * For callers that already hold both values.
   */
  public static BackupNotificationManager newInstance(Context context, NotificationManagerProxy notificationManagerProxy) {
    return new BackupNotificationManager(context, notificationManagerProxy);
  }
}
