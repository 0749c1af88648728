/*
 * Config block for the onboarding wizard document: persisting hands the whole document to the
 * shared-preference wrapper, and the post-config hook does nothing.
 */
package com.meltarix.portal.manager

import com.meltarix.portal.cocosconfig.ConfigBlock
import com.meltarix.portal.cocosconfig.onboardingconfig.OnboardingWizardConfigDocument
import dagger.Reusable

@Reusable
class OnBoardingWizardConfigBlock(val onboardingWizardConfigSharedPrefWrapper: OnboardingWizardConfigSharedPrefWrapper) : ConfigBlock<OnboardingWizardConfigDocument> {

    override fun persistConfiguration(configDocument: OnboardingWizardConfigDocument) {
        onboardingWizardConfigSharedPrefWrapper.persistConfiguration(configDocument)
    }

    override fun postConfigHook() {}
}
