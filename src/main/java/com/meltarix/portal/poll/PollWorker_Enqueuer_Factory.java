/*
 * Supplies PollWorker.Enqueuer objects, each built from the context its provider returns at get()
 * time.
 */
package com.meltarix.portal.poll;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PollWorker_Enqueuer_Factory implements Factory<PollWorker.Enqueuer> {
  private final Provider<Context> contextProvider;

  public PollWorker_Enqueuer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PollWorker.Enqueuer get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Only wraps the provider; no context is read until get() runs.
   */
  public static PollWorker_Enqueuer_Factory create(Provider<Context> contextProvider) {
    return new PollWorker_Enqueuer_Factory(contextProvider);
  }

  /**
   * Builds an Enqueuer directly from a context, bypassing the provider.
   */
  public static PollWorker.Enqueuer newInstance(Context context) {
    return new PollWorker.Enqueuer(context);
  }
}
