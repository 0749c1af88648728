/*
 * Fills a NewsletterSmartViewFragment's dependencies on an existing instance. The tracker and the
 * counter go through the static setters of SmartInboxHeaderFragment_MembersInjector, because those
 * fields belong to that type. The feature manager goes through this class's own setter. Each
 * injectMembers call draws one value from each of the three providers held since construction;
 * create() only wraps them.
 */
package com.meltarix.portal.smartinbox.newsletter;

import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.smartinbox.SmartInboxViewCounter;
import com.meltarix.portal.smartinbox.ui.SmartInboxHeaderFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsletterSmartViewFragment_MembersInjector implements MembersInjector<NewsletterSmartViewFragment> {
  /**
   * Typed as MailModuleTracker because that is the parameter type of the shared header setter it
   * feeds.
   */
  private final Provider<MailModuleTracker> trackerProvider;

  private final Provider<SmartInboxViewCounter> counterProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  public NewsletterSmartViewFragment_MembersInjector(Provider<MailModuleTracker> trackerProvider,
      Provider<SmartInboxViewCounter> counterProvider,
      Provider<FeatureManager> featureManagerProvider) {
    this.trackerProvider = trackerProvider;
    this.counterProvider = counterProvider;
    this.featureManagerProvider = featureManagerProvider;
  }

  public static MembersInjector<NewsletterSmartViewFragment> create(
      Provider<MailModuleTracker> trackerProvider, Provider<SmartInboxViewCounter> counterProvider,
      Provider<FeatureManager> featureManagerProvider) {
    return new NewsletterSmartViewFragment_MembersInjector(trackerProvider, counterProvider, featureManagerProvider);
  }

  @Override
  public void injectMembers(NewsletterSmartViewFragment instance) {
    // Passing this instance to the header injector's setters compiles only because
    // NewsletterSmartViewFragment is assignable to SmartInboxHeaderFragment. Changing that class
    // hierarchy breaks these two calls.
    SmartInboxHeaderFragment_MembersInjector.injectTracker(instance, trackerProvider.get());
    SmartInboxHeaderFragment_MembersInjector.injectCounter(instance, counterProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
  }

  public static void injectFeatureManager(NewsletterSmartViewFragment instance,
      FeatureManager featureManager) {
    // Assigns the field directly with no check, so a null feature manager would be stored as is.
    instance.featureManager = featureManager;
  }
}
