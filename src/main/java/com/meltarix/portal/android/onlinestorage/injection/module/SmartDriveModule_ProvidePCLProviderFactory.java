/*
 * Supplies the PCLProvider that SmartDriveModule.providePCLProvider wraps around the database
 * opened under PclSetup.PCL_DB_NAME. get() resolves a Context from the held Provider and hands it,
 * with the module, to the static providePCLProvider, which checks the result for null.
 */
package com.meltarix.portal.android.onlinestorage.injection.module;

import android.content.Context;

import com.meltarix.android.pcl.persistance.PCLProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SmartDriveModule_ProvidePCLProviderFactory implements Factory<PCLProvider> {
  private final SmartDriveModule module;

  private final Provider<Context> contextProvider;

  public SmartDriveModule_ProvidePCLProviderFactory(SmartDriveModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PCLProvider get() {
    // Each call runs the module's database lookup again and wraps the result in a new PCLProvider.
    return providePCLProvider(module, contextProvider.get());
  }

  public static SmartDriveModule_ProvidePCLProviderFactory create(SmartDriveModule module, Provider<Context> contextProvider) {
    return new SmartDriveModule_ProvidePCLProviderFactory(module, contextProvider);
  }

  public static PCLProvider providePCLProvider(SmartDriveModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providePCLProvider(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
