/*
 * Sets an AboutPreferenceFragment's viewModelFactory and tracker fields. injectMembers takes one
 * value from each stored provider, the view-model factory first. Static setters write the values
 * straight into the fragment's fields, which therefore cannot be private.
 */
package com.meltarix.portal.ui.preferences;

import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.ui.preferences.viewmodel.AboutPreferencesViewModelFactory;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of AboutPreferenceFragment.
 */
public final class AboutPreferenceFragment_MembersInjector implements MembersInjector<AboutPreferenceFragment> {
  private final Provider<AboutPreferencesViewModelFactory> viewModelFactoryProvider;

  private final Provider<Tracker> trackerProvider;

  public AboutPreferenceFragment_MembersInjector(Provider<AboutPreferencesViewModelFactory> viewModelFactoryProvider, Provider<Tracker> trackerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Static form of the constructor, taking the same two providers.
   */
  public static MembersInjector<AboutPreferenceFragment> create(Provider<AboutPreferencesViewModelFactory> viewModelFactoryProvider, Provider<Tracker> trackerProvider) {
    return new AboutPreferenceFragment_MembersInjector(viewModelFactoryProvider, trackerProvider);
  }

  @Override
  public void injectMembers(AboutPreferenceFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * The static setters also let a caller set one field from a value it already holds. No null
   * check is made.
   */
  public static void injectViewModelFactory(AboutPreferenceFragment instance, AboutPreferencesViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTracker(AboutPreferenceFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
