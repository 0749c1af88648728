/*
 * Produces the SharedPreferences that CocosModule.provideConfigHandlerSharedPreferences builds
 * from a Context. get() resolves the Context provider and calls the static helper, which calls the
 * module and refuses a null return.
 */
package com.meltarix.portal.injection.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CocosModule_ProvideConfigHandlerSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final CocosModule module;

  private final Provider<Context> contextProvider;

  public CocosModule_ProvideConfigHandlerSharedPreferencesFactory(CocosModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Every call resolves the Context and runs the module method again; whether the same
    // preferences object comes back depends on that method.
    return provideConfigHandlerSharedPreferences(module, contextProvider.get());
  }

  public static CocosModule_ProvideConfigHandlerSharedPreferencesFactory create(CocosModule module, Provider<Context> contextProvider) {
    return new CocosModule_ProvideConfigHandlerSharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences provideConfigHandlerSharedPreferences(CocosModule instance, Context context) {
    // A null from the module ends in a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideConfigHandlerSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
