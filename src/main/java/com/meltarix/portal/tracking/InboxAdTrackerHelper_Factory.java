/*
 * Dagger factory for InboxAdTrackerHelper. create and the constructor only store the three
 * providers. get resolves all three at once and passes them to the constructor in this order:
 * upsell config block, debug preferences, tracker.
 */
package com.meltarix.portal.tracking;

import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellConfigBlock;
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellDebugPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InboxAdTrackerHelper_Factory implements Factory<InboxAdTrackerHelper> {
  private final Provider<Swipe2UpsellConfigBlock> swipe2UpsellConfigBlockProvider;

  private final Provider<Swipe2UpsellDebugPreferences> swipe2UpsellDebugPreferencesProvider;

  private final Provider<Tracker> trackerProvider;

  public InboxAdTrackerHelper_Factory(
      Provider<Swipe2UpsellConfigBlock> swipe2UpsellConfigBlockProvider,
      Provider<Swipe2UpsellDebugPreferences> swipe2UpsellDebugPreferencesProvider,
      Provider<Tracker> trackerProvider) {
    this.swipe2UpsellConfigBlockProvider = swipe2UpsellConfigBlockProvider;
    this.swipe2UpsellDebugPreferencesProvider = swipe2UpsellDebugPreferencesProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public InboxAdTrackerHelper get() {
    // All three providers are resolved on every call and a new helper is returned each time. This
    // factory caches nothing, so any sharing of the dependencies comes from how those providers
    // behave.
    return new InboxAdTrackerHelper(swipe2UpsellConfigBlockProvider.get(), swipe2UpsellDebugPreferencesProvider.get(), trackerProvider.get());
  }

  public static InboxAdTrackerHelper_Factory create(
      Provider<Swipe2UpsellConfigBlock> swipe2UpsellConfigBlockProvider,
      Provider<Swipe2UpsellDebugPreferences> swipe2UpsellDebugPreferencesProvider,
      Provider<Tracker> trackerProvider) {
    return new InboxAdTrackerHelper_Factory(swipe2UpsellConfigBlockProvider, swipe2UpsellDebugPreferencesProvider, trackerProvider);
  }

  /**
   * Builds the helper directly from dependencies the caller has already resolved, bypassing the
   * stored providers.
   */
  public static InboxAdTrackerHelper newInstance(
      Swipe2UpsellConfigBlock swipe2UpsellConfigBlock,
      Swipe2UpsellDebugPreferences swipe2UpsellDebugPreferences, Tracker tracker) {
    return new InboxAdTrackerHelper(swipe2UpsellConfigBlock, swipe2UpsellDebugPreferences, tracker);
  }
}
