package com.meltarix.portal.magazine.preferences;

import dagger.MembersInjector;

/**
 * Fills the injected fields of MagazinePreferenceFragment.
 */
public final class MagazinePreferenceFragment_MembersInjector implements MembersInjector<MagazinePreferenceFragment> {
  public MagazinePreferenceFragment_MembersInjector() {
  }

  public static MembersInjector<MagazinePreferenceFragment> create() {
    return new MagazinePreferenceFragment_MembersInjector();
  }

  @Override
  public void injectMembers(MagazinePreferenceFragment instance) {
  }
}
