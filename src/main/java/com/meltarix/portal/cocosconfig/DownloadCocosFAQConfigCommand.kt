/*
 * Fetches the FAQ config document through the CoCoS request executor and passes a successful
 * result to FAQConfigHandler for storage.
 */
package com.meltarix.portal.cocosconfig

import com.meltarix.portal.android.cocos.CocosCallback
import com.meltarix.portal.android.cocos.CocosException
import com.meltarix.portal.android.cocos.CocosRequestExecutor
import com.meltarix.portal.android.lib.commands.CommandException
import com.meltarix.portal.android.lib.commands.CompletableCommand
import com.meltarix.portal.cocosconfig.faq.FAQConfigDocument
import com.meltarix.portal.cocosconfig.faq.FAQConfigHandler
import timber.log.Timber

class DownloadCocosFAQConfigCommand(
    private val faqConfigHandler: FAQConfigHandler,
    private val requestExecutor: CocosRequestExecutor<FAQConfigDocument>) : CompletableCommand {

    /**
     * Failures arrive through onError and are only logged; nothing in this method throws
     * CommandException itself.
     */
    @Throws(CommandException::class)
    override fun doCommand() {
        requestExecutor.executeCocosRequest(object : CocosCallback<FAQConfigDocument> {
            override fun onSuccess(result: FAQConfigDocument) {
                Timber.d("DownloadCocosFAQConfigCommand Got result: %s", result)
                faqConfigHandler.persistCocosConfig(result)
            }

            override fun onError(exception: CocosException) {
                // Unlike the main config command, no monitoring event is sent on failure.
                Timber.e(exception, "CoCoS faq config request failed.")
            }
        })
    }
}
