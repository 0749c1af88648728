/*
 * Sets MagazineViewModelFactory's token provider field from a provider. injectMembers asks the
 * provider once per call and assigns through the static setter, which can also be used on its own
 * with a ready value.
 */
package com.meltarix.portal.magazine.model;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of MagazineViewModelFactory.
 */
public final class MagazineViewModelFactory_MembersInjector implements MembersInjector<MagazineViewModelFactory> {
  private final Provider<MagazineAccessTokenProvider> magazineAccessTokenProviderProvider;

  public MagazineViewModelFactory_MembersInjector(Provider<MagazineAccessTokenProvider> magazineAccessTokenProviderProvider) {
    this.magazineAccessTokenProviderProvider = magazineAccessTokenProviderProvider;
  }

  public static MembersInjector<MagazineViewModelFactory> create(Provider<MagazineAccessTokenProvider> magazineAccessTokenProviderProvider) {
    return new MagazineViewModelFactory_MembersInjector(magazineAccessTokenProviderProvider);
  }

  @Override
  public void injectMembers(MagazineViewModelFactory instance) {
    // The provider is asked only here, not at construction, so creating the injector builds no
    // token provider.
    injectMagazineAccessTokenProvider(instance, magazineAccessTokenProviderProvider.get());
  }

  public static void injectMagazineAccessTokenProvider(MagazineViewModelFactory instance, MagazineAccessTokenProvider magazineAccessTokenProvider) {
    instance.magazineAccessTokenProvider = magazineAccessTokenProvider;
  }
}
