/*
 * Dagger members injector for OnboardingActivity: it holds one provider per injected field, and
 * injectMembers pulls a value from each provider and assigns it to the activity's field through
 * the static inject methods. The static methods let other code set a single field without going
 * through a provider.
 */
package com.meltarix.portal.trackandtrace.ui.onboarding;

import com.meltarix.portal.ui.smartinbox.SmartInboxAccountProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  /**
   * Each provider is asked only when injectMembers runs, not when this injector is built.
   */
  private final Provider<SmartInboxAccountProvider> smartInboxAccountProviderProvider;

  private final Provider<OnboardingTrackerHelper> onboardingTrackerHelperProvider;

  private final Provider<OnboardingFlowRepository> onboardingFlowRepositoryProvider;

  public OnboardingActivity_MembersInjector(Provider<SmartInboxAccountProvider> smartInboxAccountProviderProvider,
      Provider<OnboardingTrackerHelper> onboardingTrackerHelperProvider,
      Provider<OnboardingFlowRepository> onboardingFlowRepositoryProvider) {
    this.smartInboxAccountProviderProvider = smartInboxAccountProviderProvider;
    this.onboardingTrackerHelperProvider = onboardingTrackerHelperProvider;
    this.onboardingFlowRepositoryProvider = onboardingFlowRepositoryProvider;
  }

  public static MembersInjector<OnboardingActivity> create(Provider<SmartInboxAccountProvider> smartInboxAccountProviderProvider,
      Provider<OnboardingTrackerHelper> onboardingTrackerHelperProvider,
      Provider<OnboardingFlowRepository> onboardingFlowRepositoryProvider) {
    return new OnboardingActivity_MembersInjector(smartInboxAccountProviderProvider, onboardingTrackerHelperProvider, onboardingFlowRepositoryProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    // Sets the three fields in a fixed order; until this runs on an instance those fields hold
    // nothing, so the activity cannot use them before it is injected.
    injectSmartInboxAccountProvider(instance, smartInboxAccountProviderProvider.get());
    injectOnboardingTrackerHelper(instance, onboardingTrackerHelperProvider.get());
    injectOnboardingFlowRepository(instance, onboardingFlowRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so OnboardingActivity's smartInboxAccountProvider must be reachable
   * from this package; the same holds for the two fields below.
   */
  public static void injectSmartInboxAccountProvider(OnboardingActivity instance, SmartInboxAccountProvider smartInboxAccountProvider) {
    instance.smartInboxAccountProvider = smartInboxAccountProvider;
  }

  public static void injectOnboardingTrackerHelper(OnboardingActivity instance, OnboardingTrackerHelper onboardingTrackerHelper) {
    instance.onboardingTrackerHelper = onboardingTrackerHelper;
  }

  public static void injectOnboardingFlowRepository(OnboardingActivity instance, OnboardingFlowRepository onboardingFlowRepository) {
    instance.onboardingFlowRepository = onboardingFlowRepository;
  }

}
