/*
 * Dagger factory for ComposeNetworkExecutor. get pulls a ComposeModulePlugin and a Context from
 * their providers on every call and passes both to newInstance, so each call yields a new
 * executor. create only wraps the two providers, and nothing is resolved until get runs.
 */
package com.meltarix.portal.android.mail.compose.rest;

import android.content.Context;
import com.meltarix.portal.android.mail.compose.ComposeModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComposeNetworkExecutor_Factory implements Factory<ComposeNetworkExecutor> {
  /**
   * Resolved only inside get, before the Context.
   */
  private final Provider<ComposeModule.ComposeModulePlugin> composeModuleAdapterProvider;

  private final Provider<Context> contextProvider;

  public ComposeNetworkExecutor_Factory(Provider<ComposeModule.ComposeModulePlugin> composeModuleAdapterProvider, Provider<Context> contextProvider) {
    this.composeModuleAdapterProvider = composeModuleAdapterProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ComposeNetworkExecutor get() {
    return newInstance(composeModuleAdapterProvider.get(), contextProvider.get());
  }

  public static ComposeNetworkExecutor_Factory create(Provider<ComposeModule.ComposeModulePlugin> composeModuleAdapterProvider, Provider<Context> contextProvider) {
    return new ComposeNetworkExecutor_Factory(composeModuleAdapterProvider, contextProvider);
  }

  /**
   * The arguments follow the ComposeNetworkExecutor constructor: the plugin first, then the
   * Context.
   */
  public static ComposeNetworkExecutor newInstance(ComposeModule.ComposeModulePlugin composeModuleAdapter, Context context) {
    return new ComposeNetworkExecutor(composeModuleAdapter, context);
  }
}
