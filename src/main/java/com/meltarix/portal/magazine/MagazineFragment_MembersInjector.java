/*
 * Sets MagazineFragment's three injected fields from providers. injectMembers takes one value from
 * each provider and stores it through the static inject methods, which also work on their own with
 * ready values. The fields are lateinit, so reading one before it is set throws; the fragment
 * requests its injection in onAttach.
 */
package com.meltarix.portal.magazine;

import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of MagazineFragment.
 */
public final class MagazineFragment_MembersInjector implements MembersInjector<MagazineFragment> {
  /**
   * The providers are stored unresolved and read only in injectMembers.
   */
  private final Provider<Tracker> trackerHelperProvider;

  private final Provider<MagazineIntentResolver> magazineIntentResolverProvider;

  private final Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

  public MagazineFragment_MembersInjector(Provider<Tracker> trackerHelperProvider, Provider<MagazineIntentResolver> magazineIntentResolverProvider, Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider) {
    this.trackerHelperProvider = trackerHelperProvider;
    this.magazineIntentResolverProvider = magazineIntentResolverProvider;
    this.connectivityManagerWrapperProvider = connectivityManagerWrapperProvider;
  }

  public static MembersInjector<MagazineFragment> create(Provider<Tracker> trackerHelperProvider, Provider<MagazineIntentResolver> magazineIntentResolverProvider, Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider) {
    return new MagazineFragment_MembersInjector(trackerHelperProvider, magazineIntentResolverProvider, connectivityManagerWrapperProvider);
  }

  @Override
  public void injectMembers(MagazineFragment instance) {
    // Each call asks the providers again, so injecting twice may assign different instances if the
    // providers don't cache.
    injectTrackerHelper(instance, trackerHelperProvider.get());
    injectMagazineIntentResolver(instance, magazineIntentResolverProvider.get());
    injectConnectivityManagerWrapper(instance, connectivityManagerWrapperProvider.get());
  }

  public static void injectTrackerHelper(MagazineFragment instance, Tracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }

  /**
   * Takes Object, as Dagger writes it when the component hands over the value untyped; the
   * value must be a MagazineIntentResolver.
   */
  public static void injectMagazineIntentResolver(MagazineFragment instance, Object magazineIntentResolver) {
    // The cast throws ClassCastException when the value has another type.
    instance.magazineIntentResolver = (MagazineIntentResolver) magazineIntentResolver;
  }

  public static void injectConnectivityManagerWrapper(MagazineFragment instance, ConnectivityManagerWrapper connectivityManagerWrapper) {
    instance.connectivityManagerWrapper = connectivityManagerWrapper;
  }
}
