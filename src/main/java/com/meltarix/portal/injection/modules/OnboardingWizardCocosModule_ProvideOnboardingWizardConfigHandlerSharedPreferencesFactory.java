/*
 * Supplies the onboarding wizard's SharedPreferences. Each get() takes a Context from its provider
 * and has the module open the file named by CocosOnboardingWizardConfigHandler.PREFS; the static
 * helper rejects a null result.
 */
package com.meltarix.portal.injection.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnboardingWizardCocosModule_ProvideOnboardingWizardConfigHandlerSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final OnboardingWizardCocosModule module;

  private final Provider<Context> contextProvider;

  public OnboardingWizardCocosModule_ProvideOnboardingWizardConfigHandlerSharedPreferencesFactory(OnboardingWizardCocosModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Within one process, Android returns the same preferences object for the same name, so
    // repeated calls still work on one shared file.
    return provideOnboardingWizardConfigHandlerSharedPreferences(module, contextProvider.get());
  }

  public static OnboardingWizardCocosModule_ProvideOnboardingWizardConfigHandlerSharedPreferencesFactory create(OnboardingWizardCocosModule module, Provider<Context> contextProvider) {
    return new OnboardingWizardCocosModule_ProvideOnboardingWizardConfigHandlerSharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences provideOnboardingWizardConfigHandlerSharedPreferences(OnboardingWizardCocosModule instance, Context context) {
    // checkNotNull turns a null into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideOnboardingWizardConfigHandlerSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
