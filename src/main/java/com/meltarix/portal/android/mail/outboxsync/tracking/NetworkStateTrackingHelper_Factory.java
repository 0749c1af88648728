/*
 * Dagger factory: get() pulls a Context from the provider and builds a new helper on every call,
 * so any scoping is left to the component.
 */
package com.meltarix.portal.android.mail.outboxsync.tracking;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkStateTrackingHelper_Factory implements Factory<NetworkStateTrackingHelper> {
  /**
   * Resolved on each get(), not when the factory is made.
   */
  private final Provider<Context> contextProvider;

  public NetworkStateTrackingHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStateTrackingHelper get() {
    return newInstance(contextProvider.get());
  }

  public static NetworkStateTrackingHelper_Factory create(Provider<Context> contextProvider) {
    return new NetworkStateTrackingHelper_Factory(contextProvider);
  }

  /**
   * Builds the helper straight from a given Context, without the provider.
   */
  public static NetworkStateTrackingHelper newInstance(Context context) {
    return new NetworkStateTrackingHelper(context);
  }
}
