/*
 * Builds the in-app purchase object graph from five caller-supplied values, then fills the fields
 * of three kinds of object on request. The nested Builder collects and null-checks each value, and
 * build() rejects any that is missing. The constructor then hands the values to initialize(),
 * which chains providers so each dependency is created only when first asked for. The database,
 * request executors, billing client provider and configuration downloader are cached per
 * component, so every inject call on one component shares them. Data fetchers, validators and
 * products repositories are built anew for each request.
 */
package com.meltarix.portal.android.inapppurchase.di;

import android.content.Context;

import com.meltarix.portal.android.inapppurchase.ProductsRepo;
import com.meltarix.portal.android.inapppurchase.api.InAppPurchaseApi;
import com.meltarix.portal.android.inapppurchase.api.InAppPurchaseApi_MembersInjector;
import com.meltarix.portal.android.inapppurchase.billing.BillingClientProvider;
import com.meltarix.portal.android.inapppurchase.billing.BillingClientProvider_Factory;
import com.meltarix.portal.android.inapppurchase.billing.PlayStoreDataFetcher;
import com.meltarix.portal.android.inapppurchase.billing.PlayStoreDataFetcher_Factory;
import com.meltarix.portal.android.inapppurchase.cocos.CocosConfigurations;
import com.meltarix.portal.android.inapppurchase.cocos.CocosRequestExecutors;
import com.meltarix.portal.android.inapppurchase.cocos.ConfigValidator;
import com.meltarix.portal.android.inapppurchase.cocos.ConfigValidator_Factory;
import com.meltarix.portal.android.inapppurchase.cocos.DownloadIAPConfigWorker;
import com.meltarix.portal.android.inapppurchase.cocos.DownloadIAPConfigWorker_MembersInjector;
import com.meltarix.portal.android.inapppurchase.cocos.FreeProductsProvider;
import com.meltarix.portal.android.inapppurchase.cocos.FreeProductsProvider_Factory;
import com.meltarix.portal.android.inapppurchase.cocos.IapConfigurationDownloader;
import com.meltarix.portal.android.inapppurchase.cocos.IapConfigurationDownloader_Factory;
import com.meltarix.portal.android.inapppurchase.cocos.entities.PlayStoreDetail;
import com.meltarix.portal.android.inapppurchase.persistence.ProductsDatabase;
import com.meltarix.portal.android.inapppurchase.tracking.TrackIapActionListener;
import com.meltarix.portal.android.inapppurchase.ui.InAppPurchaseViewModelFactory;
import com.meltarix.portal.android.inapppurchase.ui.InAppPurchaseViewModelFactory_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerInAppPurchaseComponent implements InAppPurchaseComponent {
  private Provider<Context> bindContextProvider;

  // Cached: the first get() opens the database through the module, and later calls return that
  // same instance to repositories, the downloader and the purchase API.
  private Provider<ProductsDatabase> provideIAPDatabaseProvider;

  private Provider<CocosConfigurations> bindCocosConfigurationProvider;

  private Provider<OkHttpClient> bindOkHttpInstanceProvider;

  private Provider<CocosRequestExecutors> provideCocosRequestExecutorsProvider;

  private Provider<BillingClientProvider> billingClientProvider;

  private Provider<PlayStoreDataFetcher> playStoreDataFetcherProvider;

  // Wraps the same map object held in bindFreeProducts, so the repository and the free products
  // provider both see one map.
  private Provider<Map<String, PlayStoreDetail>> bindFreeProductsProvider;

  private Provider<FreeProductsProvider> freeProductsProvider;

  private Provider<ConfigValidator> configValidatorProvider;

  private Provider<IapConfigurationDownloader> iapConfigurationDownloaderProvider;

  // Kept as a plain field because getProductsRepo passes the map directly rather than through its
  // provider.
  private final Map<String, PlayStoreDetail> bindFreeProducts;

  private final TrackIapActionListener bindTrackIapActionListener;

  private DaggerInAppPurchaseComponent(Context bindContextParam,
      CocosConfigurations bindCocosConfigurationParam, OkHttpClient bindOkHttpInstanceParam,
      Map<String, PlayStoreDetail> bindFreeProductsParam,
      TrackIapActionListener bindTrackIapActionListenerParam) {
    this.bindFreeProducts = bindFreeProductsParam;
    this.bindTrackIapActionListener = bindTrackIapActionListenerParam;
    initialize(bindContextParam, bindCocosConfigurationParam, bindOkHttpInstanceParam, bindFreeProductsParam, bindTrackIapActionListenerParam);

  }

  public static InAppPurchaseComponent.Builder builder() {
    return new Builder();
  }

  // Builds a new repository for each view model factory injection; only the database inside it is
  // shared, and the IO dispatcher comes from the module's static method.
  private ProductsRepo getProductsRepo() {
    return new ProductsRepo(provideIAPDatabaseProvider.get(), bindFreeProducts, InAppPurchaseModule_ProvideIoDispatcherFactory.provideIoDispatcher());
  }

  // Returns a fresh fetcher on each call without going through playStoreDataFetcherProvider, but
  // the billing client provider it wraps is the cached one.
  private PlayStoreDataFetcher getPlayStoreDataFetcher() {
    return new PlayStoreDataFetcher(billingClientProvider.get());
  }

  private void initialize(final Context bindContextParam,
      final CocosConfigurations bindCocosConfigurationParam,
      final OkHttpClient bindOkHttpInstanceParam,
      final Map<String, PlayStoreDetail> bindFreeProductsParam,
      final TrackIapActionListener bindTrackIapActionListenerParam) {
    // Order matters: each provider is handed to later factories as they are created, so a provider
    // assigned after its first use would be captured as null.
    this.bindContextProvider = InstanceFactory.create(bindContextParam);
    this.provideIAPDatabaseProvider = DoubleCheck.provider(InAppPurchaseModule_ProvideIAPDatabaseFactory.create(bindContextProvider));
    this.bindCocosConfigurationProvider = InstanceFactory.create(bindCocosConfigurationParam);
    this.bindOkHttpInstanceProvider = InstanceFactory.create(bindOkHttpInstanceParam);
    this.provideCocosRequestExecutorsProvider = DoubleCheck.provider(InAppPurchaseModule_ProvideCocosRequestExecutorsFactory.create(bindCocosConfigurationProvider, bindOkHttpInstanceProvider));
    // One billing client provider per component, created from the context on first use and then
    // reused by every fetcher.
    this.billingClientProvider = DoubleCheck.provider(BillingClientProvider_Factory.create(bindContextProvider));
    // Not cached, so each get() builds a new fetcher, while the billing client provider underneath
    // stays single.
    this.playStoreDataFetcherProvider = PlayStoreDataFetcher_Factory.create(billingClientProvider);
    this.bindFreeProductsProvider = InstanceFactory.create(bindFreeProductsParam);
    // FreeProductsProvider and ConfigValidator are unscoped, so each get() makes new ones around
    // the same free products map.
    this.freeProductsProvider = FreeProductsProvider_Factory.create(bindFreeProductsProvider);
    this.configValidatorProvider = ConfigValidator_Factory.create(freeProductsProvider);
    // Cached so the view model factory and the download worker injected by one component share a
    // single downloader; its IO dispatcher comes from a fresh module factory.
    this.iapConfigurationDownloaderProvider = DoubleCheck.provider(IapConfigurationDownloader_Factory.create(provideCocosRequestExecutorsProvider, provideIAPDatabaseProvider, playStoreDataFetcherProvider, configValidatorProvider, InAppPurchaseModule_ProvideIoDispatcherFactory.create()));
  }

  @Override
  public void inject(InAppPurchaseViewModelFactory inAppPurchaseViewModelFactory) {
    injectInAppPurchaseViewModelFactory(inAppPurchaseViewModelFactory);
  }

  @Override
  public void inject(DownloadIAPConfigWorker downloadIAPConfigWorker) {
    injectDownloadIAPConfigWorker(downloadIAPConfigWorker);
  }

  @Override
  public void inject(InAppPurchaseApi inAppPurchaseApi) {
    injectInAppPurchaseApi(inAppPurchaseApi);
  }

  // Sets three fields: a new repository, the shared downloader and the listener given to the
  // builder; inject discards the returned instance.
  private InAppPurchaseViewModelFactory injectInAppPurchaseViewModelFactory(
      InAppPurchaseViewModelFactory instance) {
    InAppPurchaseViewModelFactory_MembersInjector.injectProductsRepo(instance, getProductsRepo());
    InAppPurchaseViewModelFactory_MembersInjector.injectIapConfigDownloader(instance, iapConfigurationDownloaderProvider.get());
    InAppPurchaseViewModelFactory_MembersInjector.injectTrackIapActionListener(instance, bindTrackIapActionListener);
    return instance;
  }

  private DownloadIAPConfigWorker injectDownloadIAPConfigWorker(
      DownloadIAPConfigWorker instance) {
    DownloadIAPConfigWorker_MembersInjector.injectIapConfigurationDownloader(instance, iapConfigurationDownloaderProvider.get());
    return instance;
  }

  private InAppPurchaseApi injectInAppPurchaseApi(InAppPurchaseApi instance) {
    // The purchase API receives a new fetcher but the same cached database as the other injected
    // objects.
    InAppPurchaseApi_MembersInjector.injectSetPlayStoreDataFetcher$in_app_purchase_release(instance, getPlayStoreDataFetcher());
    InAppPurchaseApi_MembersInjector.injectSetDatabase$in_app_purchase_release(instance, provideIAPDatabaseProvider.get());
    return instance;
  }

  // Collects the five required inputs; each setter rejects null at once with NullPointerException,
  // and build() throws if any setter was never called.
  private static final class Builder implements InAppPurchaseComponent.Builder {
    private Context bindContext;

    private CocosConfigurations bindCocosConfiguration;

    private OkHttpClient bindOkHttpInstance;

    private Map<String, PlayStoreDetail> bindFreeProducts;

    private TrackIapActionListener bindTrackIapActionListener;

    private Builder() {
    }

    @Override
    public Builder bindContext(Context context) {
      this.bindContext = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public Builder bindCocosConfiguration(CocosConfigurations cocosConfiguration) {
      this.bindCocosConfiguration = Preconditions.checkNotNull(cocosConfiguration);
      return this;
    }

    @Override
    public Builder bindOkHttpInstance(OkHttpClient okhttpClient) {
      this.bindOkHttpInstance = Preconditions.checkNotNull(okhttpClient);
      return this;
    }

    @Override
    public Builder bindFreeProducts(Map<String, PlayStoreDetail> freeProducts) {
      this.bindFreeProducts = Preconditions.checkNotNull(freeProducts);
      return this;
    }

    @Override
    public Builder bindTrackIapActionListener(TrackIapActionListener trackIapActionListener) {
      this.bindTrackIapActionListener = Preconditions.checkNotNull(trackIapActionListener);
      return this;
    }

    @Override
    public InAppPurchaseComponent build() {
      // Each check names the missing type in its exception; the map is reported only as Map,
      // without its key or value types.
      Preconditions.checkBuilderRequirement(bindContext, Context.class);
      Preconditions.checkBuilderRequirement(bindCocosConfiguration, CocosConfigurations.class);
      Preconditions.checkBuilderRequirement(bindOkHttpInstance, OkHttpClient.class);
      Preconditions.checkBuilderRequirement(bindFreeProducts, Map.class);
      Preconditions.checkBuilderRequirement(bindTrackIapActionListener, TrackIapActionListener.class);
      // Each build() creates an independent component, so cached objects such as the database are
      // single per component, not per process.
      return new DaggerInAppPurchaseComponent(bindContext, bindCocosConfiguration, bindOkHttpInstance, bindFreeProducts, bindTrackIapActionListener);
    }
  }
}
