/*
 * Sets DoubleclickNetwork's package-visible googlePersonalizedAdsStatusProvider field.
 * injectMembers takes a value from the Provider given to create or the constructor. The static
 * helper assigns a given instance directly, without going through a Provider.
 */
package com.meltarix.portal.ads.network.doubleclick;

import com.meltarix.portal.consents.GooglePersonalizedAdsStatusProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DoubleclickNetwork_MembersInjector implements MembersInjector<DoubleclickNetwork> {
  private final Provider<GooglePersonalizedAdsStatusProvider> googlePersonalizedAdsStatusProvider;

  public DoubleclickNetwork_MembersInjector(
      Provider<GooglePersonalizedAdsStatusProvider> googlePersonalizedAdsStatusProvider) {
    this.googlePersonalizedAdsStatusProvider = googlePersonalizedAdsStatusProvider;
  }

  public static MembersInjector<DoubleclickNetwork> create(
      Provider<GooglePersonalizedAdsStatusProvider> googlePersonalizedAdsStatusProvider) {
    return new DoubleclickNetwork_MembersInjector(googlePersonalizedAdsStatusProvider);
  }

  @Override
  public void injectMembers(DoubleclickNetwork instance) {
    // get() is called on every injection, so whether networks share one status provider depends on
    // how the Provider is scoped.
    injectGooglePersonalizedAdsStatusProvider(instance, googlePersonalizedAdsStatusProvider.get());
  }

  public static void injectGooglePersonalizedAdsStatusProvider(DoubleclickNetwork instance,
      GooglePersonalizedAdsStatusProvider googlePersonalizedAdsStatusProvider) {
    // A plain field write works because the field is package-private and this class sits in the
    // same package.
    instance.googlePersonalizedAdsStatusProvider = googlePersonalizedAdsStatusProvider;
  }
}
