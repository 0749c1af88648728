/*
 * Writes an onboarding wizard config document into the injected config block, logs the block, then
 * runs the block's post-config hook.
 */
package com.meltarix.portal

import com.meltarix.portal.cocosconfig.ConfigBlock
import com.meltarix.portal.cocosconfig.onboardingconfig.OnboardingWizardConfigDocument

import dagger.Reusable

import timber.log.Timber

@Reusable
class CocosOnboardingWizardConfigHandler(
    private val onBoardingWizardConfigBlock: ConfigBlock<OnboardingWizardConfigDocument>
) {

    fun persistCocosConfig(onboardingWizardConfigDocument: OnboardingWizardConfigDocument) {
        onBoardingWizardConfigBlock.persistConfiguration(onboardingWizardConfigDocument)
        Timber.d("Persisted config block: %s", onBoardingWizardConfigBlock)
        // The hook runs only after persistConfiguration has returned.
        onBoardingWizardConfigBlock.postConfigHook()
    }

    companion object {
        /**
         * The SharedPreferences filename.
         */
        const val PREFS = "OnboardingWizardConfig"
    }
}
