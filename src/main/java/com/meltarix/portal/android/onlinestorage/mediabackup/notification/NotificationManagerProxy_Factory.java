/*
 * Builds a NotificationManagerProxy from a NotificationManagerCompat and a platform
 * NotificationManager. The factory is set up in one of two ways, each through its own create
 * overload: with a provider for each manager, or with a context provider only, from which get()
 * derives both managers. Exactly one of the two sets of provider fields is non-null. get() picks
 * its path by checking contextProvider first.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.notification;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NotificationManagerProxy, either from the two notification managers or from
 * the application context, which gives both.
 */
public final class NotificationManagerProxy_Factory implements Factory<NotificationManagerProxy> {
  private final Provider<NotificationManagerCompat> notificationManagerCompatProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Two-manager form; contextProvider stays null, so get() takes the provider path.
   */
  public NotificationManagerProxy_Factory(Provider<NotificationManagerCompat> notificationManagerCompatProvider, Provider<NotificationManager> notificationManagerProvider) {
    this.notificationManagerCompatProvider = notificationManagerCompatProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.contextProvider = null;
  }

  /**
   * Private, so it is reached only through create(Provider<Context>); it leaves both manager
   * providers null.
   */
  private NotificationManagerProxy_Factory(Provider<Context> contextProvider) {
    this.notificationManagerCompatProvider = null;
    this.notificationManagerProvider = null;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManagerProxy get() {
    // Each call asks the context provider again and looks up both managers from that one context,
    // so the two managers in a proxy always come from the same context.
    if (contextProvider != null) {
      Context context = contextProvider.get();
      return newInstance(NotificationManagerCompat.from(context),
          (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }
    return newInstance(notificationManagerCompatProvider.get(), notificationManagerProvider.get());
  }

  public static NotificationManagerProxy_Factory create(Provider<NotificationManagerCompat> notificationManagerCompatProvider, Provider<NotificationManager> notificationManagerProvider) {
    return new NotificationManagerProxy_Factory(notificationManagerCompatProvider, notificationManagerProvider);
  }

  public static NotificationManagerProxy_Factory create(Provider<Context> contextProvider) {
    return new NotificationManagerProxy_Factory(contextProvider);
  }

  public static NotificationManagerProxy newInstance(NotificationManagerCompat notificationManagerCompat, NotificationManager notificationManager) {
    return new NotificationManagerProxy(notificationManagerCompat, notificationManager);
  }
}
