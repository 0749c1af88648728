/*
 * Encrypts a stored MIME message for a list of recipients, using keys from the account's
 * KeyManager. Public keys are collected for the sender and for each receiver that has a valid one.
 * The sender's signing key is then looked up, and CryptoManager encrypts the message with the
 * private key password. Failures are not thrown; they become an EncryptUriResult with no URI and a
 * numeric code.
 */
package com.meltarix.android.pgp.view.dialogs

import android.content.Context
import com.meltarix.android.pgp.controller.crypto.CryptoManager
import com.meltarix.android.pgp.controller.key.KeyManager
import com.meltarix.android.pgp.exception.PrettyGoodException
import com.meltarix.android.pgp.model.EncryptUriResult
import java.io.IOException
import kotlin.Throws
import org.bouncycastle.openpgp.PGPPublicKey
import timber.log.Timber

internal class MailEncrypter (private val context: Context){

    fun encrypt(accountId: Long, receivers: List<String>, senderEmail: String?, mimeMessagePath: String?, privateKeyPassword: String): EncryptUriResult? {
        var encryptUriResult: EncryptUriResult? = null
        val cryptoManager = CryptoManager()
        val keyManager = KeyManager.fromAccountId(accountId)
        // An empty receiver list skips all work, so the method returns null rather than an error
        // result.
        if (!receivers.isEmpty()) {
            try {
                val publicKeys = HashSet<PGPPublicKey>()
                val senderKey = getPgpPublicKey(keyManager, senderEmail)
                if (senderKey != null) {
                    publicKeys.add(senderKey)
                }
                for (address in receivers) {
                    val publicKey = getPgpPublicKey(keyManager, address)
                    // A receiver without a usable public key is skipped here instead of failing
                    // the whole call.
                    if (publicKey != null) {
                        publicKeys.add(publicKey)
                    }
                }
                val sender = keyManager.getValidSigningKey(context, senderEmail)
                // A null mimeMessagePath makes the !! throw a NullPointerException. The generic
                // catch handles it and the result carries code 2.
                encryptUriResult = cryptoManager.encrypt(context, mimeMessagePath!!, publicKeys, sender, privateKeyPassword.toCharArray(), keyManager)
            } catch (e: PrettyGoodException) {
                Timber.e(e, "encrypting failed - wrong private key password")
                encryptUriResult = EncryptUriResult(null, 8)
            } catch (e: IOException) {
                Timber.e(e, "encrypting failed - no public key found")
                encryptUriResult = EncryptUriResult(null, 10)
            } catch (e: Exception) {
                Timber.e(e, "encrypting failed - error")
                encryptUriResult = EncryptUriResult(null, 2)
            }

        }
        return encryptUriResult
    }

    @Throws(IOException::class, PrettyGoodException::class)
    private fun getPgpPublicKey(keyManager: KeyManager, email: String?): PGPPublicKey? {
        return keyManager.getValidPublicKeyForEncryption(context, email)
    }
}
