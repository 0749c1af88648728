package com.meltarix.portal.android.mail.tracking.helper

import kotlin.collections.sortedSetOf

/**
 * Keep control over the exact attachment size sent to tracking by using a discrete set of values
 */
@Suppress("MagicNumber")
object AttachmentTrackerHelper {

    const val MEBIBYTE = 1024 * 1024

    private val TRACKED_ATTACHMENT_SIZES = sortedSetOf<Number>(
            0L,
            1L,
            2L,
            5L,
            10L,
            20L,
            25L,
            50L,
            100L,
            200L,
            500L,
            1000L,
            2000L,
            5000L,
            10000L,
            20000L
    )

    /**
     * Return the Attachments size rounded to the discrete set of values
     *
     * @param bytes real attachment size in bytes
     * @return size category for attachment size
     */
    @JvmStatic
    fun clusterAttachmentSize(bytes: Number): String {
        // Integer division truncates toward zero, so anything under one mebibyte maps to 0; for
        // example 3,500,000 bytes becomes 3 MiB.
        val attachmentSize = bytes.toLong() / MEBIBYTE
        // floor picks the largest bucket not above the size, so 3 MiB reports as 2 and 30000 MiB
        // as 20000; a negative size has no floor and falls back to 0.
        val trackingSize = TRACKED_ATTACHMENT_SIZES.floor(attachmentSize) ?: 0L

        return "attachmentsize=$trackingSize"
    }
}
