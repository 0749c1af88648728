/*
 * Creates a BillingUserInventory for dependency injection. Each get() makes a new inventory from
 * the provided Context, but all of them read the same preference file and so see the same stored
 * state.
 */
package com.meltarix.portal.billing;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingUserInventory_Factory implements Factory<BillingUserInventory> {
  private final Provider<Context> contextProvider;

  public BillingUserInventory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BillingUserInventory get() {
    return newInstance(contextProvider.get());
  }

  public static BillingUserInventory_Factory create(Provider<Context> contextProvider) {
    return new BillingUserInventory_Factory(contextProvider);
  }

  public static BillingUserInventory newInstance(Context context) {
    return new BillingUserInventory(context);
  }
}
