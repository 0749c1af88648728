/*
 * Fills a NewsletterTeaserSmartViewFragment's dependencies on an existing instance. The tracker
 * and the counter are set through the shared SmartInboxHeaderFragment_MembersInjector setters,
 * since those fields are declared on the header type. Preferences are set through this class's own
 * static setter. Each injectMembers call draws one value from each of the three providers, which
 * are fixed at construction.
 */
package com.meltarix.portal.smartinbox.newsletter.teaser;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.smartinbox.SmartInboxViewCounter;
import com.meltarix.portal.smartinbox.ui.SmartInboxHeaderFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsletterTeaserSmartViewFragment_MembersInjector implements MembersInjector<NewsletterTeaserSmartViewFragment> {
  private final Provider<MailModuleTracker> trackerProvider;

  private final Provider<SmartInboxViewCounter> counterProvider;

  private final Provider<Preferences> preferencesProvider;

  public NewsletterTeaserSmartViewFragment_MembersInjector(Provider<MailModuleTracker> trackerProvider,
      Provider<SmartInboxViewCounter> counterProvider, Provider<Preferences> preferencesProvider) {
    this.trackerProvider = trackerProvider;
    this.counterProvider = counterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<NewsletterTeaserSmartViewFragment> create(
      Provider<MailModuleTracker> trackerProvider, Provider<SmartInboxViewCounter> counterProvider,
      Provider<Preferences> preferencesProvider) {
    return new NewsletterTeaserSmartViewFragment_MembersInjector(trackerProvider, counterProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(NewsletterTeaserSmartViewFragment instance) {
    // These header setters accept the teaser fragment only because it is a
    // SmartInboxHeaderFragment subtype. The header fields are set first, then the teaser's own
    // Preferences field.
    SmartInboxHeaderFragment_MembersInjector.injectTracker(instance, trackerProvider.get());
    SmartInboxHeaderFragment_MembersInjector.injectCounter(instance, counterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(NewsletterTeaserSmartViewFragment instance,
      Preferences preferences) {
    // Direct field write with no checks, so the preferences field must stay visible to this
    // package.
    instance.preferences = preferences;
  }
}
