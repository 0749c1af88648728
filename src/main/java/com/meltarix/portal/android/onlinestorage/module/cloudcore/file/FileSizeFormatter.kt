/*
 * Turns a byte count into a short display string, picking Bytes, KB, MB or GB by powers of 1024
 * and formatting with the default locale; one path keeps one decimal, the other cuts to a whole
 * number.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.file

import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

// Translate a size in Bytes to a human readable file size
object FileSizeFormatter {

    /**
     * Binary units: MB is 1024 KB and GB is 1024 MB, each held as Long.
     */
    private const val KB = 1024.toLong()
    private const val MB = 1024 * KB
    private const val GB = 1024 * MB

    /**
     * Values under 1024 print as integers; 1536 gives 1536/1024 = 1.5, so "1.5 KB", and with
     * avoidDecimals 2048 gives "2 KB".
     */
    @JvmStatic
    @JvmOverloads
    fun formatSize(bytes: Long, avoidDecimals: Boolean = false): String {
        return when {
            bytes < KB -> String.format(Locale.getDefault(), "%d Bytes", bytes)
            bytes < MB -> formatNumber(bytes, KB, avoidDecimals) + " KB"
            bytes < GB -> formatNumber(bytes, MB, avoidDecimals) + " MB"
            else -> formatNumber(bytes, GB, avoidDecimals) + " GB"
        }
    }

    private fun formatNumber(bytes: Long, unit: Long, avoidDecimals: Boolean): String {
        var formattedNumber = String.format(Locale.getDefault(), "%.1f", bytes / unit.toFloat())
        if (avoidDecimals) {
            // The separator comes from the same locale as String.format, so "2,0" loses its ",0"
            // too.
            val ending: String = DecimalFormatSymbols(Locale.getDefault()).decimalSeparator.toString() + "0"
            if (formattedNumber.endsWith(ending)) {
                formattedNumber = formattedNumber.substring(0, formattedNumber.length - ending.length)
            }
        }
        return formattedNumber
    }

    /**
     * Truncates rather than rounds, so 1536 bytes prints "1 KB".
     */
    @JvmStatic
    fun formatWholeSizeIgnoringFraction(bytes: Long): String {
        val fileSizeBytes = bytes.toFloat()
        return when {
            fileSizeBytes < KB -> String.format(Locale.getDefault(), "%d Bytes", bytes.toInt())
            fileSizeBytes < MB -> String.format(Locale.getDefault(), "%d KB", (fileSizeBytes / KB.toFloat()).toInt())
            fileSizeBytes < GB -> String.format(Locale.getDefault(), "%d MB", (fileSizeBytes / MB.toFloat()).toInt())
            else -> String.format(Locale.getDefault(), "%d GB", (fileSizeBytes / GB.toFloat()).toInt())
        }
    }
}
