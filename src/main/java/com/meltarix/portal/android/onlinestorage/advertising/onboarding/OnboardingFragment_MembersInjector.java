/*
 * Sets the fragment's OnboardingViewModelFactory field from a Dagger provider. The constructor or
 * create keeps the provider; injectMembers asks it for a factory on each call, and
 * injectOnboardingViewModelFactory assigns the field directly. The field is null until
 * injectMembers runs, so anything in the fragment that reads it must come after injection.
 */
package com.meltarix.portal.android.onlinestorage.advertising.onboarding;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OnboardingFragment_MembersInjector implements MembersInjector<OnboardingFragment> {
  private final Provider<OnboardingViewModelFactory> onboardingViewModelFactoryProvider;

  public OnboardingFragment_MembersInjector(Provider<OnboardingViewModelFactory> onboardingViewModelFactoryProvider) {
    this.onboardingViewModelFactoryProvider = onboardingViewModelFactoryProvider;
  }

  public static MembersInjector<OnboardingFragment> create(Provider<OnboardingViewModelFactory> onboardingViewModelFactoryProvider) {
    return new OnboardingFragment_MembersInjector(onboardingViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OnboardingFragment instance) {
    injectOnboardingViewModelFactory(instance, onboardingViewModelFactoryProvider.get());
  }

  public static void injectOnboardingViewModelFactory(OnboardingFragment instance, OnboardingViewModelFactory onboardingViewModelFactory) {
    instance.onboardingViewModelFactory = onboardingViewModelFactory;
  }
}
