/*
 * Builds RetryOperationsScheduler for Dagger from a provider of RetryOperationsWorker.Enqueuer.
 * Each get() call reads the provider and passes the Enqueuer to the scheduler's constructor
 * through newInstance. This factory keeps no instances between calls.
 */
package com.meltarix.portal.worker;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RetryOperationsScheduler_Factory implements Factory<RetryOperationsScheduler> {
  private final Provider<RetryOperationsWorker.Enqueuer> retryOperationsWorkerEnqueuerProvider;

  public RetryOperationsScheduler_Factory(Provider<RetryOperationsWorker.Enqueuer> retryOperationsWorkerEnqueuerProvider) {
    this.retryOperationsWorkerEnqueuerProvider = retryOperationsWorkerEnqueuerProvider;
  }

  @Override
  public RetryOperationsScheduler get() {
    // The Enqueuer is read at this point, not when the factory is built, so the factory can be
    // created before its dependency exists.
    return newInstance(retryOperationsWorkerEnqueuerProvider.get());
  }

  public static RetryOperationsScheduler_Factory create(Provider<RetryOperationsWorker.Enqueuer> retryOperationsWorkerEnqueuerProvider) {
    return new RetryOperationsScheduler_Factory(retryOperationsWorkerEnqueuerProvider);
  }

  public static RetryOperationsScheduler newInstance(RetryOperationsWorker.Enqueuer retryOperationsWorkerEnqueuer) {
    return new RetryOperationsScheduler(retryOperationsWorkerEnqueuer);
  }
}
