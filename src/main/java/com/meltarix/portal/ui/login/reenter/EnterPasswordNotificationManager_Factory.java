/*
 * Keeps providers for a Context and a Tracker and builds an EnterPasswordNotificationManager from
 * them on request. get fetches both values and passes them to newInstance; callers that already
 * hold the values can call newInstance directly.
 */
package com.meltarix.portal.ui.login.reenter;

import android.content.Context;
import com.meltarix.portal.android.mail.tracking.Tracker;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds EnterPasswordNotificationManager from its constructor arguments.
 */
public final class EnterPasswordNotificationManager_Factory implements Factory<EnterPasswordNotificationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Tracker> trackerHelperProvider;

  public EnterPasswordNotificationManager_Factory(Provider<Context> contextProvider, Provider<Tracker> trackerHelperProvider) {
    this.contextProvider = contextProvider;
    this.trackerHelperProvider = trackerHelperProvider;
  }

  @Override
  public EnterPasswordNotificationManager get() {
    // Both providers are asked on each call, so every get builds a fresh manager.
    return newInstance(contextProvider.get(), trackerHelperProvider.get());
  }

  public static EnterPasswordNotificationManager_Factory create(Provider<Context> contextProvider, Provider<Tracker> trackerHelperProvider) {
    return new EnterPasswordNotificationManager_Factory(contextProvider, trackerHelperProvider);
  }

  /**
   * Argument order must match the constructor: context first, tracker second.
   */
  public static EnterPasswordNotificationManager newInstance(Context context, Tracker trackerHelper) {
    return new EnterPasswordNotificationManager(context, trackerHelper);
  }
}
