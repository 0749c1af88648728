/*
 * Supplies a kotlinx CoroutineDispatcher from ApplicationModule.provideBackgroundDispatcher, which
 * takes no arguments. Which dispatcher is returned is decided in the module, not here.
 */
package com.meltarix.portal.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ApplicationModule_ProvideBackgroundDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideBackgroundDispatcherFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideBackgroundDispatcher(module);
  }

  public static ApplicationModule_ProvideBackgroundDispatcherFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideBackgroundDispatcherFactory(module);
  }

  /**
   * Null from the module fails with NullPointerException, so code that launches coroutines on the
   * injected dispatcher never receives null.
   */
  public static CoroutineDispatcher provideBackgroundDispatcher(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideBackgroundDispatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
