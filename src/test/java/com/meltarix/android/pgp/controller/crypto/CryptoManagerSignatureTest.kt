/*
 * Checks the signature state that decryption reports, using one account's key manager that holds
 * only the "me" key ring. A nested helper encrypts the same cached mail file to the own public key
 * with a chosen signer, then decrypts the ".pgp" file beside it. Every case can therefore be read
 * with the own secret key, and only the signer differs. Each call rewrites that output, so the
 * three checks run one after another on fresh ciphertext.
 */
package com.meltarix.android.pgp.controller.crypto

import android.app.Application
import com.meltarix.android.pgp.controller.key.KeyManager
import com.meltarix.android.pgp.model.CryptoResult
import com.meltarix.android.pgp.model.DecryptStreamResult
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.openpgp.PGPKeyRingGenerator
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPDigestCalculatorProviderBuilder
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPKeyPair
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyEncryptorBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.io.FileInputStream
import java.security.KeyPairGenerator
import java.util.Date

/**
 * Decrypting a mail tells its signature's state: valid for one signed with a key of the account's
 * key rings, none for an unsigned one, unknown key for one signed with a key that is not stored.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CryptoManagerSignatureTest {

    private fun ring(name: String): PGPKeyRingGenerator {
        val kpg = KeyPairGenerator.getInstance("RSA", BouncyCastleProvider())
        kpg.initialize(1024)
        val kp = JcaPGPKeyPair(PGPPublicKey.RSA_GENERAL, kpg.generateKeyPair(), Date())
        val sha1 = JcaPGPDigestCalculatorProviderBuilder().build().get(HashAlgorithmTags.SHA1)
        return PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, kp, "$name <$name@example.org>", sha1, null, null,
            JcaPGPContentSignerBuilder(kp.publicKey.algorithm, HashAlgorithmTags.SHA256),
            JcePBESecretKeyEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256, sha1).setProvider(BouncyCastleProvider()).build("pw".toCharArray()))
    }

    @Test
    fun signatureStates() {
        val context = RuntimeEnvironment.getApplication()
        val me = ring("me")
        val stranger = ring("stranger")
        // Only the "me" rings are imported below. The stranger's rings never reach this key
        // manager, which is what makes its signature unknown.
        val km = KeyManager.fromAccountId(1)
        val mySecret = me.generateSecretKeyRing()
        km.importKeyRing(context, mySecret)
        km.importKeyRing(context, me.generatePublicKeyRing())
        val file = File(context.cacheDir, "m.eml").apply { writeText("Subject: x\r\n\r\nhello") }
        val notCancelled = object : CancelledInterface { override fun isCancelled() = false }

        // A null signer encrypts without a signature, and "pw" unlocks whichever signing key is
        // given.
        fun decrypt(signer: org.bouncycastle.openpgp.PGPSecretKey?): DecryptStreamResult {
            CryptoManager().encrypt(context, file.path, setOf(mySecret.publicKey), signer, "pw".toCharArray(), km)
            return CryptoManager().decrypt(context, FileInputStream(file.path + ".pgp"), km, "pw".toCharArray(), "me@example.org", notCancelled)
        }
        val signed = decrypt(mySecret.secretKey)
        assertEquals(CryptoResult.SUCCESS, signed.resultCode)
        assertEquals(DecryptStreamResult.SIGNATURE_VALID, signed.signatureState)
        assertEquals("Subject: x\r\n\r\nhello", signed.result.readBytes().toString(Charsets.UTF_8))
        assertEquals(DecryptStreamResult.SIGNATURE_NONE, decrypt(null).signatureState)
        // The stranger's key signs, yet the message is still encrypted to "me", so decryption
        // succeeds and only the signer lookup fails.
        assertEquals(DecryptStreamResult.SIGNATURE_UNKNOWN_KEY, decrypt(stranger.generateSecretKeyRing().secretKey).signatureState)
    }
}
