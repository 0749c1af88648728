/*
 * Creates PclConfigurationProvider objects for Dagger from eight dependency providers, among them
 * an Android Context. The constructor only records the providers. get() resolves all eight in
 * argument order and passes them to a new PclConfigurationProvider on every call. create() builds
 * the factory from providers. newInstance() takes the eight resolved objects and builds the
 * configuration provider directly.
 */
package com.meltarix.portal.pcl;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.billing.BillingUserInventory;
import com.meltarix.portal.cocosconfig.CocosBucketProvider;
import com.meltarix.portal.database.providers.clients.AccountProviderClient;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.VersionCodeProvider;
import com.meltarix.portal.smartinbox.SmartInboxViewCounter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PclConfigurationProvider_Factory implements Factory<PclConfigurationProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Although it lacks the Provider suffix, this field holds a javax.inject Provider of
   * VersionCodeProvider. get() calls get() on it to obtain the actual object. The same applies to
   * cocosBucketProvider below.
   */
  private final Provider<VersionCodeProvider> versionCodeProvider;

  private final Provider<AccountProviderClient> accountProviderClientProvider;

  private final Provider<SmartInboxViewCounter> smartInboxViewCounterProvider;

  private final Provider<CocosBucketProvider> cocosBucketProvider;

  private final Provider<BillingUserInventory> billingUserInventoryProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  /**
   * Parameter order here and in create() is the order in which get() later forwards the resolved
   * values. Reordering must be matched in both.
   */
  public PclConfigurationProvider_Factory(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider,
      Provider<VersionCodeProvider> versionCodeProvider,
      Provider<AccountProviderClient> accountProviderClientProvider,
      Provider<SmartInboxViewCounter> smartInboxViewCounterProvider,
      Provider<CocosBucketProvider> cocosBucketProvider,
      Provider<BillingUserInventory> billingUserInventoryProvider,
      Provider<FeatureManager> featureManagerProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.versionCodeProvider = versionCodeProvider;
    this.accountProviderClientProvider = accountProviderClientProvider;
    this.smartInboxViewCounterProvider = smartInboxViewCounterProvider;
    this.cocosBucketProvider = cocosBucketProvider;
    this.billingUserInventoryProvider = billingUserInventoryProvider;
    this.featureManagerProvider = featureManagerProvider;
  }

  /**
   * Each call resolves the eight providers left to right and returns a new
   * PclConfigurationProvider. An exception from any provider stops the remaining ones from being
   * called. Sharing of the Context or the other dependencies between results depends on the
   * providers' own scoping.
   */
  @Override
  public PclConfigurationProvider get() {
    return new PclConfigurationProvider(contextProvider.get(), preferencesProvider.get(), versionCodeProvider.get(), accountProviderClientProvider.get(), smartInboxViewCounterProvider.get(), cocosBucketProvider.get(), billingUserInventoryProvider.get(), featureManagerProvider.get());
  }

  /**
   * Static entry point that simply passes the eight providers to the constructor. The returned
   * factory has resolved nothing yet.
   */
  public static PclConfigurationProvider_Factory create(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider,
      Provider<VersionCodeProvider> versionCodeProvider,
      Provider<AccountProviderClient> accountProviderClientProvider,
      Provider<SmartInboxViewCounter> smartInboxViewCounterProvider,
      Provider<CocosBucketProvider> cocosBucketProvider,
      Provider<BillingUserInventory> billingUserInventoryProvider,
      Provider<FeatureManager> featureManagerProvider) {
    return new PclConfigurationProvider_Factory(contextProvider, preferencesProvider, versionCodeProvider, accountProviderClientProvider, smartInboxViewCounterProvider, cocosBucketProvider, billingUserInventoryProvider, featureManagerProvider);
  }

  /**
   * In this method, versionCodeProvider and cocosBucketProvider are the VersionCodeProvider and
   * CocosBucketProvider objects themselves, not javax.inject Providers as in create(). The caller
   * must therefore pass already-resolved instances.
   */
  public static PclConfigurationProvider newInstance(Context context,
      Preferences preferences, VersionCodeProvider versionCodeProvider,
      AccountProviderClient accountProviderClient, SmartInboxViewCounter smartInboxViewCounter,
      CocosBucketProvider cocosBucketProvider, BillingUserInventory billingUserInventory,
      FeatureManager featureManager) {
    return new PclConfigurationProvider(context, preferences, versionCodeProvider, accountProviderClient, smartInboxViewCounter, cocosBucketProvider, billingUserInventory, featureManager);
  }
}
