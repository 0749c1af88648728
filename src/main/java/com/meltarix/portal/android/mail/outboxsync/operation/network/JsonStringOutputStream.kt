/*
 * Escapes one byte at a time. The array write routes every byte through the single-byte write,
 * which either forwards the byte or writes an ASCII escape.
 */
package com.meltarix.portal.android.mail.outboxsync.operation.network

import java.io.FilterOutputStream
import java.io.OutputStream

/**
 * Writes bytes into an open JSON string value: quote, backslash and control characters are
 * escaped, all other bytes (UTF-8 included) pass unchanged.
 */
open class JsonStringOutputStream(out: OutputStream) : FilterOutputStream(out) {

    override fun write(b: Int) {
        when (val byte = b and 0xFF) {
            '"'.code -> writeRaw("\\\"")
            '\\'.code -> writeRaw("\\\\")
            '\n'.code -> writeRaw("\\n")
            '\r'.code -> writeRaw("\\r")
            '\t'.code -> writeRaw("\\t")
            '\b'.code -> writeRaw("\\b")
            // Kotlin has no char escape for form feed, so it is matched by its code.
            0x0C -> writeRaw("\\f")
            else -> if (byte < 0x20) writeRaw(String.format("\\u%04x", byte)) else out.write(byte)
        }
    }

    /**
     * Overridden so that array writes also escape every byte instead of going to the stream in
     * bulk.
     */
    override fun write(b: ByteArray, off: Int, len: Int) {
        for (i in off until off + len) {
            write(b[i].toInt())
        }
    }

    private fun writeRaw(text: String) {
        out.write(text.toByteArray(Charsets.US_ASCII))
    }
}
