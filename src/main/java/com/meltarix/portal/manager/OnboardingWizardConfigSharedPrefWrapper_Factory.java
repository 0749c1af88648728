/*
 * Lets Dagger build OnboardingWizardConfigSharedPrefWrapper instances from a SharedPreferences and
 * a Context. Each get() creates a new wrapper, which then feeds OnBoardingWizardConfigBlock.
 */
package com.meltarix.portal.manager;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OnboardingWizardConfigSharedPrefWrapper_Factory implements Factory<OnboardingWizardConfigSharedPrefWrapper> {
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<Context> contextProvider;

  public OnboardingWizardConfigSharedPrefWrapper_Factory(Provider<SharedPreferences> preferencesProvider, Provider<Context> contextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OnboardingWizardConfigSharedPrefWrapper get() {
    // Both providers are called when the wrapper is built. The preferences are not wrapped in a
    // Lazy as in the config block factories, so they are resolved as soon as a wrapper is made.
    return newInstance(preferencesProvider.get(), contextProvider.get());
  }

  public static OnboardingWizardConfigSharedPrefWrapper_Factory create(Provider<SharedPreferences> preferencesProvider, Provider<Context> contextProvider) {
    return new OnboardingWizardConfigSharedPrefWrapper_Factory(preferencesProvider, contextProvider);
  }

  public static OnboardingWizardConfigSharedPrefWrapper newInstance(SharedPreferences preferences, Context context) {
    return new OnboardingWizardConfigSharedPrefWrapper(preferences, context);
  }
}
