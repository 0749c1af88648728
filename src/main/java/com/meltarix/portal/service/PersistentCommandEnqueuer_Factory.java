/*
 * Builds PersistentCommandEnqueuer for dependency injection from providers of Preferences, an
 * RxCommandExecutor and an OperationEnqueuer. Each get() reads the three providers in constructor
 * order and returns a new enqueuer, so any sharing of instances comes from whatever holds this
 * factory.
 */
package com.meltarix.portal.service;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PersistentCommandEnqueuer_Factory implements Factory<PersistentCommandEnqueuer> {
  private final Provider<Preferences> preferencesProvider;
  private final Provider<RxCommandExecutor> rxCommandExecutorProvider;
  private final Provider<OperationEnqueuer> operationEnqueuerProvider;

  public PersistentCommandEnqueuer_Factory(Provider<Preferences> preferencesProvider, Provider<RxCommandExecutor> rxCommandExecutorProvider, Provider<OperationEnqueuer> operationEnqueuerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.rxCommandExecutorProvider = rxCommandExecutorProvider;
    this.operationEnqueuerProvider = operationEnqueuerProvider;
  }

  @Override
  public PersistentCommandEnqueuer get() {
    return newInstance(preferencesProvider.get(), rxCommandExecutorProvider.get(), operationEnqueuerProvider.get());
  }

  /**
   * Each call returns a new factory bound to the given providers.
   */
  public static PersistentCommandEnqueuer_Factory create(Provider<Preferences> preferencesProvider, Provider<RxCommandExecutor> rxCommandExecutorProvider, Provider<OperationEnqueuer> operationEnqueuerProvider) {
    return new PersistentCommandEnqueuer_Factory(preferencesProvider, rxCommandExecutorProvider, operationEnqueuerProvider);
  }

  /**
   * Static path for callers that already hold the three dependencies; it skips the providers and
   * constructs directly.
   */
  public static PersistentCommandEnqueuer newInstance(Preferences preferences, RxCommandExecutor rxCommandExecutor, OperationEnqueuer operationEnqueuer) {
    return new PersistentCommandEnqueuer(preferences, rxCommandExecutor, operationEnqueuer);
  }
}
