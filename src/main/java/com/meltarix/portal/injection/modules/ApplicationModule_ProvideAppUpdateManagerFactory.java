/*
 * Hands out the Play Core AppUpdateManager made by ApplicationModule.provideAppUpdateManager from
 * a Context obtained when get runs. The static helper lets a caller that already holds the module
 * and a Context skip the factory object.
 */
package com.meltarix.portal.injection.modules;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAppUpdateManagerFactory implements Factory<AppUpdateManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideAppUpdateManagerFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppUpdateManager get() {
    return provideAppUpdateManager(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideAppUpdateManagerFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideAppUpdateManagerFactory(module, contextProvider);
  }

  /**
   * A null AppUpdateManager from the module is rejected with NullPointerException, so injected
   * code may rely on a non-null manager.
   */
  public static AppUpdateManager provideAppUpdateManager(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideAppUpdateManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
