/*
 * Builds an ampersand-joined string of key=value parts, each part present only when its condition
 * holds.
 */
package com.meltarix.portal.android.onlinestorage.tracking

import android.content.Context
import com.meltarix.portal.android.onlinestorage.config.UpsellingConfig
import com.meltarix.portal.android.onlinestorage.module.R

/**
 * Utility class for creating the UpsellingLabel required
 * for tracking IAP.
 */
class UpsellingLabelBuilder(
    val context: Context,
    val upsellingConfig: UpsellingConfig
) {

    fun build(campaign: String?): String {
        // An empty or null campaign drops its part, and OTT upselling drops the media code part.
        // For example, campaign "x" without OTT gives "campaign=x&mc=<media code>", and dropping
        // both gives "".
        return listOfNotNull(
            campaign?.takeIf { it.isNotEmpty() }?.let { "campaign=$campaign" },
            if (!upsellingConfig.isUsingOttUpselling) "mc=${context.getString(R.string.iap_media_code)}" else null
        ).joinToString("&")
    }
}
