/*
 * Provides the DraftRepo that ComposeInjectionModule returns from provideDraftRepo. The factory
 * holds only the module, so each get() makes a fresh module call and any sharing of one repository
 * is up to the module. A null result throws instead of reaching the draft code.
 */
package com.meltarix.portal.android.mail.compose.di;

import com.meltarix.portal.android.mail.draftsync.DraftRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class ComposeInjectionModule_ProvideDraftRepoFactory implements Factory<DraftRepo> {
  private final ComposeInjectionModule module;

  public ComposeInjectionModule_ProvideDraftRepoFactory(ComposeInjectionModule module) {
    this.module = module;
  }

  @Override
  public DraftRepo get() {
    return provideDraftRepo(module);
  }

  public static ComposeInjectionModule_ProvideDraftRepoFactory create(ComposeInjectionModule module) {
    return new ComposeInjectionModule_ProvideDraftRepoFactory(module);
  }

  public static DraftRepo provideDraftRepo(ComposeInjectionModule instance) {
    return Preconditions.checkNotNull(instance.provideDraftRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
