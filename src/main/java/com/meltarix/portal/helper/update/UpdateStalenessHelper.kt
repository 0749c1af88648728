/*
 * Maps an update staleness level to a color resource for display.
 */
package com.meltarix.portal.helper.update

import androidx.annotation.ColorRes
import com.meltarix.portal.helper.update.UpdateAvailabilityListener.Staleness
import de.web.mobile.android.mail.R

object UpdateStalenessHelper {

    @ColorRes
    fun getColorForStaleness(staleness: Staleness?): Int {
        // Null or any other level gets the success color.
        return when (staleness) {
            Staleness.MEDIUM -> R.color.warning
            Staleness.HIGH -> R.color.error
            else -> R.color.success
        }
    }
}
