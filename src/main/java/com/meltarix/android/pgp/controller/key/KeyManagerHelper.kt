/*
 * Exports the account's own public key for attaching to a mail. The public keys of the first
 * stored secret key ring are written ASCII-armored to a file in the cache directory, and that
 * file's Uri is returned.
 */
package com.meltarix.android.pgp.controller.key

import android.content.Context
import android.net.Uri

import com.meltarix.android.pgp.db.PGPProviderClient

import org.bouncycastle.bcpg.ArmoredOutputStream

import java.io.File
import java.io.FileOutputStream

/**
 * Access to the own keys for the mail module (attaching the own public key).
 */
class KeyManagerHelper(private val context: Context) {

    /**
     * The account's own public key, armored in a file of the cache; null where it has none.
     */
    fun getOwnPublicKeyFileUri(accountId: Long): Uri? {
        val secretRing = PGPProviderClient.getSecretKeyRings(context, accountId, null).firstOrNull() ?: return null
        val directory = File(context.cacheDir, PUBLIC_KEY_DIRECTORY).apply { mkdirs() }
        // Named by the ring's primary key id as 16 upper-case hex digits, so key id 0x1A gives
        // "publickey_000000000000001A.asc"; an existing file is overwritten.
        val file = File(directory, "publickey_%016X.asc".format(secretRing.publicKey.keyID))
        ArmoredOutputStream(FileOutputStream(file)).use { armored ->
            secretRing.publicKeys.forEach { it.encode(armored) }
        }
        return Uri.fromFile(file)
    }

    private companion object {
        const val PUBLIC_KEY_DIRECTORY = "pgp_public_keys"
    }
}
