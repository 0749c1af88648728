/*
 * Hands out the CoroutineDispatcher that ComposeInjectionModule gives from
 * provideBackgroundDispatcher, calling the module again on each get(). The module is fixed at
 * construction, so a factory always asks the same module. A null dispatcher fails at once in
 * checkNotNull, not later when a coroutine is launched.
 */
package com.meltarix.portal.android.mail.compose.di;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class ComposeInjectionModule_ProvideBackgroundDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final ComposeInjectionModule module;

  public ComposeInjectionModule_ProvideBackgroundDispatcherFactory(ComposeInjectionModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideBackgroundDispatcher(module);
  }

  public static ComposeInjectionModule_ProvideBackgroundDispatcherFactory create(ComposeInjectionModule module) {
    return new ComposeInjectionModule_ProvideBackgroundDispatcherFactory(module);
  }

  public static CoroutineDispatcher provideBackgroundDispatcher(ComposeInjectionModule instance) {
    return Preconditions.checkNotNull(instance.provideBackgroundDispatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
