/*
 * Opens the preferences file under CocosOnboardingWizardConfigHandler.PREFS, private to the app.
 * The config block binding only widens OnBoardingWizardConfigBlock to ConfigBlock of
 * OnboardingWizardConfigDocument, so that consumers can inject the generic type.
 */
package com.meltarix.portal.injection.modules

import android.content.Context
import android.content.SharedPreferences

import com.meltarix.portal.CocosOnboardingWizardConfigHandler
import com.meltarix.portal.cocosconfig.ConfigBlock
import com.meltarix.portal.cocosconfig.onboardingconfig.OnboardingWizardConfigDocument
import com.meltarix.portal.manager.OnBoardingWizardConfigBlock

import dagger.Module
import dagger.Provides

/**
 * Provides the onboarding wizard's remote config block and the preferences it is kept in, apart
 * from the other config blocks.
 */
@Module
class OnboardingWizardCocosModule {

    /**
     * MODE_PRIVATE restricts the file to this app.
     */
    @Provides
    fun provideOnboardingWizardConfigHandlerSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(CocosOnboardingWizardConfigHandler.PREFS, Context.MODE_PRIVATE)

    @Provides
    fun provideOnBoardingUIConfigBlock(configBlock: OnBoardingWizardConfigBlock): ConfigBlock<OnboardingWizardConfigDocument> =
        configBlock
}
