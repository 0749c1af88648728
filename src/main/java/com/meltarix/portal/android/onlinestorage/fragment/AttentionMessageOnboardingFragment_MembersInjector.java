/*
 * Sets the three injected fields of an AttentionMessageOnboardingFragment from Dagger providers.
 * The providers are fixed when the injector is built through the constructor or create. Every
 * injectMembers call fetches one value from each provider, in the order host activity API,
 * tracker, onboarding. The static inject methods each write one field by plain assignment, so the
 * fragment's fields must be visible from this package.
 */
package com.meltarix.portal.android.onlinestorage.fragment;

import com.meltarix.portal.android.lib.moduleintegrator.host.HostActivityApi;
import com.meltarix.portal.android.onlinestorage.advertising.onboarding.Onboarding;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AttentionMessageOnboardingFragment_MembersInjector implements MembersInjector<AttentionMessageOnboardingFragment> {
  private final Provider<HostActivityApi> hostActivityApiProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Onboarding> onboardingProvider;

  public AttentionMessageOnboardingFragment_MembersInjector(Provider<HostActivityApi> hostActivityApiProvider, Provider<Tracker> trackerProvider, Provider<Onboarding> onboardingProvider) {
    this.hostActivityApiProvider = hostActivityApiProvider;
    this.trackerProvider = trackerProvider;
    this.onboardingProvider = onboardingProvider;
  }

  public static MembersInjector<AttentionMessageOnboardingFragment> create(Provider<HostActivityApi> hostActivityApiProvider, Provider<Tracker> trackerProvider, Provider<Onboarding> onboardingProvider) {
    return new AttentionMessageOnboardingFragment_MembersInjector(hostActivityApiProvider, trackerProvider, onboardingProvider);
  }

  @Override
  public void injectMembers(AttentionMessageOnboardingFragment instance) {
    // Each call asks the providers again, so injecting twice can swap in new objects when a
    // binding builds a new one per get.
    injectHostActivityApi(instance, hostActivityApiProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectOnboarding(instance, onboardingProvider.get());
  }

  public static void injectHostActivityApi(AttentionMessageOnboardingFragment instance, HostActivityApi hostActivityApi) {
    // Nothing is checked, and a null value is stored as given.
    instance.hostActivityApi = hostActivityApi;
  }

  public static void injectTracker(AttentionMessageOnboardingFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectOnboarding(AttentionMessageOnboardingFragment instance, Onboarding onboarding) {
    instance.onboarding = onboarding;
  }
}
