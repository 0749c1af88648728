/*
 * Provides the OutboxRepo returned by ComposeInjectionModule. The static provideOutboxRepo does
 * the work for both get() and direct callers. The module is asked anew each time, and a null
 * repository causes a NullPointerException instead of a null value.
 */
package com.meltarix.portal.android.mail.compose.di;

import com.meltarix.portal.android.mail.outboxsync.OutboxRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class ComposeInjectionModule_ProvideOutboxRepoFactory implements Factory<OutboxRepo> {
  private final ComposeInjectionModule module;

  public ComposeInjectionModule_ProvideOutboxRepoFactory(ComposeInjectionModule module) {
    this.module = module;
  }

  @Override
  public OutboxRepo get() {
    return provideOutboxRepo(module);
  }

  public static ComposeInjectionModule_ProvideOutboxRepoFactory create(ComposeInjectionModule module) {
    return new ComposeInjectionModule_ProvideOutboxRepoFactory(module);
  }

  public static OutboxRepo provideOutboxRepo(ComposeInjectionModule instance) {
    return Preconditions.checkNotNull(instance.provideOutboxRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
