/*
 * Supplies the onboarding wizard's config block under its generic ConfigBlock type. get() asks the
 * provider for the concrete OnBoardingWizardConfigBlock and passes it through the static helper to
 * the module method, which returns that same object.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.onboardingconfig.OnboardingWizardConfigDocument;
import com.meltarix.portal.manager.OnBoardingWizardConfigBlock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnboardingWizardCocosModule_ProvideOnBoardingUIConfigBlockFactory implements Factory<ConfigBlock<OnboardingWizardConfigDocument>> {
  private final OnboardingWizardCocosModule module;

  /**
   * This factory keeps nothing, so that provider's binding decides whether callers get one shared
   * block or a new one each time.
   */
  private final Provider<OnBoardingWizardConfigBlock> configBlockProvider;

  public OnboardingWizardCocosModule_ProvideOnBoardingUIConfigBlockFactory(OnboardingWizardCocosModule module, Provider<OnBoardingWizardConfigBlock> configBlockProvider) {
    this.module = module;
    this.configBlockProvider = configBlockProvider;
  }

  @Override
  public ConfigBlock<OnboardingWizardConfigDocument> get() {
    return provideOnBoardingUIConfigBlock(module, configBlockProvider.get());
  }

  public static OnboardingWizardCocosModule_ProvideOnBoardingUIConfigBlockFactory create(OnboardingWizardCocosModule module, Provider<OnBoardingWizardConfigBlock> configBlockProvider) {
    return new OnboardingWizardCocosModule_ProvideOnBoardingUIConfigBlockFactory(module, configBlockProvider);
  }

  public static ConfigBlock<OnboardingWizardConfigDocument> provideOnBoardingUIConfigBlock(OnboardingWizardCocosModule instance, OnBoardingWizardConfigBlock configBlock) {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(instance.provideOnBoardingUIConfigBlock(configBlock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
