/*
 * Sets the fragment's trackerHelper from a MailModuleTracker provider, asking the provider once
 * per injectMembers call.
 */
package com.meltarix.portal.oneinbox.navigationDrawer;

import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of NavigationDrawerOneInboxFragment.
 */
public final class NavigationDrawerOneInboxFragment_MembersInjector implements MembersInjector<NavigationDrawerOneInboxFragment> {
  private final Provider<MailModuleTracker> trackerHelperProvider;

  public NavigationDrawerOneInboxFragment_MembersInjector(Provider<MailModuleTracker> trackerHelperProvider) {
    this.trackerHelperProvider = trackerHelperProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<NavigationDrawerOneInboxFragment> create(Provider<MailModuleTracker> trackerHelperProvider) {
    return new NavigationDrawerOneInboxFragment_MembersInjector(trackerHelperProvider);
  }

  @Override
  public void injectMembers(NavigationDrawerOneInboxFragment instance) {
    injectTrackerHelper(instance, trackerHelperProvider.get());
  }

  /**
   * Static so a caller that already holds a tracker can set the field directly; it writes the
   * field as given.
   */
  public static void injectTrackerHelper(NavigationDrawerOneInboxFragment instance, MailModuleTracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }
}
