/*
 * Copies two dependencies, the preferences and the tracker, from their providers into the fields
 * of a OneInboxBoardingDialogFragmentBase instance.
 */
package com.meltarix.portal.ui.maillist.view.oneinbox;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.Tracker;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of OneInboxBoardingDialogFragmentBase.
 */
public final class OneInboxBoardingDialogFragmentBase_MembersInjector implements MembersInjector<OneInboxBoardingDialogFragmentBase> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<Tracker> trackerHelperProvider;

  /**
   * Only keeps the providers; nothing is fetched until injectMembers runs.
   */
  public OneInboxBoardingDialogFragmentBase_MembersInjector(Provider<Preferences> preferencesProvider, Provider<Tracker> trackerHelperProvider) {
    this.preferencesProvider = preferencesProvider;
    this.trackerHelperProvider = trackerHelperProvider;
  }

  public static MembersInjector<OneInboxBoardingDialogFragmentBase> create(Provider<Preferences> preferencesProvider, Provider<Tracker> trackerHelperProvider) {
    return new OneInboxBoardingDialogFragmentBase_MembersInjector(preferencesProvider, trackerHelperProvider);
  }

  @Override
  public void injectMembers(OneInboxBoardingDialogFragmentBase instance) {
    // Each provider is asked anew on every call, preferences first; if its get throws, the tracker
    // field stays unset.
    injectPreferences(instance, preferencesProvider.get());
    injectTrackerHelper(instance, trackerHelperProvider.get());
  }

  /**
   * Static so a single field can be set without providers; the field must be visible to this
   * package for the direct assignment to compile.
   */
  public static void injectPreferences(OneInboxBoardingDialogFragmentBase instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectTrackerHelper(OneInboxBoardingDialogFragmentBase instance, Tracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }
}
