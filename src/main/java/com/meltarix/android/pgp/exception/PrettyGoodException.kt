package com.meltarix.android.pgp.exception

/**
 * A key could not be used: the private key password is wrong, or the key is missing or unusable.
 */
class PrettyGoodException @JvmOverloads constructor(message: String, cause: Throwable? = null) : Exception(message, cause)
