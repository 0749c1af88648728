/*
 * Supplies the Context held by ComposeInjectionModule and fits wherever a Provider<Context> is
 * needed. Each get() asks the module again. A null context throws a NullPointerException with the
 * message below instead of being returned.
 */
package com.meltarix.portal.android.mail.compose.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class ComposeInjectionModule_ProvideContextFactory implements Factory<Context> {
  private final ComposeInjectionModule module;

  public ComposeInjectionModule_ProvideContextFactory(ComposeInjectionModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ComposeInjectionModule_ProvideContextFactory create(ComposeInjectionModule module) {
    return new ComposeInjectionModule_ProvideContextFactory(module);
  }

  public static Context provideContext(ComposeInjectionModule instance) {
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
