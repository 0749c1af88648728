/*
 * Produces the SharedPreferences that CocosModule.provideTimeoutSharedPreferences builds from a
 * Context. get() resolves the Context provider and calls the static helper, which calls the module
 * and refuses a null return.
 */
package com.meltarix.portal.injection.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CocosModule_ProvideTimeoutSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final CocosModule module;

  private final Provider<Context> contextProvider;

  public CocosModule_ProvideTimeoutSharedPreferencesFactory(CocosModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Context is resolved and the module method run again on every call; whether the same
    // preferences object is returned depends on the module.
    return provideTimeoutSharedPreferences(module, contextProvider.get());
  }

  public static CocosModule_ProvideTimeoutSharedPreferencesFactory create(CocosModule module, Provider<Context> contextProvider) {
    return new CocosModule_ProvideTimeoutSharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences provideTimeoutSharedPreferences(CocosModule instance, Context context) {
    // Null from the module throws NullPointerException with the quoted message.
    return Preconditions.checkNotNull(instance.provideTimeoutSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
