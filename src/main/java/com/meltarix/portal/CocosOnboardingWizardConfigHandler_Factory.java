/*
 * Dagger factory for CocosOnboardingWizardConfigHandler. The graph calls create once with the
 * provider of the ConfigBlock<OnboardingWizardConfigDocument>. Each get then asks that provider
 * for a block and passes it to newInstance, which calls the constructor. The factory caches
 * nothing, so each get builds a new handler.
 */
package com.meltarix.portal;

import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.onboardingconfig.OnboardingWizardConfigDocument;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CocosOnboardingWizardConfigHandler_Factory implements Factory<CocosOnboardingWizardConfigHandler> {
  private final Provider<ConfigBlock<OnboardingWizardConfigDocument>> onBoardingWizardConfigBlockProvider;

  public CocosOnboardingWizardConfigHandler_Factory(
      Provider<ConfigBlock<OnboardingWizardConfigDocument>> onBoardingWizardConfigBlockProvider) {
    this.onBoardingWizardConfigBlockProvider = onBoardingWizardConfigBlockProvider;
  }

  @Override
  public CocosOnboardingWizardConfigHandler get() {
    // The provider is read on every call, so a provider that is not scoped may give a different
    // block to each handler.
    return newInstance(onBoardingWizardConfigBlockProvider.get());
  }

  public static CocosOnboardingWizardConfigHandler_Factory create(
      Provider<ConfigBlock<OnboardingWizardConfigDocument>> onBoardingWizardConfigBlockProvider) {
    return new CocosOnboardingWizardConfigHandler_Factory(onBoardingWizardConfigBlockProvider);
  }

  public static CocosOnboardingWizardConfigHandler newInstance(
      ConfigBlock<OnboardingWizardConfigDocument> onBoardingWizardConfigBlock) {
    return new CocosOnboardingWizardConfigHandler(onBoardingWizardConfigBlock);
  }
}
