/*
 * Command that asks the request executor for the onboarding wizard document and, on success, hands
 * the whole document to CocosOnboardingWizardConfigHandler to persist.
 */
package com.meltarix.portal.cocosconfig

import com.meltarix.portal.CocosOnboardingWizardConfigHandler
import com.meltarix.portal.android.cocos.CocosCallback
import com.meltarix.portal.android.cocos.CocosException
import com.meltarix.portal.android.cocos.CocosRequestExecutor
import com.meltarix.portal.android.lib.commands.CommandException
import com.meltarix.portal.android.lib.commands.CompletableCommand
import com.meltarix.portal.cocosconfig.onboardingconfig.OnboardingWizardConfigDocument
import timber.log.Timber

/**
 * Downloads the onboarding wizard config and stores it; on an error the stored config stays.
 */
class DownloadOnboardingWizardConfigCommand(
    private val onboardingWizardConfigHandler: CocosOnboardingWizardConfigHandler,
    private val requestExecutor: CocosRequestExecutor<OnboardingWizardConfigDocument>
) : CompletableCommand {

    /**
     * The body catches nothing and throws nothing of its own; a failure reported through onError
     * ends in a log line, so doCommand returns normally whether or not the download worked.
     */
    @Throws(CommandException::class)
    override fun doCommand() {
        requestExecutor.executeCocosRequest(object : CocosCallback<OnboardingWizardConfigDocument> {
            // Runs on whatever thread the executor uses to deliver the result; the handler decides
            // what of the document is stored.
            override fun onSuccess(result: OnboardingWizardConfigDocument) {
                Timber.d("DownloadOnboardingWizardConfigCommand Got result: %s", result)
                onboardingWizardConfigHandler.persistCocosConfig(result)
            }

            // Errors are only logged; nothing is persisted or cleared, and no retry is scheduled
            // here.
            override fun onError(exception: CocosException) {
                Timber.e(exception, "CoCoS onboarding wizard config request failed.")
            }
        })
    }
}
