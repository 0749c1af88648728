/*
 * Runs the whole PGP path through KeyManager and CryptoManager on separate account ids.
 * setUpAccount empties an account's key store and imports one ring. encrypt writes a mail into the
 * cache directory and encrypts it for both the sender's and the receiver's keys. decrypt reads the
 * result back under a given account. Encryption runs with the sender's account, which holds the
 * receiver's public ring, and decryption with each account whose key should or should not open the
 * mail.
 */
package com.meltarix.android.pgp.controller.crypto

import com.meltarix.android.pgp.controller.key.KeyManager
import com.meltarix.android.pgp.db.PGPProviderClient
import com.meltarix.android.pgp.model.CryptoResult
import com.meltarix.android.pgp.model.DecryptStreamResult
import com.meltarix.portal.testsupport.pgpKeyRing
import com.meltarix.portal.testsupport.publicRingOf
import java.io.File
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * PGP: after the key set-up (the account's own secret key ring stored), a mail encrypted
 * for a receiver whose public key is stored can be read by the receiver and by the sender, with the
 * sender's valid signature; a wrong password or a foreign key cannot read it. The own address counts as one that mail
 * can be encrypted for.
 */
@RunWith(RobolectricTestRunner::class)
class CryptoManagerTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * A cancellation check that always answers no, so decryption runs to its end.
     */
    private val never = CancelledInterface { false }

    /** The key set-up (key sync) stores the account's own secret key ring. */
    private fun setUpAccount(accountId: Long, ring: PGPSecretKeyRing): KeyManager =
        KeyManager.fromAccountId(accountId).apply {
            // Clears keys that an earlier test may have left under the same account id, so the
            // account holds exactly this ring.
            removeAllKeys(context)
            importKeyRing(context, ring)
        }

    /** As the compose screen's encrypter does: for the receivers and the sender, signed by the sender. */
    private fun encrypt(keyManager: KeyManager, sender: String, receiver: String, password: String): File {
        val mime = File(context.cacheDir, "mail.eml").apply { writeText("Subject: hi\r\n\r\nSecret text") }
        // listOfNotNull drops an address without a usable key, and toSet merges duplicates. The
        // count of 2 below therefore fails if either key is missing or if both addresses resolve
        // to one key.
        val keys = listOfNotNull(
            keyManager.getValidPublicKeyForEncryption(context, sender),
            keyManager.getValidPublicKeyForEncryption(context, receiver)
        ).toSet()
        assertEquals("keys of sender and receiver", 2, keys.size)
        val result = CryptoManager().encrypt(
            context, mime.path, keys, keyManager.getValidSigningKey(context, sender), password.toCharArray(), keyManager
        )
        assertEquals(CryptoResult.SUCCESS, result.resultCode)
        // The result's uri points at the encrypted file on disk.
        return File(result.uri!!.path!!)
    }

    private fun decrypt(keyManager: KeyManager, file: File, password: String): DecryptStreamResult =
        file.inputStream().use { CryptoManager().decrypt(context, it, keyManager, password.toCharArray(), "anna@example.com", never) }

    @Test
    fun ownAddressIsValidForEncryptionAfterTheKeySetUp() {
        setUpAccount(4L, pgpKeyRing("Dora <dora@example.com>", "pw"))

        assertEquals(setOf("dora@example.com"), PGPProviderClient.getEmailAddressesValidForEncryption(context, 4L))
    }

    @Test
    fun sentMailIsEncryptedForReceiverAndSender() {
        // The user id is mixed case while encrypt passes lower case. The key lookup has to match
        // regardless of case for the key count to reach 2.
        val anna = setUpAccount(1L, pgpKeyRing("Anna <Anna@Example.com>", "pw"))
        val bertsRing = pgpKeyRing("Bert <bert@example.com>", "bert")
        // Bert's public key, as the public key directory hands it to Anna's account.
        anna.importKeyRing(context, publicRingOf(bertsRing))

        val encrypted = encrypt(anna, "anna@example.com", "bert@example.com", "pw")
        // The output is ASCII-armored.
        assertTrue(encrypted.readText().startsWith("-----BEGIN PGP MESSAGE-----"))

        // The sender reads her sent mail, signed by herself.
        decrypt(anna, encrypted, "pw").use {
            assertEquals(CryptoResult.SUCCESS, it.resultCode)
            assertEquals("Subject: hi\r\n\r\nSecret text", it.result.readBytes().decodeToString())
            assertTrue(it.verifyIntegrity())
            assertEquals(DecryptStreamResult.SIGNATURE_VALID, it.signatureState)
        }
        assertEquals(CryptoResult.WRONG_PASSWORD, decrypt(anna, encrypted, "wrong").resultCode)
        // The receiver reads it with his own key.
        decrypt(setUpAccount(2L, bertsRing), encrypted, "bert").use {
            assertEquals(CryptoResult.SUCCESS, it.resultCode)
        }
        // Nobody else does.
        val carl = setUpAccount(3L, pgpKeyRing("Carl <carl@example.com>", "pw"))
        // Carl's key was not among the recipients, so no secret key of his account fits.
        assertEquals(CryptoResult.NO_PRIVATE_KEY, decrypt(carl, encrypted, "pw").resultCode)
    }
}
