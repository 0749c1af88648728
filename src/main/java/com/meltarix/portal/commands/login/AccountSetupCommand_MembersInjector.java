/*
 * Fills the eight @Inject fields of AccountSetupCommand from one Provider each. Those fields are
 * the context, application, account type detector, command enqueuer, notification channel manager,
 * preferences, app monitoring proxy and user-id worker enqueuer. The constructor and create only
 * store the providers. injectMembers draws a value from every provider and writes it into the
 * instance through the static setters. Those setters assign the command's package-private fields
 * directly, which requires this class to share the command's package.
 */
package com.meltarix.portal.commands.login;

import android.content.Context;

import com.meltarix.portal.MailApplication;
import com.meltarix.portal.account.ObfuscatedUserIdWorker;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.notifications.NotificationChannelManager;
import com.meltarix.portal.service.PersistentCommandEnqueuer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountSetupCommand_MembersInjector implements MembersInjector<AccountSetupCommand> {
  /**
   * Each provider is asked once per injectMembers call, never at construction time.
   */
  private final Provider<Context> contextProvider;

  private final Provider<MailApplication> applicationProvider;

  private final Provider<AccountTypeDetector> accountTypeDetectorProvider;

  private final Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;

  private final Provider<NotificationChannelManager> notificationChannelManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<MailAppMonProxy> appMonProvider;

  private final Provider<ObfuscatedUserIdWorker.Enqueuer> obfuscatedUserIdWorkerEnqueuerProvider;

  /**
   * Parameter order is context first, unlike the field order in AccountSetupCommand. Callers must
   * pass providers in this order, because several share no type checks beyond their generic
   * parameter.
   */
  public AccountSetupCommand_MembersInjector(
      Provider<Context> contextProvider,
      Provider<MailApplication> applicationProvider,
      Provider<AccountTypeDetector> accountTypeDetectorProvider,
      Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider,
      Provider<NotificationChannelManager> notificationChannelManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<MailAppMonProxy> appMonProvider,
      Provider<ObfuscatedUserIdWorker.Enqueuer> obfuscatedUserIdWorkerEnqueuerProvider) {
    this.contextProvider = contextProvider;
    this.applicationProvider = applicationProvider;
    this.accountTypeDetectorProvider = accountTypeDetectorProvider;
    this.persistentCommandEnqueuerProvider = persistentCommandEnqueuerProvider;
    this.notificationChannelManagerProvider = notificationChannelManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.appMonProvider = appMonProvider;
    this.obfuscatedUserIdWorkerEnqueuerProvider = obfuscatedUserIdWorkerEnqueuerProvider;
  }

  /**
   * Equivalent to the constructor, with the same parameter order.
   */
  public static MembersInjector<AccountSetupCommand> create(
      Provider<Context> contextProvider,
      Provider<MailApplication> applicationProvider,
      Provider<AccountTypeDetector> accountTypeDetectorProvider,
      Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider,
      Provider<NotificationChannelManager> notificationChannelManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<MailAppMonProxy> appMonProvider,
      Provider<ObfuscatedUserIdWorker.Enqueuer> obfuscatedUserIdWorkerEnqueuerProvider) {
    return new AccountSetupCommand_MembersInjector(
        contextProvider,
        applicationProvider,
        accountTypeDetectorProvider,
        persistentCommandEnqueuerProvider,
        notificationChannelManagerProvider,
        preferencesProvider,
        appMonProvider,
        obfuscatedUserIdWorkerEnqueuerProvider);
  }

  @Override
  public void injectMembers(AccountSetupCommand instance) {
    // Whether each value is a fresh object or a shared one depends on how its provider is scoped.
    injectContext(instance, contextProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectAccountTypeDetector(instance, accountTypeDetectorProvider.get());
    injectPersistentCommandEnqueuer(instance, persistentCommandEnqueuerProvider.get());
    injectNotificationChannelManager(instance, notificationChannelManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAppMon(instance, appMonProvider.get());
    injectObfuscatedUserIdWorkerEnqueuer(instance, obfuscatedUserIdWorkerEnqueuerProvider.get());
  }

  /**
   * Each static setter assigns one field and skips the providers. A caller can use it to set a
   * single dependency on an existing command.
   */
  public static void injectContext(AccountSetupCommand instance, Context context) {
    instance.context = context;
  }

  /**
   * The application is injected separately from the context, even though both may refer to the
   * same object.
   */
  public static void injectApplication(AccountSetupCommand instance,
      MailApplication application) {
    instance.application = application;
  }

  public static void injectAccountTypeDetector(AccountSetupCommand instance,
      AccountTypeDetector accountTypeDetector) {
    instance.accountTypeDetector = accountTypeDetector;
  }

  /**
   * The command uses this enqueuer to start the inbox refresh right after setup.
   */
  public static void injectPersistentCommandEnqueuer(AccountSetupCommand instance,
      PersistentCommandEnqueuer persistentCommandEnqueuer) {
    instance.persistentCommandEnqueuer = persistentCommandEnqueuer;
  }

  public static void injectNotificationChannelManager(AccountSetupCommand instance,
      NotificationChannelManager notificationChannelManager) {
    instance.notificationChannelManager = notificationChannelManager;
  }

  public static void injectPreferences(AccountSetupCommand instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * The command uses this monitoring proxy to report setup failures.
   */
  public static void injectAppMon(AccountSetupCommand instance,
      MailAppMonProxy appMon) {
    instance.appMon = appMon;
  }

  public static void injectObfuscatedUserIdWorkerEnqueuer(AccountSetupCommand instance,
      ObfuscatedUserIdWorker.Enqueuer obfuscatedUserIdWorkerEnqueuer) {
    instance.obfuscatedUserIdWorkerEnqueuer = obfuscatedUserIdWorkerEnqueuer;
  }
}
