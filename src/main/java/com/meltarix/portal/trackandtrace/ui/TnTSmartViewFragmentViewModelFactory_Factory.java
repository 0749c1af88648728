/*
 * Builds TnTSmartViewFragmentViewModelFactory instances for Dagger from six providers, one per
 * constructor dependency. The providers are stored when this factory is constructed and resolved
 * only when get() runs, in the order the view model factory's constructor takes them. create only
 * wraps providers, while newInstance skips providers entirely and takes values that are already
 * resolved.
 */
package com.meltarix.portal.trackandtrace.ui;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.trackandtrace.TrackAndTraceRepo;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.helper.NetworkWatcherWrapper;
import com.meltarix.portal.trackandtrace.OrderConverter;
import com.meltarix.portal.tracking.TrackAndTraceTrackingHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the only thing consumers call is get().
 */
public final class TnTSmartViewFragmentViewModelFactory_Factory implements Factory<TnTSmartViewFragmentViewModelFactory> {
  private final Provider<NetworkWatcherWrapper> networkWatcherWrapperProvider;

  private final Provider<TrackAndTraceTrackingHelper> trackAndTraceTrackingHelperProvider;

  private final Provider<MailModuleTracker> mailModuleTrackerProvider;

  private final Provider<TrackAndTraceRepo> trackAndTraceRepoProvider;

  private final Provider<OrderConverter> orderConverterProvider;

  private final Provider<Preferences> preferencesProvider;

  public TnTSmartViewFragmentViewModelFactory_Factory(
      Provider<NetworkWatcherWrapper> networkWatcherWrapperProvider,
      Provider<TrackAndTraceTrackingHelper> trackAndTraceTrackingHelperProvider,
      Provider<MailModuleTracker> mailModuleTrackerProvider,
      Provider<TrackAndTraceRepo> trackAndTraceRepoProvider,
      Provider<OrderConverter> orderConverterProvider,
      Provider<Preferences> preferencesProvider) {
    this.networkWatcherWrapperProvider = networkWatcherWrapperProvider;
    this.trackAndTraceTrackingHelperProvider = trackAndTraceTrackingHelperProvider;
    this.mailModuleTrackerProvider = mailModuleTrackerProvider;
    this.trackAndTraceRepoProvider = trackAndTraceRepoProvider;
    this.orderConverterProvider = orderConverterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Calls every provider's get() on each invocation, so whether the dependencies are shared or new
   * depends on how each provider is scoped.
   */
  @Override
  public TnTSmartViewFragmentViewModelFactory get() {
    return new TnTSmartViewFragmentViewModelFactory(networkWatcherWrapperProvider.get(), trackAndTraceTrackingHelperProvider.get(), mailModuleTrackerProvider.get(), trackAndTraceRepoProvider.get(), orderConverterProvider.get(), preferencesProvider.get());
  }

  /**
   * Static entry point that only stores the providers; nothing is resolved until get() is called.
   */
  public static TnTSmartViewFragmentViewModelFactory_Factory create(
      Provider<NetworkWatcherWrapper> networkWatcherWrapperProvider,
      Provider<TrackAndTraceTrackingHelper> trackAndTraceTrackingHelperProvider,
      Provider<MailModuleTracker> mailModuleTrackerProvider,
      Provider<TrackAndTraceRepo> trackAndTraceRepoProvider,
      Provider<OrderConverter> orderConverterProvider,
      Provider<Preferences> preferencesProvider) {
    return new TnTSmartViewFragmentViewModelFactory_Factory(networkWatcherWrapperProvider, trackAndTraceTrackingHelperProvider, mailModuleTrackerProvider, trackAndTraceRepoProvider, orderConverterProvider, preferencesProvider);
  }

  /**
   * Builds the factory directly from resolved dependencies, bypassing the providers; the argument
   * order must match the factory's constructor.
   */
  public static TnTSmartViewFragmentViewModelFactory newInstance(
      NetworkWatcherWrapper networkWatcherWrapper,
      TrackAndTraceTrackingHelper trackAndTraceTrackingHelper, MailModuleTracker mailModuleTracker,
      TrackAndTraceRepo trackAndTraceRepo, OrderConverter orderConverter,
      Preferences preferences) {
    return new TnTSmartViewFragmentViewModelFactory(networkWatcherWrapper, trackAndTraceTrackingHelper, mailModuleTracker, trackAndTraceRepo, orderConverter, preferences);
  }
}
