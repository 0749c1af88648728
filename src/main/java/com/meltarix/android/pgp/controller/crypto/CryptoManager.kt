/*
 * Encrypts an outgoing MIME message file and decrypts incoming OpenPGP data with Bouncy Castle,
 * taking keys from a KeyManager. Decryption walks the packets in order: the encrypted-data list,
 * the session key opened with the account's secret key, then the compressed, one-pass-signature,
 * literal and trailing signature packets handled by readLiteralData and verifySignature.
 * Encryption builds the same layers in reverse. writeLiteral makes compressed, optionally signed
 * data in memory, and encrypt wraps it in AES-256 with an integrity packet and ASCII armor.
 */
package com.meltarix.android.pgp.controller.crypto

import android.content.Context
import android.net.Uri

import com.meltarix.android.pgp.controller.key.KeyManager
import com.meltarix.android.pgp.exception.PrettyGoodException
import com.meltarix.android.pgp.model.CryptoResult
import com.meltarix.android.pgp.model.DecryptStreamResult
import com.meltarix.android.pgp.model.EncryptUriResult

import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.CompressionAlgorithmTags
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.openpgp.PGPCompressedData
import org.bouncycastle.openpgp.PGPCompressedDataGenerator
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator
import org.bouncycastle.openpgp.PGPEncryptedDataList
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.PGPLiteralData
import org.bouncycastle.openpgp.PGPLiteralDataGenerator
import org.bouncycastle.openpgp.PGPOnePassSignature
import org.bouncycastle.openpgp.PGPOnePassSignatureList
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData
import org.bouncycastle.openpgp.PGPSecretKey
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureGenerator
import org.bouncycastle.openpgp.PGPSignatureList
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.jcajce.JcaPGPObjectFactory
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentVerifierBuilderProvider
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyDecryptorBuilder
import org.bouncycastle.openpgp.operator.jcajce.JcePGPDataEncryptorBuilder
import org.bouncycastle.openpgp.operator.jcajce.JcePublicKeyDataDecryptorFactoryBuilder
import org.bouncycastle.openpgp.operator.jcajce.JcePublicKeyKeyEncryptionMethodGenerator

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.SecureRandom
import java.util.Date

import timber.log.Timber

/**
 * OpenPGP encryption and decryption of mails with the account's keys (Bouncy Castle).
 */
class CryptoManager {

    /**
     * Only makes decrypt log a summary line; results are the same either way.
     */
    private var debug = false

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    /**
     * Decrypts a message with the account's secret key. A wrong password gives
     * [CryptoResult.WRONG_PASSWORD], a message for none of the account's keys
     * [CryptoResult.NO_PRIVATE_KEY], a cancel or any other failure [CryptoResult.FAIL].
     */
    fun decrypt(
        context: Context,
        input: InputStream,
        keyManager: KeyManager,
        password: CharArray,
        sender: String?,
        cancelledInterface: CancelledInterface
    ): DecryptStreamResult {
        return try {
            // getDecoderStream accepts both armored and binary input, so callers need not say
            // which they pass.
            val factory = JcaPGPObjectFactory(PGPUtil.getDecoderStream(input))
            var next = factory.nextObject()
            // One other object may come before the encrypted-data list, so a second object is
            // read; any other layout fails below.
            if (next !is PGPEncryptedDataList) {
                next = factory.nextObject()
            }
            // If neither of the first two objects is an encrypted-data list, the result is a plain
            // failure.
            val encryptedDataList = next as? PGPEncryptedDataList ?: return DecryptStreamResult.createFailedResult()
            var encryptedData: PGPPublicKeyEncryptedData? = null
            var secretKey: PGPSecretKey? = null
            // A message for several recipients carries one packet per key. The first public-key
            // packet whose key id matches a stored secret key of the account is used, and other
            // packet kinds are skipped.
            for (candidate in encryptedDataList.encryptedDataObjects) {
                if (candidate is PGPPublicKeyEncryptedData) {
                    val key = keyManager.getSecretKey(context, candidate.keyID)
                    if (key != null) {
                        encryptedData = candidate
                        secretKey = key
                        break
                    }
                }
            }
            // When no packet names one of the account's keys the result is NO_PRIVATE_KEY, before
            // any password is tried.
            if (encryptedData == null || secretKey == null) {
                return DecryptStreamResult.createFailedResult(CryptoResult.NO_PRIVATE_KEY)
            }
            // Only a PGPException while unlocking the key means a wrong password. It is caught
            // here so the outer handler does not turn it into FAIL.
            val privateKey = try {
                secretKey.extractPrivateKey(
                    JcePBESecretKeyDecryptorBuilder().setProvider(PROVIDER).build(password)
                )
            } catch (e: PGPException) {
                return DecryptStreamResult.createFailedResult(CryptoResult.WRONG_PASSWORD)
            }
            // Cancellation is checked once, after the key is unlocked and before the data is
            // decrypted.
            if (cancelledInterface.isCancelled) {
                return DecryptStreamResult.createFailedResult()
            }
            val clear = encryptedData.getDataStream(
                JcePublicKeyDataDecryptorFactoryBuilder().setProvider(PROVIDER).build(privateKey)
            )
            // Takes the whole decrypted content in memory together with the signature state. A
            // null from readLiteralData means no literal data was found and ends in failure.
            val (content, signatureState) = readLiteralData(context, JcaPGPObjectFactory(clear), keyManager)
                ?: return DecryptStreamResult.createFailedResult()
            // verify() runs only after the content has been read, because the integrity check
            // covers the whole decrypted stream. Data without integrity protection reports false
            // instead of failing.
            val integrity = encryptedData.isIntegrityProtected && encryptedData.verify()
            if (debug) {
                Timber.d("Decrypted %d bytes from %s, integrity %s, signature %d", content.size, sender, integrity, signatureState)
            }
            DecryptStreamResult(CryptoResult.SUCCESS, ByteArrayInputStream(content), integrity, signatureState)
        } catch (e: PGPException) {
            Timber.e(e, "Decryption failed")
            DecryptStreamResult.createFailedResult()
        } catch (e: IOException) {
            Timber.e(e, "Decryption failed")
            DecryptStreamResult.createFailedResult()
        }
    }

