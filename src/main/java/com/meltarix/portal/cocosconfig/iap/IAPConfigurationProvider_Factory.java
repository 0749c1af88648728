/*
 * Implements Dagger's Factory for IAPConfigurationProvider. It holds one Provider per constructor
 * dependency, and on each get() it pulls a value from every provider and passes them, in
 * constructor order, to newInstance. No built instance is kept, so every get() yields a new
 * IAPConfigurationProvider. The static create and newInstance let callers build the factory, or
 * the object itself, directly.
 */
package com.meltarix.portal.cocosconfig.iap;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.billing.BillingUserInventory;
import com.meltarix.portal.cocosconfig.CocosBucketProvider;
import com.meltarix.portal.database.providers.clients.AccountProviderClient;
import com.meltarix.portal.helper.VersionCodeProvider;
import com.meltarix.portal.manager.PayMailManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IAPConfigurationProvider_Factory implements Factory<IAPConfigurationProvider> {
  // Providers are stored rather than resolved, so each dependency is looked up at every get() and
  // not when the factory is built.
  private final Provider<Context> contextProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<VersionCodeProvider> versionCodeProvider;

  private final Provider<AccountProviderClient> accountProviderClientProvider;

  private final Provider<PayMailManager> payMailManagerProvider;

  private final Provider<CocosBucketProvider> cocosBucketProvider;

  private final Provider<BillingUserInventory> billingUserInventoryProvider;

  public IAPConfigurationProvider_Factory(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider, Provider<VersionCodeProvider> versionCodeProvider,
      Provider<AccountProviderClient> accountProviderClientProvider,
      Provider<PayMailManager> payMailManagerProvider,
      Provider<CocosBucketProvider> cocosBucketProvider,
      Provider<BillingUserInventory> billingUserInventoryProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.versionCodeProvider = versionCodeProvider;
    this.accountProviderClientProvider = accountProviderClientProvider;
    this.payMailManagerProvider = payMailManagerProvider;
    this.cocosBucketProvider = cocosBucketProvider;
    this.billingUserInventoryProvider = billingUserInventoryProvider;
  }

  @Override
  public IAPConfigurationProvider get() {
    // Arguments are evaluated left to right, so if a provider throws, the later providers are not
    // asked and no object is built.
    return newInstance(contextProvider.get(), preferencesProvider.get(), versionCodeProvider.get(), accountProviderClientProvider.get(), payMailManagerProvider.get(), cocosBucketProvider.get(), billingUserInventoryProvider.get());
  }

  // Static equivalent of the constructor, taking the providers in the same order.
  public static IAPConfigurationProvider_Factory create(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider, Provider<VersionCodeProvider> versionCodeProvider,
      Provider<AccountProviderClient> accountProviderClientProvider,
      Provider<PayMailManager> payMailManagerProvider,
      Provider<CocosBucketProvider> cocosBucketProvider,
      Provider<BillingUserInventory> billingUserInventoryProvider) {
    return new IAPConfigurationProvider_Factory(contextProvider, preferencesProvider, versionCodeProvider, accountProviderClientProvider, payMailManagerProvider, cocosBucketProvider, billingUserInventoryProvider);
  }

  // Builds the object from values that are already resolved, for callers that have the
  // dependencies at hand without providers.
  public static IAPConfigurationProvider newInstance(Context context, Preferences preferences,
      VersionCodeProvider versionCodeProvider, AccountProviderClient accountProviderClient,
      PayMailManager payMailManager, CocosBucketProvider cocosBucketProvider,
      BillingUserInventory billingUserInventory) {
    return new IAPConfigurationProvider(context, preferences, versionCodeProvider, accountProviderClient, payMailManager, cocosBucketProvider, billingUserInventory);
  }
}
