/*
 * Supplies OutboxRepo from OutboxSyncDaggerModule. get() forwards to provideOutboxRepo through the
 * static helper, which lets no null through.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.android.mail.outboxsync.OutboxRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OutboxSyncDaggerModule_ProvideOutboxRepoFactory implements Factory<OutboxRepo> {
  private final OutboxSyncDaggerModule module;

  public OutboxSyncDaggerModule_ProvideOutboxRepoFactory(OutboxSyncDaggerModule module) {
    this.module = module;
  }

  @Override
  public OutboxRepo get() {
    // The factory holds no state besides the module, so every get() delegates afresh.
    return provideOutboxRepo(module);
  }

  public static OutboxSyncDaggerModule_ProvideOutboxRepoFactory create(OutboxSyncDaggerModule module) {
    return new OutboxSyncDaggerModule_ProvideOutboxRepoFactory(module);
  }

  public static OutboxRepo provideOutboxRepo(OutboxSyncDaggerModule instance) {
    // A null from the module method becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideOutboxRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
