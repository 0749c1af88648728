/*
 * Parses a key stream into wrappers for its public and secret key rings and skips every other
 * object the factory yields.
 */
package com.meltarix.android.pgp.openpgp

import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.jcajce.JcaPGPObjectFactory

import java.io.IOException
import java.io.InputStream

/**
 * The key rings of a key file (armored or binary).
 */
class PGPKeyRingCollectionWrapper private constructor(private val keyRings: List<PGPKeyRingWrapper>) {

    fun getKeyRings(): List<PGPKeyRingWrapper> = keyRings

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun read(input: InputStream): PGPKeyRingCollectionWrapper {
            // getDecoderStream detects ASCII armor and decodes it, so armored and binary input
            // take the same path.
            val factory = JcaPGPObjectFactory(PGPUtil.getDecoderStream(input))
            val rings = mutableListOf<PGPKeyRingWrapper>()
            var next = factory.nextObject()
            // nextObject returns null at the end of the stream, which ends the loop. An empty
            // stream gives an empty list, and malformed data reaches the caller as IOException.
            while (next != null) {
                if (next is PGPPublicKeyRing || next is PGPSecretKeyRing) {
                    rings.add(PGPKeyRingWrapper(next as org.bouncycastle.openpgp.PGPKeyRing))
                }
                next = factory.nextObject()
            }
            return PGPKeyRingCollectionWrapper(rings)
        }
    }
}
