/*
 * Builds ComposeRepo for Dagger. get() fetches a ComposeNetworkExecutor from the provider on every
 * call, so each call gives a new ComposeRepo. create only wraps a provider. newInstance builds a
 * ComposeRepo straight from an executor.
 */
package com.meltarix.portal.android.mail.compose;

import com.meltarix.portal.android.mail.compose.rest.ComposeNetworkExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComposeRepo_Factory implements Factory<ComposeRepo> {
  private final Provider<ComposeNetworkExecutor> composeNetworkExecutorProvider;

  public ComposeRepo_Factory(Provider<ComposeNetworkExecutor> composeNetworkExecutorProvider) {
    this.composeNetworkExecutorProvider = composeNetworkExecutorProvider;
  }

  @Override
  public ComposeRepo get() {
    // The provider is asked again on each get(), so a provider that returns new instances gives
    // each ComposeRepo its own executor.
    return newInstance(composeNetworkExecutorProvider.get());
  }

  public static ComposeRepo_Factory create(Provider<ComposeNetworkExecutor> composeNetworkExecutorProvider) {
    return new ComposeRepo_Factory(composeNetworkExecutorProvider);
  }

  public static ComposeRepo newInstance(ComposeNetworkExecutor composeNetworkExecutor) {
    return new ComposeRepo(composeNetworkExecutor);
  }
}
