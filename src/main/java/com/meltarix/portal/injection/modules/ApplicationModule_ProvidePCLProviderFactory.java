/*
 * Supplies a PCLProvider from ApplicationModule.providePCLProvider, given a Context from
 * applicationContextProvider. The Provider is read on each get, and the Context it yields is
 * passed straight to the module. The static helper then fails with NullPointerException on a null
 * result.
 */
package com.meltarix.portal.injection.modules;

import android.content.Context;

import com.meltarix.android.pcl.persistance.PCLProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePCLProviderFactory implements Factory<PCLProvider> {
  private final ApplicationModule module;

  /**
   * Named for the application Context but typed as plain Context. It is asked once per get.
   */
  private final Provider<Context> applicationContextProvider;

  public ApplicationModule_ProvidePCLProviderFactory(ApplicationModule module, Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public PCLProvider get() {
    return providePCLProvider(module, applicationContextProvider.get());
  }

  public static ApplicationModule_ProvidePCLProviderFactory create(ApplicationModule module, Provider<Context> applicationContextProvider) {
    return new ApplicationModule_ProvidePCLProviderFactory(module, applicationContextProvider);
  }

  public static PCLProvider providePCLProvider(ApplicationModule instance, Context applicationContext) {
    return Preconditions.checkNotNull(instance.providePCLProvider(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
