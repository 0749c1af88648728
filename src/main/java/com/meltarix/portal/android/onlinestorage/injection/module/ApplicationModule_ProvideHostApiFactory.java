/*
 * Supplies the HostApi from ApplicationModule.provideHostApi. get() forwards the held module to
 * the static method, which makes the call and does the null check.
 */
package com.meltarix.portal.android.onlinestorage.injection.module;

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideHostApiFactory implements Factory<HostApi> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideHostApiFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public HostApi get() {
    return provideHostApi(module);
  }

  public static ApplicationModule_ProvideHostApiFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideHostApiFactory(module);
  }

  public static HostApi provideHostApi(ApplicationModule instance) {
    // A null HostApi from the module stops here with NullPointerException and this message.
    return Preconditions.checkNotNull(instance.provideHostApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
