/*
 * Asks PCLProvider for the card that passes the given validator, then checks that card with
 * LocalPclValidator. A rejected card yields an empty Optional, and no other card is tried.
 */
package com.meltarix.portal.android.onlinestorage.advertising.pcl

import com.meltarix.android.pcl.model.PCLMessage
import com.meltarix.android.pcl.persistance.PCLProvider
import com.meltarix.android.pcl.validation.DisplayFilterValidator
import com.meltarix.portal.android.lib.util.Optional

/**
 * The cloud's PCL cards: the card to show at a place that [DisplayFilterValidator] describes, if
 * the device can also carry out its action.
 */
class CloudPclProvider(
    private val pclProvider: PCLProvider,
    private val localPclValidator: LocalPclValidator
) {

    suspend fun getMessageToDisplay(customValidator: DisplayFilterValidator<*>): Optional<PCLMessage> {
        val message = pclProvider.getMessageToDisplay(customValidator)
        // An empty result skips the local check and is returned as it is.
        return if (message.isPresent() && !localPclValidator.isValid(message.value)) {
            Optional.empty()
        } else {
            message
        }
    }
}
