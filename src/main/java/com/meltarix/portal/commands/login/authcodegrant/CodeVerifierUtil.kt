package com.meltarix.portal.commands.login.authcodegrant

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

/**
 * Util class to create a code verifier and its code challenge as part of the PKCE flow.
 */
class CodeVerifierUtil {

    /**
     * See RFC7636 for more details.
     *
     * @return The codeverifier as specified in the RFC7636
     */
    fun generateCodeVerifier(): String {
        // 64 random bytes encode to 86 unpadded base64 characters, within the 43–128 length
        // allowed for a verifier.
        val byteArray = ByteArray(64)
        SecureRandom().nextBytes(byteArray)

        // URL-safe, unpadded and unwrapped, so the value can go into a query parameter unchanged.
        return Base64.encodeToString(byteArray, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    /**
     * See RFC7636 for more details.
     * This method fails if SHA-256 is unsupported by the device.
     *
     * @param codeVerifier the codeverifier to derive the codechallenge from.
     * @return The verifier derived value for AuthorizationRequests.
     */
    @Throws(NoSuchAlgorithmException::class, UnsupportedEncodingException::class)
    fun deriveCodeChallenge(codeVerifier: String): String {

        return try {
            val sha256Digest: MessageDigest = MessageDigest.getInstance("SHA-256")

            // The verifier is pure base64url ASCII, so ISO-8859-1 gives one byte per character,
            // the same bytes as ASCII.
            val states8859Charset = Charset.forName("ISO_8859_1")
            val bytes = codeVerifier.toByteArray(states8859Charset)
            sha256Digest.update(bytes)
            // S256 challenge: base64url of the 32-byte hash without padding, giving 43 characters.
            Base64.encodeToString(sha256Digest.digest(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        } catch (e: NoSuchAlgorithmException) {
            // A missing SHA-256 surfaces as UnsupportedOperationException rather than the declared
            // checked exception.
            throw UnsupportedOperationException("SHA 256 not supported cant derive codechallenge")
        } catch (e: UnsupportedEncodingException) {
            throw IllegalStateException("ISO-8859-1 encoding not supported", e)
        }
    }
}
