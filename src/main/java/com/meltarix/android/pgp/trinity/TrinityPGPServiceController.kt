/*
 * Fetches the account's PGP settings through the communicator. Any non-success HTTP status becomes
 * null, while RequestException propagates to the caller.
 */
package com.meltarix.android.pgp.trinity

import android.content.Context

import com.meltarix.android.pgp.trinity.rest.PgpServiceCommunicator
import com.meltarix.android.pgp.trinity.rest.data.PGPSettings
import com.meltarix.portal.android.lib.RequestException

/**
 * Reads the account's PGP settings from its PGP service.
 */
class TrinityPGPServiceController(private val context: Context, private val communicator: PgpServiceCommunicator) {

    /**
     * The settings where the account uses PGP sync, null where the service answers otherwise.
     */
    @Throws(RequestException::class)
    fun checkIfPGPSynEnabled(): PGPSettings? {
        val response = communicator.getPGPSettings()
        // A successful response can still have a null body, which is also returned as null.
        return if (response.isSuccessful) response.body() else null
    }
}
