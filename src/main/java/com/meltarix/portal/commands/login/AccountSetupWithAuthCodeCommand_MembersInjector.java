/*
 * Fills the nine injected fields of an AccountSetupWithAuthCodeCommand for Dagger. The constructor
 * and create keep one Provider per dependency. injectMembers asks every provider for an instance,
 * in declaration order, and passes each one to a static setter that assigns the command's field
 * directly. The setters are public and static, so other injection code can set a single field with
 * an instance it already holds. Because the fields are written directly, they must be accessible
 * from this package, and each setter must match its field's name and type.
 */
package com.meltarix.portal.commands.login;

import android.content.Context;
import com.meltarix.portal.MailApplication;
import com.meltarix.portal.account.ObfuscatedUserIdWorker;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.notifications.NotificationChannelManager;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.trackingcrashes.CrashManager;
import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers, not instances, so no dependency is created until injectMembers runs.
 */
public final class AccountSetupWithAuthCodeCommand_MembersInjector implements MembersInjector<AccountSetupWithAuthCodeCommand> {
  private final Provider<AccountTypeDetector> accountTypeDetectorProvider;
  private final Provider<Context> contextProvider;
  private final Provider<MailApplication> applicationProvider;
  private final Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;
  private final Provider<NotificationChannelManager> notificationChannelManagerProvider;
  private final Provider<Preferences> preferencesProvider;
  private final Provider<MailAppMonProxy> appMonProvider;
  private final Provider<ObfuscatedUserIdWorker.Enqueuer> obfuscatedUserIdWorkerEnqueuerProvider;
  private final Provider<CrashManager> crashManagerProvider;

  /**
   * Each provider is stored unchanged and none is called here, so building the injector never
   * builds a dependency.
   */
  public AccountSetupWithAuthCodeCommand_MembersInjector(Provider<AccountTypeDetector> accountTypeDetectorProvider, Provider<Context> contextProvider, Provider<MailApplication> applicationProvider, Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider, Provider<NotificationChannelManager> notificationChannelManagerProvider, Provider<Preferences> preferencesProvider, Provider<MailAppMonProxy> appMonProvider, Provider<ObfuscatedUserIdWorker.Enqueuer> obfuscatedUserIdWorkerEnqueuerProvider, Provider<CrashManager> crashManagerProvider) {
    this.accountTypeDetectorProvider = accountTypeDetectorProvider;
    this.contextProvider = contextProvider;
    this.applicationProvider = applicationProvider;
    this.persistentCommandEnqueuerProvider = persistentCommandEnqueuerProvider;
    this.notificationChannelManagerProvider = notificationChannelManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.appMonProvider = appMonProvider;
    this.obfuscatedUserIdWorkerEnqueuerProvider = obfuscatedUserIdWorkerEnqueuerProvider;
    this.crashManagerProvider = crashManagerProvider;
  }

  /**
   * Static factory with the same argument order as the constructor; it only calls the constructor.
   */
  public static MembersInjector<AccountSetupWithAuthCodeCommand> create(Provider<AccountTypeDetector> accountTypeDetectorProvider, Provider<Context> contextProvider, Provider<MailApplication> applicationProvider, Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider, Provider<NotificationChannelManager> notificationChannelManagerProvider, Provider<Preferences> preferencesProvider, Provider<MailAppMonProxy> appMonProvider, Provider<ObfuscatedUserIdWorker.Enqueuer> obfuscatedUserIdWorkerEnqueuerProvider, Provider<CrashManager> crashManagerProvider) {
    return new AccountSetupWithAuthCodeCommand_MembersInjector(accountTypeDetectorProvider, contextProvider, applicationProvider, persistentCommandEnqueuerProvider, notificationChannelManagerProvider, preferencesProvider, appMonProvider, obfuscatedUserIdWorkerEnqueuerProvider, crashManagerProvider);
  }

  @Override
  public void injectMembers(AccountSetupWithAuthCodeCommand instance) {
    // Nine get() calls run in a row. If one provider throws, the calls after it never happen and
    // the later fields stay unset. Whether get() returns a new or a shared object depends on the
    // binding's scope, not on this class.
    injectAccountTypeDetector(instance, accountTypeDetectorProvider.get());
    injectContext(instance, contextProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectPersistentCommandEnqueuer(instance, persistentCommandEnqueuerProvider.get());
    injectNotificationChannelManager(instance, notificationChannelManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAppMon(instance, appMonProvider.get());
    injectObfuscatedUserIdWorkerEnqueuer(instance, obfuscatedUserIdWorkerEnqueuerProvider.get());
    injectCrashManager(instance, crashManagerProvider.get());
  }

  /**
   * Each static setter writes exactly one field and nothing else, so it can be called on its own
   * to set a single dependency by hand.
   */
  public static void injectAccountTypeDetector(AccountSetupWithAuthCodeCommand instance, AccountTypeDetector accountTypeDetector) {
    instance.accountTypeDetector = accountTypeDetector;
  }

  public static void injectContext(AccountSetupWithAuthCodeCommand instance, Context context) {
    instance.context = context;
  }

  public static void injectApplication(AccountSetupWithAuthCodeCommand instance, MailApplication application) {
    instance.application = application;
  }

  public static void injectPersistentCommandEnqueuer(AccountSetupWithAuthCodeCommand instance, PersistentCommandEnqueuer persistentCommandEnqueuer) {
    instance.persistentCommandEnqueuer = persistentCommandEnqueuer;
  }

  public static void injectNotificationChannelManager(AccountSetupWithAuthCodeCommand instance, NotificationChannelManager notificationChannelManager) {
    instance.notificationChannelManager = notificationChannelManager;
  }

  public static void injectPreferences(AccountSetupWithAuthCodeCommand instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAppMon(AccountSetupWithAuthCodeCommand instance, MailAppMonProxy appMon) {
    instance.appMon = appMon;
  }

  public static void injectObfuscatedUserIdWorkerEnqueuer(AccountSetupWithAuthCodeCommand instance, ObfuscatedUserIdWorker.Enqueuer obfuscatedUserIdWorkerEnqueuer) {
    instance.obfuscatedUserIdWorkerEnqueuer = obfuscatedUserIdWorkerEnqueuer;
  }

  public static void injectCrashManager(AccountSetupWithAuthCodeCommand instance, CrashManager crashManager) {
    instance.crashManager = crashManager;
  }

}
