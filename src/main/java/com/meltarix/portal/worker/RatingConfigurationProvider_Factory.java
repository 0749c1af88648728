/*
 * Creates RatingConfigurationProvider instances for Dagger from eight providers, one for each
 * constructor parameter. get() reads each provider once, in the same order as the constructor
 * parameters, and passes the values to newInstance, which calls the constructor. Nothing is cached
 * here: each get() call creates a new object. Any reuse implied by @Reusable on the target class
 * happens in the component, not in this factory. create() builds the factory without touching any
 * provider.
 */
package com.meltarix.portal.worker;

import android.content.Context;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.billing.BillingUserInventory;
import com.meltarix.portal.cocosconfig.CocosBucketProvider;
import com.meltarix.portal.database.providers.clients.AccountProviderClient;
import com.meltarix.portal.helper.VersionCodeProvider;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.stats.AppStats;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RatingConfigurationProvider_Factory implements Factory<RatingConfigurationProvider> {
  /**
   * Each field holds a provider, not a value. Reading it is put off until get(), so building the
   * factory does not force its dependencies to be created.
   */
  private final Provider<Context> contextProvider;
  private final Provider<Preferences> preferencesProvider;
  private final Provider<VersionCodeProvider> versionCodeProviderProvider;
  private final Provider<AccountProviderClient> accountProviderClientProvider;
  private final Provider<PayMailManager> payMailManagerProvider;
  private final Provider<CocosBucketProvider> cocosBucketProviderProvider;
  private final Provider<AppStats> appStatsProvider;
  private final Provider<BillingUserInventory> billingUserInventoryProvider;

  /**
   * The constructor only stores the providers. Its parameter order must match create() and
   * newInstance, because the arguments are passed by position.
   */
  public RatingConfigurationProvider_Factory(Provider<Context> contextProvider, Provider<Preferences> preferencesProvider, Provider<VersionCodeProvider> versionCodeProviderProvider, Provider<AccountProviderClient> accountProviderClientProvider, Provider<PayMailManager> payMailManagerProvider, Provider<CocosBucketProvider> cocosBucketProviderProvider, Provider<AppStats> appStatsProvider, Provider<BillingUserInventory> billingUserInventoryProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.versionCodeProviderProvider = versionCodeProviderProvider;
    this.accountProviderClientProvider = accountProviderClientProvider;
    this.payMailManagerProvider = payMailManagerProvider;
    this.cocosBucketProviderProvider = cocosBucketProviderProvider;
    this.appStatsProvider = appStatsProvider;
    this.billingUserInventoryProvider = billingUserInventoryProvider;
  }

  @Override
  public RatingConfigurationProvider get() {
    // The eight get() calls are evaluated left to right. Each dependency is read once per call and
    // passed in the same position as the matching RatingConfigurationProvider constructor
    // parameter. If a parameter is added, removed or reordered there, this call, create and
    // newInstance must change with it.
    return newInstance(contextProvider.get(), preferencesProvider.get(), versionCodeProviderProvider.get(), accountProviderClientProvider.get(), payMailManagerProvider.get(), cocosBucketProviderProvider.get(), appStatsProvider.get(), billingUserInventoryProvider.get());
  }

  public static RatingConfigurationProvider_Factory create(Provider<Context> contextProvider, Provider<Preferences> preferencesProvider, Provider<VersionCodeProvider> versionCodeProviderProvider, Provider<AccountProviderClient> accountProviderClientProvider, Provider<PayMailManager> payMailManagerProvider, Provider<CocosBucketProvider> cocosBucketProviderProvider, Provider<AppStats> appStatsProvider, Provider<BillingUserInventory> billingUserInventoryProvider) {
    return new RatingConfigurationProvider_Factory(contextProvider, preferencesProvider, versionCodeProviderProvider, accountProviderClientProvider, payMailManagerProvider, cocosBucketProviderProvider, appStatsProvider, billingUserInventoryProvider);
  }

  /**
   * Lets code outside the component build the provider from values it already has. This skips the
   * providers entirely and does exactly what get() does after it has read them.
   */
  public static RatingConfigurationProvider newInstance(Context context, Preferences preferences, VersionCodeProvider versionCodeProvider, AccountProviderClient accountProviderClient, PayMailManager payMailManager, CocosBucketProvider cocosBucketProvider, AppStats appStats, BillingUserInventory billingUserInventory) {
    return new RatingConfigurationProvider(context, preferences, versionCodeProvider, accountProviderClient, payMailManager, cocosBucketProvider, appStats, billingUserInventory);
  }
}
