/*
 * Keeps providers for a LogoutEventManager's four dependencies and builds a manager on request.
 * get fetches one value from each provider, in constructor order, and hands them to newInstance.
 * The static create and newInstance let callers build either a factory or a manager without going
 * through get.
 */
package com.meltarix.portal.ui.login.reenter;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.appmon.MailAppMonProxy;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds LogoutEventManager from its constructor arguments.
 */
public final class LogoutEventManager_Factory implements Factory<LogoutEventManager> {
  /**
   * None of the four values is cached here; each get asks every provider again.
   */
  private final Provider<Tracker> trackerHelperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<MailAppMonProxy> mailAppMonProxyProvider;

  private final Provider<EnterPasswordNotificationManager> enterPasswordNotificationManagerProvider;

  public LogoutEventManager_Factory(Provider<Tracker> trackerHelperProvider, Provider<Preferences> preferencesProvider, Provider<MailAppMonProxy> mailAppMonProxyProvider, Provider<EnterPasswordNotificationManager> enterPasswordNotificationManagerProvider) {
    this.trackerHelperProvider = trackerHelperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mailAppMonProxyProvider = mailAppMonProxyProvider;
    this.enterPasswordNotificationManagerProvider = enterPasswordNotificationManagerProvider;
  }

  @Override
  public LogoutEventManager get() {
    // Values are fetched left to right, so a provider that throws stops the ones after it from
    // being called.
    return newInstance(trackerHelperProvider.get(), preferencesProvider.get(), mailAppMonProxyProvider.get(), enterPasswordNotificationManagerProvider.get());
  }

  public static LogoutEventManager_Factory create(Provider<Tracker> trackerHelperProvider, Provider<Preferences> preferencesProvider, Provider<MailAppMonProxy> mailAppMonProxyProvider, Provider<EnterPasswordNotificationManager> enterPasswordNotificationManagerProvider) {
    return new LogoutEventManager_Factory(trackerHelperProvider, preferencesProvider, mailAppMonProxyProvider, enterPasswordNotificationManagerProvider);
  }

  /**
   * The parameter order (tracker, preferences, app monitoring proxy, notification manager) must
   * match the LogoutEventManager constructor.
   */
  public static LogoutEventManager newInstance(Tracker trackerHelper, Preferences preferences, MailAppMonProxy mailAppMonProxy, EnterPasswordNotificationManager enterPasswordNotificationManager) {
    return new LogoutEventManager(trackerHelper, preferences, mailAppMonProxy, enterPasswordNotificationManager);
  }
}
