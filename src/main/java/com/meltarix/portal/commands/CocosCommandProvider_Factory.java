/*
 * Implements Dagger's Factory for CocosCommandProvider, whose constructor is package-private. It
 * stores one Provider for each of the thirteen constructor dependencies. Each get() resolves all
 * of them and forwards the values, in constructor order, to newInstance, which calls that
 * constructor. The factory holds no built instance, so any reuse of a CocosCommandProvider has to
 * happen outside it. The static create and newInstance build the factory, or the provider itself,
 * directly.
 */
package com.meltarix.portal.commands;

import android.content.Context;

import com.meltarix.portal.CocosOnboardingWizardConfigHandler;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.billing.BillingUserInventory;
import com.meltarix.portal.cocosconfig.CocosBucketProvider;
import com.meltarix.portal.cocosconfig.CocosConfigHandler;
import com.meltarix.portal.cocosconfig.faq.FAQConfigHandler;
import com.meltarix.portal.database.providers.clients.AccountProviderClient;
import com.meltarix.portal.helper.VersionCodeProvider;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.worker.NewsPushSubscriptionUpdateWorker;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CocosCommandProvider_Factory implements Factory<CocosCommandProvider> {
  // Each field is a Provider rather than a resolved value, so each dependency is looked up on
  // every get(). Whether that yields a new object or a shared one depends on how the dependency is
  // bound.
  private final Provider<Context> contextProvider;

  private final Provider<CocosConfigHandler> cocosConfigHandlerProvider;

  private final Provider<CocosOnboardingWizardConfigHandler> cocosOnboardingWizardConfigHandlerProvider;

  private final Provider<FAQConfigHandler> faqConfigHandlerProvider;

  private final Provider<PayMailManager> payMailManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<VersionCodeProvider> versionCodeProvider;

  private final Provider<AccountProviderClient> accountProviderClientProvider;

  private final Provider<CocosBucketProvider> cocosBucketProvider;

  private final Provider<MailAppMonProxy> mailAppMonProxyProvider;

  private final Provider<BillingUserInventory> billingUserInventoryProvider;

  // Its value reaches all three request executors that CocosCommandProvider builds.
  private final Provider<OkHttpClient> okHttpClientProvider;

  // Refers to the nested Enqueuer type of the news-push worker, which only the app-config command
  // uses.
  private final Provider<NewsPushSubscriptionUpdateWorker.Enqueuer> newsPushSubscriptionUpdateWorkerEnqueuerProvider;

  // Parameter order matches the field order and the CocosCommandProvider constructor order.
  public CocosCommandProvider_Factory(Provider<Context> contextProvider,
      Provider<CocosConfigHandler> cocosConfigHandlerProvider,
      Provider<CocosOnboardingWizardConfigHandler> cocosOnboardingWizardConfigHandlerProvider,
      Provider<FAQConfigHandler> faqConfigHandlerProvider,
      Provider<PayMailManager> payMailManagerProvider, Provider<Preferences> preferencesProvider,
      Provider<VersionCodeProvider> versionCodeProvider,
      Provider<AccountProviderClient> accountProviderClientProvider,
      Provider<CocosBucketProvider> cocosBucketProvider,
      Provider<MailAppMonProxy> mailAppMonProxyProvider,
      Provider<BillingUserInventory> billingUserInventoryProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<NewsPushSubscriptionUpdateWorker.Enqueuer> newsPushSubscriptionUpdateWorkerEnqueuerProvider) {
    // These are assignments only; no provider is invoked here, so building the factory resolves no
    // dependencies.
    this.contextProvider = contextProvider;
    this.cocosConfigHandlerProvider = cocosConfigHandlerProvider;
    this.cocosOnboardingWizardConfigHandlerProvider = cocosOnboardingWizardConfigHandlerProvider;
    this.faqConfigHandlerProvider = faqConfigHandlerProvider;
    this.payMailManagerProvider = payMailManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.versionCodeProvider = versionCodeProvider;
    this.accountProviderClientProvider = accountProviderClientProvider;
    this.cocosBucketProvider = cocosBucketProvider;
    this.mailAppMonProxyProvider = mailAppMonProxyProvider;
    this.billingUserInventoryProvider = billingUserInventoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.newsPushSubscriptionUpdateWorkerEnqueuerProvider = newsPushSubscriptionUpdateWorkerEnqueuerProvider;
  }

  // Called by the injection framework whenever a CocosCommandProvider is requested; every call
  // builds a new one.
  @Override
  public CocosCommandProvider get() {
    // The thirteen Provider.get() calls run in argument order on each invocation. An exception
    // from any of them propagates before the constructor runs, and the providers after it are not
    // asked.
    return newInstance(contextProvider.get(), cocosConfigHandlerProvider.get(), cocosOnboardingWizardConfigHandlerProvider.get(), faqConfigHandlerProvider.get(), payMailManagerProvider.get(), preferencesProvider.get(), versionCodeProvider.get(), accountProviderClientProvider.get(), cocosBucketProvider.get(), mailAppMonProxyProvider.get(), billingUserInventoryProvider.get(), okHttpClientProvider.get(), newsPushSubscriptionUpdateWorkerEnqueuerProvider.get());
  }

  // Static equivalent of the constructor, taking the providers in the same order.
  public static CocosCommandProvider_Factory create(Provider<Context> contextProvider,
      Provider<CocosConfigHandler> cocosConfigHandlerProvider,
      Provider<CocosOnboardingWizardConfigHandler> cocosOnboardingWizardConfigHandlerProvider,
      Provider<FAQConfigHandler> faqConfigHandlerProvider,
      Provider<PayMailManager> payMailManagerProvider, Provider<Preferences> preferencesProvider,
      Provider<VersionCodeProvider> versionCodeProvider,
      Provider<AccountProviderClient> accountProviderClientProvider,
      Provider<CocosBucketProvider> cocosBucketProvider,
      Provider<MailAppMonProxy> mailAppMonProxyProvider,
      Provider<BillingUserInventory> billingUserInventoryProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<NewsPushSubscriptionUpdateWorker.Enqueuer> newsPushSubscriptionUpdateWorkerEnqueuerProvider) {
    return new CocosCommandProvider_Factory(contextProvider, cocosConfigHandlerProvider, cocosOnboardingWizardConfigHandlerProvider, faqConfigHandlerProvider, payMailManagerProvider, preferencesProvider, versionCodeProvider, accountProviderClientProvider, cocosBucketProvider, mailAppMonProxyProvider, billingUserInventoryProvider, okHttpClientProvider, newsPushSubscriptionUpdateWorkerEnqueuerProvider);
  }

  // Public entry to the package-private constructor. It takes values that are already resolved and
  // needs no providers, and its argument order follows the constructor.
  public static CocosCommandProvider newInstance(Context context,
      CocosConfigHandler cocosConfigHandler,
      CocosOnboardingWizardConfigHandler cocosOnboardingWizardConfigHandler,
      FAQConfigHandler faqConfigHandler, PayMailManager payMailManager, Preferences preferences,
      VersionCodeProvider versionCodeProvider, AccountProviderClient accountProviderClient,
      CocosBucketProvider cocosBucketProvider, MailAppMonProxy mailAppMonProxy,
      BillingUserInventory billingUserInventory, OkHttpClient okHttpClient,
      NewsPushSubscriptionUpdateWorker.Enqueuer newsPushSubscriptionUpdateWorkerEnqueuer) {
    return new CocosCommandProvider(context, cocosConfigHandler, cocosOnboardingWizardConfigHandler, faqConfigHandler, payMailManager, preferences, versionCodeProvider, accountProviderClient, cocosBucketProvider, mailAppMonProxy, billingUserInventory, okHttpClient, newsPushSubscriptionUpdateWorkerEnqueuer);
  }
}
