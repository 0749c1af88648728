/*
 * Dagger factory that builds an outbox click executor around a Context, returning a new executor
 * on every get().
 */
package com.meltarix.portal.ui.maillist.moduleconnector.outbox;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds OutboxListItemClickExecutor from its constructor arguments.
 */
public final class OutboxListItemClickExecutor_Factory implements Factory<OutboxListItemClickExecutor> {
  private final Provider<Context> contextProvider;

  public OutboxListItemClickExecutor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OutboxListItemClickExecutor get() {
    // Which Context the executor receives depends entirely on the provider's binding.
    return newInstance(contextProvider.get());
  }

  public static OutboxListItemClickExecutor_Factory create(Provider<Context> contextProvider) {
    return new OutboxListItemClickExecutor_Factory(contextProvider);
  }

  /**
   * Builds the executor from a Context the caller already holds.
   */
  public static OutboxListItemClickExecutor newInstance(Context context) {
    return new OutboxListItemClickExecutor(context);
  }
}
