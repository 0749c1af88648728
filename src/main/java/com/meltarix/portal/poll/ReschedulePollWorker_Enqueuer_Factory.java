/*
 * Supplies ReschedulePollWorker.Enqueuer objects, asking the context provider again on every get()
 * and building a new Enqueuer each time.
 */
package com.meltarix.portal.poll;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReschedulePollWorker_Enqueuer_Factory implements Factory<ReschedulePollWorker.Enqueuer> {
  private final Provider<Context> contextProvider;

  public ReschedulePollWorker_Enqueuer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ReschedulePollWorker.Enqueuer get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Keeps the provider unasked until get() runs.
   */
  public static ReschedulePollWorker_Enqueuer_Factory create(Provider<Context> contextProvider) {
    return new ReschedulePollWorker_Enqueuer_Factory(contextProvider);
  }

  /**
   * Builds an Enqueuer directly from a context the caller already holds, without going through the
   * provider.
   */
  public static ReschedulePollWorker.Enqueuer newInstance(Context context) {
    return new ReschedulePollWorker.Enqueuer(context);
  }
}
