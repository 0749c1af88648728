/*
 * Sets eight fields on an EnterPasswordViewModelFactory that has already been built. The fields
 * cover account preferences, command execution, authorization, mail refresh, password change,
 * notifications, account removal and tracking. Unlike the plain factories, it creates nothing.
 * injectMembers takes one value from each provider and passes it to a public static setter, in the
 * order the providers were given to the constructor. The target's fields are assigned directly, so
 * they need package or wider visibility.
 */
package com.meltarix.portal.ui.login.reenter;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.cleaning.AccountRemover;
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeGrantHandler;
import com.meltarix.portal.helper.refresh.MailRefresherProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterPasswordViewModelFactory_MembersInjector implements MembersInjector<EnterPasswordViewModelFactory> {
  private final Provider<Preferences> preferencesProvider;

  /**
   * The executor is only handed over; this class never runs a command with it.
   */
  private final Provider<RxCommandExecutor> rxCommandExecutorProvider;

  private final Provider<AuthorizationCodeGrantHandler> authorizationCodeGrantHandlerProvider;

  /**
   * A Provider whose value is itself a MailRefresherProvider object; get() returns that object,
   * and it is stored as is in the target field of the same name.
   */
  private final Provider<MailRefresherProvider> mailRefresherProvider;

  /**
   * Like the field above, a Provider whose value is a ChangePasswordCommandProvider; that value is
   * stored in the target, and nothing calls it here.
   */
  private final Provider<ChangePasswordCommandProvider> changePasswordCommandProvider;

  private final Provider<EnterPasswordNotificationManager> enterPasswordNotificationManagerProvider;

  private final Provider<AccountRemover> accountRemoverProvider;

  private final Provider<Tracker> trackerProvider;

  public EnterPasswordViewModelFactory_MembersInjector(
      Provider<Preferences> preferencesProvider,
      Provider<RxCommandExecutor> rxCommandExecutorProvider,
      Provider<AuthorizationCodeGrantHandler> authorizationCodeGrantHandlerProvider,
      Provider<MailRefresherProvider> mailRefresherProvider,
      Provider<ChangePasswordCommandProvider> changePasswordCommandProvider,
      Provider<EnterPasswordNotificationManager> enterPasswordNotificationManagerProvider,
      Provider<AccountRemover> accountRemoverProvider, Provider<Tracker> trackerProvider) {
    // The constructor only stores providers; no value is resolved until injectMembers runs.
    this.preferencesProvider = preferencesProvider;
    this.rxCommandExecutorProvider = rxCommandExecutorProvider;
    this.authorizationCodeGrantHandlerProvider = authorizationCodeGrantHandlerProvider;
    this.mailRefresherProvider = mailRefresherProvider;
    this.changePasswordCommandProvider = changePasswordCommandProvider;
    this.enterPasswordNotificationManagerProvider = enterPasswordNotificationManagerProvider;
    this.accountRemoverProvider = accountRemoverProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Static counterpart of the constructor. It returns the MembersInjector interface type, which
   * keeps the concrete class out of callers' signatures.
   */
  public static MembersInjector<EnterPasswordViewModelFactory> create(
      Provider<Preferences> preferencesProvider,
      Provider<RxCommandExecutor> rxCommandExecutorProvider,
      Provider<AuthorizationCodeGrantHandler> authorizationCodeGrantHandlerProvider,
      Provider<MailRefresherProvider> mailRefresherProvider,
      Provider<ChangePasswordCommandProvider> changePasswordCommandProvider,
      Provider<EnterPasswordNotificationManager> enterPasswordNotificationManagerProvider,
      Provider<AccountRemover> accountRemoverProvider, Provider<Tracker> trackerProvider) {
    return new EnterPasswordViewModelFactory_MembersInjector(preferencesProvider, rxCommandExecutorProvider, authorizationCodeGrantHandlerProvider, mailRefresherProvider, changePasswordCommandProvider, enterPasswordNotificationManagerProvider, accountRemoverProvider, trackerProvider);
  }

  @Override
  public void injectMembers(EnterPasswordViewModelFactory instance) {
    // Eight separate lookups and writes; if any provider throws, the later fields are left as they
    // were.
    injectPreferences(instance, preferencesProvider.get());
    injectRxCommandExecutor(instance, rxCommandExecutorProvider.get());
    injectAuthorizationCodeGrantHandler(instance, authorizationCodeGrantHandlerProvider.get());
    injectMailRefresherProvider(instance, mailRefresherProvider.get());
    injectChangePasswordCommandProvider(instance, changePasswordCommandProvider.get());
    injectEnterPasswordNotificationManager(instance, enterPasswordNotificationManagerProvider.get());
    injectAccountRemover(instance, accountRemoverProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectPreferences(EnterPasswordViewModelFactory instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectRxCommandExecutor(EnterPasswordViewModelFactory instance,
      RxCommandExecutor rxCommandExecutor) {
    instance.rxCommandExecutor = rxCommandExecutor;
  }

  public static void injectAuthorizationCodeGrantHandler(EnterPasswordViewModelFactory instance,
      AuthorizationCodeGrantHandler authorizationCodeGrantHandler) {
    // This handler type is the same one that MfARedirectActivity and MailLoginAdapter receive;
    // which instance each one gets depends on the handler's Dagger binding.
    instance.authorizationCodeGrantHandler = authorizationCodeGrantHandler;
  }

  /**
   * Receives the MailRefresherProvider object itself; nothing is refreshed here.
   */
  public static void injectMailRefresherProvider(EnterPasswordViewModelFactory instance,
      MailRefresherProvider mailRefresherProvider) {
    instance.mailRefresherProvider = mailRefresherProvider;
  }

  public static void injectChangePasswordCommandProvider(EnterPasswordViewModelFactory instance,
      ChangePasswordCommandProvider changePasswordCommandProvider) {
    instance.changePasswordCommandProvider = changePasswordCommandProvider;
  }

  public static void injectEnterPasswordNotificationManager(EnterPasswordViewModelFactory instance,
      EnterPasswordNotificationManager enterPasswordNotificationManager) {
    instance.enterPasswordNotificationManager = enterPasswordNotificationManager;
  }

  public static void injectAccountRemover(EnterPasswordViewModelFactory instance,
      AccountRemover accountRemover) {
    instance.accountRemover = accountRemover;
  }

  /**
   * Here the Tracker is stored in a field named tracker, while the dialog fragment injectors in
   * this package store theirs in trackerHelper.
   */
  public static void injectTracker(EnterPasswordViewModelFactory instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
