/*
 * Hands out the RxCommandExecutor built by ApplicationModule.provideCommandExecutor. The static
 * provideCommandExecutor does the work and can be called without a factory instance, and get()
 * only forwards the held module to it.
 */
package com.meltarix.portal.android.onlinestorage.injection.module;

import com.meltarix.portal.android.lib.commands.RxCommandExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideCommandExecutorFactory implements Factory<RxCommandExecutor> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideCommandExecutorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public RxCommandExecutor get() {
    return provideCommandExecutor(module);
  }

  public static ApplicationModule_ProvideCommandExecutorFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideCommandExecutorFactory(module);
  }

  public static RxCommandExecutor provideCommandExecutor(ApplicationModule instance) {
    // If the module returns null, this throws NullPointerException with this message, so the null
    // never reaches the injection site.
    return Preconditions.checkNotNull(instance.provideCommandExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
