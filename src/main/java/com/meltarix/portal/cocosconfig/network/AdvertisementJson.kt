/*
 * Groups the inbox ad, banner and interstitial settings, and all three are required, non-null and
 * without defaults.
 */
package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.annotation.JsonProperty

data class AdvertisementJson(
        @param:JsonProperty("inboxAd") val inboxAd: InboxAdJson,
        @param:JsonProperty("banner") val banner: BannerJson,
        @param:JsonProperty("interstitial") val interstitial: InterstitialJson)
