/*
 * Lets Dagger build an OnBoardingWizardConfigBlock around an
 * OnboardingWizardConfigSharedPrefWrapper. That wrapper's own factory builds it from
 * SharedPreferences and a Context. Each get() returns a new block.
 */
package com.meltarix.portal.manager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OnBoardingWizardConfigBlock_Factory implements Factory<OnBoardingWizardConfigBlock> {
  private final Provider<OnboardingWizardConfigSharedPrefWrapper> onboardingWizardConfigSharedPrefWrapperProvider;

  public OnBoardingWizardConfigBlock_Factory(Provider<OnboardingWizardConfigSharedPrefWrapper> onboardingWizardConfigSharedPrefWrapperProvider) {
    this.onboardingWizardConfigSharedPrefWrapperProvider = onboardingWizardConfigSharedPrefWrapperProvider;
  }

  @Override
  public OnBoardingWizardConfigBlock get() {
    // The wrapper is fetched eagerly. Whether blocks share one wrapper depends on how the
    // component scopes it, because this factory adds no caching.
    return newInstance(onboardingWizardConfigSharedPrefWrapperProvider.get());
  }

  public static OnBoardingWizardConfigBlock_Factory create(Provider<OnboardingWizardConfigSharedPrefWrapper> onboardingWizardConfigSharedPrefWrapperProvider) {
    return new OnBoardingWizardConfigBlock_Factory(onboardingWizardConfigSharedPrefWrapperProvider);
  }

  public static OnBoardingWizardConfigBlock newInstance(OnboardingWizardConfigSharedPrefWrapper onboardingWizardConfigSharedPrefWrapper) {
    return new OnBoardingWizardConfigBlock(onboardingWizardConfigSharedPrefWrapper);
  }
}
