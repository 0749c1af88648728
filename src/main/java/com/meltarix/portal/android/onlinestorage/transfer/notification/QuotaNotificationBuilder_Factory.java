/*
 * Builds QuotaNotificationBuilder instances from five providers: the Context, the file
 * notification manager, the notification manager proxy, the Tracker and the upselling label
 * builder. get() calls each provider's get() exactly once per call and passes the results to the
 * constructor in that order. Each builder therefore receives whatever its providers return at that
 * moment, shared or new depending on their scope. The static create method wraps the providers in
 * a new factory. newInstance builds a builder from values the caller already has, without going
 * through any provider.
 */
package com.meltarix.portal.android.onlinestorage.transfer.notification;

import android.content.Context;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.NotificationManagerProxy;
import com.meltarix.portal.android.onlinestorage.notifications.FileNotificationManager;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.tracking.UpsellingLabelBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuotaNotificationBuilder_Factory implements Factory<QuotaNotificationBuilder> {
  private final Provider<Context> contextProvider;

  private final Provider<FileNotificationManager> fileNotificationManagerProvider;

  private final Provider<NotificationManagerProxy> notificationManagerProxyProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<UpsellingLabelBuilder> upsellingLabelBuilderProvider;

  public QuotaNotificationBuilder_Factory(Provider<Context> contextProvider, Provider<FileNotificationManager> fileNotificationManagerProvider, Provider<NotificationManagerProxy> notificationManagerProxyProvider, Provider<Tracker> trackerProvider, Provider<UpsellingLabelBuilder> upsellingLabelBuilderProvider) {
    this.contextProvider = contextProvider;
    this.fileNotificationManagerProvider = fileNotificationManagerProvider;
    this.notificationManagerProxyProvider = notificationManagerProxyProvider;
    this.trackerProvider = trackerProvider;
    this.upsellingLabelBuilderProvider = upsellingLabelBuilderProvider;
  }

  @Override
  public QuotaNotificationBuilder get() {
    // Nothing is cached: every call makes a new QuotaNotificationBuilder and queries all five
    // providers again.
    return newInstance(contextProvider.get(), fileNotificationManagerProvider.get(), notificationManagerProxyProvider.get(), trackerProvider.get(), upsellingLabelBuilderProvider.get());
  }

  public static QuotaNotificationBuilder_Factory create(Provider<Context> contextProvider, Provider<FileNotificationManager> fileNotificationManagerProvider, Provider<NotificationManagerProxy> notificationManagerProxyProvider, Provider<Tracker> trackerProvider, Provider<UpsellingLabelBuilder> upsellingLabelBuilderProvider) {
    return new QuotaNotificationBuilder_Factory(contextProvider, fileNotificationManagerProvider, notificationManagerProxyProvider, trackerProvider, upsellingLabelBuilderProvider);
  }

  /**
   * The arguments follow the constructor's parameter order, so a change to that order has to be
   * reflected here and in get().
   */
  public static QuotaNotificationBuilder newInstance(Context context, FileNotificationManager fileNotificationManager, NotificationManagerProxy notificationManagerProxy, Tracker tracker, UpsellingLabelBuilder upsellingLabelBuilder) {
    return new QuotaNotificationBuilder(context, fileNotificationManager, notificationManagerProxy, tracker, upsellingLabelBuilder);
  }
}
