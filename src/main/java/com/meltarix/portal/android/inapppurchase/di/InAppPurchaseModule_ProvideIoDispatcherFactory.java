/*
 * Factory for the unscoped IO dispatcher. It has no dependencies, so create() hands out one
 * stateless instance, and get() asks the module again on each call.
 */
package com.meltarix.portal.android.inapppurchase.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class InAppPurchaseModule_ProvideIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideIoDispatcher();
  }

  public static InAppPurchaseModule_ProvideIoDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideIoDispatcher() {
    return Preconditions.checkNotNull(InAppPurchaseModule.provideIoDispatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder delays building the single instance until create() first touches it. JVM class
   * initialization makes that creation thread safe.
   */
  private static final class InstanceHolder {
    private static final InAppPurchaseModule_ProvideIoDispatcherFactory INSTANCE = new InAppPurchaseModule_ProvideIoDispatcherFactory();
  }
}
