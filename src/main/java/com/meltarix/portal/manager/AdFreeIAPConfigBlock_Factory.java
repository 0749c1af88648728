/*
 * Builds AdFreeIAPConfigBlock instances for Dagger. Each get() asks the providers for the context,
 * billing helper and dispatcher provider right away. The shared preferences are handed over as a
 * Lazy instead, so they are resolved only on first use inside the block and then cached.
 */
package com.meltarix.portal.manager;

import android.content.Context;
import android.content.SharedPreferences;
import com.meltarix.portal.helper.DispatcherProvider;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AdFreeIAPConfigBlock_Factory implements Factory<AdFreeIAPConfigBlock> {
  private final Provider<Context> contextProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<BillingClientHelper> billingClientHelperProvider;
  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  public AdFreeIAPConfigBlock_Factory(Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider, Provider<BillingClientHelper> billingClientHelperProvider, Provider<DispatcherProvider> dispatcherProviderProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.billingClientHelperProvider = billingClientHelperProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  @Override
  public AdFreeIAPConfigBlock get() {
    // DoubleCheck.lazy makes the preferences fetched at most once per Lazy, even across threads. A
    // new Lazy is made on every get(), so separate blocks do not share that cache.
    return newInstance(contextProvider.get(), DoubleCheck.lazy(preferencesProvider), billingClientHelperProvider.get(), dispatcherProviderProvider.get());
  }

  /**
   * Static factory that stores the four providers unchanged.
   */
  public static AdFreeIAPConfigBlock_Factory create(Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider, Provider<BillingClientHelper> billingClientHelperProvider, Provider<DispatcherProvider> dispatcherProviderProvider) {
    return new AdFreeIAPConfigBlock_Factory(contextProvider, preferencesProvider, billingClientHelperProvider, dispatcherProviderProvider);
  }

  /**
   * Creates the block from ready dependencies without any provider; get() takes this same path.
   */
  public static AdFreeIAPConfigBlock newInstance(Context context, Lazy<SharedPreferences> preferences, BillingClientHelper billingClientHelper, DispatcherProvider dispatcherProvider) {
    return new AdFreeIAPConfigBlock(context, preferences, billingClientHelper, dispatcherProvider);
  }
}
