/*
 * Dagger members injector that fills the two @Inject fields of DoubleClickInterstitialManager from
 * providers. injectMembers calls get() on each provider for every injection and writes the results
 * through the static inject methods. Those methods assign the package-visible fields directly, so
 * the fields must stay non-private for this class to compile.
 */
package com.meltarix.portal.ads.interstitial;

import android.content.Context;

import com.meltarix.portal.consents.GooglePersonalizedAdsStatusProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DoubleClickInterstitialManager_MembersInjector implements MembersInjector<DoubleClickInterstitialManager> {
  private final Provider<Context> contextProvider;

  private final Provider<GooglePersonalizedAdsStatusProvider> googlePersonalizedAdsStatusProvider;

  public DoubleClickInterstitialManager_MembersInjector(Provider<Context> contextProvider,
      Provider<GooglePersonalizedAdsStatusProvider> googlePersonalizedAdsStatusProvider) {
    this.contextProvider = contextProvider;
    this.googlePersonalizedAdsStatusProvider = googlePersonalizedAdsStatusProvider;
  }

  public static MembersInjector<DoubleClickInterstitialManager> create(
      Provider<Context> contextProvider,
      Provider<GooglePersonalizedAdsStatusProvider> googlePersonalizedAdsStatusProvider) {
    // Static factory with the same effect as the constructor; Dagger uses it to obtain an injector
    // for the given providers.
    return new DoubleClickInterstitialManager_MembersInjector(contextProvider, googlePersonalizedAdsStatusProvider);
  }

  @Override
  public void injectMembers(DoubleClickInterstitialManager instance) {
    // The context is set before the consent provider; neither field is read during injection, so
    // the order has no effect here.
    injectContext(instance, contextProvider.get());
    injectGooglePersonalizedAdsStatusProvider(instance, googlePersonalizedAdsStatusProvider.get());
  }

  public static void injectContext(DoubleClickInterstitialManager instance, Context context) {
    instance.context = context;
  }

  public static void injectGooglePersonalizedAdsStatusProvider(DoubleClickInterstitialManager instance,
      GooglePersonalizedAdsStatusProvider googlePersonalizedAdsStatusProvider) {
    instance.googlePersonalizedAdsStatusProvider = googlePersonalizedAdsStatusProvider;
  }
}
