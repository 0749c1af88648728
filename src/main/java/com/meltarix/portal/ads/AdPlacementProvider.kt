/*
 * Turns a mail-list location into an AdPlacement, always on the ADITION network and with the same
 * message-list probability for every location.
 */
package com.meltarix.portal.ads

import com.meltarix.portal.manager.AdvertisementConfigBlock

import dagger.Reusable

import java.util.Locale

import javax.inject.Inject

/**
 * The banner placement of a place in the mail list, shown as often as the remote configuration
 * allows.
 */
@Reusable
class AdPlacementProvider @Inject constructor(private val advertisementConfigBlock: AdvertisementConfigBlock) {

    /**
     * The placement id is the lowercased name: MAILLIST_INBOX_FOLDER becomes
     * maillist_inbox_folder. Locale.ROOT keeps the lowercasing independent of the device language.
     */
    fun getAdPlacement(location: AdPlacementLocation): AdPlacement =
        AdPlacement(
            AdNetworkType.ADITION,
            location.name.lowercase(Locale.ROOT),
            advertisementConfigBlock.messageListProbability
        )
}
