/*
 * Mediates between callers and PCLDatabase for stored product-communication messages. It picks the
 * message to display, records what the user did with a shown message, and passes lookups, deletes
 * and saves straight through. Selection and the pass-through calls run on the caller's coroutine
 * or thread. The three recording methods instead hand their database writes to one
 * RxCommandExecutor owned by this provider. Timestamps sent to the database are whole seconds.
 */
package com.meltarix.android.pcl.persistance

import com.meltarix.android.pcl.model.PCLMessage
import com.meltarix.android.pcl.validation.DisplayFilterValidator
import com.meltarix.portal.android.lib.commands.RxCommandExecutor
import com.meltarix.portal.android.lib.string.StringUtils
import com.meltarix.portal.android.lib.util.Optional

class PCLProvider(private val database: PCLDatabase) {

    private val rxCommandExecutor = RxCommandExecutor()

    private fun getCurrentTime(): Long {
        // Integer division drops milliseconds, so 12_345 ms becomes 12.
        return System.currentTimeMillis() / 1000
    }

    /**
     * Returns the first message, in the order the database yields them for the current time, that
     * is non-null, passes the filter check and is active. Because forEach is inline, the return
     * inside it leaves the whole function. The result is empty when no message qualifies.
     */
    suspend fun getMessageToDisplay(customValidator: DisplayFilterValidator<*>): Optional<PCLMessage> {
        database.getMessagesToDisplay(getCurrentTime())
            .forEach {
                if (it == null) {
                    return@forEach
                } else if (isPclValid(customValidator, it) && it.isActive) {
                    return Optional.of(it)
                }
            }

        return Optional.empty()
    }

    private suspend fun isPclValid(customValidator: DisplayFilterValidator<*>, messageToDisplay: PCLMessage): Boolean {
        val displayFilter = messageToDisplay.displayFilter

        // A message without a display filter skips validation and counts as valid.
        return if (!StringUtils.isEmpty(displayFilter)) {
            customValidator.checkValid(displayFilter, messageToDisplay.displayCounter, messageToDisplay.tag)
        } else {
            true
        }
    }

    fun setMessageActionClose(productCommunicationMessage: PCLMessage) {
        rxCommandExecutor.execute {
            database.updateUserAction(productCommunicationMessage, "close")
        }
    }

    fun setMessageActionUserAction(productCommunicationMessage: PCLMessage) {
        rxCommandExecutor.execute {
            database.updateUserAction(productCommunicationMessage, "useraction")
        }
    }

    fun setMessageWasShown(productCommunicationMessage: PCLMessage) {
        rxCommandExecutor.execute {
            // Both writes run inside one executor command, with the count raised before the
            // shown-at time is stored.
            database.incrementDisplayCount(productCommunicationMessage)
            database.updateShownAt(productCommunicationMessage, getCurrentTime())
        }
    }

    /**
     * Unlike the recording methods, these call the database directly on the caller's thread.
     */
    fun getMessagesByTag(tag: String): List<PCLMessage> {
        return database.getMessagesByTag(tag)
    }

    fun deleteMessage(id: String?) {
        database.deleteMessage(id)
    }

    fun saveMessage(message: PCLMessage) {
        database.saveMessage(message)
    }
}
