/*
 * Turns a byte count into a readable string in 1024-based units, using the largest of Bytes, KB,
 * MB or GB that the count reaches. Negative counts are clamped to zero, so they print as "0
 * Bytes".
 */
package com.meltarix.portal.util

import java.util.Locale
import kotlin.jvm.JvmStatic

object FileSizeFormatter {

    private const val KB = 1024L
    private const val MB = 1024L * 1024L
    private const val GB = 1024L * 1024L * 1024L

    @Suppress("MagicNumber")
    @JvmStatic
    fun formatSize(bytes: Float, removeDecimalIfPossible: Boolean): String {
        val capped = bytes.coerceAtLeast(0f)
        return when {
            bytes < KB -> String.format(Locale.getDefault(), "%d Bytes", capped.toInt())
            // For example, 1536 bytes gives 1.5 and prints "1.5 KB". 2048 bytes gives exactly 2,
            // which prints "2 KB" when removeDecimalIfPossible is true and "2.0 KB" otherwise.
            bytes < MB -> formatDecimal(capped / KB, "KB", removeDecimalIfPossible)
            bytes < GB -> formatDecimal(capped / MB, "MB", removeDecimalIfPossible)
            else -> formatDecimal(capped / GB, "GB", removeDecimalIfPossible)
        }
    }

    @Suppress("MagicNumber")
    @JvmStatic
    fun formatWholeSizeIgnoringFraction(bytes: Float): String {
        val capped = bytes.coerceAtLeast(0f)
        return when {
            bytes < KB -> String.format(Locale.getDefault(), "%d Bytes", capped.toInt())
            // The fraction is truncated, not rounded, so 1536 bytes prints "1 KB".
            bytes < MB -> String.format(Locale.getDefault(), "%d KB", (capped / KB).toInt())
            capped < GB -> String.format(Locale.getDefault(), "%d MB", (capped / MB).toInt())
            else -> String.format(Locale.getDefault(), "%d GB", (capped / GB).toInt())
        }
    }

    private fun formatDecimal(value: Float, unit: String, removeDecimalIfPossible: Boolean): String {
        val truncated = value.toInt()
        // The fraction is dropped only when the value is whole and the flag is set. Number
        // formatting follows the default locale, so the decimal separator may be a comma.
        return if (truncated.toFloat() == value && removeDecimalIfPossible) {
            "$truncated $unit"
        } else {
            String.format(Locale.getDefault(), "%.1f $unit", value)
        }
    }
}
