package com.meltarix.portal.android.mail.draftsync.helper

import java.security.MessageDigest

private const val HEX_CHARS = "0123456789ABCDEF"

/**
 * hash the input with sha1 and return it as an upper case hex string
 */
fun hashStringWithSHA1(input: String): String {
    val bytes = MessageDigest
        .getInstance("SHA-1")
        .digest(input.toByteArray())
    val result = StringBuilder(bytes.size * 2)

    bytes.forEach {
        // toInt sign-extends, so masking with 0x0f keeps indexes in 0..15. Example: byte 0xAB is
        // -85, shr 4 gives -6, masked 10 gives 'A'; the low nibble 11 gives 'B'.
        it.toInt().let { it1 ->
            result.append(HEX_CHARS[it1 shr 4 and 0x0f])
            result.append(HEX_CHARS[it1 and 0x0f])
        }
    }

    return result.toString()
}

/**
 * The same hash, called on the string itself.
 */
@JvmName("hashStringWithSHA1Extension")
fun String.hashStringWithSHA1(): String = hashStringWithSHA1(this)
