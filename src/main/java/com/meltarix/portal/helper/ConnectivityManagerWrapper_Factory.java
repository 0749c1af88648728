/*
 * Builds ConnectivityManagerWrapper from a Context. The Context provider is stored at construction
 * and read only in get, once per call, and each call returns a new wrapper. newInstance skips the
 * provider for callers that already hold a Context.
 */
package com.meltarix.portal.helper;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConnectivityManagerWrapper_Factory implements Factory<ConnectivityManagerWrapper> {
  private final Provider<Context> contextProvider;

  public ConnectivityManagerWrapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManagerWrapper get() {
    return newInstance(contextProvider.get());
  }

  public static ConnectivityManagerWrapper_Factory create(Provider<Context> contextProvider) {
    return new ConnectivityManagerWrapper_Factory(contextProvider);
  }

  public static ConnectivityManagerWrapper newInstance(Context context) {
    return new ConnectivityManagerWrapper(context);
  }
}
