/*
 * Creates a BillingClientProvider for Dagger from a Context. get takes a Context from its provider
 * and builds a new instance each time, while newInstance builds one directly.
 */
package com.meltarix.portal.android.inapppurchase.billing;

import android.content.Context;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingClientProvider_Factory implements Factory<BillingClientProvider> {
  private final Provider<Context> contextProvider;

  public BillingClientProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BillingClientProvider get() {
    return newInstance(contextProvider.get());
  }

  public static BillingClientProvider_Factory create(Provider<Context> contextProvider) {
    return new BillingClientProvider_Factory(contextProvider);
  }

  /**
   * Nothing is cached here; reuse depends on the scope of whatever holds this factory.
   */
  public static BillingClientProvider newInstance(Context context) {
    return new BillingClientProvider(context);
  }
}
