/*
 * Turns a string into a lower-case hex SHA-1 or SHA-256 digest through the String.hash extension.
 */
package com.meltarix.portal.android.mail.tracking

import java.security.MessageDigest

/**
 * Digest algorithms used to hash ids before they are sent with a pixel.
 */
enum class Algorithm(val algorithmName: String) {
    SHA1("SHA-1"),
    SHA256("SHA-256")
}

/**
 * Hashes the UTF-8 bytes of this string and returns the digest as lower-case hex.
 */
fun String.hash(algorithm: Algorithm): String {
    val digest = MessageDigest.getInstance(algorithm.algorithmName).digest(toByteArray(Charsets.UTF_8))
    // Each byte becomes two hex digits, and negative bytes print as their unsigned value: byte -1
    // gives "ff". A SHA-256 digest gives 64 characters and a SHA-1 digest gives 40.
    return digest.joinToString(separator = "") { "%02x".format(it) }
}
