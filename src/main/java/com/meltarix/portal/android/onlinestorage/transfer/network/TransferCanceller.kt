/*
 * Volatile cancel flag that one thread sets and a running transfer polls; reset clears it for
 * reuse.
 */
package com.meltarix.portal.android.onlinestorage.transfer.network

/**
 * Cancel flag of a running transfer; the transfer checks it between the chunks it sends or
 * receives.
 */
class TransferCanceller {

    @Volatile
    var isCancelled: Boolean = false
        private set

    fun cancel() {
        isCancelled = true
    }

    fun reset() {
        isCancelled = false
    }
}
