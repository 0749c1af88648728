/*
 * Builds AutoBackupAdvertisingNotification for Dagger from providers of the Context, the Tracker
 * and the NotificationManagerProxy. get pulls one value from each and passes them to newInstance,
 * so each call yields a new notification helper.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.notification;

import android.content.Context;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoBackupAdvertisingNotification_Factory implements Factory<AutoBackupAdvertisingNotification> {
  private final Provider<Context> contextProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<NotificationManagerProxy> notificationManagerProxyProvider;

  /**
   * Keeps the three providers only; nothing is fetched until get runs.
   */
  public AutoBackupAdvertisingNotification_Factory(Provider<Context> contextProvider, Provider<Tracker> trackerProvider, Provider<NotificationManagerProxy> notificationManagerProxyProvider) {
    this.contextProvider = contextProvider;
    this.trackerProvider = trackerProvider;
    this.notificationManagerProxyProvider = notificationManagerProxyProvider;
  }

  @Override
  public AutoBackupAdvertisingNotification get() {
    // The argument order follows the constructor: context, tracker, then notificationManagerProxy.
    return newInstance(contextProvider.get(), trackerProvider.get(), notificationManagerProxyProvider.get());
  }

  /**
   * Static entry equal to the constructor.
   */
  public static AutoBackupAdvertisingNotification_Factory create(Provider<Context> contextProvider, Provider<Tracker> trackerProvider, Provider<NotificationManagerProxy> notificationManagerProxyProvider) {
    return new AutoBackupAdvertisingNotification_Factory(contextProvider, trackerProvider, notificationManagerProxyProvider);
  }

  /**
   * For callers that already hold the three values.
   */
  public static AutoBackupAdvertisingNotification newInstance(Context context, Tracker tracker, NotificationManagerProxy notificationManagerProxy) {
    return new AutoBackupAdvertisingNotification(context, tracker, notificationManagerProxy);
  }
}
