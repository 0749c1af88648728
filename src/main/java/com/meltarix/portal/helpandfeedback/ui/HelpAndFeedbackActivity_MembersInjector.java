/*
 * Fills the feature manager, tracker and view model factory fields of a HelpAndFeedbackActivity
 * under Dagger's MembersInjector contract. The constructor or create keeps the three providers.
 * Each injectMembers call then takes one value from every provider and hands it to a static setter
 * that assigns the activity field directly. The setters can also be called on their own to set one
 * field from a value already in hand.
 */
package com.meltarix.portal.helpandfeedback.ui;

import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.featuretoggle.FeatureManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpAndFeedbackActivity_MembersInjector implements MembersInjector<HelpAndFeedbackActivity> {
  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<HelpAndFeedbackViewModelFactory> helpAndFeedbackViewModelFactoryProvider;

  public HelpAndFeedbackActivity_MembersInjector(
      Provider<FeatureManager> featureManagerProvider, Provider<Tracker> trackerProvider,
      Provider<HelpAndFeedbackViewModelFactory> helpAndFeedbackViewModelFactoryProvider) {
    this.featureManagerProvider = featureManagerProvider;
    this.trackerProvider = trackerProvider;
    this.helpAndFeedbackViewModelFactoryProvider = helpAndFeedbackViewModelFactoryProvider;
  }

  /**
   * Equivalent to calling the constructor with the same three providers.
   */
  public static MembersInjector<HelpAndFeedbackActivity> create(
      Provider<FeatureManager> featureManagerProvider, Provider<Tracker> trackerProvider,
      Provider<HelpAndFeedbackViewModelFactory> helpAndFeedbackViewModelFactoryProvider) {
    return new HelpAndFeedbackActivity_MembersInjector(featureManagerProvider, trackerProvider, helpAndFeedbackViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HelpAndFeedbackActivity instance) {
    // The providers are queried on every call, in this fixed order, so whether the activity gets a
    // fresh or a shared object depends on each provider's binding.
    injectFeatureManager(instance, featureManagerProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectHelpAndFeedbackViewModelFactory(instance, helpAndFeedbackViewModelFactoryProvider.get());
  }

  public static void injectFeatureManager(HelpAndFeedbackActivity instance,
      FeatureManager featureManager) {
    // A plain field assignment with no null check, so the featureManager field must be visible
    // from this package.
    instance.featureManager = featureManager;
  }

  public static void injectTracker(HelpAndFeedbackActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectHelpAndFeedbackViewModelFactory(HelpAndFeedbackActivity instance,
      HelpAndFeedbackViewModelFactory helpAndFeedbackViewModelFactory) {
    instance.helpAndFeedbackViewModelFactory = helpAndFeedbackViewModelFactory;
  }
}
