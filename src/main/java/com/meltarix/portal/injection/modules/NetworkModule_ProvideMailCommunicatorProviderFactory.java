/*
 * Supplies MailCommunicatorProvider objects and has no dependencies. get() forwards to the module
 * method through the static helper, which checks the result for null.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.network.MailCommunicatorProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideMailCommunicatorProviderFactory implements Factory<MailCommunicatorProvider> {
  private final NetworkModule module;

  public NetworkModule_ProvideMailCommunicatorProviderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public MailCommunicatorProvider get() {
    // This factory caches nothing, so each get() returns whatever the module method returns;
    // NetworkModule builds a new object per call.
    return provideMailCommunicatorProvider(module);
  }

  public static NetworkModule_ProvideMailCommunicatorProviderFactory create(NetworkModule module) {
    return new NetworkModule_ProvideMailCommunicatorProviderFactory(module);
  }

  public static MailCommunicatorProvider provideMailCommunicatorProvider(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideMailCommunicatorProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
