/*
 * Every path ends the same way: the provider records the outcome, the executor tracks it, then the
 * optional callback is told. setShown only records and tracks, with no callback.
 */
package com.meltarix.android.pcl.ui

import com.meltarix.android.pcl.model.PCLMessage
import com.meltarix.android.pcl.persistance.PCLProvider

import java.util.regex.Pattern

import timber.log.Timber

/**
 * What happens when a message is shown, closed or its action is pressed: the stored state of the
 * message is updated, the executor carries out and tracks it, and the callback is told that the
 * message is done.
 */
class PCLActionDelegate(
    private val pclProvider: PCLProvider,
    private val pclActionExecutor: PCLActionExecutor,
    private val pclActionCallback: PCLActionCallback?,
    private val uriBuilderWrapper: UriBuilderWrapper
) {

    /**
     * Without a callback, the onPCLClosed calls are skipped.
     */
    constructor(
        pclProvider: PCLProvider,
        pclActionExecutor: PCLActionExecutor,
        uriBuilderWrapper: UriBuilderWrapper
    ) : this(pclProvider, pclActionExecutor, null, uriBuilderWrapper)

    /**
     * Records the show and tracks it; the message stays open, so the callback is not told.
     */
    fun setShown(pclMessage: PCLMessage) {
        pclProvider.setMessageWasShown(pclMessage)
        pclActionExecutor.pclShown(pclMessage)
    }

    fun executeFirstAction(pclMessage: PCLMessage) {
        executeAction(pclMessage, pclMessage.firstAction)
    }

    fun executeSecondAction(pclMessage: PCLMessage) {
        executeAction(pclMessage, pclMessage.secondAction)
    }

    /**
     * The message is closed without acting on it; it is not shown again.
     */
    fun executeClose(pclMessage: PCLMessage) {
        pclProvider.setMessageActionClose(pclMessage)
        pclActionExecutor.pclClosed(pclMessage)
        pclActionCallback?.onPCLClosed()
    }

    /**
     * A message without the action counts as closed.
     */
    private fun executeAction(pclMessage: PCLMessage, action: String?) {
        // Null and empty action strings both go through executeClose and return before any
        // parsing.
        if (action.isNullOrEmpty()) {
            executeClose(pclMessage)
            return
        }
        val actionUri = uriBuilderWrapper.parse(action)
        // The scheme is compared case-sensitively, so close:anything closes the message but
        // CLOSE:anything does not.
        if (actionUri.scheme == SCHEME_CLOSE) {
            executeClose(pclMessage)
            return
        }
        // An action the executor does not know is only logged; the message is still recorded as
        // acted on and tracked as clicked.
        if (!pclActionExecutor.executeAction(actionUri)) {
            Timber.w("Unknown PCL action %s of message %s", action, pclMessage.id)
        }
        // Recorded after the action runs, then tracked, then the callback is told, in the same
        // order as executeClose.
        pclProvider.setMessageActionUserAction(pclMessage)
        pclActionExecutor.actionClicked(pclMessage)
        pclActionCallback?.onPCLClosed()
    }

    companion object {
        /**
         * An action of this scheme closes the message.
         */
        const val SCHEME_CLOSE = "close"

        /**
         * Web actions (http and https), opened in a custom tab.
         */
        @JvmField
        val PATTERN_SCHEME_INTERNET_INTENT_HTTPS: Pattern = Pattern.compile("^https?$", Pattern.CASE_INSENSITIVE)
    }
}
