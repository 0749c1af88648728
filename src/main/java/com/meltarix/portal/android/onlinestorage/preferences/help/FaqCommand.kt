/*
 * Runs as a CompletableCommand: doCommand hands an anonymous callback to the request executor. The
 * callback's success branch stores the parsed FaqCocosConfig, and its error branch only logs.
 */
package com.meltarix.portal.android.onlinestorage.preferences.help

import com.meltarix.portal.android.cocos.CocosCallback
import com.meltarix.portal.android.cocos.CocosException
import com.meltarix.portal.android.cocos.CocosRequestExecutor
import com.meltarix.portal.android.lib.commands.CompletableCommand
import timber.log.Timber

/**
 * Fetches the help screen's questions from the configuration service and keeps them in [FaqConfig];
 * a failed request leaves the last ones in place.
 */
class FaqCommand(
    private val requestExecutor: CocosRequestExecutor<FaqCocosConfig>,
    private val faqConfig: FaqConfig
) : CompletableCommand {

    override fun doCommand() {
        requestExecutor.executeCocosRequest(object : CocosCallback<FaqCocosConfig> {
            override fun onSuccess(document: FaqCocosConfig) {
                // The whole document goes to setFaqConfig as it arrived, including one whose
                // elements list is null.
                faqConfig.setFaqConfig(document)
                Timber.d("FAQ config updated: %s", document)
            }

            override fun onError(cocosException: CocosException) {
                Timber.w(cocosException, "FAQ config request failed")
            }
        })
    }
}
