/*
 * Gives one account's view of the stored key rings. Every lookup goes to PGPProviderClient with
 * the account id fixed at creation, and the encryption and signing lookups also drop revoked and
 * expired keys and prefer the newest. CryptoManager uses this class to find secret keys by id for
 * decryption and public keys by id for checking signatures.
 */
package com.meltarix.android.pgp.controller.key

import android.content.Context

import com.meltarix.android.pgp.db.PGPProviderClient

import org.bouncycastle.openpgp.PGPKeyRing
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPSecretKey

import java.util.Date

/**
 * The OpenPGP keys of one account.
 */
class KeyManager private constructor(val accountId: Long) {

    /**
     * Deletes the account's secret and public rings alike.
     */
    fun removeAllKeys(context: Context) {
        PGPProviderClient.deleteAllKeys(context, accountId)
    }

    fun importKeyRing(context: Context, keyRing: PGPKeyRing) {
        PGPProviderClient.saveKeyRing(context, accountId, keyRing)
    }

    /**
     * The newest valid encryption key of the address, null where there is none.
     */
    fun getValidPublicKeyForEncryption(context: Context, email: String?): PGPPublicKey? {
        // A null address returns null instead of searching every stored key.
        if (email == null) {
            return null
        }
        return publicKeys(context, email)
            .filter { it.isEncryptionKey && isValid(it) }
            .maxByOrNull { it.creationTime }
    }

    /**
     * The own secret key of the address that can sign, null where there is none.
     */
    fun getValidSigningKey(context: Context, email: String?): PGPSecretKey? =
        PGPProviderClient.getSecretKeyRings(context, accountId, email)
            .flatMap { it.secretKeys.asSequence().toList() }
            .filter { it.isSigningKey && isValid(it.publicKey) }
            .maxByOrNull { it.publicKey.creationTime }

    /**
     * The own secret key with the given key id (a decryption key named by an encrypted message).
     */
    fun getSecretKey(context: Context, keyId: Long): PGPSecretKey? =
        PGPProviderClient.getSecretKeyRings(context, accountId, null).firstNotNullOfOrNull { it.getSecretKey(keyId) }

    /**
     * The public key with the given key id, to check a signature.
     */
    fun getPublicKey(context: Context, keyId: Long): PGPPublicKey? =
        publicKeys(context, null).firstOrNull { it.keyID == keyId }

    /**
     * The public keys of the stored public key rings and of the account's own secret key rings (the
     * key set-up stores only the latter), so the own address can be encrypted for and verified.
     */
    private fun publicKeys(context: Context, email: String?): List<PGPPublicKey> =
        (PGPProviderClient.getPublicKeyRings(context, accountId, email) + PGPProviderClient.getSecretKeyRings(context, accountId, email))
            .flatMap { it.publicKeys.asSequence().toList() }

    /**
     * A key with a validity period of 0 never expires. Otherwise it is valid until its creation
     * time plus the period: a key created at T with 86400 seconds stays valid until T plus one
     * day.
     */
    private fun isValid(key: PGPPublicKey): Boolean {
        if (key.hasRevocation()) {
            return false
        }
        val validSeconds = key.validSeconds
        return validSeconds == 0L || key.creationTime.time + validSeconds * 1000 > Date().time
    }

    companion object {
        /**
         * Instances come only from this factory, because the constructor is private.
         */
        @JvmStatic
        fun fromAccountId(accountId: Long): KeyManager = KeyManager(accountId)
    }
}