    /**
     * The literal data and the state of its one-pass signature, checked with the signer's public key
     * from the account's key rings.
     */
    private fun readLiteralData(context: Context, factory: JcaPGPObjectFactory, keyManager: KeyManager): Pair<ByteArray, Int>? {
        // Kept from a one-pass-signature list so the signature can be checked once the literal
        // data has been read.
        var onePassSignature: PGPOnePassSignature? = null
        var message = factory.nextObject()
        while (message != null) {
            // Compressed data is unpacked by recursing with a factory over its contents, so the
            // signature packets inside it are read from that inner factory. Signature lists before
            // the literal data are passed over. Any other packet kind, or the stream ending
            // without literal data, gives null.
            when (message) {
                is PGPCompressedData -> return readLiteralData(context, JcaPGPObjectFactory(message.dataStream), keyManager)
                is PGPLiteralData -> {
                    // The content is read to its end, because the trailing signature packet only
                    // follows it.
                    val content = message.inputStream.readBytes()
                    return content to verifySignature(context, onePassSignature, content, factory, keyManager)
                }
                is PGPOnePassSignatureList -> {
                    // Only the first one-pass signature of the list is checked.
                    onePassSignature = message[0]
                    message = factory.nextObject()
                }
                is PGPSignatureList -> message = factory.nextObject()
                else -> return null
            }
        }
        return null
    }

    private fun verifySignature(
        context: Context,
        onePassSignature: PGPOnePassSignature?,
        content: ByteArray,
        factory: JcaPGPObjectFactory,
        keyManager: KeyManager
    ): Int {
        // Gives SIGNATURE_NONE without a one-pass signature and SIGNATURE_UNKNOWN_KEY when the
        // signer's public key is not stored for the account; otherwise the result is VALID or
        // INVALID.
        onePassSignature ?: return DecryptStreamResult.SIGNATURE_NONE
        val publicKey = keyManager.getPublicKey(context, onePassSignature.keyID)
            ?: return DecryptStreamResult.SIGNATURE_UNKNOWN_KEY
        // The verifier gets the signer's key and then the whole content in one update, the same
        // bytes writeLiteral signs.
        onePassSignature.init(JcaPGPContentVerifierBuilderProvider().setProvider(PROVIDER), publicKey)
        onePassSignature.update(content)
        // The signature list is expected as the next packet after the literal data; a missing or
        // empty list counts as INVALID, not NONE.
        val signatureList = factory.nextObject() as? PGPSignatureList
        return if (signatureList != null && !signatureList.isEmpty && onePassSignature.verify(signatureList[0])) {
            DecryptStreamResult.SIGNATURE_VALID
        } else {
            DecryptStreamResult.SIGNATURE_INVALID
        }
    }

