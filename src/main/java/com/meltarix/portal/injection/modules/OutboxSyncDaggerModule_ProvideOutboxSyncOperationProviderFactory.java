/*
 * Supplies OutboxSyncOperationProvider from OutboxSyncDaggerModule. get() takes no dependencies
 * and forwards to provideOutboxSyncOperationProvider through the static helper, which throws
 * NullPointerException if the module returns null.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.android.mail.outboxsync.operation.OutboxSyncOperationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OutboxSyncDaggerModule_ProvideOutboxSyncOperationProviderFactory implements Factory<OutboxSyncOperationProvider> {
  private final OutboxSyncDaggerModule module;

  public OutboxSyncDaggerModule_ProvideOutboxSyncOperationProviderFactory(OutboxSyncDaggerModule module) {
    this.module = module;
  }

  @Override
  public OutboxSyncOperationProvider get() {
    // Each call goes back to the module method, so that method, not this factory, decides whether
    // callers share one operation provider.
    return provideOutboxSyncOperationProvider(module);
  }

  public static OutboxSyncDaggerModule_ProvideOutboxSyncOperationProviderFactory create(OutboxSyncDaggerModule module) {
    return new OutboxSyncDaggerModule_ProvideOutboxSyncOperationProviderFactory(module);
  }

  public static OutboxSyncOperationProvider provideOutboxSyncOperationProvider(OutboxSyncDaggerModule instance) {
    return Preconditions.checkNotNull(instance.provideOutboxSyncOperationProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
