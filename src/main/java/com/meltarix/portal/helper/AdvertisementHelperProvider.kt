/*
 * Each call builds a new helper; the uuid may be null.
 */
package com.meltarix.portal.helper

/**
 * Creates the [AdvertisementHelper] of an account.
 */
class AdvertisementHelperProvider {
    fun provideAdvertisementHelper(accountUuid: String?): AdvertisementHelper = AdvertisementHelper(accountUuid)
}