    /**
     * Encrypts the MIME message file for the given keys, signed with the sender's key where there
     * is one; the result is an armored file beside the message. A wrong password throws
     * [PrettyGoodException].
     */
    @Throws(PrettyGoodException::class, IOException::class)
    fun encrypt(
        context: Context,
        mimeMessagePath: String,
        publicKeys: Set<PGPPublicKey>,
        signingKey: PGPSecretKey?,
        password: CharArray,
        keyManager: KeyManager
    ): EncryptUriResult {
        // An empty key set throws before the message file is even read.
        if (publicKeys.isEmpty()) {
            throw IOException("No public key to encrypt for")
        }
        // The whole message is read into memory, because the literal packet needs its length up
        // front.
        val plain = FileInputStream(mimeMessagePath).use { it.readBytes() }
        val signed = ByteArrayOutputStream()
        // After this call, signed holds the compressed and optionally signed packets that are then
        // encrypted.
        writeLiteral(plain, signed, signingKey, password)

        // AES-256 with an integrity packet, which decrypt's integrity check relies on; a fresh
        // SecureRandom per call supplies the randomness.
        val encryptor = PGPEncryptedDataGenerator(
            JcePGPDataEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256)
                .setWithIntegrityPacket(true)
                .setSecureRandom(SecureRandom())
                .setProvider(PROVIDER)
        )
        // One key-encryption packet per recipient key, so each holder of a matching secret key can
        // open the message; decrypt picks among these packets.
        publicKeys.forEach { encryptor.addMethod(JcePublicKeyKeyEncryptionMethodGenerator(it).setProvider(PROVIDER)) }
        // Written beside the input: for example "mail.eml" gives "mail.eml.pgp", and an existing
        // file there is overwritten.
        val output = File("$mimeMessagePath.pgp")
        // The inner encrypted stream closes first, finishing its packet, and then the armor stream
        // closes, writing its footer. The length passed to open is the exact size of the signed
        // data.
        ArmoredOutputStream(FileOutputStream(output)).use { armored ->
            encryptor.open(armored, signed.size().toLong()).use { it.write(signed.toByteArray()) }
        }
        return EncryptUriResult(Uri.fromFile(output), CryptoResult.SUCCESS)
    }

    private fun writeLiteral(plain: ByteArray, output: ByteArrayOutputStream, signingKey: PGPSecretKey?, password: CharArray) {
        // ZIP compression wraps everything else, so on reading, the compressed packet is the first
        // object inside the decrypted data.
        val compressor = PGPCompressedDataGenerator(CompressionAlgorithmTags.ZIP)
        val compressed = compressor.open(output)
        // Without a signing key the message is only compressed and encrypted, and decryption
        // reports SIGNATURE_NONE.
        val signer = signingKey?.let { key ->
            val privateKey = try {
                key.extractPrivateKey(JcePBESecretKeyDecryptorBuilder().setProvider(PROVIDER).build(password))
            } catch (e: PGPException) {
                // A failure to unlock the signing key becomes PrettyGoodException, the checked
                // exception encrypt declares.
                throw PrettyGoodException("Wrong private key password", e)
            }
            // Signs with the signing key's own algorithm and SHA-256, as a binary document.
            PGPSignatureGenerator(
                JcaPGPContentSignerBuilder(key.publicKey.algorithm, HashAlgorithmTags.SHA256).setProvider(PROVIDER)
            ).apply {
                init(PGPSignature.BINARY_DOCUMENT, privateKey)
                // The one-pass header goes before the literal packet, in the order readLiteralData
                // expects it.
                generateOnePassVersion(false).encode(compressed)
            }
        }
        // The literal packet is marked binary, uses the console file name and the current time,
        // and its length is fixed to the plain size.
        val literal = PGPLiteralDataGenerator().open(compressed, PGPLiteralData.BINARY, PGPLiteralData.CONSOLE, plain.size.toLong(), Date())
        literal.write(plain)
        // Closing the literal packet first puts the signature packet after the literal data, not
        // inside it.
        literal.close()
        signer?.let {
            // The signer gets the same plain bytes that verifySignature feeds in, and its
            // signature packet follows the literal data.
            it.update(plain)
            it.generate().encode(compressed)
        }
        // Closing the compressor finishes the compressed packet in output; encrypt uses output
        // only after this.
        compressor.close()
    }

    private companion object {
        /**
         * One provider instance, shared by all operations and set on each builder explicitly.
         */
        val PROVIDER = BouncyCastleProvider()
    }
}
