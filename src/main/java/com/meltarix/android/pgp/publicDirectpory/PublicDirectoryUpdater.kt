/*
 * Gathers directory keys per address across checkEmail calls, lets the caller narrow them to the
 * addresses still wanted, and imports the rest. The expected order is checkEmail for each address,
 * then getKeysInfoDropOthers to show the keys, then importKeys, which empties the map.
 */
package com.meltarix.android.pgp.publicDirectpory

import com.meltarix.android.pgp.PgpModule
import com.meltarix.android.pgp.controller.key.KeyManager
import com.meltarix.android.pgp.db.PGPProviderClient
import com.meltarix.android.pgp.openpgp.PGPKeyInfoWrapper
import com.meltarix.android.pgp.openpgp.PGPKeyRingCollectionWrapper
import com.meltarix.android.pgp.openpgp.PGPKeyRingWrapper

import org.bouncycastle.openpgp.PGPPublicKeyRing

import timber.log.Timber

/**
 * Looks up recipients' public keys in the directory and imports the ones the user accepts.
 * Blocking: run it off the main thread.
 */
class PublicDirectoryUpdater(private val accountId: Long) {

    /**
     * Insertion order keeps the shown list in the order the addresses were checked. The map is not
     * synchronized, so a single thread should drive each instance.
     */
    private val fetchedKeyRings = LinkedHashMap<String, PGPKeyRingWrapper>()

    /**
     * Fetches the address's public key from the directory, if it has one.
     */
    fun checkEmail(email: String) {
        // Any failure, whether network or parsing, is only logged, so an address without a usable
        // key simply stays out of the map.
        try {
            val response = PgpModule.getPgpComponent().getPgpModulePlugin()
                .getDirectoryCommunicator(accountId)
                .getPublicKeyByEmail(email, null)
            val body = response.body()
            if (response.isSuccessful && body != null) {
                // use closes the body stream even when parsing throws. Only the first public ring
                // is kept, and a later hit for the same address replaces the earlier one.
                body.byteStream().use { stream ->
                    PGPKeyRingCollectionWrapper.read(stream).getKeyRings()
                        .firstOrNull { it.keyRing is PGPPublicKeyRing }
                        ?.let { fetchedKeyRings[email] = it }
                }
            }
        } catch (e: Exception) {
            Timber.w(e, "No public key from the directory")
        }
    }

    /**
     * The keys fetched for the given addresses; keys fetched for other addresses are dropped.
     */
    fun getKeysInfoDropOthers(emails: Set<String>): List<PGPKeyInfoWrapper> {
        // retainAll on the keys view removes those entries from the map itself, so importKeys
        // later sees only the retained addresses.
        fetchedKeyRings.keys.retainAll(emails)
        return fetchedKeyRings.values.map { it.getMasterKey() }
    }

    fun importKeys() {
        val context = PgpModule.getPgpComponent().getContext()
        val keyManager = KeyManager.fromAccountId(accountId)
        fetchedKeyRings.values.forEach { keyManager.importKeyRing(context, it.keyRing) }
        Timber.d("Imported %d public keys; %d addresses now usable", fetchedKeyRings.size,
            PGPProviderClient.getEmailAddressesValidForEncryption(context, accountId).size)
        fetchedKeyRings.clear()
    }
}
