/*
 * Wraps one key ring. getMasterKey describes the ring's primary public key and marks it secret
 * when the ring is a secret ring.
 */
package com.meltarix.android.pgp.openpgp

import org.bouncycastle.openpgp.PGPKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing

/**
 * A key ring read from a file or a server.
 */
class PGPKeyRingWrapper(val keyRing: PGPKeyRing) {

    fun getMasterKey(): PGPKeyInfoWrapper = PGPKeyInfoWrapper.of(
        keyRing.publicKey,
        if (keyRing is PGPSecretKeyRing) PGPKeyInfoWrapper.TYPE_SECRET else PGPKeyInfoWrapper.TYPE_PUBLIC
    )
}
