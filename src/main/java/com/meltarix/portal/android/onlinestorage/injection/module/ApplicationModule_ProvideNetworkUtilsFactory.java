/*
 * Builds NetworkUtils by giving ApplicationModule.provideNetworkUtils a Context taken from the
 * held Provider. get() resolves the Context, then passes the module and the Context to the static
 * provideNetworkUtils, which rejects a null result.
 */
package com.meltarix.portal.android.onlinestorage.injection.module;

import android.content.Context;

import com.meltarix.portal.android.onlinestorage.utils.NetworkUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideNetworkUtilsFactory implements Factory<NetworkUtils> {
  private final ApplicationModule module;

  /**
   * Read on every get(), and the factory keeps no Context of its own between calls.
   */
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideNetworkUtilsFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkUtils get() {
    // The Context is resolved first, so if its provider throws, the module is never called.
    return provideNetworkUtils(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideNetworkUtilsFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideNetworkUtilsFactory(module, contextProvider);
  }

  public static NetworkUtils provideNetworkUtils(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideNetworkUtils(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
