/*
 * Dagger member injector for RESTPushRegistrar. It holds one provider per injected field, and
 * injectMembers asks each provider for a value and assigns it to the matching package-private
 * field.
 */
package com.meltarix.portal.core.restmail;

import android.content.Context;
import com.meltarix.portal.push.PlayStoreAvailabilityHelper;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class RESTPushRegistrar_MembersInjector implements MembersInjector<RESTPushRegistrar> {
  private final Provider<Context> contextProvider;
  private final Provider<PlayStoreAvailabilityHelper> playStoreAvailabilityHelperProvider;

  public RESTPushRegistrar_MembersInjector(Provider<Context> contextProvider, Provider<PlayStoreAvailabilityHelper> playStoreAvailabilityHelperProvider) {
    this.contextProvider = contextProvider;
    this.playStoreAvailabilityHelperProvider = playStoreAvailabilityHelperProvider;
  }

  public static MembersInjector<RESTPushRegistrar> create(Provider<Context> contextProvider, Provider<PlayStoreAvailabilityHelper> playStoreAvailabilityHelperProvider) {
    return new RESTPushRegistrar_MembersInjector(contextProvider, playStoreAvailabilityHelperProvider);
  }

  @Override
  public void injectMembers(RESTPushRegistrar instance) {
    // Each provider is queried on every injection; whether it returns a new or a shared object
    // depends on the binding, not on this class.
    injectContext(instance, contextProvider.get());
    injectPlayStoreAvailabilityHelper(instance, playStoreAvailabilityHelperProvider.get());
  }

  /**
   * Static setters let each field be set on its own, without a full injection pass. They work
   * because the fields are package-private and in the same package.
   */
  public static void injectContext(RESTPushRegistrar instance, Context context) {
    instance.context = context;
  }

  public static void injectPlayStoreAvailabilityHelper(RESTPushRegistrar instance, PlayStoreAvailabilityHelper playStoreAvailabilityHelper) {
    instance.playStoreAvailabilityHelper = playStoreAvailabilityHelper;
  }

}
