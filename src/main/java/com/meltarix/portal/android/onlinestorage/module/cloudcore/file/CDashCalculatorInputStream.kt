/*
 * Wraps a stream so that every byte read through it feeds a two-level SHA-256 hash. Bytes are cut
 * into chunks of chunkSize, and the digest of each full chunk is added to the content digest.
 * finalizeCalculation closes the last partial chunk and stores the base64 hash with the byte
 * count. Call it once, after the last read.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.file

import android.util.Base64

import java.io.FilterInputStream
import java.io.InputStream
import java.security.MessageDigest

/**
 * Hashes everything read through it: each chunk of [chunkSize] bytes is hashed with SHA-256, and the
 * content hash is the SHA-256 of the chunk hashes. [cDashResult] is ready after [finalizeCalculation].
 */
class CDashCalculatorInputStream(input: InputStream, private val chunkSize: Int) : FilterInputStream(input) {

    private val chunkDigest = MessageDigest.getInstance(ALGORITHM)
    private val contentDigest = MessageDigest.getInstance(ALGORITHM)
    private var bytesInChunk = 0
    private var totalBytes = 0L
    /**
     * Null until finalizeCalculation runs; that is what cDashResult checks.
     */
    private var result: CDashResult? = null

    val cDashResult: CDashResult
        get() = checkNotNull(result) { "finalizeCalculation was not called" }

    override fun read(): Int {
        val value = super.read()
        if (value >= 0) {
            update(byteArrayOf(value.toByte()), 0, 1)
        }
        return value
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        val count = super.read(b, off, len)
        if (count > 0) {
            update(b, off, count)
        }
        return count
    }

    /**
     * Without mark and reset no byte can be read a second time, which would hash it twice.
     */
    override fun markSupported(): Boolean = false

    private fun update(buffer: ByteArray, offset: Int, length: Int) {
        var position = offset
        var remaining = length
        while (remaining > 0) {
            // Only as much as fits in the current chunk goes in at once. With chunkSize 4 and 3
            // bytes already in the chunk, a read of 6 bytes adds 1 and closes the chunk, then adds
            // 4 and closes another, then leaves 1 byte in a new chunk.
            val part = minOf(remaining, chunkSize - bytesInChunk)
            chunkDigest.update(buffer, position, part)
            bytesInChunk += part
            totalBytes += part
            position += part
            remaining -= part
            if (bytesInChunk == chunkSize) {
                finishChunk()
            }
        }
    }

    private fun finishChunk() {
        // digest also resets chunkDigest, so it is ready for the next chunk.
        contentDigest.update(chunkDigest.digest())
        bytesInChunk = 0
    }

    fun finalizeCalculation() {
        // A 10 MiB stream with the default 4 MiB chunks has two full chunks and a last one of 2
        // MiB closed here. An empty stream adds no chunk hash at all and gets size 0.
        if (bytesInChunk > 0) {
            finishChunk()
        }
        result = CDashResult(Base64.encodeToString(contentDigest.digest(), Base64.NO_WRAP), totalBytes)
    }

    companion object {
        private const val ALGORITHM = "SHA-256"
        const val DEFAULT_CHUNKSIZE = 4 * 1024 * 1024
    }
}
