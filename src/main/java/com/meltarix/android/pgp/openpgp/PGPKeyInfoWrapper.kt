/*
 * Turns a Bouncy Castle public key into a serializable value that the UI can show, using a type
 * string chosen by the caller.
 */
package com.meltarix.android.pgp.openpgp

import org.bouncycastle.openpgp.PGPPublicKey

import java.io.Serializable
import java.util.Date

/**
 * What the user is shown of a key: whether it is public or secret ("public"/"secret"), its id,
 * fingerprint, user ids and dates.
 */
data class PGPKeyInfoWrapper(
    val type: String,
    val keyId: Long,
    val fingerprint: String,
    val userIds: List<String>,
    val creationTime: Date,
    val expirationTime: Date?
) : Serializable {

    companion object {
        const val TYPE_PUBLIC = "public"
        const val TYPE_SECRET = "secret"

        /**
         * Each fingerprint byte becomes two uppercase hex digits. Expiry is creation time plus
         * validSeconds: a creation time of 1000 ms with 60 seconds gives Date(61000), while 0
         * seconds means the key never expires and gives null.
         */
        @JvmStatic
        fun of(key: PGPPublicKey, type: String): PGPKeyInfoWrapper = PGPKeyInfoWrapper(
            type,
            key.keyID,
            key.fingerprint.joinToString("") { "%02X".format(it) },
            key.userIDs.asSequence().toList(),
            key.creationTime,
            if (key.validSeconds > 0) Date(key.creationTime.time + key.validSeconds * 1000) else null
        )
    }
}
