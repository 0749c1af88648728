package com.meltarix.portal.ui.maillist.viewmodel

import com.meltarix.portal.ads.AdPlacementLocation

/**
 * Where the mail list's ads are placed, and whether the folder holds inbox ads.
 */
data class MailListAdConfiguration(
    val adPlacementLocation: AdPlacementLocation,
    val areInboxAdsInFolder: Boolean
)
