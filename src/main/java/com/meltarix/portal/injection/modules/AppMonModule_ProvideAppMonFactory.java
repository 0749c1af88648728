/*
 * Dagger factory that builds AppMon through AppMonModule.provideAppMon, passing a Context fetched
 * from its provider on each get().
 */
package com.meltarix.portal.injection.modules;

import android.content.Context;

import com.meltarix.portal.android.lib.appmon.AppMon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppMonModule_ProvideAppMonFactory implements Factory<AppMon> {
  private final AppMonModule module;

  private final Provider<Context> contextProvider;

  public AppMonModule_ProvideAppMonFactory(AppMonModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppMon get() {
    // The Context is fetched only here, not when the factory is built, and the module is called
    // again on every get().
    return provideAppMon(module, contextProvider.get());
  }

  public static AppMonModule_ProvideAppMonFactory create(AppMonModule module,
      Provider<Context> contextProvider) {
    return new AppMonModule_ProvideAppMonFactory(module, contextProvider);
  }

  public static AppMon provideAppMon(AppMonModule instance, Context context) {
    // A null return from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAppMon(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
