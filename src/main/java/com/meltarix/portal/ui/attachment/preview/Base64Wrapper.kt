package com.meltarix.portal.ui.attachment.preview

import android.util.Base64

import com.meltarix.portal.helper.Charsets

/**
 * Wraps base64 decoding of a string into UTF-8 text.
 */
class Base64Wrapper {
    /**
     * Decodes with the given Base64 flags and reads the bytes as UTF-8 text.
     */
    fun decode(encodedString: String, flags: Int): String {
        return String(Base64.decode(encodedString, flags), Charsets.UTF_8)
    }
}
