/*
 * Gives a ChooseFolderDialogFragment its Tracker. injectMembers asks the stored provider for a
 * value on each call and assigns it through the static setter, which can also be called on its
 * own.
 */
package com.meltarix.portal.ui.dialog;

import com.meltarix.portal.android.mail.tracking.Tracker;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of ChooseFolderDialogFragment.
 */
public final class ChooseFolderDialogFragment_MembersInjector implements MembersInjector<ChooseFolderDialogFragment> {
  private final Provider<Tracker> trackerHelperProvider;

  public ChooseFolderDialogFragment_MembersInjector(Provider<Tracker> trackerHelperProvider) {
    this.trackerHelperProvider = trackerHelperProvider;
  }

  public static MembersInjector<ChooseFolderDialogFragment> create(Provider<Tracker> trackerHelperProvider) {
    return new ChooseFolderDialogFragment_MembersInjector(trackerHelperProvider);
  }

  @Override
  public void injectMembers(ChooseFolderDialogFragment instance) {
    injectTrackerHelper(instance, trackerHelperProvider.get());
  }

  /**
   * Assigns the field directly, so the fragment's trackerHelper must stay non-private for this to
   * compile.
   */
  public static void injectTrackerHelper(ChooseFolderDialogFragment instance, Tracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }
}
