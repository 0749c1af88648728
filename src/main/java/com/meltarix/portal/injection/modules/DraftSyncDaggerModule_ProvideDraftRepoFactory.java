/*
 * Supplies DraftRepo by calling DraftSyncDaggerModule.provideDraftRepo, which reads
 * DraftSyncModule's static component.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.android.mail.draftsync.DraftRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DraftSyncDaggerModule_ProvideDraftRepoFactory implements Factory<DraftRepo> {
  private final DraftSyncDaggerModule module;

  public DraftSyncDaggerModule_ProvideDraftRepoFactory(DraftSyncDaggerModule module) {
    this.module = module;
  }

  @Override
  public DraftRepo get() {
    // Construction only stores the module, so the DraftSyncModule.init precondition applies from
    // the first get(), not from when the factory is built.
    return provideDraftRepo(module);
  }

  public static DraftSyncDaggerModule_ProvideDraftRepoFactory create(DraftSyncDaggerModule module) {
    return new DraftSyncDaggerModule_ProvideDraftRepoFactory(module);
  }

  public static DraftRepo provideDraftRepo(DraftSyncDaggerModule instance) {
    // A null repository throws NullPointerException here.
    return Preconditions.checkNotNull(instance.provideDraftRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
