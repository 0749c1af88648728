/*
 * Builds NetworkConnectionTracker instances for Dagger. One provider is kept per constructor
 * argument, and get resolves all seven in constructor order and constructs a new tracker. Because
 * each call resolves the providers again, what the tracker receives depends on how those providers
 * are scoped, for instance whether the same preferences store or dispatcher is shared between
 * trackers.
 */
package com.meltarix.portal.tracking.networkconnection;

import android.content.Context;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.trackingcrashes.CrashManager;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkConnectionTracker_Factory implements Factory<NetworkConnectionTracker> {
  /**
   * The providers are stored unresolved, so creating the factory does not build any dependency
   * yet.
   */
  private final Provider<NetworkAvailabilityWrapper> networkAvailabilityWrapperProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the once-a-day time store that the tracker consults before probing.
   */
  private final Provider<NetworkConnectionTrackerPreferences> networkConnectionTrackerPreferencesProvider;

  /**
   * Supplies the dispatcher on which the tracker launches its probes.
   */
  private final Provider<CoroutineDispatcher> backgroundDispatcherProvider;

  private final Provider<CrashManager> crashManagerProvider;

  public NetworkConnectionTracker_Factory(Provider<NetworkAvailabilityWrapper> networkAvailabilityWrapperProvider,
      Provider<Tracker> trackerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Context> contextProvider,
      Provider<NetworkConnectionTrackerPreferences> networkConnectionTrackerPreferencesProvider,
      Provider<CoroutineDispatcher> backgroundDispatcherProvider,
      Provider<CrashManager> crashManagerProvider) {
    this.networkAvailabilityWrapperProvider = networkAvailabilityWrapperProvider;
    this.trackerProvider = trackerProvider;
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
    this.networkConnectionTrackerPreferencesProvider = networkConnectionTrackerPreferencesProvider;
    this.backgroundDispatcherProvider = backgroundDispatcherProvider;
    this.crashManagerProvider = crashManagerProvider;
  }

  @Override
  public NetworkConnectionTracker get() {
    // The order mirrors the tracker's constructor: wrapper, tracker, preferences, context, tracker
    // preferences, dispatcher, crash manager. All seven types differ, so a misordered argument
    // fails to compile.
    return newInstance(networkAvailabilityWrapperProvider.get(), trackerProvider.get(), preferencesProvider.get(), contextProvider.get(), networkConnectionTrackerPreferencesProvider.get(), backgroundDispatcherProvider.get(), crashManagerProvider.get());
  }

  public static NetworkConnectionTracker_Factory create(Provider<NetworkAvailabilityWrapper> networkAvailabilityWrapperProvider,
      Provider<Tracker> trackerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Context> contextProvider,
      Provider<NetworkConnectionTrackerPreferences> networkConnectionTrackerPreferencesProvider,
      Provider<CoroutineDispatcher> backgroundDispatcherProvider,
      Provider<CrashManager> crashManagerProvider) {
    // create only wraps the constructor; no provider is read until get runs.
    return new NetworkConnectionTracker_Factory(networkAvailabilityWrapperProvider, trackerProvider, preferencesProvider, contextProvider, networkConnectionTrackerPreferencesProvider, backgroundDispatcherProvider, crashManagerProvider);
  }

  public static NetworkConnectionTracker newInstance(NetworkAvailabilityWrapper networkAvailabilityWrapper, Tracker tracker, Preferences preferences, Context context, NetworkConnectionTrackerPreferences networkConnectionTrackerPreferences, CoroutineDispatcher backgroundDispatcher, CrashManager crashManager) {
    // Skips the providers entirely and takes values that are already built.
    return new NetworkConnectionTracker(networkAvailabilityWrapper, tracker, preferences, context, networkConnectionTrackerPreferences, backgroundDispatcher, crashManager);
  }
}
