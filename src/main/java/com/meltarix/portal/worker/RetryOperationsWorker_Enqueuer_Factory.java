/*
 * Builds RetryOperationsWorker.Enqueuer objects for Dagger. Each get() call reads a Context and
 * calls the Enqueuer's constructor through newInstance, so repeated calls return separate objects.
 * create() only stores the provider.
 */
package com.meltarix.portal.worker;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RetryOperationsWorker_Enqueuer_Factory implements Factory<RetryOperationsWorker.Enqueuer> {
  private final Provider<Context> contextProvider;

  public RetryOperationsWorker_Enqueuer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RetryOperationsWorker.Enqueuer get() {
    return newInstance(contextProvider.get());
  }

  public static RetryOperationsWorker_Enqueuer_Factory create(Provider<Context> contextProvider) {
    return new RetryOperationsWorker_Enqueuer_Factory(contextProvider);
  }

  public static RetryOperationsWorker.Enqueuer newInstance(Context context) {
    return new RetryOperationsWorker.Enqueuer(context);
  }
}
