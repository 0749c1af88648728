/*
 * Builds the extras bundle for Google ad requests and adds an npa entry only when no IAB consent
 * string is stored.
 */
package com.meltarix.portal.consents

import android.os.Bundle
import dagger.Reusable

@Reusable
class GooglePersonalizedAdsStatusProvider(
    private val consentStatusProvider: ConsentStatusProvider,
    private val googleConsentStorage: GoogleConsentStorage
) {
    fun getPersonalizedAdsBundle(): Bundle {
        return Bundle().apply {
            // npa becomes "1" if any account opted out of the full consent flags or no accounts
            // exist, and "0" otherwise.
            if (!googleConsentStorage.hasConsentString()) {
                putString(
                    "npa",
                    consentStatusProvider.hasAnyUserOptedOutInt(*TracoUserConsentStorage.fullConsent).toString()
                )
            }
        }
    }
}
