/*
 * Parses each non-null action of a card as a URI and rejects the card at the first in-app purchase
 * action that PclIapActionExecutor does not allow. A card without actions, or with only other
 * actions, is valid.
 */
package com.meltarix.portal.android.onlinestorage.advertising.pcl

import android.net.Uri
import com.meltarix.android.pcl.model.PCLMessage

/**
 * Checks a PCL card against what this device can do: a card whose action is an in-app purchase
 * is only shown while that purchase can be offered.
 */
class LocalPclValidator(private val pclIapActionExecutor: PclIapActionExecutor) {

    suspend fun isValid(message: PCLMessage): Boolean {
        for (action in listOfNotNull(message.firstAction, message.secondAction)) {
            val uri = Uri.parse(action)
            if (pclIapActionExecutor.isIapAction(uri) && !pclIapActionExecutor.isIapAllowedForUri(uri)) {
                return false
            }
        }
        return true
    }
}
