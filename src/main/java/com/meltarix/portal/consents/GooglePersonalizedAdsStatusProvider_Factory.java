/*
 * Supplies GooglePersonalizedAdsStatusProvider objects to Dagger, built from a
 * ConsentStatusProvider and a GoogleConsentStorage. Each get() asks both providers in that order
 * and passes the results to newInstance, which calls the constructor, so a new object comes out
 * every time. When ConsentStatusProvider_Factory backs that binding, the ConsentStatusProvider
 * received here is itself assembled from preferences and the two consent storages.
 */
package com.meltarix.portal.consents;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GooglePersonalizedAdsStatusProvider_Factory implements Factory<GooglePersonalizedAdsStatusProvider> {
  private final Provider<ConsentStatusProvider> consentStatusProviderProvider;
  private final Provider<GoogleConsentStorage> googleConsentStorageProvider;

  public GooglePersonalizedAdsStatusProvider_Factory(Provider<ConsentStatusProvider> consentStatusProviderProvider, Provider<GoogleConsentStorage> googleConsentStorageProvider) {
    this.consentStatusProviderProvider = consentStatusProviderProvider;
    this.googleConsentStorageProvider = googleConsentStorageProvider;
  }

  @Override
  public GooglePersonalizedAdsStatusProvider get() {
    return newInstance(consentStatusProviderProvider.get(), googleConsentStorageProvider.get());
  }

  public static GooglePersonalizedAdsStatusProvider_Factory create(Provider<ConsentStatusProvider> consentStatusProviderProvider, Provider<GoogleConsentStorage> googleConsentStorageProvider) {
    return new GooglePersonalizedAdsStatusProvider_Factory(consentStatusProviderProvider, googleConsentStorageProvider);
  }

  public static GooglePersonalizedAdsStatusProvider newInstance(ConsentStatusProvider consentStatusProvider, GoogleConsentStorage googleConsentStorage) {
    return new GooglePersonalizedAdsStatusProvider(consentStatusProvider, googleConsentStorage);
  }
}
