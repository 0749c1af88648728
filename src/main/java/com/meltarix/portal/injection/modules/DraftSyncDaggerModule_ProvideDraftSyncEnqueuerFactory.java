/*
 * Supplies DraftOperationEnqueuer through DraftSyncDaggerModule.provideDraftSyncEnqueuer, which
 * takes it from DraftSyncModule's static component.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.android.mail.draftsync.operationqueue.DraftOperationEnqueuer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DraftSyncDaggerModule_ProvideDraftSyncEnqueuerFactory implements Factory<DraftOperationEnqueuer> {
  private final DraftSyncDaggerModule module;

  public DraftSyncDaggerModule_ProvideDraftSyncEnqueuerFactory(DraftSyncDaggerModule module) {
    this.module = module;
  }

  @Override
  public DraftOperationEnqueuer get() {
    // The enqueuer is looked up again on every get(). Whether successive calls share one instance
    // depends on that component.
    return provideDraftSyncEnqueuer(module);
  }

  public static DraftSyncDaggerModule_ProvideDraftSyncEnqueuerFactory create(DraftSyncDaggerModule module) {
    return new DraftSyncDaggerModule_ProvideDraftSyncEnqueuerFactory(module);
  }

  public static DraftOperationEnqueuer provideDraftSyncEnqueuer(DraftSyncDaggerModule instance) {
    // A null enqueuer stops here with NullPointerException and the given message.
    return Preconditions.checkNotNull(instance.provideDraftSyncEnqueuer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
