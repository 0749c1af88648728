package com.meltarix.portal.testsupport

import java.security.KeyPairGenerator
import java.util.Date
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.openpgp.PGPKeyRingGenerator
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPDigestCalculatorProviderBuilder
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPKeyPair
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyEncryptorBuilder

/** A new OpenPGP key pair of [userId] (RSA master key and encryption sub key), its secret part locked by [password]. */
fun pgpKeyRing(userId: String, password: String): PGPSecretKeyRing {
    val rsa = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }
    val master = JcaPGPKeyPair(PGPPublicKey.RSA_GENERAL, rsa.generateKeyPair(), Date())
    val sub = JcaPGPKeyPair(PGPPublicKey.RSA_ENCRYPT, rsa.generateKeyPair(), Date())
    val sha1 = JcaPGPDigestCalculatorProviderBuilder().build().get(HashAlgorithmTags.SHA1)
    val generator = PGPKeyRingGenerator(
        PGPSignature.POSITIVE_CERTIFICATION, master, userId, sha1, null, null,
        JcaPGPContentSignerBuilder(master.publicKey.algorithm, HashAlgorithmTags.SHA256),
        JcePBESecretKeyEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256, sha1).build(password.toCharArray())
    )
    generator.addSubKey(sub)
    return generator.generateSecretKeyRing()
}

/** The public part of [ring], as its owner hands it out. */
fun publicRingOf(ring: PGPSecretKeyRing) = PGPPublicKeyRing(ring.publicKeys.asSequence().toList())
