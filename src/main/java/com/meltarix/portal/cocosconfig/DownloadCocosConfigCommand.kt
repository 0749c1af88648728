/*
 * Requests the CoCoS config document and handles the result in a callback. On success it records a
 * download event, stores the document through CocosConfigHandler, then enqueues the news push
 * subscription update worker; on failure it logs the error and reports it as an event only when
 * the cause is not a network IOException.
 */
package com.meltarix.portal.cocosconfig

import com.meltarix.portal.android.cocos.CocosCallback
import com.meltarix.portal.android.cocos.CocosException
import com.meltarix.portal.android.cocos.CocosRequestExecutor
import com.meltarix.portal.android.lib.commands.CompletableCommand
import com.meltarix.portal.appmon.AppMonEvents
import com.meltarix.portal.appmon.MailAppMonProxy
import com.meltarix.portal.cocosconfig.network.ConfigDocument
import com.meltarix.portal.worker.NewsPushSubscriptionUpdateWorker
import java.io.IOException
import timber.log.Timber

class DownloadCocosConfigCommand @JvmOverloads constructor(
    private val cocosConfigHandler: CocosConfigHandler,
    private val requestExecutor: CocosRequestExecutor<ConfigDocument>,
    private val mailAppMonProxy: MailAppMonProxy,
    private val newsPushSubscriptionUpdateWorkerEnqueuer: NewsPushSubscriptionUpdateWorker.Enqueuer
) : CompletableCommand {
    override fun doCommand() {
        requestExecutor.executeCocosRequest(object : CocosCallback<ConfigDocument> {
            override fun onSuccess(result: ConfigDocument) {
                Timber.d("CoCoS Got result: $result")
                mailAppMonProxy.sendEvent(AppMonEvents.CONFIG_DOWNLOADED)
                cocosConfigHandler.persistCocosConfig(result)
                // Enqueued only after persistCocosConfig has returned.
                newsPushSubscriptionUpdateWorkerEnqueuer.enqueue()
            }

            override fun onError(exception: CocosException) {
                Timber.e(exception, "CoCoS config request failed.")
                // Failures caused by an IOException, such as lost connectivity, are logged but not
                // sent as an event.
                if (exception.cause !is IOException) {
                    // The event text is the exception message, or the CocosException class name
                    // when the message is null.
                    mailAppMonProxy.sendEvent(
                        AppMonEvents.CONFIG_DOWNLOAD_FAILED, exception.message
                            ?: CocosException::class.java.name
                    )
                }
            }
        })
    }
}
