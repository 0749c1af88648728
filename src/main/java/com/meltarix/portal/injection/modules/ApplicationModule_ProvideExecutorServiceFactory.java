/*
 * Supplies a java.util.concurrent ExecutorService from ApplicationModule.provideExecutorService,
 * with no inputs. How the service is configured is decided in the module, not here.
 */
package com.meltarix.portal.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

public final class ApplicationModule_ProvideExecutorServiceFactory implements Factory<ExecutorService> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideExecutorServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ExecutorService get() {
    return provideExecutorService(module);
  }

  public static ApplicationModule_ProvideExecutorServiceFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideExecutorServiceFactory(module);
  }

  /**
   * A null service from the module becomes a NullPointerException here instead of a later failure
   * when work is submitted.
   */
  public static ExecutorService provideExecutorService(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideExecutorService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
