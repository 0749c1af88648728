/*
 * Dagger members injector that writes a MailModuleTracker into the fragment's trackerHelper field.
 * injectMembers takes one instance from the provider on each call and hands it to the static
 * setter, which a component can also call directly.
 */
package com.meltarix.portal.navigationDrawer.classic;

import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of NavigationDrawerClassicFragment.
 */
public final class NavigationDrawerClassicFragment_MembersInjector implements MembersInjector<NavigationDrawerClassicFragment> {
  private final Provider<MailModuleTracker> trackerHelperProvider;

  public NavigationDrawerClassicFragment_MembersInjector(Provider<MailModuleTracker> trackerHelperProvider) {
    this.trackerHelperProvider = trackerHelperProvider;
  }

  public static MembersInjector<NavigationDrawerClassicFragment> create(Provider<MailModuleTracker> trackerHelperProvider) {
    return new NavigationDrawerClassicFragment_MembersInjector(trackerHelperProvider);
  }

  @Override
  public void injectMembers(NavigationDrawerClassicFragment instance) {
    // The provider is asked again on every injection, so the binding's scope decides whether
    // fragments share one tracker.
    injectTrackerHelper(instance, trackerHelperProvider.get());
  }

  public static void injectTrackerHelper(NavigationDrawerClassicFragment instance, MailModuleTracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }
}
