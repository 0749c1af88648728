/*
 * Fills the seven injected fields of a MailCommunicator from the providers given at construction.
 * injectMembers asks each provider for a value once per call and writes it through the matching
 * static inject method, which assigns the package-visible field directly. The logout event manager
 * is the one exception: it receives a Lazy wrapper instead of a resolved instance, so that
 * dependency is only created when the communicator first asks for it.
 */
package com.meltarix.portal.network;

import android.content.Context;

import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.ui.login.reenter.LogoutEventManager;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore;
import com.meltarix.portal.util.TimeProvider;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MailCommunicator_MembersInjector implements MembersInjector<MailCommunicator> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<PayMailManager> payMailManagerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Named timeProvider rather than timeProviderProvider, but like the other fields it is a
   * Provider that supplies the TimeProvider value.
   */
  private final Provider<TimeProvider> timeProvider;

  private final Provider<LogoutEventManager> logoutEventManagerProvider;

  private final Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider;

  private final Provider<CrashManager> crashManagerProvider;

  public MailCommunicator_MembersInjector(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<PayMailManager> payMailManagerProvider,
      Provider<Context> contextProvider,
      Provider<TimeProvider> timeProvider,
      Provider<LogoutEventManager> logoutEventManagerProvider,
      Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider,
      Provider<CrashManager> crashManagerProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.payMailManagerProvider = payMailManagerProvider;
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
    this.logoutEventManagerProvider = logoutEventManagerProvider;
    this.smartInboxPermissionStoreProvider = smartInboxPermissionStoreProvider;
    this.crashManagerProvider = crashManagerProvider;
  }

  /**
   * Static factory that does the same as the constructor; the argument order must match the
   * constructor's seven parameters exactly.
   */
  public static MembersInjector<MailCommunicator> create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<PayMailManager> payMailManagerProvider,
      Provider<Context> contextProvider,
      Provider<TimeProvider> timeProvider,
      Provider<LogoutEventManager> logoutEventManagerProvider,
      Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider,
      Provider<CrashManager> crashManagerProvider) {
    return new MailCommunicator_MembersInjector(
        okHttpClientProvider,
        payMailManagerProvider,
        contextProvider,
        timeProvider,
        logoutEventManagerProvider,
        smartInboxPermissionStoreProvider,
        crashManagerProvider);
  }

  @Override
  public void injectMembers(MailCommunicator instance) {
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectPayMailManager(instance, payMailManagerProvider.get());
    injectContext(instance, contextProvider.get());
    injectTimeProvider(instance, timeProvider.get());
    // DoubleCheck.lazy wraps the provider so that the first get() resolves the LogoutEventManager
    // and later get() calls return that same instance, which also defers creating it until the
    // communicator needs it.
    injectLogoutEventManager(instance, DoubleCheck.lazy(logoutEventManagerProvider));
    injectSmartInboxPermissionStore(instance, smartInboxPermissionStoreProvider.get());
    injectCrashManager(instance, crashManagerProvider.get());
  }

  public static void injectOkHttpClient(
      MailCommunicator instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  public static void injectPayMailManager(
      MailCommunicator instance, PayMailManager payMailManager) {
    instance.payMailManager = payMailManager;
  }

  public static void injectContext(MailCommunicator instance, Context context) {
    instance.context = context;
  }

  public static void injectTimeProvider(
      MailCommunicator instance, TimeProvider timeProvider) {
    instance.timeProvider = timeProvider;
  }

  /**
   * Takes a Lazy rather than a LogoutEventManager, so a caller using this directly must supply a
   * wrapper, for example one from DoubleCheck.lazy.
   */
  public static void injectLogoutEventManager(
      MailCommunicator instance, Lazy<LogoutEventManager> logoutEventManager) {
    instance.logoutEventManager = logoutEventManager;
  }

  public static void injectSmartInboxPermissionStore(
      MailCommunicator instance,
      SmartInboxPermissionStore smartInboxPermissionStore) {
    instance.smartInboxPermissionStore = smartInboxPermissionStore;
  }

  public static void injectCrashManager(
      MailCommunicator instance, CrashManager crashManager) {
    instance.crashManager = crashManager;
  }
}
