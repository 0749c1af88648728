/*
 * Fills the four injected fields of a RetryOperationsWorker: the operation queue, preferences,
 * crash manager and persistent-command enqueuer. The worker gets these by field assignment, not
 * through its constructor. injectMembers reads each provider once and hands the values to static
 * setters, which plain code can also call to give a worker chosen values.
 */
package com.meltarix.portal.worker;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.operationqueue.OperationQueue;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.trackingcrashes.CrashManager;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class RetryOperationsWorker_MembersInjector implements MembersInjector<RetryOperationsWorker> {
  /**
   * The providers are read only inside injectMembers, so creating this injector never creates the
   * queue, the preferences, the crash manager or the enqueuer.
   */
  private final Provider<OperationQueue> operationQueueProvider;
  private final Provider<Preferences> preferencesProvider;
  private final Provider<CrashManager> crashManagerProvider;
  private final Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;

  /**
   * The constructor and create take the four providers in the same order. Adding a new injected
   * field to the worker means extending both, plus injectMembers and a new setter.
   */
  public RetryOperationsWorker_MembersInjector(Provider<OperationQueue> operationQueueProvider, Provider<Preferences> preferencesProvider, Provider<CrashManager> crashManagerProvider, Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider) {
    this.operationQueueProvider = operationQueueProvider;
    this.preferencesProvider = preferencesProvider;
    this.crashManagerProvider = crashManagerProvider;
    this.persistentCommandEnqueuerProvider = persistentCommandEnqueuerProvider;
  }

  public static MembersInjector<RetryOperationsWorker> create(Provider<OperationQueue> operationQueueProvider, Provider<Preferences> preferencesProvider, Provider<CrashManager> crashManagerProvider, Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider) {
    return new RetryOperationsWorker_MembersInjector(operationQueueProvider, preferencesProvider, crashManagerProvider, persistentCommandEnqueuerProvider);
  }

  @Override
  public void injectMembers(RetryOperationsWorker instance) {
    // Every setter just assigns one field, so the order of the four calls does not affect the
    // result. Each call to injectMembers reads all four providers again, so injecting a second
    // worker may give it different instances, depending on how each type is scoped in the
    // component.
    injectOperationQueue(instance, operationQueueProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCrashManager(instance, crashManagerProvider.get());
    injectPersistentCommandEnqueuer(instance, persistentCommandEnqueuerProvider.get());
  }

  public static void injectOperationQueue(RetryOperationsWorker instance, OperationQueue operationQueue) {
    // Writes the field directly, so RetryOperationsWorker must keep it non-private and not final.
    instance.operationQueue = operationQueue;
  }

  public static void injectPreferences(RetryOperationsWorker instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectCrashManager(RetryOperationsWorker instance, CrashManager crashManager) {
    instance.crashManager = crashManager;
  }

  public static void injectPersistentCommandEnqueuer(RetryOperationsWorker instance, PersistentCommandEnqueuer persistentCommandEnqueuer) {
    // The last of the four assignments. After it, every injected field of the worker is set.
    instance.persistentCommandEnqueuer = persistentCommandEnqueuer;
  }

}
