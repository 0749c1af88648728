/*
 * Fills the three dependency fields of an InAppPurchaseViewModelFactory that already exists and
 * was not built by the injector. injectMembers asks each stored Provider for a value and passes it
 * to a static setter that writes the field directly. Those fields must therefore stay non-final
 * and reachable from this package. They are filled in a fixed order: products repo, configuration
 * downloader, tracking listener.
 */
package com.meltarix.portal.android.inapppurchase.ui;

import com.meltarix.portal.android.inapppurchase.ProductsRepo;
import com.meltarix.portal.android.inapppurchase.cocos.IapConfigurationDownloader;
import com.meltarix.portal.android.inapppurchase.tracking.TrackIapActionListener;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class InAppPurchaseViewModelFactory_MembersInjector implements MembersInjector<InAppPurchaseViewModelFactory> {
  private final Provider<ProductsRepo> productsRepoProvider;

  private final Provider<IapConfigurationDownloader> iapConfigDownloaderProvider;

  private final Provider<TrackIapActionListener> trackIapActionListenerProvider;

  public InAppPurchaseViewModelFactory_MembersInjector(Provider<ProductsRepo> productsRepoProvider,
      Provider<IapConfigurationDownloader> iapConfigDownloaderProvider,
      Provider<TrackIapActionListener> trackIapActionListenerProvider) {
    this.productsRepoProvider = productsRepoProvider;
    this.iapConfigDownloaderProvider = iapConfigDownloaderProvider;
    this.trackIapActionListenerProvider = trackIapActionListenerProvider;
  }

  public static MembersInjector<InAppPurchaseViewModelFactory> create(Provider<ProductsRepo> productsRepoProvider,
      Provider<IapConfigurationDownloader> iapConfigDownloaderProvider,
      Provider<TrackIapActionListener> trackIapActionListenerProvider) {
    return new InAppPurchaseViewModelFactory_MembersInjector(productsRepoProvider, iapConfigDownloaderProvider, trackIapActionListenerProvider);
  }

  @Override
  public void injectMembers(InAppPurchaseViewModelFactory instance) {
    // Each call asks the providers again, so the fields get whatever the providers return at
    // injection time; nothing is cached here.
    injectProductsRepo(instance, productsRepoProvider.get());
    injectIapConfigDownloader(instance, iapConfigDownloaderProvider.get());
    injectTrackIapActionListener(instance, trackIapActionListenerProvider.get());
  }

  /**
   * Static, so one field can be set without an injector instance; the value is assigned as given,
   * null included.
   */
  public static void injectProductsRepo(InAppPurchaseViewModelFactory instance, ProductsRepo productsRepo) {
    instance.productsRepo = productsRepo;
  }

  public static void injectIapConfigDownloader(InAppPurchaseViewModelFactory instance, IapConfigurationDownloader iapConfigDownloader) {
    instance.iapConfigDownloader = iapConfigDownloader;
  }

  public static void injectTrackIapActionListener(InAppPurchaseViewModelFactory instance, TrackIapActionListener trackIapActionListener) {
    instance.trackIapActionListener = trackIapActionListener;
  }
}
